/*
 * Shows a waiting dialog with a percentage bar, reusing the parent's open() flow with its own
 * layout. currentProgress keeps the value even before the views exist. onCreate finds the bar and
 * label and replays that value, so calls made before or after show() both reach the screen.
 */
package com.quavivex.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltevio.university.R;

/**
 * 带百分比进度条的等待框（上传、下载文件）
 */
public class ZtProgressUpload extends ZtProgress {
	private int currentProgress;
	private ProgressBar progressBar;
	private TextView tvPercent;

	private ZtProgressUpload(Context context) {
		super(context, R.layout.dialog_progress_upload);
	}

	public static ZtProgressUpload show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ZtProgressUpload dialog = new ZtProgressUpload(context);
		dialog.open(message, cancelable, cancelListener);
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBar = (ProgressBar) findViewById(R.id.pbUpload);
		tvPercent = (TextView) findViewById(R.id.tvProgressPercent);
		setCurrentProgress(currentProgress);
	}

	/**
	 * @param progress 0-100
	 */
	public void setCurrentProgress(int progress) {
		// The views are null until onCreate runs, and until then the value is only stored. Nothing
		// is clamped: 42 sets the bar to 42 and the label to 42%.
		currentProgress = progress;
		if (progressBar != null) {
			progressBar.setProgress(progress);
			tvPercent.setText(progress + "%");
		}
	}
}
