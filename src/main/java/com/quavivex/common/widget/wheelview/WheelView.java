/*
 * A bare View with only the two standard constructors; it draws nothing and keeps no state of its
 * own.
 */
package com.quavivex.common.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件，目前只作为滚轮监听器和适配器的参数类型
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
