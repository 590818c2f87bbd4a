// Stand-in for Tencent X5's CookieManager: hands on to the system android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
	private static final CookieManager INSTANCE = new CookieManager();

	private CookieManager() {
	}

	public static CookieManager getInstance() {
		return INSTANCE;
	}

	public String getCookie(String url) {
		return android.webkit.CookieManager.getInstance().getCookie(url);
	}
}
