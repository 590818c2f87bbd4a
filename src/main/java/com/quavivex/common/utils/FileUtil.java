/*
 * File and bitmap helpers for media: making a video thumbnail, saving bitmaps or streams as new
 * files in the app image directory, and downloading a bitmap over HTTP. Each new file is named
 * after the current time in milliseconds.
 */
package com.quavivex.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.quavivex.base.AppConst;
import com.quavivex.base.QuaviVexApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

	/**
	 * 视频缩略图, 取不到时为null
	 */
	public static Bitmap getVideoThumb2(String videoPath) {
		return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
	}

	/**
	 * 把图片存为JPEG文件; 图片为空或写入失败返回null
	 */
	public static File bitmap2File(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		File file = newImageFile();
		try (OutputStream out = new FileOutputStream(file)) {
			// Uses quality 90, and the stream is closed before the file is returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把流写入新的JPEG文件, 并关闭流
	 */
	public static File inputStream2File(InputStream is) throws IOException {
		File file = newImageFile();
		// Declaring is as a resource makes sure the caller's stream is closed too, even when
		// reading fails; the exception then propagates to the caller.
		try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
		}
		return file;
	}

	/**
	 * 下载网络图片
	 */
	public static Bitmap getHttpBitmap(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Only the connect timeout is set; the read timeout stays at the connection's default.
		conn.setConnectTimeout(AppConst.CONNECT_TIMEOUT);
		try (InputStream in = conn.getInputStream()) {
			// decodeStream returns null when the data is not an image, and the connection is
			// disconnected in every case.
			return BitmapFactory.decodeStream(in);
		} finally {
			conn.disconnect();
		}
	}

	private static File newImageFile() {
		// The directory is not created here, so it must already exist before anything is written.
		return new File(QuaviVexApp.getInstance().getAppDeviceImageDir(), System.currentTimeMillis() + ".jpg");
	}
}
