/*
 * Shows the same paged user list as the single-choice screen but lets several users be ticked.
 * initData sets up the adapter and requests the first page. OnMessageResponse appends each page to
 * the shared items list and ends load-more on a short page. Each time the selection changes, the
 * adapter sends the whole selected set to chCallback, which rebuilds userList from it. onSave
 * returns that list under EXTRA_NAME, but only if it is non-empty.
 */
package com.quavivex.main.activity;

import android.content.Intent;

import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.main.adapter.ChooseUserMulitAdapter;
import com.quavivex.main.request.ChooseUserRequest;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;
import java.util.HashSet;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_chooseuser_mulit)
public class ChooseUserMulitActivity extends QuaviVexActivity implements XListView.IXListViewListener {
	protected static final String TAG = "ChooseUserMulitActivity";
	public static final int REQUESTCODE = 2;
	public static final String EXTRA_NAME = "USERLIST";
	@ViewInject(R.id.xListView)
	private XListView xlistView;
	private ChooseUserMulitAdapter mAdapter;
	private ArrayList<User> items = new ArrayList<User>();
	private ChooseUserRequest request;
	private Page currentPage = new Page();
	
	/**
	 * This is replaced as a whole on every selection change, never edited in place, so it always
	 * matches the adapter's latest set.
	 */
	private ArrayList<User> userList;

	@Override
	public void initWidget() {
		setWindowTitle("请选择项目人员");
		setWindowOperateType(WINDOW_SAVE);
		super.initWidget();
	}

	@Override
	public void initData() {
		mAdapter = new ChooseUserMulitAdapter(this, items,chCallback);
		request = new ChooseUserRequest(this);
		request.addResponseListener(this);
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		xlistView.setPullRefreshEnable(false);
		xlistView.setXListViewListener(this,1);
		// No ListView choice mode is set here; the selection comes only from the adapter's HashSet
		// through chCallback.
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
		// Only the user-list response is handled; other URLs that reach this listener are ignored.
		if (url.endsWith("app/express/open/v1/useragent/list.do")) {
			JsonResponse<ArrayList<User>> reponse = (JsonResponse<ArrayList<User>>) result;
			// A short page, or none, is the last one and turns off load-more.
			if (reponse.getContent() == null || reponse.getContent().size() < AppConst.PAGE_COUNT) {
				xlistView.setPullLoadEnable(false);
			}
			for ( User user : reponse.getContent()) {
				items.add(user);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pull-to-refresh is off, so onRefresh does nothing; load-more appends the next page.
	 */
	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		// Each load-more raises the page index by one before asking for the next page.
		currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex()+1);
		request.getChooseUserList(currentPage);
	}
	
	private ChooseUserMulitAdapter.CallbackMulit chCallback = new ChooseUserMulitAdapter.CallbackMulit(){
		public void click(HashSet<User> selectedUsers) {
			// A new list of trimmed copies is built each time. Its order follows the HashSet's
			// iteration order, not the order of rows on screen.
			ArrayList<User> usList = new ArrayList<User>();
			for(User u:selectedUsers){
				User us = new User();
				us.setId(u.getId());
				us.setName(u.getName());
				us.setRealName(u.getRealName());
				usList.add(us);
			}
			setUserList(usList);
		}
	 };
	 
	 
	@Override
	public void onSave(Object result) {
		super.onSave(result);
		// userList stays null until the first selection click, and is empty when every tick is
		// taken off again.
		if(getUserList()==null || getUserList().isEmpty()){
			org.kymjs.kjframe.ui.ViewInject.toast("请选择项目成员");
			return;
		}
		Intent data = new Intent();
		// ArrayList is Serializable, so this uses the Serializable overload of putExtra, and the
		// caller reads it back with getSerializableExtra.
		data.putExtra(EXTRA_NAME, getUserList());
		setResult(RESULT_OK, data);
		this.finish();
	}

	public ArrayList<User> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<User> userList) {
		this.userList = userList;
	}
	
}
