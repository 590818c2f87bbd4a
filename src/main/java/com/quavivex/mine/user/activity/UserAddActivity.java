/*
 * Form for adding a staff member with account name, real name, phone, a position and an
 * organization. On each resume it requests the full position and organization lists, and their
 * replies fill the choice lists. Tapping the position or organization field opens a choice dialog
 * over those lists and stores the chosen item. Save checks the fields in order, then sends a save
 * request; a reply with content shows a toast and closes the screen.
 */
package com.quavivex.mine.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtChooseDialog;
import com.quavivex.mine.organization.activity.OrganizationActivity;
import com.quavivex.mine.organization.model.Organization;
import com.quavivex.mine.organization.request.OrganizationRequest;
import com.quavivex.mine.position.activity.PositionActivity;
import com.quavivex.mine.position.model.Position;
import com.quavivex.mine.position.request.PositionRequest;
import com.quavivex.mine.user.model.User;
import com.quavivex.mine.user.request.UserRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_user_add)
public class UserAddActivity extends QuaviVexActivity {

	private OrganizationRequest organizationRequest;
	private PositionRequest positionRequest;
	private UserRequest userRequest;
	/**
	 * Null until the organization list reply arrives; a dialog opened before then gets null data.
	 */
	ArrayList<Organization> organizationList; // 部门 选择列表
	/**
	 * Set only by a dialog choice, as a copy holding id and name.
	 */
	private Organization organization; // 选中的部门
	@ViewInject(R.id.tvPosition)
	private TextView tvPosition;

	@ViewInject(R.id.tvOrganization)
	private TextView tvOrganization;

	@ViewInject(R.id.etName)
	private EditText etName;
	@ViewInject(R.id.etPosition)
	private EditText etPosition; // 职务
	@ViewInject(R.id.etOrganization)
	private EditText etOrganization; // 部门
	@ViewInject(R.id.etPhone)
	private EditText etPhone;
	@ViewInject(R.id.etRealName)
	private EditText etRealName;

	ArrayList<Position> positionList; // 职务 选择列表
	private Position position; // 选中的职务

	@Event(R.id.tvPosition)
	private void getPositionLink(View view) {

		// These links open the management screens; the choice lists load again on return.
		Intent intent = new Intent(getApplicationContext(), PositionActivity.class);
		startActivity(intent);
	}

	@Event(R.id.tvOrganization)
	private void getOrganizationLink(View view) {

		Intent intent = new Intent(getApplicationContext(), OrganizationActivity.class);
		startActivity(intent);
	}

	@Event(R.id.etPosition)
	private void getPosition(View view) {
		ZtChooseDialog<Position> ztChooseDialog = new ZtChooseDialog<Position>(this);
		// Uses whatever list the last reply stored, which may still be null.
		ztChooseDialog.setData(getPositionList());
		ztChooseDialog.setSelectListener(new ZtChooseDialog.SelectListener<Position>() {

			@Override
			public void onSelect(Position obj) {
				etPosition.setText(obj.getName());
				// Stores a copy holding only id and name, and that copy goes into the saved User.
				Position pos = new Position();
				pos.setId(obj.getId());
				pos.setName(obj.getName());
				setPosition(pos);
			}
		});
		ztChooseDialog.show();
	}

	@Event(R.id.etOrganization)
	private void getOrganization(View view) {
		ZtChooseDialog<Organization> ztChooseDialog = new ZtChooseDialog<Organization>(this);
		ztChooseDialog.setData(getOrganizationList());
		ztChooseDialog.setSelectListener(new ZtChooseDialog.SelectListener<Organization>() {

			@Override
			public void onSelect(Organization obj) {
				etOrganization.setText(obj.getName());
				Organization organiza = new Organization();
				organiza.setId(obj.getId());
				organiza.setName(obj.getName());
				setOrganization(organiza);
			}
		});
		ztChooseDialog.show();
	}

	public void initWidget() {
		setWindowOperateType(WINDOW_SAVE);
		setWindowTitle("添加员工");
		super.initWidget();
	}

	public void initData() {

		// Each request registers this activity, so its replies reach OnMessageResponse; they are
		// created here because onResume uses the position and organization requests.
		userRequest = new UserRequest(this);
		userRequest.addResponseListener(this);

		positionRequest = new PositionRequest(this);
		positionRequest.addResponseListener(this);

		organizationRequest = new OrganizationRequest(this);
		organizationRequest.addResponseListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both choice lists are requested at start and on every return, so the dialogs offer what
		// was added meanwhile; they arrive through OnMessageResponse.
		positionRequest.getPositionListAll();
		organizationRequest.getOrganizationListAll();
	}

	public void initDataFromThread() {
		super.initDataFromThread();
	}

	protected void threadDataInited() {
		super.threadDataInited();
	}

	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
		// The received items are copied into a new list that replaces the old one; null content
		// keeps the previous list.
		if (url.endsWith("app/express/open/v1/positionagent/listAll.do")) {
			JsonResponse<ArrayList<Position>> reponse = (JsonResponse<ArrayList<Position>>) result;
			if (reponse.getContent() != null) {
				ArrayList<Position> tempPositionList = new ArrayList<Position>();
				for (Position po : reponse.getContent()) {
					tempPositionList.add(po);
				}
				setPositionList(tempPositionList);
			}
		}
		if (url.endsWith("app/express/open/v1/organizationagent/listAll.do")) {
			JsonResponse<ArrayList<Organization>> reponse = (JsonResponse<ArrayList<Organization>>) result;
			if (reponse.getContent() != null) {
				ArrayList<Organization> tempOrganizationList = new ArrayList<Organization>();
				for (Organization or : reponse.getContent()) {
					tempOrganizationList.add(or);
				}
				setOrganizationList(tempOrganizationList);
			}
		}

		// Content in the save reply means success; finishing returns to the list screen, whose
		// onResume reloads page 1.
		if (url.endsWith("app/express/open/v1/useragent/save.do")) {
			JsonResponse<User> reponse = (JsonResponse<User>) result;
			if (reponse.getContent() != null) {
				org.kymjs.kjframe.ui.ViewInject.toast("添加人员成功");
				finish();
			}

		}

	}

	@Override
	public void onSave(Object result) {
		super.onSave(result);

		// Checks run in order and only the first failure is shown; trimming makes whitespace-only
		// input count as empty.
		if (StringUtils.isNullOrEmpty(etName.getText().toString().trim())) {
			org.kymjs.kjframe.ui.ViewInject.toast("账号名称必填");
		} else if (StringUtils.isNullOrEmpty(etRealName.getText().toString().trim())) {
			org.kymjs.kjframe.ui.ViewInject.toast("真实姓名必填");
		} else if (StringUtils.isNullOrEmpty(etPhone.getText().toString().trim())) {
			org.kymjs.kjframe.ui.ViewInject.toast("手机号必填");
		} else if (getPosition() == null) {
			org.kymjs.kjframe.ui.ViewInject.toast("职务必选");
		} else if (getOrganization() == null) {
			org.kymjs.kjframe.ui.ViewInject.toast("部门必选");
		} else {
			// The User is built from the chosen copies and the trimmed text, and its reply comes
			// back through the save branch of OnMessageResponse.
			User user = new User();
			user.setPosition(getPosition());
			user.setOrganization(getOrganization());
			user.setName(etName.getText().toString().trim());
			user.setPhone(etPhone.getText().toString().trim());
			user.setRealName(etRealName.getText().toString().trim());
			userRequest.getUserSave(user);
		}
	}

	public ArrayList<Organization> getOrganizationList() {
		return organizationList;
	}

	public void setOrganizationList(ArrayList<Organization> organizationList) {
		this.organizationList = organizationList;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public ArrayList<Position> getPositionList() {
		return positionList;
	}

	/**
	 * Replaced as a whole by each list reply, so a dialog opened later shows the newest list.
	 */
	public void setPositionList(ArrayList<Position> positionList) {
		this.positionList = positionList;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}
}
