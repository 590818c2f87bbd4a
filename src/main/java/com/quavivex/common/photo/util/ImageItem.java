/*
 * A picked picture: its file path plus an optional decoded bitmap.
 */
package com.quavivex.common.photo.util;

import android.graphics.Bitmap;

/**
 * 一张图片: 路径和位图
 */
public class ImageItem {

	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
