/*
 * EditText that offers only the context constructor, for creation in code.
 */
package com.quavivex.common.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * 表单输入框（CommonAddActivity 动态创建）
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}
}
