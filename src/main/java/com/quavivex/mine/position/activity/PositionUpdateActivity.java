/*
 * Loads the existing position named by the positionUuid intent extra into a form showing its name,
 * parent and ticked roles, and sends the edited version as an update. initData sends the detail
 * and full position list requests. The detail reply fills the form and seeds the adapter's role
 * selection, and only then asks for the first role page. OnMessageResponse tells replies apart by
 * URL suffix. The ticked roles live in the list returned by mAdapter.getRoleList(), which the
 * checkbox callback edits and onSave sends.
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
 * 类描述：编辑职务<br>
 *
 */

@ContentView(R.layout.activity_mine_position_update)
public class PositionUpdateActivity extends QuaviVexActivity implements XListView.IXListViewListener{
	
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
  	 * Shows the rows in items and holds the selected roles that are edited by callback and read by
  	 * onSave.
  	 */
  	private RoleAdapter mAdapter;
  	
    /**
     * Rows of every role page loaded so far; cleared when a reply arrives while the page index is
     * 1.
     */
    private ArrayList<Role> items = new ArrayList<Role>();
	
    private RoleRequest roleRequest;
    
    private PositionRequest positionRequest;
    
    private Page currentPage = new Page();
    
    /**
     * Null until the listAll reply arrives.
     */
    ArrayList<Position> parentList;
	
	/**
	 * Set from the detail reply or the dialog; stays null for a top-level position when no parent
	 * is chosen.
	 */
	private Position parentPosition;
	
	/**
	 *  
	 * <p>说明：上级</p>

	 */
	@Event(R.id.etParent)
    private void getParent(View view){
		ZtChooseDialog<Position> ztChooseDialog = new ZtChooseDialog<Position>(this);
		ztChooseDialog.setData(getParentList());
		ztChooseDialog.setSelectListener(new ZtChooseDialog.SelectListener<Position>() {

			@Override
			public void onSelect(Position obj) {
				etParent.setText(obj.getName());
				
				// Only id and name are copied into the parent that is sent on save.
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
		setWindowTitle("修改职务");
		super.initWidget();
	}
	
	public void initData(){
		positionRequest = new PositionRequest(this);
		positionRequest.addResponseListener(this);
		
		roleRequest = new RoleRequest(this);
		roleRequest.addResponseListener(this);
		
		// No selection set is passed in here; the adapter's own role list is filled from the
		// detail reply.
		mAdapter = new RoleAdapter(this, items, callback);
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		xlistView.setXListViewListener(this,1);
		xlistView.setAdapter(mAdapter);
		
		Position position = new Position();
		// getExtras() must not be null here, so the activity has to be started with extras; a
		// missing key gives an empty id.
		String positionUuid = getIntent().getExtras().getString("positionUuid", "");
		position.setId(positionUuid);
		
		// The first role page is not requested here but from the detail reply branch.
		positionRequest.getPositionDetail(position);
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
		
		//查询职务详情
		if(url.endsWith("app/express/open/v1/positionagent/detail.do")){
			JsonResponse<Position> reponse = (JsonResponse<Position>) jo;
			
			// Sent whether or not the detail has content, so the role list still loads after an
			// empty reply.
			roleRequest.getRoleList(currentPage);
			if(reponse.getContent() != null){
				Position position = reponse.getContent();
				//名称
				etName.setText(position.getName());
				//顶级职务没有上级
				if(position.getParent() != null){
					Position posit = new Position();
					posit.setId(position.getParent().getId());
					posit.setName(position.getParent().getName());
					setParentPosition(posit);
					//上级
					etParent.setText(position.getParent().getName());
				}
				// Replaces the selection with the position's roles; the loop needs getRoles() to
				// be non-null.
				mAdapter.getRoleList().clear();
				for(Role role : position.getRoles()){
					mAdapter.getRoleList().add(role);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
		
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
			// A missing or short page is taken as the last one and turns off load-more.
			if(reponse.getContent() == null || (reponse.getContent() != null && reponse.getContent().size() < AppConst.PAGE_COUNT)){
				xlistView.setPullLoadEnable(false);
			}
			// Page 1 replaces the rows and later pages append.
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

		//修改职务
		if (url.endsWith("app/express/open/v1/positionagent/update.do")) {
			 JsonResponse<Position> reponse = (JsonResponse<Position>) jo;
			 if(reponse.getContent() != null){
			     // A reply with null content shows no message.
			     org.kymjs.kjframe.ui.ViewInject.toast("编辑职务成功");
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
		//名称
		if(StringUtils.isNullOrEmpty(etName.getText().toString().trim())){
			org.kymjs.kjframe.ui.ViewInject.toast("职务名称必填");
		}else{
			Position position = new Position();
			// The id is read again from the intent, so the update goes to the position that was
			// loaded.
			String positionUuid = getIntent().getExtras().getString("positionUuid", "");
			position.setId(positionUuid);
			position.setName(etName.getText().toString().trim());
			// May be null, which sends the position with no parent.
			position.setParent(getParentPosition());
			PositionRoleListParameter positionRoleListParameter = new PositionRoleListParameter();
			positionRoleListParameter.setPosition(position);
			positionRoleListParameter.setRoleList(mAdapter.getRoleList());
			//菜单不用传递
			if(positionRoleListParameter.getRoleList().size()>0){
				for(Role role : positionRoleListParameter.getRoleList()){
					role.setMenus(null);
				}
			}
			positionRequest.getPositionUpdate(positionRoleListParameter);
		}
		
		
	}
	
	@Override
	public void onRefresh(int id) {
		currentPage.setCurrentPageIndex(1);
		roleRequest.getRoleList(currentPage);
		// Re-enables load-more, which a short last page had turned off.
		xlistView.setPullLoadEnable(true);
	}
	
	@Override
	public void onLoadMore(int id) {
		// Raised before the request; after page 2 the next load asks for page 3.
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
					boolean isHave = false;
					//判断是否已经存在
					if(mAdapter.getRoleList().size() >0){
						for(Role ro : mAdapter.getRoleList()){
							if(ro.getId().equals(((Role)object).getId())){
								isHave = true;
							}
						}
					}
					if(!isHave){
						Role role = new Role();
						role.setId(((Role) object).getId());
						role.setName(((Role) object).getName());
						role.setDescn(((Role) object).getDescn());
						mAdapter.getRoleList().add(role);
					}
					
				} else {
					if(mAdapter.getRoleList().size() >0){
						// Matches are collected first and removed after the loop, since removing
						// during iteration would throw ConcurrentModificationException.
						HashSet<Role> tempRole = new HashSet<Role>();
						for(Role ro : mAdapter.getRoleList()){
							if(ro.getId().equals(((Role)object).getId())){
								tempRole.add(ro);
							}
						}
						mAdapter.getRoleList().removeAll(tempRole);
					}
				}
				break;
			}
		}
		
		@Override
		public void click(View view, Object object) {
		}
	};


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
