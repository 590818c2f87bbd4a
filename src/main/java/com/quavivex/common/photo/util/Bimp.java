/*
 * Holds the currently selected photos in one static list that every caller shares.
 */
package com.quavivex.common.photo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中的图片
 */
public class Bimp {

	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
