// Stand-in for KJFrame's ViewInject: shows a short toast; callers pass no Context, so the running
// application is used, and a call off the main thread is posted to it.
package org.kymjs.kjframe.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ViewInject {

	public static void toast(final String msg) {
		Runnable show = () -> Toast.makeText(application(), msg, Toast.LENGTH_SHORT).show();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	private static Context application() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no running application", e);
		}
	}
}
