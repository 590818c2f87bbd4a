// Stand-in for Tencent X5's QbSdk: there is no X5 core, so initialisation finishes at once and
// reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

	public interface PreInitCallback {
		void onCoreInitFinished();

		/** @param isX5Core false: the system WebView is used */
		void onViewInitFinished(boolean isX5Core);
	}

	/** No core is ever downloaded or installed, so the listener is never called. */
	public static void setTbsListener(TbsListener listener) {
	}

	public static void initX5Environment(Context context, PreInitCallback callback) {
		callback.onCoreInitFinished();
		callback.onViewInitFinished(false);
	}
}
