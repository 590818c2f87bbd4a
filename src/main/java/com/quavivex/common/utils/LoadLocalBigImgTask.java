/*
 * AsyncTask that shows a spinner, decodes a local image scaled to the given size off the main
 * thread, then shows it in a PhotoView and stores it in ImageCache under its path. A failed decode
 * shows the default image instead and caches nothing.
 */
package com.quavivex.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.quavivex.common.widget.photoview.PhotoView;
import com.zaltevio.university.R;

/**
 * 后台解码本地大图, 显示并缓存, 完成后隐藏进度条
 */
public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

	private Activity activity;
	private String path;
	private PhotoView photoView;
	private ProgressBar pb;
	private int width;
	private int height;

	public LoadLocalBigImgTask(Activity activity, String path, PhotoView photoView, ProgressBar pb, int width, int height) {
		this.activity = activity;
		this.path = path;
		this.photoView = photoView;
		this.pb = pb;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onPreExecute() {
		pb.setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ImageUtils.decodeScaleImage(path, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// The spinner is hidden before the finishing check so it never stays on screen; nothing
		// else is touched once the activity is finishing.
		pb.setVisibility(View.GONE);
		if (activity.isFinishing())
			return;
		if (bitmap == null) {
			photoView.setImageResource(R.drawable.default_image);
		} else {
			photoView.setImageBitmap(bitmap);
			// The cached copy is the scaled bitmap, not the full-size file.
			ImageCache.getInstance().put(path, bitmap);
		}
	}
}
