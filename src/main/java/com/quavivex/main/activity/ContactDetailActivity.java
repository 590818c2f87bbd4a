/*
 * Contact detail screen that only sets its window title and logs the URL of each network response
 * it is notified of; its other lifecycle hooks defer to the base activity.
 */
package com.quavivex.main.activity;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_main_contact_detail)
public class ContactDetailActivity extends QuaviVexActivity {

	protected static final String TAG = "ContactDetailActivity";

	@Override
	public void initWidget() {
		this.setWindowTitle("联系人资料");
		super.initWidget();
	}

	@Override
	public void initData() {
		super.initData();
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
	public void OnMessageResponse(String url, Object jo) {
		super.OnMessageResponse(url, jo);
		// The base handler runs first, and then the URL is logged at debug level.
		KJLoger.debug("数据返回通知:" + url);
	}

}
