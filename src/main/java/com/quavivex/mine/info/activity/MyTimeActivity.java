/*
 * Shows the 我的用工 screen on the layout shared with MyInfoDetailActivity, under its own window
 * title. initData only creates an InfoRequest, and the remaining hooks call straight through to
 * QuaviVexActivity.
 */
package com.quavivex.mine.info.activity;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.mine.info.request.InfoRequest;

import org.xutils.view.annotation.ContentView;

/**
 * 我的用工
 * 
 */
@ContentView(R.layout.activity_mine_info_detail)
public class MyTimeActivity extends QuaviVexActivity {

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
		setWindowTitle("我的用工");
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
