/*
 * Turns flat menu records, whose names are slash-separated paths, into a tree, and moves those
 * records between the server, the local database and the app's activity registry. getMenuList
 * posts to the server, then sorts the result, replaces the local Menu table with it, registers
 * each url as an activity class, and passes the response on. getMenuTreeFromLocal and
 * getMenuTreeFromLocalByProject read records back, either all of them or those whose name starts
 * with one fixed first segment. Each name is split and handed to createNode, which shares nodes
 * through menuMap and hangs first-level nodes under root. Both builders share menuMap and root,
 * and only getMenuTreeFromLocal resets them. getMenuByName searches a tree built this way.
 */
package com.quavivex.mine.menu.request;

import android.content.Context;
import android.database.Cursor;

import com.quavivex.base.AppConst;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.mine.menu.model.Menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MenuRequest extends BaseRequest{

	/**
	 * Every node built so far, keyed by its slash-joined path (for "A/B/C" the keys "A", "A/B" and
	 * "A/B/C"), so names that share a prefix share nodes; it persists across calls of
	 * getMenuTreeFromLocalByProject.
	 */
	private Map<String, Menu> menuMap = new HashMap<String, Menu>();
	/**
	 * Unnamed root returned by both tree builders; its sub-menus are the first-level nodes.
	 */
	private Menu root = new Menu();
	
	public MenuRequest(Context context) {
		super(context);
	}
	
	
	// Builds (or reuses) the node for the path str[0..index] and links its child nodes;
	// returns null for a leaf that already exists.
	private Menu createNode(String[] str, int index, Menu menu) {
		Menu m = null;
		// Leaf case. For str = {"A","B","C"} the calls run with index 0, 1 and 2, and only index 2
		// takes this branch, building the path "A/B/C".
		if (index == str.length - 1) {
			String path = "";
			for (int i = 0; i <= index; i++) {
				path += (path.length() == 0 ? "" : "/") + str[i];
			}
			m = menuMap.get(path);
			
			// A new node copies url, image, onClick and colour from the source record and keeps
			// its depth as state, so a first-level node gets 0 and "A/B/C" gets 2.
			if (m == null) {
				m = new Menu(str[index]);
				m.setState(index);
				m.setPath(path);
				m.setUrl(menu.getUrl());
				m.setImagePath(menu.getImagePath());
				m.setOnClick(menu.getOnClick());
				m.setColour(menu.getColour());
				menuMap.put(path, m);
			}else {
				// A leaf path already built (a duplicate name) gives null, so the caller links
				// nothing and the duplicate record's own fields are not used.
				m = null;
			}
			
			return m;
		}
		String path = "";
		for (int i = 0; i <= index; i++) {
			path += (path.length() == 0 ? "" : "/") + str[i];
		}
		m = menuMap.get(path);
		// An intermediate node is made only when missing, so it keeps the fields of whichever
		// record reached this path first. If "A/B/C" comes before "A/B", node "A/B" carries C's
		// url and the later "A/B" record returns null at the leaf branch; if "A/B" comes first,
		// its leaf node is reused here and gains C as a child.
		if (m == null) {
			m = new Menu(str[index]);
			m.setState(index);
			m.setPath(path);
			m.setUrl(menu.getUrl());
			m.setImagePath(menu.getImagePath());
			m.setOnClick(menu.getOnClick());
			m.setColour(menu.getColour());
			menuMap.put(path, m);
		}
		   
		// Link the next level only when one was built and Menu.contains does not already find it
		// here.
		Menu n = createNode(str, index + 1, menu);
		if (n != null) {
			if (!m.contains(n)) {
				m.addSubMenu(n);
			}
		}
		// The node for this level is returned even when it already existed, which is why each
		// caller checks contains before linking it.
		return m;
	}
	
	/**
	 * Depth-first search of the sub-menus for a node whose name equals name; null when this call
	 * finds none. Inside a level, recursing into a sibling does not stop the loop, so a later
	 * match can replace an earlier one.
	 */
	public Menu getMenuByName(Menu menu, String name)
	{
		Menu resultMenu = null;
		// A null menu or name gives null without searching.
		if(menu!=null && name!=null){
			// A node with no sub-menu list ends this branch with no match.
			if(menu.getSubMenus()==null)
				return null;
			for (Menu menuTemp : menu.getSubMenus()) {
				// A direct child match ends the loop at once, replacing any deeper match found
				// under an earlier sibling.
				if(menuTemp.getName()!=null && menuTemp.getName().equals(name)){
					resultMenu = menuTemp;
					break;
				}
				else{
					Menu found = getMenuByName(menuTemp, name);
					if(found != null)
						resultMenu = found;
				}
			}
		}
		return resultMenu;
	}
	
	public void saveMenuToLocal(List<Menu> menuList)
	{
		// The whole Menu table is cleared first so the store ends up holding just this list; if
		// the delete fails it is only logged, and the new rows are added beside the old ones.
		try {
			QuaviVexApp.getInstance().getDb().delete(Menu.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		for(Menu m : menuList)
		{
			// Each record is saved on its own; a failed save is logged and the rest are still
			// saved, so the table can hold part of the list.
			try {
				QuaviVexApp.getInstance().getDb().save(m);
				KJLoger.debug("菜单数据保存成功");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Registers each menu's activity under its url, so that ZtWebView opens it from a page link
	 * that contains the url. Urls that name no class are skipped.
	 */
	public void addMenuActivity(List<Menu> menuList)
	{
		if(menuList!=null)
			for(Menu m : menuList)
			{
				try {
					// The url serves as the registry key and as the fully qualified class name; an
					// empty url fails Class.forName and is logged and skipped.
					QuaviVexApp.getInstance().addActivity(m.getUrl(), Class.forName(m.getUrl()));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
	}
	
	public List<Menu> getMenuListFormLocal()
	{
		List<Menu> menuList = null;
		try {
			// Returns null when the query throws; the tree builder checks both null and size.
			menuList = QuaviVexApp.getInstance().getDb().findAll(Menu.class);
			KJLoger.debug("菜单数据查询成功");
		} catch (DbException e) {
			e.printStackTrace();
		}
		return menuList;
	}
	
	public List<Menu> getMenuListFormLocalByProject()
	{
		List<Menu> menuList = null;
		try {
			// 查询SQL
			String sql = "SELECT * FROM Menu WHERE NAME LIKE '项目/%'";
			Cursor cursor = QuaviVexApp.getInstance().getDb()
					.execQuery(sql);
			// SQL语句执行结果集
			Menu menu = null;
			menuList = new ArrayList<Menu>();
			// Each row is copied by column name into a fresh Menu; only these seven columns are
			// set.
			while (cursor.moveToNext()) {
				menu = new Menu();
				menu.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				menu.setState(cursor.getLong(cursor.getColumnIndex("STATE")));
				menu.setPath(cursor.getString(cursor.getColumnIndex("PATH")));
				menu.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
				menu.setImagePath(cursor.getString(cursor.getColumnIndex("IMAGEPATH")));
				menu.setOnClick(cursor.getString(cursor.getColumnIndex("ONCLICK")));
				menu.setColour(cursor.getString(cursor.getColumnIndex("COLOUR")));
				menuList.add(menu);
				KJLoger.debug("菜单数据查询成功" + menu.getName() + menu.getOnClick());
			}
			// The cursor is closed only after all rows are read.
			cursor.close();
			KJLoger.debug("菜单数据查询成功");
		} catch (DbException e) {
			e.printStackTrace();
		}
		// An empty list when no row matches, null when the query throws.
		return menuList;
	}
	
	/**
	 * Builds a new tree on each call, so an earlier build, of either variant, is not merged in.
	 */
	public Menu getMenuTreeFromLocal()
	{	
		// Fresh map and root, so nodes from an earlier build are neither reused nor skipped.
		menuMap = new HashMap<String, Menu>();
		root = new Menu();
		List<Menu> menuList = getMenuListFormLocal();
		if(menuList!=null && menuList.size()>0)
			for(Menu menuDetial : menuList)
			{
				// String.split drops trailing empty strings, so "A/B/" gives the same nodes as
				// "A/B", while "A//B" keeps an empty middle segment that becomes its own node.
				String[] array = menuDetial.getName().split("/");
				Menu m = createNode(array, 0, menuDetial);
				// createNode returns the top-level node, which is shared by all names with the
				// same first segment; this check links it to root only once. A single-segment
				// name seen before gives null, which is not linked.
				if(m != null && !root.contains(m)){
					root.addSubMenu(m);
				}
			}
		return root;
	}
	
	public Menu getMenuTreeFromLocalByProject()
	{	
		// menuMap and root are not reset here, so after an earlier build this returns that same
		// root with the matching records added: existing nodes are reused by path and leaves
		// already built are skipped.
		List<Menu> menuList = getMenuListFormLocalByProject();
		if(menuList!=null && menuList.size()>0)
			for(Menu menuDetial : menuList)
			{
				String[] array = menuDetial.getName().split("/");
				Menu m = createNode(array, 0, menuDetial);
				if(m != null && !root.contains(m)){
					root.addSubMenu(m);
				}
			}
		return root;
	}	
	
	/**
	 * Posts a default Page as JSON and shows progress dialog 2 while the request runs. On success
	 * the menus are sorted, written over the local store, their activities registered, and passed on
	 * through OnMessageResponse.
	 */
	public void getMenuList()
	{
		// Every callback dismisses the dialog, and onFinished runs after whichever outcome
		// callback ran, so it is dismissed on every path.
		this.getProgress(PROGRESS_TYPE2).show();
		 BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/rolemenuagent/listMenu.do"));
		 Page page = new Page();
		 // The request body is the single "json" parameter holding a default Page.
		 params.addParameter("json", page.toJson());
	     x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Menu>>>() {

			@Override
			public void onSuccess(JsonResponse<ArrayList<Menu>> result) {
				getProgress(PROGRESS_TYPE2).dismiss();
				// Only a null result or the ResponseFail code counts as failure; any other code
				// goes on to sort, save and register.
				if(result==null)
					ViewInject.toast("数据获取错误!");
				else if(result.getCode()==AppConst.ResponseFail)
					ViewInject.toast("数据获取错误!" + result.getMessage());
				else{
					// Sorted in place by Menu's natural order before saving, so rows are written
					// in that order and OnMessageResponse gets the same sorted list.
					Collections.sort(result.getContent());
					saveMenuToLocal(result.getContent());
					addMenuActivity(result.getContent());
		            // The first argument is the same endpoint path used to build the request url.
		            OnMessageResponse("app/express/open/v1/rolemenuagent/listMenu.do", result);
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				getProgress(PROGRESS_TYPE2).dismiss();
				// On network failure only a toast is shown; the local store keeps its previous
				// contents.
				ViewInject.toast("网络加载失败，请检查您的网络");
				
			}

			@Override
			public void onCancelled(CancelledException arg0) {
				getProgress(PROGRESS_TYPE2).dismiss();
			}

			@Override
			public void onFinished() {
				getProgress(PROGRESS_TYPE2).dismiss();
			}

		});
	}
	
	/**
	 * Builds a fixed list of records and writes it over the local store through saveMenuToLocal.
	 * Activities are not registered, and only name, image path and url are set, so onClick and
	 * colour stay unset.
	 */
	private void testMenu()
	{
		List<Menu> menuList = new ArrayList<Menu>();
		Menu m = new Menu();
		m.setName("工作台/项目时况");
		m.setImagePath("icon_32");
		m.setUrl("com.quavivex.work.projecttime.activity.ProjectTimeActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("工作台/公司公告");
		m.setImagePath("icon_2");
		m.setUrl("com.quavivex.app.notice.activity.NoticeActivity");
		menuList.add(m);		
		
		m = new Menu();
		m.setName("工作台/工作任务");
		m.setImagePath("icon_3");
		m.setUrl("com.quavivex.work.task.activity.MyTaskActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("工作台/工作汇报");
		m.setImagePath("icon_4");
		m.setUrl("com.quavivex.app.schedule.activity.StatementActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("工作台/工作笔记");
		m.setImagePath("icon_5");
		m.setUrl("com.quavivex.work.note.activity.NoteActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("工作台/通用申请");
		m.setImagePath("icon_2");
		m.setUrl("com.quavivex.work.apply.activity.ExpenseAccountActivity");
		menuList.add(m);

		m = new Menu();
		m.setName("工作台/请假申请");
		m.setImagePath("icon_2");
		m.setUrl("com.quavivex.work.apply.activity.VacationActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/日常办公/公告");
		m.setImagePath("icon_app_1");
		m.setUrl("com.quavivex.app.notice.activity.NoticeActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/日常办公/任务");
		m.setImagePath("icon_app_2");
		m.setUrl("com.quavivex.work.task.activity.MyTaskActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/日常办公/汇报");
		m.setImagePath("icon_app_3");
		m.setUrl("com.quavivex.app.schedule.activity.StatementActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/日常办公/笔记");
		m.setImagePath("icon_app_4");
		m.setUrl("com.quavivex.work.note.activity.NoteActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/日常办公/考勤");
		m.setImagePath("icon_app_5");
		m.setUrl("com.quavivex.app.attendance.activity.AttendanceActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/日常办公/申请");
		m.setImagePath("icon_app_6");
		m.setUrl("com.quavivex.work.apply.activity.ExpenseAccountActivity");
		menuList.add(m);		

		m = new Menu();
		m.setName("应用/日常办公/请假");
		m.setImagePath("icon_app_7");
		m.setUrl("com.quavivex.work.apply.activity.VacationActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/物资");
		m.setImagePath("icon_app_20");
		m.setUrl("com.quavivex.app.material.activity.MaterialIndexActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/进度");
		m.setImagePath("icon_app_11");
		m.setUrl("com.quavivex.main.activity.CommonGridMenuActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/计划");
		m.setImagePath("icon_app_12");
		m.setUrl("com.quavivex.app.plan.activity.PlanActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/成本");
		m.setImagePath("icon_app_10");
		m.setUrl("com.quavivex.app.cost.activity.CostExpenditureActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/计价");
		m.setImagePath("icon_app_13");
		m.setUrl("com.quavivex.app.engineeringValuation.activity.EngineeringValuationActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/日志");
		m.setImagePath("icon_app_14");
		m.setUrl("com.quavivex.app.memorandum.activity.MemorandumActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/安全");
		m.setImagePath("icon_app_15");
		m.setUrl("com.quavivex.app.safety.activity.SafetyLogActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/质量");
		m.setImagePath("icon_app_16");
		m.setUrl("com.quavivex.app.quality.activity.QualityLogActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/测量");
		m.setImagePath("icon_app_17");
		m.setUrl("com.quavivex.app.testRecord.activity.EngineeringSurveyLogActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/试验");
		m.setImagePath("icon_app_18");
		m.setUrl("com.quavivex.app.testRecord.activity.ConstructionTestLogActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/机械");
		m.setImagePath("icon_app_19");
		m.setUrl("com.quavivex.app.machine.activity.MachineActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/文档");
		m.setImagePath("icon_app_21");
		m.setUrl("com.quavivex.app.document.activity.DocumentActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/合同");
		m.setImagePath("icon_app_22");
		m.setUrl("com.quavivex.app.contract.activity.ContractActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/后勤");
		m.setImagePath("icon_app_23");
		m.setUrl("com.quavivex.app.logistics.activity.LogisticsActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/监控");
		m.setImagePath("icon_app_25");
		m.setUrl("com.quavivex.app.monitoring.activity.CameraActivity");
		menuList.add(m);
		
		// An empty url still builds a node like any other; addMenuActivity would skip it since no
		// class has that name.
		m = new Menu();
		m.setName("应用/公司管理/考勤统计");
		m.setImagePath("icon_app_26");
		m.setUrl("");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计");
		m.setImagePath("icon_app_27");
		m.setUrl("com.quavivex.main.activity.CommonGridMenuActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/工程统计");
		m.setImagePath("icon_app_28");
		m.setUrl("");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/任务统计");
		m.setImagePath("icon_app_29");
		m.setUrl("com.quavivex.work.task.activity.StatisticsTaskActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/全局搜索");
		m.setImagePath("icon_app_24");
		m.setUrl("com.quavivex.main.activity.SearchActivity");
		menuList.add(m);	

		// Five-segment names that extend a three-segment name already listed. Because the shorter
		// record comes first, its leaf node is reused as the parent when the tree is built.
		m = new Menu();
		m.setName("应用/项目管理/进度/施工进度管理/进度计划编制");
		m.setImagePath("icon_sch_1");
		m.setUrl("com.quavivex.app.plan.activity.PlanActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/进度/施工进度管理/进度变更跟踪");
		m.setImagePath("icon_sch_2");
		m.setUrl("com.quavivex.app.schedule.activity.ProgressChangeLogActivity");
		menuList.add(m);

		m = new Menu();
		m.setName("应用/项目管理/进度/施工进度管理/施工日志报告查询");
		m.setImagePath("icon_sch_3");
		m.setUrl("com.quavivex.app.memorandum.activity.MemorandumActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/进度/施工进度管理/进度甘特图");
		m.setImagePath("icon_sch_4");
		m.setUrl("");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/进度/施工进度管理/项目进度状态查询");
		m.setImagePath("icon_sch_5");
		m.setUrl("com.quavivex.app.schedule.activity.ScheduleQueryActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/进度/工班组进度管理/开挖班每炮进度记录");
		m.setImagePath("icon_sch_6");
		m.setUrl("com.quavivex.app.progress.activity.ExcavationRecordActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/进度/工班组进度管理/支护班每炮进度记录");
		m.setImagePath("icon_sch_12");
		m.setUrl("com.quavivex.app.progress.activity.SupportRecordActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/项目管理/进度/工班组进度管理/喷锚班每炮进度记录");
		m.setImagePath("icon_sch_7");
		m.setUrl("com.quavivex.app.progress.activity.SprayAnchorRecordActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/进度/工班组进度管理/二衬班每炮进度记录");
		m.setImagePath("icon_sch_8");
		m.setUrl("com.quavivex.app.progress.activity.TwoLineRecordActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/进度/工班组进度管理/机械班每炮进度记录");
		m.setImagePath("icon_sch_9");
		m.setUrl("com.quavivex.app.progress.activity.MachineRecordActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/进度/工班组进度管理/出渣班每炮进度记录");
		m.setImagePath("icon_sch_10");
		m.setUrl("com.quavivex.app.progress.activity.SlagRecordActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/进度/工班组进度管理/杂工班每炮进度记录");
		m.setImagePath("icon_sch_11");
		m.setUrl("com.quavivex.app.progress.activity.HandymanRecordActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/供应商");
		m.setImagePath("icon_mac_1");
		m.setUrl("com.quavivex.app.supplier.activity.SupplierActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/合同");
		m.setImagePath("icon_mac_2");
		m.setUrl("com.quavivex.app.contract.activity.ContractActivity");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/台帐");
		m.setImagePath("icon_mac_3");
		m.setUrl("");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/维修");
		m.setImagePath("icon_mac_4");
		m.setUrl("");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/保养");
		m.setImagePath("icon_mac_5");
		m.setUrl("");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/调拨");
		m.setImagePath("icon_mac_6");
		m.setUrl("");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/租赁");
		m.setImagePath("icon_mac_6");
		m.setUrl("");
		menuList.add(m);	
		
		m = new Menu();
		m.setName("应用/项目管理/机械/机械管理/申请");
		m.setImagePath("icon_mac_7");
		m.setUrl("");
		menuList.add(m);	
		
		// The last segment repeats a name listed under the first first-level segment, but the full
		// path differs, so menuMap keeps them as separate nodes.
		m = new Menu();
		m.setName("应用/公司管理/项目时况");
		m.setImagePath("icon_32");
		m.setUrl("com.quavivex.work.projecttime.activity.ProjectTimeActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/每日财务报表");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ViewReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/每周财务报表");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ViewReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/每月财务报表");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ViewReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/工程计价汇总");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ViewReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/物资消耗汇总");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ViewReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/成本核算报表");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ViewReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/更多报表");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ViewReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/财务统计/财务报表/报表导入");
		m.setImagePath("icon_mac_7");
		m.setUrl("com.quavivex.app.finance.activity.ImportReportActivity");
		menuList.add(m);
		
		m = new Menu();
		m.setName("应用/公司管理/测试");
		m.setImagePath("icon_32");
		m.setUrl("com.quavivex.work.task.activity.MyTaskFeedBackActivity");
		menuList.add(m);
		// Replaces the whole Menu table with this list.
		saveMenuToLocal(menuList);
		
	}
}
