/*
 * Button subclass with only the XML constructor, so it is meant to be inflated from layouts.
 */
package com.quavivex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButton extends Button {

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
