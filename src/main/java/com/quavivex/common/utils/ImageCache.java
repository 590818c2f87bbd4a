/*
 * Process-wide LRU cache of bitmaps keyed by string, sized in bytes so that eviction follows
 * memory use.
 */
package com.quavivex.common.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存, 最多占用可用内存的八分之一
 */
public class ImageCache extends LruCache<String, Bitmap> {

	private static ImageCache instance;

	private ImageCache() {
		// For example, a 256 MB heap gives a 32 MB limit; min keeps the int cast from overflowing
		// on very large heaps.
		super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Reporting bytes instead of the default 1 per entry turns the maximum into a byte limit.
		return value.getByteCount();
	}
}
