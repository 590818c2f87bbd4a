/*
 * Decodes an image file shrunk by a power-of-two sample size to roughly the requested size.
 */
package com.quavivex.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

	/**
	 * 按目标宽高缩小解码图片(采样率取2的幂), 解码失败返回null
	 */
	public static Bitmap decodeScaleImage(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, not the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles only while halving once more still meets both targets. For example, a 4000x3000
		// image with targets of 1000x800 stops at 2 and yields 2000x1500. An unreadable file
		// leaves the sizes at -1, so the sample stays 1 and the second decode returns null.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)
			sample *= 2;
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
