/*
 * Configures a Tencent X5 WebView for the app's web pages and steers the links the user follows.
 * Each constructor applies the same settings and then calls registerJavaScriptInterface, which
 * applies them again. That call also installs a client that opens a progress dialog when a page
 * starts and closes it through the handler field when a link is taken or a page finishes, and it
 * registers any script bridge already set. Followed links go first to the listener and the app's
 * activity map, then to the tel:, newtab: and goback: schemes, and otherwise load in this view.
 * Call setActivity before loading pages, because both the dialog and the routing use that
 * activity.
 */
package com.quavivex.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import com.zaltevio.university.R;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.activity.X5WebActivity;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.common.utils.ToastUtil;

import java.net.URLDecoder;
import java.util.Map;

@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class ZtWebView extends WebView {
	private static final String LOAD_MESSAGE = "拼命加载中";

	// Name under which the script bridge is exposed to page JavaScript, used by both
	// setJavaScriptInteface and registerJavaScriptInterface.
	public static final String SCRIPTE_NAME = "quavivex";
	// Progress dialog of the current load, or null when none is showing; onPageStarted checks this
	// null to keep at most one dialog open.
	private ZtProgress dialog = null;
	private boolean showDialog = true;
	private ZtWebViewListerner listerner;
	private Activity activity;
	private JavaScriptInteface javaScriptInteface;
	// Gets one message per finished page, with the page title under "pageTitle"; this default
	// ignores it, so callers swap in their own handler through setOnPageFinishedHandler.
	private Handler onPageFinishedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	// Field initializers, including handler, run before this body, so the client installed by
	// registerJavaScriptInterface can use them at once.
	@SuppressLint("SetJavaScriptEnabled")
	public ZtWebView(Context context) {
		super(context);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString("QuaviVex/2.0 Android");
		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		// LOAD_NO_CACHE makes every load fetch from the network rather than from the HTTP cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		String dir = this.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		// 开启DomStorage缓存
		webSettings.setDomStorageEnabled(true);
		this.setWebChromeClient(new WebChromeClient());
		this.registerJavaScriptInterface();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public ZtWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUserAgentString("QuaviVex/2.0 Android");
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		String dir = this.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		// 开启DomStorage缓存
		webSettings.setDomStorageEnabled(true);
		this.setWebChromeClient(new WebChromeClient());
		this.registerJavaScriptInterface();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public ZtWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setUserAgentString("QuaviVex/2.0 Android");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		String dir = this.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		// 开启DomStorage缓存
		webSettings.setDomStorageEnabled(true);
		this.setWebChromeClient(new WebChromeClient());
		this.registerJavaScriptInterface();

	}

	public ZtWebViewListerner getListerner() {
		return listerner;
	}

	public void setListerner(ZtWebViewListerner listerner) {
		this.listerner = listerner;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public JavaScriptInteface getJavaScriptInteface() {
		return javaScriptInteface;
	}

	// Keeps the bridge in a field so that registerJavaScriptInterface can add it again under the
	// same name.
	public void setJavaScriptInteface(JavaScriptInteface javaScriptInteface) {
		this.javaScriptInteface = javaScriptInteface;
		this.addJavascriptInterface(javaScriptInteface, SCRIPTE_NAME);
	}

	// Runs last in every constructor, so its values win: saving form data ends up on even though
	// the constructors turn it off.
	@SuppressLint("SetJavaScriptEnabled")
	public void registerJavaScriptInterface() {
		this.setBackgroundColor(getResources().getColor(android.R.color.widget_edittext_dark));
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);// 去除滚动条
		WebSettings webSettings = getSettings();
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(true);
		webSettings.setUserAgentString("QuaviVex/2.0 Android");
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		String dir = this.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		// 开启DomStorage缓存
		webSettings.setDomStorageEnabled(true);
		this.setWebChromeClient(new WebChromeClient());
		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Opens a dialog only when none exists, so repeated starts or redirects do not
				// stack dialogs; it also needs showDialog to be true and an activity to be set.
				if (ZtWebView.this.getContext() != null && dialog == null) {

					if (ZtWebView.this.isShowDialog() && activity != null) {
						dialog = ZtProgress.show(activity, LOAD_MESSAGE, true, null);
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Dismisses any open loading dialog as soon as a link is taken.
				handler.sendEmptyMessage(0);
				try {
					// The login path goes only to the listener and is not loaded; without a
					// listener it falls through to the normal routing below.
					if (getListerner() != null && url != null && url.contains("/app/mall/login.do")) {
						getListerner().onLoginUrl(view);
						return true;
					}
					boolean isHave = false;

					// Each key of the app's activity map is a URL fragment; the first key found in
					// the url opens its activity and stops the load. Exceptions here are printed,
					// and routing then continues with the schemes below.
					Map<String, Class<?>> mapp = QuaviVexApp.getInstance().getMapActivity();
					for (String key : mapp.keySet()) {
						if (url != null && url.contains(key)) {
							Intent intent = new Intent(getActivity(), mapp.get(key));
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
							isHave = true;
							break;
						}
					}
					if (isHave) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// For example, tel:123 opens the dialer on tel:123 and this view loads nothing.
				if (url != null && url.startsWith("tel:")) {
					Intent result = new Intent();
					result.setClass(getActivity(), X5WebActivity.class);
					String tel = url.substring("tel:".length());
					Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
					getActivity().startActivity(it);
				} else if (url != null && url.startsWith("newtab:")) {
					Intent result = new Intent();
					result.setClass(getActivity(), QuaviVexWebViewActivity.class);
					String weburl = url.substring("newtab:".length());
					if (!(weburl.startsWith("http://") || weburl.startsWith("https://"))) {
						weburl = String.format("%s:%s%s", "http://api.shop.example", 80, weburl);
					}
					result.putExtra("weburl", weburl);
					getActivity().startActivity(result);
				} else if (url != null && url.startsWith("goback:")) {
					// goback: steps back in this view's history, or closes the activity when there
					// is no history.
					if (canGoBack()) {
						goBack();
					} else {
						getActivity().finish();
					}
				} else {
					if (url != null && url.startsWith("http://www.shop.example/html5/")) {
						// 15 is the length of "alipay.do?data=", so .../html5/alipay.do?data=abc
						// passes abc to the listener without URL-decoding it.
						int idx = url.indexOf("alipay.do?data=");
						if (idx > 0) {
							String alipaydata = url.substring(idx + 15);
							if (getListerner() != null)
								getListerner().onAlipayUrl(alipaydata);
						}
						// Uses the same 15-character marker length, but this payload is
						// URL-decoded as UTF-8, and a decoding failure shows a toast instead.
						idx = url.indexOf("tenpay.do?data=");
						if (idx > 0) {
							try {
								String tenpaydata = URLDecoder.decode(url.substring(idx + 15), "utf-8");
								if (getListerner() != null)
									getListerner().onTenpayUrl(tenpaydata);
							} catch (Exception e) {

								e.printStackTrace();
								ToastUtil.showLong(ZtWebView.this.getActivity(), "微信支付操作失败,请稍后再试");
							}

						}
						// 16 is the length of "operate.do?data="; the listener is told only when
						// the payload is exactly loginout.
						idx = url.indexOf("operate.do?data=");
						if (idx > 0) {
							String loginout = url.substring(idx + 16);
							if (getListerner() != null && loginout != null && loginout.equals("loginout"))
								getListerner().onLoginOut(loginout);
						}
					}

					// Every URL that reaches this point, payment URLs included, loads in this same
					// view.
					view.loadUrl(url);
				}
				// Returning true stops the engine from loading the url itself, since each branch
				// above has already dealt with it.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the dialog first, then posts the page title to onPageFinishedHandler.
				handler.sendEmptyMessage(0);
				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("pageTitle", view.getTitle());
				message.setData(data);
				onPageFinishedHandler.sendMessage(message);
				CookieManager cookieManager = CookieManager.getInstance();
				String CookieStr = cookieManager.getCookie(url);
				// 只记录是否存在Cookie，不输出其内容
				Log.e("uid", "Cookies present = " + (CookieStr != null));
			}
		});
		if (this.getJavaScriptInteface() != null)
			this.addJavascriptInterface(this.getJavaScriptInteface(), SCRIPTE_NAME);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	// Any message closes and forgets the dialog, so the next onPageStarted can open a fresh one;
	// because it is built without a looper argument, it runs on the thread that created the view.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				dialog.dismiss();
				dialog.cancel();
				dialog = null;
			}
		}
	};

	// Returns true only when an active network exists and reports itself connected; the activity
	// must be set, because the system service is read from it.
	protected boolean networkState() {
		ConnectivityManager connectivityManage = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManage.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	// Callbacks for the URLs the client intercepts: the login page, the two payment payloads and
	// the loginout operation; each is called only when a listener is set.
	public interface ZtWebViewListerner {
		public void onLoginUrl(Object obj);

		public void onAlipayUrl(Object obj);

		public void onTenpayUrl(Object obj);

		public void onLoginOut(Object obj);
	}

	public Handler getOnPageFinishedHandler() {
		return onPageFinishedHandler;
	}

	// Replacing this handler is how callers receive the titles of finished pages.
	public void setOnPageFinishedHandler(Handler onPageFinishedHandler) {
		this.onPageFinishedHandler = onPageFinishedHandler;
	}
}
