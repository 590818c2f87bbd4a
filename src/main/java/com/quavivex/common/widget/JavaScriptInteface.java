package com.quavivex.common.widget;

/**
 * 网页中的 JS 对象（quavivex），实现类的方法需加 @JavascriptInterface
 */
public interface JavaScriptInteface {
	/**
	 * Page script calls this off the main thread, so UI work must be posted.
	 */
	void showLoginForm();
}
