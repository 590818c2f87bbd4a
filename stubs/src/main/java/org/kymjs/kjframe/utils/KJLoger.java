// Stand-in for KJFrame's KJLoger: writes a debug line to logcat.
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {

	public static void debug(String msg) {
		Log.d("KJLoger", msg);
	}
}
