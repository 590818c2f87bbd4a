/*
 * Waiting dialog with no title that shows a message in its layout; touching outside it does not
 * close it.
 */
package com.quavivex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zaltevio.university.R;

/**
 * 带文字的等待框。dismiss() 在未显示时什么也不做，回调可以多次调用。
 */
public class MyProgressDialog extends Dialog implements IProgressDialog {
	private String message;

	public MyProgressDialog(Context context, String message) {
		super(context);
		this.message = message;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The text is set when the dialog is first created, so the constructor's message shows,
		// and a null message shows as empty text.
		setContentView(R.layout.dailog_progress_view);
		((TextView) findViewById(R.id.tvProgressMessage)).setText(message);
	}

	@Override
	public void dismiss() {
		// Skipping the call while hidden means repeated dismisses, for example from both a result
		// callback and a finish callback, do no harm.
		if (isShowing()) {
			super.dismiss();
		}
	}
}
