/*
 * Shows the 我的清单 screen using the same layout as MyInfoDetailActivity, under its own window title.
 * initData creates an InfoRequest, and every other hook calls straight through to
 * QuaviVexActivity.
 */
package com.quavivex.mine.info.activity;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.mine.info.request.InfoRequest;

import org.xutils.view.annotation.ContentView;

/**
 * 我的清单
 * 
 */
@ContentView(R.layout.activity_mine_info_detail)
public class MyListActivity extends QuaviVexActivity {

	/**
	 * Built in initData; no response listener is added to it.
	 */
	private InfoRequest infoRequest;

	@Override
	public void initData() {
		infoRequest = new InfoRequest(this);
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	@Override
	protected void threadDataInited() {
		super.threadDataInited();
	}

	@Override
	public void initWidget() {
		setWindowTitle("我的清单");
		super.initWidget();
	}

	@Override
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
	}

	@Override
	public void onSave(Object result) {
		super.onSave(result);
	}

}
