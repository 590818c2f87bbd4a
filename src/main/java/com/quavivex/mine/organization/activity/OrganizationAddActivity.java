/*
 * Form for creating a department from a name and an optional parent chosen among all departments.
 * initData asks for the full list through listAll. The reply is stored in parentList and offered
 * by a choose dialog when the parent field is tapped, and the chosen entry is copied into
 * parentOrganization. onSave checks the name and posts the new department, and the screen closes
 * once the save reply carries content.
 */
package com.quavivex.mine.organization.activity;

import android.view.View;
import android.widget.EditText;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtChooseDialog;
import com.quavivex.mine.organization.model.Organization;
import com.quavivex.mine.organization.request.OrganizationRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_organization_add)
public class OrganizationAddActivity extends QuaviVexActivity {
	@ViewInject(R.id.etName)
	private EditText etName;
	@ViewInject(R.id.etParent)
	private EditText etParent;
	private OrganizationRequest organizationRequest;
	/**
	 * Null until the listAll reply arrives; tapping the parent field before then hands the dialog
	 * null.
	 */
	ArrayList<Organization> parentList;
	/**
	 * Stays null unless a parent is picked, and is sent as it is, so no pick means no parent.
	 */
	private Organization parentOrganization;

	/**
	 * Bound by xUtils to clicks on the parent field, which opens a picker instead of taking typed
	 * text.
	 */
	@Event(R.id.etParent)
	private void getParent(View view) {
		ZtChooseDialog<Organization> ztChooseDialog = new ZtChooseDialog<Organization>(this);
		ztChooseDialog.setData(getParentList());
		ztChooseDialog.setSelectListener(new ZtChooseDialog.SelectListener<Organization>() {
			@Override
			public void onSelect(Organization obj) {
				etParent.setText(obj.getName());

				// Only id and name are copied, so the parent sent with the save carries just those
				// two values.
				Organization organiza = new Organization();
				organiza.setId(obj.getId());
				organiza.setName(obj.getName());
				setParentOrganization(organiza);
			}
		});
		ztChooseDialog.show();
	}

	@Override
	public void initWidget() {
		setWindowOperateType(WINDOW_SAVE);
		setWindowTitle("添加部门");
		super.initWidget();
	}

	@Override
	public void initData() {
		organizationRequest = new OrganizationRequest(this);
		organizationRequest.addResponseListener(this);
		organizationRequest.getOrganizationListAll();
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	@Override
	protected void threadDataInited() {
		super.threadDataInited();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
		if (url.endsWith("app/express/open/v1/organizationagent/listAll.do")) {
			JsonResponse<ArrayList<Organization>> reponse = (JsonResponse<ArrayList<Organization>>) result;
			if (reponse.getContent() != null) {
				// The listAll reply is copied into a fresh list; a reply without content leaves
				// any earlier list in place.
				ArrayList<Organization> parentOrganization = new ArrayList<Organization>();
				for (Organization or : reponse.getContent()) {
					parentOrganization.add(or);
				}
				setParentList(parentOrganization);
			}
		}
		// On a save with content the screen finishes, and OrganizationActivity reloads its list in
		// onResume.
		if (url.endsWith("app/express/open/v1/organizationagent/save.do")) {
			JsonResponse<Organization> reponse = (JsonResponse<Organization>) result;
			if (reponse.getContent() != null) {
				org.kymjs.kjframe.ui.ViewInject.toast("添加部门成功");
				finish();
			}
		}
	}

	@Override
	public void onSave(Object result) {
		super.onSave(result);
		// A new Organization is built on each save, so nothing from an earlier attempt carries
		// over.
		Organization organization = new Organization();
		// An empty name is refused; the chosen parent (null = top level) is sent.
		if (StringUtils.isNullOrEmpty(etName.getText().toString().trim())) {
			org.kymjs.kjframe.ui.ViewInject.toast("部门名称必填");
			return;
		}
		organization.setParent(getParentOrganization());
		organization.setName(etName.getText().toString().trim());
		organizationRequest.getOrganizationSave(organization);
	}

	public ArrayList<Organization> getParentList() {
		return parentList;
	}

	public void setParentList(ArrayList<Organization> parentList) {
		this.parentList = parentList;
	}

	public Organization getParentOrganization() {
		return parentOrganization;
	}

	public void setParentOrganization(Organization parentOrganization) {
		this.parentOrganization = parentOrganization;
	}

}
