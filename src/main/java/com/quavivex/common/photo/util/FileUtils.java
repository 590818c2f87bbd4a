/*
 * Saves bitmaps as JPEG files in the app's image directory, whose path is read once when the class
 * loads.
 */
package com.quavivex.common.photo.util;

import android.graphics.Bitmap;

import com.quavivex.base.QuaviVexApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * 照片保存目录, 以分隔符结尾
	 */
	public static String SDPATH = QuaviVexApp.getInstance().getAppDeviceImageDir();

	/**
	 * 保存为 SDPATH + name + ".JPEG"
	 */
	public static void saveBitmap(Bitmap bm, String name) {
		// Creates the directory when it is missing; the result is not checked, so a failed create
		// shows up as the IOException below.
		new File(SDPATH).mkdirs();
		try (OutputStream out = new FileOutputStream(SDPATH + name + ".JPEG")) {
			// Uses quality 90 out of 100, and try-with-resources closes the stream even if
			// compress fails.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
