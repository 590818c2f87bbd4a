// Stand-in for Tencent X5's WebViewClient: the page callbacks, called by WebView with itself as
// the view; by default they do nothing and let the WebView load the url.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public void onPageFinished(WebView view, String url) {
	}
}
