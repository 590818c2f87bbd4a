/*
 * Downloads one image off the UI thread within the Android AsyncTask lifecycle. onPreExecute and
 * onPostExecute report to an optional callback, the background step fetches only the first URL
 * through FileUtil.getHttpBitmap, and any failure reaches the callback as a null bitmap.
 */
package com.quavivex.app;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.quavivex.common.utils.FileUtil;

public class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {
	
	private DownloadFileCallback callback;
	
	public DownloadImageTask(DownloadFileCallback callback){
		this.callback = callback;
	}
	
	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap bitmap = null;
		try {
			bitmap = FileUtil.getHttpBitmap(urls[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
    /**
     * Runs on the UI thread after the background work. A null callback skips notification here,
     * as in onPreExecute.
     */
    protected void onPostExecute(Bitmap bitmap) {
		if(callback != null) callback.afterDownload(bitmap);
	}
    
	protected void onPreExecute() {
		if(callback != null) callback.beforeDownload();
	}

	protected void onProgressUpdate(Integer... progress) {
		callback.downloadProgress(progress[0]);
	}
	
	/**
	 * Prefixes the last path segment with th, so "a/b/c.jpg" becomes "a/b/thc.jpg"; with no slash
	 * lastIndexOf gives -1, the cut point is 0, and "c.jpg" becomes "thc.jpg".
	 */
	public static String getThumbnailImagePath(String imagePath){
		return imagePath.substring(0, imagePath.lastIndexOf("/")+1) + "th" + imagePath.substring(imagePath.lastIndexOf("/")+1, imagePath.length());
	}
	
	public static interface DownloadFileCallback {
		public void beforeDownload();
		public void afterDownload(Bitmap bitmap);
		public void downloadProgress(int progress);
	}
}
