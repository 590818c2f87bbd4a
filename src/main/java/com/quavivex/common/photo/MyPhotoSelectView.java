/*
 * Plain View subclass with only the layout-inflation constructor, so it can be declared in XML but
 * not created in code without attributes.
 */
package com.quavivex.common.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 表单中的选择图片控件（demo_common 中的 sv）
 */
public class MyPhotoSelectView extends View {

	public MyPhotoSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
