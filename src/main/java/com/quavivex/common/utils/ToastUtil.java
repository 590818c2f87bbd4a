/*
 * Shows a system toast with the given text for the long duration.
 */
package com.quavivex.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
