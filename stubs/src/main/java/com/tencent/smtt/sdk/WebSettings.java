// Stand-in for Tencent X5's WebSettings: hands the settings on to the system WebView's.
package com.tencent.smtt.sdk;

public class WebSettings {
	public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

	private final android.webkit.WebSettings settings;

	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	public void setSaveFormData(boolean save) {
		settings.setSaveFormData(save);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		settings.setJavaScriptEnabled(enabled);
	}

	public void setUserAgentString(String ua) {
		settings.setUserAgentString(ua);
	}

	public void setSupportZoom(boolean support) {
		settings.setSupportZoom(support);
	}

	public void setAllowFileAccess(boolean allow) {
		settings.setAllowFileAccess(allow);
	}

	public void setCacheMode(int mode) {
		settings.setCacheMode(mode);
	}

	/** The system WebView has no application cache any more (removed in API 33): nothing to hand on. */
	public void setAppCacheEnabled(boolean enabled) {
	}

	public void setDomStorageEnabled(boolean enabled) {
		settings.setDomStorageEnabled(enabled);
	}

	public void setDatabaseEnabled(boolean enabled) {
		settings.setDatabaseEnabled(enabled);
	}

	public void setGeolocationEnabled(boolean enabled) {
		settings.setGeolocationEnabled(enabled);
	}

	public void setGeolocationDatabasePath(String path) {
		settings.setGeolocationDatabasePath(path);
	}
}
