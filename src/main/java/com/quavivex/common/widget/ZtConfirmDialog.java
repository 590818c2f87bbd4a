/*
 * Shows a confirmation dialog. The caller sets a title and an OK listener, then calls show(),
 * which runs onCreate: it inflates the layout, writes the stored title and wires both buttons. OK
 * runs the listener, if there is one, before closing; the cancel button only closes.
 */
package com.quavivex.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltevio.university.R;

/**
 * 确认框：标题 + 确定/取消。确定先回调监听器再关闭，取消直接关闭。
 */
public class ZtConfirmDialog extends AlertDialog {
	private String title;
	private OkListener okListener;

	public ZtConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * 只在 onCreate 中读取，须在 show() 之前设置。
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setOkListener(OkListener okListener) {
		this.okListener = okListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		((TextView) findViewById(R.id.tvTitle)).setText(title);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (okListener != null) {
					okListener.onOK(v);
				}
				// cancel() closes the dialog and also fires any OnCancelListener, so both buttons
				// end the dialog the same way.
				cancel();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public interface OkListener {
		public void onOK(View v);
	}
}
