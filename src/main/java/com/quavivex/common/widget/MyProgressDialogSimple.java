/*
 * Waiting dialog variant that ignores any message text.
 */
package com.quavivex.common.widget;

import android.content.Context;

/**
 * 只有转圈的简单等待框（不显示文字），可以点返回键取消。dismiss() 在未显示时什么也不做。
 */
public class MyProgressDialogSimple extends MyProgressDialog {

	public MyProgressDialogSimple(Context context, String message) {
		// The message argument is dropped and null is passed on, so the label stays empty.
		super(context, null);
	}
}
