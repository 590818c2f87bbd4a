/*
 * Shows a web page given by the weburl and webtitle extras inside the base banner layout. The
 * banner title follows the page's own title, and a progress bar tracks loading. The refresh button
 * reloads the page, and back steps through web history before closing the screen. A JavaScript
 * object named quavivex and the ZtWebView listener connect the page to login and logout.
 * initWidget prepares the title and window type before calling the base initWidget, since the
 * banner reads them only once.
 */
package com.quavivex.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.zaltevio.university.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.quavivex.base.UserInfo;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.JavaScriptInteface;
import com.quavivex.common.widget.ZtProgress;
import com.quavivex.common.widget.ZtWebView;
import com.quavivex.main.activity.LoginActivity;

import org.xutils.view.annotation.ContentView;

//用于打开网页的 activity
@ContentView(R.layout.common_webview)
public class QuaviVexWebViewActivity extends QuaviVexActivity{

	public static final String WEBURL = "weburl";
	public static final String WEBTITLE = "webtitle";
	private String url;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Set in initWidget and null until then.
	 */
	ZtWebView webView;
	private ZtProgress dialog = null;
	
	/**
	 * Back pops web history while there is any; only on the first page does it fall through to the
	 * base, which closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == event.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public void initData() {
		// The window resizes for the soft keyboard so page inputs stay visible, and the keyboard
		// starts hidden.
		super.initData();
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	@Override
	public void initWidget() {
        // A missing or empty url keeps any value set through setUrl; a missing title gets the
        // loading text below until onReceivedTitle supplies the page title.
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(WEBURL);
            if (!StringUtils.isNullOrEmpty(url)) {
                this.url = url;
            }
            String title = intent.getStringExtra(WEBTITLE);
            this.setWindowTitle(title);
        }
        // A screen left at the default type gets the refresh button.
        if (this.getWindowOperateType() == WINDOW_NORMAL) {
			this.setWindowOperateType(WINDOW_REFLUSH);
		}
        if (StringUtils.isNullOrEmpty(this.getWindowTitle())) {
			this.setWindowTitle("加载中...");
		}
		super.initWidget();
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (ZtWebView) findViewById(R.id.webview_webView);
		webView.setShowDialog(false);
        webView.setActivity(this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any progress below 100 makes a hidden bar visible again, so reloads and link
				// navigation also show progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
				} else {
					if (View.GONE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
						// 开始加载网页时显示进度条
					}
					progressBar.setProgress(newProgress);// 设置进度值
				}
				super.onProgressChanged(view, newProgress);
			}
			@Override
			public void onReceivedTitle(WebView view, String mtitle) {
				super.onReceivedTitle(view, mtitle);
				// Each page title, including after back navigation, replaces the banner title.
				QuaviVexWebViewActivity.this.setWindowTitle(mtitle);
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added before the page loads, so the page can reach it.
        this.getWebView().addJavascriptInterface(new JavaScriptInteface() {
			@JavascriptInterface
			public void showLoginForm() {
			}
			
		}, "quavivex");
        // With no url the view stays blank, while the banner and its buttons still work.
        if (url != null) {
            webView.loadUrl(url);
        }
        // ZtWebView callbacks: login opens LoginActivity on top of this page, logout calls
        // UserInfo.loginOut and closes the page, and the tenpay and alipay callbacks do nothing
        // here.
        webView.setListerner(new ZtWebView.ZtWebViewListerner() {
			
			@Override
			public void onTenpayUrl(Object jo) {

			}
			@Override
			public void onLoginUrl(Object jo) {
				QuaviVexWebViewActivity.this.startActivity(LoginActivity.class);
			}
			@Override
			public void onAlipayUrl(Object jo) {
				
			}
			@Override
			public void onLoginOut(Object jo) {
				UserInfo.getInstance().loginOut();
				QuaviVexWebViewActivity.this.finish();
			}
		});
        
	}

	public WebView getWebView() {
		return webView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private JavaScriptInteface javaScriptInteface;
	public JavaScriptInteface getJavaScriptInteface() {
		return javaScriptInteface;
	}
	public void setJavaScriptInteface(JavaScriptInteface javaScriptInteface) {
		this.javaScriptInteface = javaScriptInteface;
	}
	/**
	 * Each call replaces the dialog field, so only the latest dialog is dismissed later.
	 */
	protected void showDialog(String message) {
		dialog = ZtProgress.show(this,message, false, null);
	}
	/**
	 * Dismissal goes through the handler, which was created with this activity on the main thread,
	 * so this can be called from other threads.
	 */
	protected void cancelDialog() {
        handler.sendEmptyMessage(0);
    }
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
        }
    };
    /**
     * Reloads the page currently shown, which may differ from the starting url after navigation.
     */
    @Override
	public void onReflush(Object jo) {
		super.onReflush(jo);
		this.webView.reload();
	}

	@Override
	public void OnMessageResponse(String url, Object jo) {

	}

	/**
	 * Broadcasts are ignored on this screen.
	 */
	@Override
	protected void onReceiver(Intent intent) {

	}
}
