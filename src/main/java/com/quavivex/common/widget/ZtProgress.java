package com.quavivex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zaltevio.university.R;

/**
 * 网页加载时的等待框
 */
public class ZtProgress extends Dialog {
	private CharSequence message;

	public ZtProgress(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static ZtProgress show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ZtProgress dialog = new ZtProgress(context);
		dialog.message = message;
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailog_progress_view);
		((TextView) findViewById(R.id.tvProgressMessage)).setText(message);
	}
}
