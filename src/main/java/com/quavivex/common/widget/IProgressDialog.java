/*
 * Two-call contract that lets code show and hide a waiting indicator without knowing its concrete
 * class.
 */
package com.quavivex.common.widget;

/**
 * 请求时显示的等待框
 */
public interface IProgressDialog {
	void show();

	void dismiss();
}
