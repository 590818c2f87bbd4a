/*
 * Builds a new position from a name, an optional parent picked in a dialog and the roles ticked in
 * a paged role list, then sends it to be saved. initData registers this activity as listener on
 * both request objects and sends the first role page request and the full position list request.
 * Replies come back through OnMessageResponse, which tells them apart by the end of the request
 * URL. onRefresh and onLoadMore page the role list through the shared currentPage. The roleList
 * HashSet keeps ticked roles across pages until onSave sends it with the name and parent.
 */
package com.quavivex.mine.position.activity;

import android.view.View;
import android.widget.EditText;

import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtChooseDialog;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.mine.position.model.Position;
import com.quavivex.mine.position.model.PositionRoleListParameter;
import com.quavivex.mine.position.request.PositionRequest;
import com.quavivex.mine.role.adapter.RoleAdapter;
import com.quavivex.mine.role.model.Role;
import com.quavivex.mine.role.request.RoleRequest;

import java.util.ArrayList;
import java.util.HashSet;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 类描述：新建职务<br>
 *
 */

@ContentView(R.layout.activity_mine_position_add)
public class PositionAddActivity extends QuaviVexActivity implements XListView.IXListViewListener{
	
    //名称
  	@ViewInject(R.id.etName)
  	private EditText etName;
  	
  	//上级
  	@ViewInject(R.id.etParent)
  	private EditText etParent;
  	
  	//角色listview
  	@ViewInject(R.id.xListView)
  	private XListView xlistView;
  	
  	/**
  	 * Shows the rows in items and reports each checkbox change to callback.
  	 */
  	private RoleAdapter mAdapter;
  	
    /**
     * Rows of every role page loaded so far; cleared only when a reply arrives while the page
     * index is 1.
     */
    private ArrayList<Role> items = new ArrayList<Role>();
	
    private RoleRequest roleRequest;
    
    private PositionRequest positionRequest;
    
    /**
     * Shared by initData, onRefresh, onLoadMore and the role reply branch, which reads the index
     * to choose between replacing and appending rows.
     */
    private Page currentPage = new Page();
    
    /**
     * Created on first use by getRoleList; holds copies of the ticked roles, at most one per role
     * id.
     */
    HashSet<Role> roleList;

	/**
	 * Null until the listAll reply arrives, so a dialog opened before then is given null data.
	 */
	ArrayList<Position> parentList;
	
	/**
	 * Stays null unless a parent is chosen in the dialog; null means a top-level position on save.
	 */
	private Position parentPosition;
	
	/**
	 *  
	 * <p>说明：上级</p>

	 */
	@Event(R.id.etParent)
    private void getParent(View view){
		// A new dialog is built on each tap, so it always shows the latest parentList.
		ZtChooseDialog<Position> ztChooseDialog = new ZtChooseDialog<Position>(this);
		ztChooseDialog.setData(getParentList());
		ztChooseDialog.setSelectListener(new ZtChooseDialog.SelectListener<Position>() {

			@Override
			public void onSelect(Position obj) {
				etParent.setText(obj.getName());
				
				// Only id and name are copied, so the parent sent on save carries no other fields
				// of the listed position.
				Position pos = new Position();
				pos.setId(obj.getId());
				pos.setName(obj.getName());
				
				setParentPosition(pos);
			}
		});
		ztChooseDialog.show();
    }
		
	@Override
	public void initWidget() {
		setWindowOperateType(WINDOW_SAVE);
		setWindowTitle("新建职务");
		super.initWidget();
	}
	
	public void initData(){
		positionRequest = new PositionRequest(this);
		positionRequest.addResponseListener(this);
		
		roleRequest = new RoleRequest(this);
		roleRequest.addResponseListener(this);
		
		// The adapter is given the items list itself, so rows added to items show once
		// notifyDataSetChanged runs.
		mAdapter = new RoleAdapter(this, items, callback);
		mAdapter.setRoleList(getRoleList());
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		xlistView.setXListViewListener(this,1);
		xlistView.setAdapter(mAdapter);
		
		// Both requests are sent together and their replies may arrive in either order; each is
		// handled by its own URL branch.
		roleRequest.getRoleList(currentPage);
		positionRequest.getPositionListAll();
        
	}
	
	public void initDataFromThread(){
        super.initDataFromThread();
    }
	
	@Override
    protected void threadDataInited() {
        super.threadDataInited();
    }
	
	@Override
	public void OnMessageResponse(String url, Object jo) {
		super.OnMessageResponse(url, jo);
		// The branches are separate ifs keyed on the URL suffix, so each reply runs only the
		// branch for its own endpoint.
		if(url.endsWith("app/express/open/v1/positionagent/listAll.do")) {
			JsonResponse<ArrayList<Position>> reponse = (JsonResponse<ArrayList<Position>>) jo;
			if(reponse.getContent() != null){
				ArrayList<Position> parentPosition = new ArrayList<Position>();
				
				for(Position po : reponse.getContent()){
					parentPosition.add(po);
				}
				setParentList(parentPosition);
			}
		}
		
		//查询角色
		if(url.endsWith("app/express/open/v1/rolemenuagent/listRole.do")) {
			JsonResponse<ArrayList<Role>> reponse = (JsonResponse<ArrayList<Role>>) jo;
			// A short page, or none, is the last one and turns off load-more.
			if(reponse.getContent() == null || (reponse.getContent() != null && reponse.getContent().size() < AppConst.PAGE_COUNT)){
				xlistView.setPullLoadEnable(false);
			}
			// Page 1 replaces the rows and later pages append: after a refresh, index 1 clears
			// items, then a load-more at index 2 adds its rows after them.
			if(currentPage.getCurrentPageIndex() == 1){
				items.clear();
			}
			if(reponse.getContent() != null){
				for(Role role : reponse.getContent()){
					items.add(role);
				}
			}
			mAdapter.notifyDataSetChanged();
			
		}

		//添加职务
		if (url.endsWith("app/express/open/v1/positionagent/save.do")) {
			 JsonResponse<Position> reponse = (JsonResponse<Position>) jo;
			 if(reponse.getContent() != null){
			     // A reply with null content shows no message at all.
			     org.kymjs.kjframe.ui.ViewInject.toast("新建职务成功");
			 }
		}
	
	}
	
	/**
	 * 
	 * <p>说明：保存</p>

	 */
	@Override
	public void onSave(Object obj) {
		super.onSave(obj);
		PositionRoleListParameter positionRoleListParameter = new PositionRoleListParameter();
		
		Position position = new Position();
		//名称
		if(StringUtils.isNullOrEmpty(etName.getText().toString().trim())){
			org.kymjs.kjframe.ui.ViewInject.toast("职务名称必填");
		}else{
			//是否是顶级
			if(getParentPosition() == null){
				position.setParent(null);
			}else{
				position.setParent(getParentPosition());
			}
			position.setName(etName.getText().toString().trim());
			positionRoleListParameter.setPosition(position);
			// The selected roles are kept in this activity's HashSet, which the adapter shares.
			positionRoleListParameter.setRoleList(getRoleList());
			positionRequest.getPositionSave(positionRoleListParameter);
		}
		
	}
	
	@Override
	public void onRefresh(int id) {
		// The page index is reset to 1, and the reply for page 1 replaces the rows shown.
		currentPage.setCurrentPageIndex(1);
		roleRequest.getRoleList(currentPage);
		// Load-more is switched back on here because the previous last short page turned it off.
		xlistView.setPullLoadEnable(true);
	}
	
	@Override
	public void onLoadMore(int id) {
		// The index is raised before the request, so after page 1 the next load asks for page 2.
		currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex()+1);
		roleRequest.getRoleList(currentPage);
	}
	//回调
	private RoleAdapter.RoleCallBack callback = new RoleAdapter.RoleCallBack() {
		

		@Override
		public void onCheckChange(View view, boolean isCheck, Object object) {
			switch (view.getId()) {
			case R.id.check:
				//角色复选框
				if (isCheck) {
					// A duplicate is judged by comparing ids, not by the set's own equality, so a
					// second Role instance with the same id is not added.
					boolean isHave = false;
					//判断是否已经存在
					if(getRoleList().size() >0){
						for(Role ro : getRoleList()){
							if(ro.getId().equals(((Role)object).getId())){
								isHave = true;
							}
						}
					}
					if(!isHave){
						// A copy holding only id, name and descn is stored, not the row object
						// itself.
						Role role = new Role();
						role.setId(((Role) object).getId());
						role.setName(((Role) object).getName());
						role.setDescn(((Role) object).getDescn());
						getRoleList().add(role);
					}
					
				} else {
					if(getRoleList().size() >0){
						// Matches are gathered first and removed after the loop, since removing
						// from the set while iterating it would throw
						// ConcurrentModificationException.
						HashSet<Role> tempRole = new HashSet<Role>();
						for(Role ro : getRoleList()){
							if(ro.getId().equals(((Role)object).getId())){
								tempRole.add(ro);
							}
						}
						getRoleList().removeAll(tempRole);
					}
				}
				break;
			}
		}
		
		@Override
		public void click(View view, Object object) {
		}
	};


	/**
	 * Never returns null: the set is created on the first call.
	 */
	public HashSet<Role> getRoleList() {
		if(roleList == null){
			roleList = new HashSet<Role>();
		}
		return roleList;
	}

	public void setRoleList(HashSet<Role> roleList) {
		this.roleList = roleList;
	}

	public ArrayList<Position> getParentList() {
		return parentList;
	}

	public void setParentList(ArrayList<Position> parentList) {
		this.parentList = parentList;
	}

	public Position getParentPosition() {
		return parentPosition;
	}

	public void setParentPosition(Position parentPosition) {
		this.parentPosition = parentPosition;
	}
}
