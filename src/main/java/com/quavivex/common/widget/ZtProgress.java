/*
 * Shows a waiting dialog with no title and one message. show() builds the dialog with the progress
 * layout, and open() stores the message, applies the cancel settings and shows it. Showing runs
 * onCreate, which inflates the constructor's layout and fills in the stored message, so the
 * message has to be stored before show().
 */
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
	private final int layout;
	private CharSequence message;

	/**
	 * @param layout 含 tvProgressMessage 的布局
	 */
	ZtProgress(Context context, int layout) {
		super(context);
		this.layout = layout;
		// A window feature has to be requested before content is set, so it is done here and not
		// in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static ZtProgress show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ZtProgress dialog = new ZtProgress(context, R.layout.dailog_progress_view);
		dialog.open(message, cancelable, cancelListener);
		return dialog;
	}

	void open(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		this.message = message;
		setCancelable(cancelable);
		// A touch outside never cancels; the back key cancels only when cancelable is true, and
		// then cancelListener runs.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(cancelListener);
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		((TextView) findViewById(R.id.tvProgressMessage)).setText(message);
	}
}
