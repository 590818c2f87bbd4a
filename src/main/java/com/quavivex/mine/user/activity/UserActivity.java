/*
 * Staff list screen with paging. Opening or resuming the screen and pull-refresh reload page 1,
 * while load-more advances the page index. Replies arrive in OnMessageResponse and are told apart
 * by url suffix: page 1 replaces the list, and later pages append to it. The row icons open the
 * edit screen or confirm and send a delete, and a successful delete reloads page 1. Tapping a row
 * opens the detail screen, and the add button opens the add screen.
 */
package com.quavivex.mine.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.widget.ZtConfirmDialog;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.mine.user.adapter.UserAdapter;
import com.quavivex.mine.user.model.User;
import com.quavivex.mine.user.request.UserRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_user_list)
public class UserActivity extends QuaviVexActivity implements XListView.IXListViewListener {
	@ViewInject(R.id.xListView)
	private XListView xlistView;

	private UserRequest userRequest;
	private UserAdapter mAdapter;
	/**
	 * Shared with the adapter; replies change it in place and then notify, so the adapter never
	 * needs a new list.
	 */
	private ArrayList<User> items = new ArrayList<User>();
	/**
	 * Page index shared by the load calls and the reply handler, which uses it on arrival to
	 * choose between replacing and appending.
	 */
	private Page currentPage = new Page();

	private QuaviVexAdapter.Callback callback = new QuaviVexAdapter.Callback() {
		@Override
		public void click(View v, final Object obj) {
			switch (v.getId()) {
			case R.id.ivUpdate:
				Intent intent = new Intent(getApplicationContext(), UserUpdateActivity.class);
				Bundle bundle = new Bundle();
				// The id is passed as a String under "userUuid", the same key the detail screen
				// gets.
				bundle.putString("userUuid", (String) ((User) obj).getId());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.ivRemove:
				final ZtConfirmDialog atConfirmDialog = new ZtConfirmDialog(UserActivity.this);
				atConfirmDialog.setTitle("您确定删除这个员工吗？");
				atConfirmDialog.setOkListener(new ZtConfirmDialog.OkListener() {

					@Override
					public void onOK(View v) {
						// The delete request gets a fresh User holding only the row's id.
						User user = new User();
						user.setId(((User) obj).getId());
						userRequest.getUserRemove(user);
					}
				});
				atConfirmDialog.show();
				break;
			}
		}
	};

	public void initWidget() {
		setWindowOperateType(WINDOW_ADD);
		setWindowTitle("人员管理");
		super.initWidget();
	}

	public void initData() {
		userRequest = new UserRequest(this);
		userRequest.addResponseListener(this);
		mAdapter = new UserAdapter(this, items, callback);
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		// The id 1 is handed back to onRefresh and onLoadMore, which ignore it.
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(mAdapter);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (xlistView.getAdapter() != null) {
					User user = (User) xlistView.getAdapter().getItem(position);
					if (user != null) {
						Intent intent = new Intent(getApplicationContext(), UserDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("userUuid", (String) user.getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});

	}

	public void initDataFromThread() {
		super.initDataFromThread();
	}

	protected void threadDataInited() {
		super.threadDataInited();
	}

	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
		// A page shorter than the page size ends paging; for example, if the page size is 10, a
		// reply of 7 users disables load-more.
		if (url.endsWith("app/express/open/v1/useragent/list.do")) {
			JsonResponse<ArrayList<User>> reponse = (JsonResponse<ArrayList<User>>) result;
			// A page shorter than 10 items, or no content, is taken as the last page and turns off
			// load-more; each reload of page 1 turns it back on.
			if (reponse.getContent() == null
					|| (reponse.getContent() != null && reponse.getContent().size() < AppConst.PAGE_COUNT)) {
				xlistView.setPullLoadEnable(false);
			}
			// Index 1 means a fresh load, so old rows are dropped first; a second page of 10 after
			// a first page of 10 grows the list from 10 to 20.
			if (currentPage.getCurrentPageIndex() == 1) {
				items.clear();
			}
			if (reponse.getContent() != null) {
				for (User user : reponse.getContent()) {
					items.add(user);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		if (url.endsWith("app/express/open/v1/useragent/remove.do")) {
			JsonResponse<User> reponse = (JsonResponse<User>) result;
			// Non-null content counts as a successful delete.
			if (reponse.getContent() != null) {
				org.kymjs.kjframe.ui.ViewInject.toast("删除员工成功");
				currentPage.setCurrentPageIndex(1);
				userRequest.getUserList(currentPage);
				xlistView.setPullLoadEnable(true);
			}

		}
	}

	@Override
	public void onAdd(Object result) {
		super.onAdd(result);
		Intent intent = new Intent(getApplicationContext(), UserAddActivity.class);
		startActivity(intent);

	}

	@Override
	public void onRefresh(int id) {
		currentPage.setCurrentPageIndex(1);
		userRequest.getUserList(currentPage);
		xlistView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore(int id) {
		// The index is advanced before sending, so the reply handler sees a value above 1 and
		// appends.
		currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex() + 1);
		userRequest.getUserList(currentPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the add, edit or detail screens lands here, so changes made there show up
		// from page 1.
		currentPage.setCurrentPageIndex(1);
		userRequest.getUserList(currentPage);
		xlistView.setPullLoadEnable(true);
	}
}
