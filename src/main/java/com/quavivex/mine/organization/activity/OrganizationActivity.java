/*
 * Shows a paged, pull-to-refresh list of departments loaded through OrganizationRequest, and lets
 * the user open, rename or delete one. currentPage is shared state: refresh, resume and a
 * successful rename or remove reset it to 1, and load-more advances it. Because OnMessageResponse
 * clears items only when the index is 1, page 1 replaces the rows while later pages append.
 * Replies are routed by URL suffix. onResume reloads the list, so a department created in
 * OrganizationAddActivity shows on return.
 */
package com.quavivex.mine.organization.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.ZtConfirmDialog;
import com.quavivex.common.widget.ZtInputDialog;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.mine.organization.adapter.OrganizationAdapter;
import com.quavivex.mine.organization.model.Organization;
import com.quavivex.mine.organization.request.OrganizationRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_organization_list)
public class OrganizationActivity extends QuaviVexActivity implements XListView.IXListViewListener {
	@ViewInject(R.id.xListView)
	private XListView xlistView;
	/**
	 * The adapter is built on this same list, so changing it and then calling notifyDataSetChanged
	 * updates the rows.
	 */
	private ArrayList<Organization> items = new ArrayList<Organization>();
	private OrganizationAdapter mAdapter;
	private OrganizationRequest organizationRequest;
	private Page currentPage = new Page();

	@Override
	public void initWidget() {
		setWindowOperateType(WINDOW_ADD);
		setWindowTitle("部门管理");
		super.initWidget();
	}

	@Override
	public void initData() {
		organizationRequest = new OrganizationRequest(this);
		// Registering this activity is what routes the request replies into OnMessageResponse
		// below.
		organizationRequest.addResponseListener(this);
		mAdapter = new OrganizationAdapter(this, items, callback);
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		// The id 1 comes back as the id argument of onRefresh and onLoadMore, which ignore it.
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(mAdapter);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Reads through the list view's own adapter, which may wrap mAdapter with header
				// rows, so arg2 counts those rows. A header position yields no Organization, hence
				// the null check.
				Organization org = (Organization) xlistView.getAdapter().getItem(arg2);
				if (org != null) {
					Intent intent = new Intent(OrganizationActivity.this, OrganizationDetailActivity.class);
					// The id is cast to String, so an Organization whose id is not a String would
					// throw here.
					intent.putExtra("organizationUuid", (String) org.getId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	@Override
	protected void threadDataInited() {
		super.threadDataInited();
	}

	/**
	 * Handles the per-row buttons; obj is the Organization of the row whose button was tapped.
	 */
	private QuaviVexAdapter.Callback callback = new QuaviVexAdapter.Callback() {

		@Override
		public void click(View v, final Object obj) {
			switch (v.getId()) {
			case R.id.ivRemove:
				ZtConfirmDialog atConfirmDialog = new ZtConfirmDialog(OrganizationActivity.this);
				atConfirmDialog.setTitle("您确定删除这个部门吗？");
				atConfirmDialog.setOkListener(new ZtConfirmDialog.OkListener() {
					@Override
					public void onOK(View v) {
						// A remove request carries only the id of the chosen department.
						Organization organization = new Organization();
						organization.setId(((Organization) obj).getId());
						organizationRequest.getOrganizationRemove(organization);
					}
				});
				atConfirmDialog.show();
				break;
			case R.id.ivUpdate:
				ZtInputDialog dialog = new ZtInputDialog(OrganizationActivity.this);
				dialog.setTitle("重命名" + ((Organization) obj).getName());
				dialog.setOkListener(new ZtInputDialog.OkListener() {
					@Override
					public void onOK(EditText v) {
						Organization organization = new Organization();
						// A rename request carries only the id and the new trimmed name.
						organization.setId(((Organization) obj).getId());
						// An empty name is refused, as when a department is added.
						if (StringUtils.isNullOrEmpty(v.getText().toString().trim())) {
							org.kymjs.kjframe.ui.ViewInject.toast("部门名称必填");
							return;
						}
						organization.setName(v.getText().toString().trim());
						organizationRequest.getOrganizationUpdate(organization);
					}
				});
				dialog.show();
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
		if (url.endsWith("app/express/open/v1/organizationagent/list.do")) {
			JsonResponse<ArrayList<Organization>> reponse = (JsonResponse<ArrayList<Organization>>) result;
			// A page that is missing or shorter than AppConst.PAGE_COUNT is taken as the last one.
			// For example, with PAGE_COUNT at 10, a page of 7 rows turns load-more off.
			if (reponse.getContent() == null
					|| (reponse.getContent() != null && reponse.getContent().size() < AppConst.PAGE_COUNT)) {
				xlistView.setPullLoadEnable(false);
			}
			// Clearing happens when the reply arrives rather than when the request is sent, so the
			// old rows stay visible while page 1 loads.
			if (currentPage.getCurrentPageIndex() == 1) {
				items.clear();
			}
			if (reponse.getContent() != null) {
				for (Organization or : reponse.getContent()) {
					items.add(or);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		// A remove reply without content shows nothing and leaves the list as it was.
		if (url.endsWith("app/express/open/v1/organizationagent/remove.do")) {
			JsonResponse<Organization> reponse = (JsonResponse<Organization>) result;
			if (reponse.getContent() != null) {
				org.kymjs.kjframe.ui.ViewInject.toast("删除部门成功");
				// After a remove or rename, the list reloads from page 1 so the rows match the
				// server, and pull-to-load is turned back on.
				currentPage.setCurrentPageIndex(1);
				organizationRequest.getOrganizationList(currentPage);
				xlistView.setPullLoadEnable(true);
			}
		}
		// A rename reply without content shows nothing and leaves the list as it was.
		if (url.endsWith("app/express/open/v1/organizationagent/update.do")) {
			JsonResponse<Organization> reponse = (JsonResponse<Organization>) result;
			if (reponse.getContent() != null) {
				org.kymjs.kjframe.ui.ViewInject.toast("编辑部门名称成功");
				currentPage.setCurrentPageIndex(1);
				organizationRequest.getOrganizationList(currentPage);
				xlistView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onAdd(Object result) {
		super.onAdd(result);
		Intent intent = new Intent(getApplicationContext(), OrganizationAddActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh starts again at page 1 and turns load-more back on, in case an earlier
		// short page had turned it off.
		currentPage.setCurrentPageIndex(1);
		organizationRequest.getOrganizationList(currentPage);
		xlistView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore(int id) {
		// The index is advanced before the request, so the reply for page 2 or later is appended,
		// not used to replace the rows.
		currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex() + 1);
		organizationRequest.getOrganizationList(currentPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on every return to this screen. This needs organizationRequest to have
		// been created in initData before the first resume.
		currentPage.setCurrentPageIndex(1);
		organizationRequest.getOrganizationList(currentPage);
		xlistView.setPullLoadEnable(true);
	}

}
