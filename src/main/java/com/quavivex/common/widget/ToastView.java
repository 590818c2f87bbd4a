/*
 * Short toast that inflates a custom layout and puts the message into its text view.
 */
package com.quavivex.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltevio.university.R;

/**
 * 自定义样式的 Toast（common_taost_view）
 */
public class ToastView extends Toast {

	public ToastView(Context context, String message) {
		super(context);
		// Inflated without a parent because a toast's view is shown in its own window.
		View view = LayoutInflater.from(context).inflate(R.layout.common_taost_view, null);
		((TextView) view.findViewById(R.id.tvToastMessage)).setText(message);
		setView(view);
		setDuration(Toast.LENGTH_SHORT);
	}
}
