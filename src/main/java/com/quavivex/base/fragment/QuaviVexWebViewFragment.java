/*
 * Hosts a ZtWebView page under an optional title banner and gives screens built on it shared
 * helpers for launching screens, broadcasts, dialogs, storage and network checks. The URL, title,
 * operation type and custom icon must be set before the view is inflated. inflaterView reads them
 * once to build the banner and wire the single operate button to one of the overridable hook
 * methods. It then attaches the progress bar, web view listener and JavaScript object, and finally
 * loads the page. A Handler closes the wait dialog, local broadcasts reach onReceiver, and
 * onDestroy releases the web view and the receiver.
 */
package com.quavivex.base.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.quavivex.base.UserInfo;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.listener.CommonOperateListener;
import com.quavivex.base.model.BusinessCallBack;
import com.quavivex.common.widget.JavaScriptInteface;
import com.quavivex.common.widget.ToastView;
import com.quavivex.common.widget.ZtProgress;
import com.quavivex.common.widget.ZtWebView;
import com.quavivex.main.activity.LoginActivity;

import java.io.File;

import org.kymjs.kjframe.ui.KJFragment;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 功能公共Webview
 */
@ContentView(R.layout.common_fragment_webview)
public class QuaviVexWebViewFragment extends KJFragment implements BusinessCallBack, CommonOperateListener {

    /**
     * 网页路径
     */
    private String url;
    /**
     * 默认窗体
     */
    public final int WINDOW_NORMAL = 1;
    /**
     * 窗口操作类型-新增
     */
    public final int WINDOW_ADD = 2;
    /**
     * 窗口操作类型-保存
     */
    public final int WINDOW_SAVE = 3;
    /**
     * 窗口操作类型-导出
     */
    public final int WINDOW_EXPORT = 4;
    /**
     * 窗口操作类型-刷新
     */
    public final int WINDOW_REFLUSH = 5;
    /**
     * 窗口操作类型-设置
     */
    public final int WINDOW_SETTING = 6;
    /**
     * 窗口用户信息
     */
    public final int WINDOW_USERINFO = 7;
    /**
     * 窗口消息信息
     */
    public final int WINDOW_MESSAGE = 8;
    /**
     * 窗口操作类型
     */
    private int windowOperateType = WINDOW_NORMAL;
    /**
     * 窗体标题
     */
    private String windowTitle;
    /**
     * 标题栏操作按钮图标
     */
    private ImageView ivOperate;
    /**
     * 返回按扭
     */
    private ImageView ivBack;
    /**
     * 窗体标题栏文本
     */
    private TextView tvWindowTitle;
    /**
     * 等待对话框
     */
    private ZtProgress dialog = null;

    /**
     * A Handler built with no looper argument uses the looper of the thread that creates it, the
     * main thread when the fragment is made there. Every message closes the dialog whatever its
     * what value, so cancelDialog can be called from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // dialog stays null until showDialog first runs, so a cancel before any show does
            // nothing.
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
        }

    };

    /**
     * 标题栏操作图标
     */
    public int getOpreateIcon() {
        return opreateIcon;
    }

    /**
     * 标题栏操作图标
     */
    public void setOpreateIcon(int opreateIcon) {
        // Takes a drawable resource id. A nonzero value set before inflation overrides the icon
        // chosen by the operation type and routes clicks to onIconClick instead.
        this.opreateIcon = opreateIcon;
    }

    /**
     * 标题栏操作图标
     */
    private int opreateIcon;

    /**
     * 获取窗口操作类型
     */
    public int getWindowOperateType() {
        return windowOperateType;
    }

    /**
     * 设定窗口操作类型
     */
    public void setWindowOperateType(int windowOperateType) {
        // The type is read only while inflaterView builds the banner, so a change made after
        // inflation does not alter the button.
        this.windowOperateType = windowOperateType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // The URL is only stored here. inflaterView loads it, and reflush loads it again, so a
        // value set after inflation shows only on the next reflush.
        this.url = url;
    }

    /**
     * 载入网页
     *
     * @param url
     */
    private void loadUrl(String url) {
        // Called only from inflaterView, after webView has been assigned from the layout.
        webView.loadUrl(url);
    }

    /**
     * 刷新
     */
    public void reflush() {
        // Loads the stored url rather than reloading, so it returns to the starting page even
        // after in-page navigation. Before inflation webView is null and nothing happens.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 提示框
     *
     * @param message
     */
    public void showToast(String message) {
        // The toast is posted to the UI thread, so callbacks on other threads can call this. The
        // fragment must still be attached, since getActivity() is used both here and inside the
        // runnable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastView toast = new ToastView(getActivity(), message);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 打开指定的Activity界面
     *
     * @param clazz
     */
    public void startActivity(Class<?> clazz) {
        // This goes through the Intent override below, so the slide transition applies.
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch made through this override plays the push-right animation pair right after
        // starting.
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * 打开指定项目的Activity
     *
     * @param className 项目包名+界面名称
     */
    public void startActivityByClassName(String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The class name is resolved within this app's package, so the target must be a class
        // declared in this app.
        intent.setClassName(getActivity(), className);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /*********************************
     * 广播 begin
     ************************************/
    /**
     * 广播管理器
     */
    protected LocalBroadcastManager localBroadcastManager;

    /**
     * 广播
     */
    protected BroadcastReceiver broadcastReceiver;

    /**
     * 注册广播
     */
    protected void registerBroadcast(IntentFilter intentFilter) {
        // Each call adds its filter to the one stored receiver, which onDestroy unregisters.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The receiver is created lazily. Every delivered intent goes to onReceiver whichever
        // filter matched, so an override must branch on the intent's action.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiver(intent);
                }
            };
        }
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 注册广播
     */
    protected void registerBroadcast(String action) {
        IntentFilter intentFilter = new IntentFilter();
        // A filter built from one action receives only intents whose action equals that string
        // exactly.
        intentFilter.addAction(action);
        registerBroadcast(intentFilter);
    }

    /**
     * 发送广播消息
     */
    protected void sendBroadcasMessage(String action) {
        Intent intent = new Intent(action);
        // The manager may not exist yet if nothing was registered, so sending works before any
        // registerBroadcast call.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送广播消息
     */
    protected void sendBroadcasMessage(Intent intent) {
        if (localBroadcastManager == null) {
            // Uses the same lazy lookup as the action overload; extras on the given intent reach
            // every matching receiver.
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 广播接收处理
     */
    protected void onReceiver(Intent intent) {

    }

    /**
     * 获取android用户数据目录
     */
    public static String getRootCardPath() {
        // Static and independent of any fragment instance. It returns the system data directory
        // path, not external storage.
        return Environment.getDataDirectory().getPath();
    }

    /*********************************
     * 广播 end
     *****************************************/

    /**
     * 获取SDCARD目录
     *
     * @return File
     */
    protected File getSdcardDir() {
        File sdDir = null;
        // The result is null whenever external storage is not mounted, so callers must check it
        // before building file paths.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir;
    }

    /**
     * 获取SDCARD目录（转换成字符串）
     *
     * @return String
     */
    protected String getSdcardDir2Str() {
        File sdDir = null;
        // Makes the same mounted check but ignores case, and returns null rather than an empty
        // string when not mounted.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
            return sdDir.toString();
        }
        return null;
    }

    /**
     * 网络是否连接
     *
     * @return boolean
     */
    protected boolean networkState() {
        // Returns true as soon as any listed network is CONNECTED, which need not be the active
        // one. It returns false when the service or the list is missing or empty.
        boolean state = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // Prints each entry's state and type to standard output, up to and including
                    // the first connected one.
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        state = true;
                        break;
                    }
                }
            }
        }
        return state;
    }

    /**
     * 取消
     */
    protected void cancelDialog() {
        // Only queues a message; the dialog closes when the handler runs it, which may be after
        // the caller's next lines.
        handler.sendEmptyMessage(0);
    }

    /**
     * 显示提示框
     *
     * @param message 提示消息
     */
    protected void showDialog(String message) {
        // Keeps only the latest dialog; one still showing is closed first.
        if (dialog != null) dialog.dismiss();
        // The new dialog is kept in the field so the handler can close it later.
        dialog = ZtProgress.show(getActivity(), message, false, null);
    }

    /**
     * 带有安全控制（根据用户登录情况实现跳实窗口（登录或成功））
     *
     * @param intent         成功跳转的意图
     * @param securityIntent 失败跳转的意图
     */
    public void startActivityForSecurity(Intent intent, Intent securityIntent) {
        // Login state is read at call time from the UserInfo singleton. super.startActivity
        // bypasses the override, so each branch sets the transition itself.
        if (!UserInfo.getInstance().isLogin()) {

            super.startActivity(securityIntent);
            getActivity().overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        } else {
            super.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
    }

    /**
     * 带有安全控制（根据用户登录情况实现跳实窗口（登录或成功））
     *
     * @param intent         成功跳转的意图
     * @param securityIntent 失败跳转的意图
     */
    public void startActivityForSecurityOnResult(Intent intent, Intent securityIntent, int requestCode) {
        if (!UserInfo.getInstance().isLogin()) {
            // When logged out, the fallback starts without a request code, so no result for
            // requestCode comes back in that case.
            super.startActivity(securityIntent);
            getActivity().overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        } else {
            super.startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        // xUtils inflates the layout named in @ContentView and returns its root.
        View mainView = x.view().inject(this, inflater, container);
        // A null title means no banner at all. ivBack, ivOperate and tvWindowTitle then stay null,
        // and setWindowTitle later only stores the value.
        if (getWindowTitle() != null) {
            // The banner is added at index 0 of layout_parent so it comes first. In a FrameLayout
            // or RelativeLayout index 0 is drawn beneath later children.
            View viewLayout = mainView.findViewById(R.id.layout_parent);
            View view = inflater.inflate(R.layout.common_banner, null);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            if (viewLayout instanceof FrameLayout) {
                FrameLayout layout = (FrameLayout) viewLayout;
                layout.addView(view, 0, lp);
            }
            // A TableLayout is also a LinearLayout; it takes the banner in its own branch below.
            if (viewLayout instanceof LinearLayout && !(viewLayout instanceof TableLayout)) {
                LinearLayout layout = (LinearLayout) viewLayout;
                layout.addView(view, 0, lp);
            }
            if (viewLayout instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) viewLayout;
                layout.addView(view, 0, lp);
            }
            if (viewLayout instanceof TableLayout) {
                TableLayout layout = (TableLayout) viewLayout;
                layout.addView(view, 0, lp);
            }
            tvWindowTitle = (TextView) view.findViewById(R.id.tvWindowTitle);
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivOperate = (ImageView) view.findViewById(R.id.ivOperate);
            // The type is a single int, so at most one of the type blocks below matches. A type
            // outside the constants leaves the button as the banner layout defines it.
            if (getWindowOperateType() == WINDOW_NORMAL && ivOperate != null) {
                ivOperate.setVisibility(View.GONE);
            }

            if (getWindowOperateType() == WINDOW_MESSAGE && ivOperate != null) {
                ivOperate.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.drawable.icon_41);
                ivOperate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onMessageInfo(arg0);
                    }
                });
            }

            if (getWindowOperateType() == WINDOW_ADD && ivOperate != null) {
                ivOperate.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.drawable.icon_11);
                ivOperate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onAdd(arg0);
                    }
                });
            }

            if (getWindowOperateType() == WINDOW_SAVE && ivOperate != null) {
                ivOperate.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.drawable.icon_12);
                ivOperate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onSave(arg0);
                    }
                });
            }

            if (getWindowOperateType() == WINDOW_EXPORT && ivOperate != null) {
                ivOperate.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.drawable.icon_13);
                ivOperate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onExport(arg0);
                    }
                });
            }

            if (getWindowOperateType() == WINDOW_REFLUSH && ivOperate != null) {
                ivOperate.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.drawable.icon_34);
                ivOperate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onReflush(arg0);
                    }
                });
            }

            if (getWindowOperateType() == WINDOW_SETTING && ivOperate != null) {
                ivOperate.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.drawable.icon_35);
                ivOperate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onSetting(arg0);
                    }
                });
            }

            if (getWindowOperateType() == WINDOW_USERINFO && ivOperate != null) {
                ivOperate.setVisibility(View.VISIBLE);
                ivOperate.setImageResource(R.drawable.icon_36);
                ivOperate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onUserInfo(arg0);
                    }
                });
            }

            // This runs after the type blocks, so a nonzero custom icon replaces their image and
            // listener. For example, with WINDOW_NORMAL and an icon set, the hidden button becomes
            // visible again and calls onIconClick.
            if (ivOperate != null && getOpreateIcon() != 0) {
                try {
                    ivOperate.setVisibility(View.VISIBLE);
                    ivOperate.setImageResource(getOpreateIcon());
                    ivOperate.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            onIconClick(arg0);
                        }
                    });
                } catch (Exception ex) {
                    // An exception here is only printed, and the banner build goes on with the
                    // title and back button.
                    ex.printStackTrace();
                }
            }

            if (ivBack != null) {
                // The back button is hidden, yet its listener is still bound to onBack, so a
                // subclass must make it visible for it to be used.
                ivBack.setVisibility(View.GONE);
                ivBack.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onBack(arg0);
                    }
                });
            }

            if (tvWindowTitle != null) {
                tvWindowTitle.setText(getWindowTitle());
            }
        }
        // Declared final so the anonymous chrome client below can capture it.
        final ProgressBar progressBar = (ProgressBar) mainView.findViewById(R.id.myProgressBar);
        // The layout must contain this view, since the calls that follow use it without a null
        // check.
        webView = (ZtWebView) mainView.findViewById(R.id.webview_webView);
        // 是否显示对话框
        webView.setShowDialog(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 网页加载完成。
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE); // 不显示进度条
                } else {
                    // A new navigation reports lower values, so a bar hidden at 100 reappears. For
                    // example, a report of 10 makes it visible and sets it to 10.
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                // The super call runs after the bar update for every progress value, including
                // 100.
                super.onProgressChanged(view, newProgress);
            }
        });
        getWebView().setActivity(getActivity());
        // onTenpayUrl and onAlipayUrl are left empty, while a login request opens LoginActivity
        // with the slide transition.
        getWebView().setListerner(new ZtWebView.ZtWebViewListerner() {

            @Override
            public void onTenpayUrl(Object jo) {
            }

            @Override
            public void onLoginUrl(Object jo) {
                startActivity(LoginActivity.class);
            }

            @Override
            public void onAlipayUrl(Object jo) {
            }

            @Override
            public void onLoginOut(Object jo) {
                // The tab stays open and shows its page again for the logged-out user, once the web
                // view has gone on to load the log-out link itself.
                UserInfo.getInstance().loginOut();
                // reflush loads url, the page this fragment opened with, not the link that
                // triggered the log-out.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        reflush();
                    }
                });
            }
        });
        // Exposes the object to page scripts under the name "quavivex"; showLoginForm is annotated
        // so scripts can call it, and its body does nothing.
        getWebView().addJavascriptInterface(new JavaScriptInteface() {

            @JavascriptInterface
            public void showLoginForm() {
            }
        }, "quavivex");
        // The page loads once, after the JavaScript interface is registered, so it can reach the
        // "quavivex" object.
        loadUrl(url);
        return mainView;
    }

    /**
     * The web view is assigned in inflaterView and null before that; reflush and onDestroy check
     * it, but other callers get it as is.
     */
    private ZtWebView webView;

    public ZtWebView getWebView() {
        return webView;
    }

    public void setWebView(ZtWebView webView) {
        // A replacement view does not receive the chrome client, listener or JavaScript object
        // that inflaterView attached to the first one.
        this.webView = webView;
    }

    /**
     * 窗体标题
     */
    public String getWindowTitle() {
        return windowTitle;
    }

    /**
     * 窗体标题
     */
    public void setWindowTitle(String windowTitle) {
        // Before inflation the title also decides whether a banner is built. After inflation only
        // the text changes, and only if a banner exists.
        this.windowTitle = windowTitle;
        if (tvWindowTitle != null) {
            tvWindowTitle.setText(windowTitle);
        }
    }

    /**
     * 打开新的网页
     *
     * @param url   网页地址
     * @param title 网页标题
     */
    protected void openWebView(String url, String title) {
        Intent intent = new Intent(getActivity(), QuaviVexWebViewActivity.class);
        // The keys "weburl" and "webtitle" must match what QuaviVexWebViewActivity reads.
        intent.putExtra("weburl", url);
        intent.putExtra("webtitle", title);
        // This is the override above, so the new screen opens with the push-right transition.
        startActivity(intent);
    }

    @Override
    public void OnMessageResponse(String url, Object jo) {
    }

    @Override
    public void onMessageInfo(Object result) {

    }

    @Override
    public void onSave(Object result) {

    }

    @Override
    public void onAdd(Object result) {

    }

    @Override
    public void onBack(Object result) {
    }

    @Override
    public void onExport(Object result) {

    }

    @Override
    public void onUserInfo(Object result) {

    }

    @Override
    public void onReflush(Object result) {
        // Reloads whatever page is current, unlike reflush, which returns to url. The
        // WINDOW_REFLUSH button calls it.
        webView.reload();
    }

    @Override
    public void onSetting(Object result) {
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        // A replacement handler also receives cancelDialog's messages, so closing the dialog
        // becomes its job.
        this.handler = handler;
    }

    /**
     * The field is only stored and returned. The object added to the web view in inflaterView is a
     * separate anonymous instance.
     */
    private JavaScriptInteface javaScriptInteface;

    public JavaScriptInteface getJavaScriptInteface() {
        return javaScriptInteface;
    }

    public void setJavaScriptInteface(JavaScriptInteface javaScriptInteface) {
        this.javaScriptInteface = javaScriptInteface;
    }

    @Override
    public void onDestroy() {
        // localBroadcastManager is set whenever broadcastReceiver is, so the single check covers
        // fragments that never registered a receiver.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        if (broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onIconClick(Object result) {

    }
}
