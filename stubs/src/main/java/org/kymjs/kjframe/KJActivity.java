// Stand-in for KJFrame's KJActivity: runs the screen's set-up hooks in onCreate, then loads data on
// a worker thread and reports back on the main thread.
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class KJActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		initData();
		initWidget();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			initDataFromThread();
			main.post(this::threadDataInited);
		}).start();
	}

	/** 设置界面布局 */
	public abstract void setRootView();

	/** 初始化数据,在 initWidget 之前调用 */
	public void initData() {
	}

	/** 初始化控件 */
	public void initWidget() {
	}

	/** 在工作线程中获取初始化数据,只会被调用一次 */
	public void initDataFromThread() {
	}

	/** initDataFromThread 完成后在主线程调用 */
	protected void threadDataInited() {
	}

	@Override
	public void onClick(View v) {
	}
}
