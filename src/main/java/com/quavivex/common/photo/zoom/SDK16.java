/*
 * Calls View.postOnAnimation, which exists from API 16; callers must check the version.
 */
package com.quavivex.common.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
