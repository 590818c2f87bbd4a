// Stand-in for KJFrame's KJFragment: builds the view through inflaterView, runs the set-up hooks,
// then loads data on a worker thread and reports back on the main thread.
package org.kymjs.kjframe.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class KJFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflaterView(inflater, container, savedInstanceState);
		initData();
		initWidget(view);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			initDataFromThread();
			main.post(this::threadDataInited);
		}).start();
		return view;
	}

	/** 创建界面 */
	protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

	/** 初始化数据,在 initWidget 之前调用 */
	protected void initData() {
	}

	/** 初始化控件 */
	protected void initWidget(View parentView) {
	}

	/** 在工作线程中获取初始化数据 */
	protected void initDataFromThread() {
	}

	/** initDataFromThread 完成后在主线程调用 */
	protected void threadDataInited() {
	}
}
