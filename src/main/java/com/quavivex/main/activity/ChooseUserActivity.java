/*
 * Shows a paged list of users from ChooseUserRequest and lets one be picked and sent back to the
 * caller. initData connects the adapter, the request and the list, then asks for the first page.
 * OnMessageResponse appends each page to the items list that the adapter shares, and turns off
 * load-more on the last page. A row tap reaches chCallback, which stores a trimmed copy of the
 * user. onSave refuses to close until a user has been chosen, then returns it under EXTRA_NAME.
 */
package com.quavivex.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.main.adapter.ChooseUserAdapter;
import com.quavivex.main.request.ChooseUserRequest;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_chooseuser)
public class ChooseUserActivity extends QuaviVexActivity implements XListView.IXListViewListener{
	protected static final String TAG = "ChooseUserActivity";
	public static final int REQUESTCODE = 100;
	public static final String EXTRA_NAME = "USER";
	@ViewInject(R.id.xListView)
	private XListView xlistView;
	private ChooseUserAdapter mAdapter;
	/**
	 * The adapter holds this same list, so appending to it and then calling notifyDataSetChanged
	 * is how new rows appear.
	 */
	private ArrayList<User> items = new ArrayList<User>();
	private ChooseUserRequest request;
	private Page currentPage = new Page();

	@Override
	public void initWidget() {
		setWindowOperateType(WINDOW_SAVE);
		setWindowTitle("请选择负责人");
		super.initWidget();
	}

	@Override
	public void initData() {
		mAdapter = new ChooseUserAdapter(this, items,chCallback);
		request = new ChooseUserRequest(this);
		request.addResponseListener(this);
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		xlistView.setPullRefreshEnable(false);
		// The id 1 given here comes back to onRefresh and onLoadMore, which both ignore it.
		xlistView.setXListViewListener(this,1);
		// With single-choice mode only one row shows as checked; the chosen value itself is kept
		// in the user field through chCallback.
		xlistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		xlistView.setAdapter(mAdapter);
		request.getChooseUserList(currentPage);
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	protected void threadDataInited() {
		super.threadDataInited();
	}

	@Override
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
		// Responses to other requests also reach this listener, so only the user-list URL is
		// handled here.
		if (url.endsWith("app/express/open/v1/useragent/list.do")) {
			JsonResponse<ArrayList<User>> reponse = (JsonResponse<ArrayList<User>>) result;
			// A short page, or none, is the last one and turns off load-more.
			if (reponse.getContent() == null || reponse.getContent().size() < AppConst.PAGE_COUNT) {
				xlistView.setPullLoadEnable(false);
			}
			// Rows are only ever appended, so pages build up in the order they arrive.
			for (User user : reponse.getContent()) {
				items.add(user);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh is turned off in initData, so this runs only if that setting is changed;
		// it goes back to page 1.
		currentPage.setCurrentPageIndex(1);
		request.getChooseUserList(currentPage);
	}

	@Override
	public void onLoadMore(int id) {
		// The index is raised before the request, so after page 1 this asks for page 2.
		currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex()+1);
		request.getChooseUserList(currentPage);
	}
	
	/**
	 * The copy keeps only id, name and real name, and that copy is what onSave returns; each tap
	 * replaces the earlier choice.
	 */
	private ChooseUserAdapter.Callback chCallback = new ChooseUserAdapter.Callback(){
		public void click(View v, User user) {
			User us = new User();
			us.setId(user.getId());
			us.setName(user.getName());
			us.setRealName(user.getRealName());
			setChosenUser(us);
		}
	 };

	@Override
	public void onBack(Object result) {
		super.onBack(result);
	}
	
	@Override
	public void onSave(Object result) {
		super.onSave(result);
		if(getChosenUser()==null){
			org.kymjs.kjframe.ui.ViewInject.toast("请选择负责人");
			return;
		}
		Intent data = new Intent();
		// The caller reads the chosen user back from the result Intent under EXTRA_NAME.
		data.putExtra(EXTRA_NAME, getChosenUser());
		setResult(RESULT_OK, data);
		this.finish();
	}
	
	@Override
	public void onAdd(Object result) {
		super.onAdd(result);
	}
	
	@Override
	public void onExport(Object result) {
		super.onExport(result);
	}
	
	/**
	 * Stays null until the first row tap, which is the case onSave rejects.
	 */
	private User user;
	
	public User getChosenUser() {
		return user;
	}

	public void setChosenUser(User user) {
		this.user = user;
	}

}
