/*
 * Hosts the home screen's four tab pages in one container and switches between them with a bottom
 * bar of icons and labels. initWidget builds the fragments and the bar views, and onCreate adds
 * all four fragments with only the first one shown. onTabClicked hides the current page, shows the
 * chosen one and recolours the bar, using index and currentTabIndex to track the selection. The
 * fourth tab opens only for a logged-in user; otherwise the login screen starts. A broadcast
 * carrying the class tag and a close action finishes the activity, and the back key must be
 * pressed twice within three seconds to exit.
 */
package com.quavivex.main.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.UserInfo;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.main.fragment.FragmentApp;
import com.quavivex.main.fragment.FragmentContact;
import com.quavivex.main.fragment.FragmentMine;
import com.quavivex.main.fragment.FragmentWork;

import org.xutils.view.annotation.ContentView;

/**
 * 首页
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends QuaviVexActivity {
    public static final String TAG = "com.quavivex.main.activity.MainActivity";

    private FragmentWork fragmentWork;// 工作
    private FragmentContact fragmentContact;// 项目
    private FragmentApp fragmentApp;// 应用
    private FragmentMine fragmentMine;// 我的

    /**
     * Tab chosen by the latest click. It keeps its old value when a click picks no new tab, and
     * after every click it equals currentTabIndex.
     */
    private int index;
    /**
     * Tab now shown; it starts at 0 to match the first fragment shown in onCreate. Both index
     * fields are positions into fragments, imagebuttons and textviews.
     */
    private int currentTabIndex;

    private Fragment[] fragments;
    private ImageView imagebuttons[];
    private TextView textviews[];

    /**
     * Set by the first back press and cleared by the handler's delayed message, so a second press
     * exits only while it is still true.
     */
    private boolean isExit = false;    //是否退出程序
    /**
     * Any message clears isExit; onKeyDown posts one 3000 ms after the first back press.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            isExit = false;    //三秒内，不在点击
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All four fragments are added up front and afterwards only hidden or shown, so each keeps
        // its state across tab switches. The fragment fields are assigned only in initWidget,
        // which must have run before this point.
        FragmentTransaction trx = getFragmentManager().beginTransaction();
        trx.add(R.id.fragment_container, fragmentWork)
                .add(R.id.fragment_container, fragmentContact)
                .add(R.id.fragment_container, fragmentApp)
                .add(R.id.fragment_container, fragmentMine)
                .hide(fragmentContact)
                .hide(fragmentApp)
                .hide(fragmentMine)
                .show(fragmentWork)
                .commit();
        // Registers for broadcasts under this tag; onReceiver checks for this action.
        registerBroadcast(TAG);
    }

    public void initWidget() {
        super.initWidget();

        fragmentWork = new FragmentWork();
        fragmentContact = new FragmentContact();
        fragmentApp = new FragmentApp();
        fragmentMine = new FragmentMine();

        // The order here defines tab positions 0 to 3, which onTabClicked uses and which match the
        // imagebuttons and textviews slots.
        fragments = new Fragment[]{fragmentWork, fragmentContact, fragmentApp, fragmentMine};

        imagebuttons = new ImageView[5];
        imagebuttons[0] = (ImageView) findViewById(R.id.ivWork);
        imagebuttons[1] = (ImageView) findViewById(R.id.ivProject);
        imagebuttons[2] = (ImageView) findViewById(R.id.ivApp);
        imagebuttons[3] = (ImageView) findViewById(R.id.ivMine);

        // Marks the first tab as selected, to agree with currentTabIndex starting at 0.
        imagebuttons[0].setSelected(true);

        textviews = new TextView[5];
        textviews[0] = (TextView) findViewById(R.id.tvWork);
        textviews[1] = (TextView) findViewById(R.id.tvProject);
        textviews[2] = (TextView) findViewById(R.id.tvApp);
        textviews[3] = (TextView) findViewById(R.id.tvMine);
        textviews[0].setTextColor(getResources().getColor(R.color.system_font_tab_color_press));

    }

    @Override
    public void initData() {
    }

    /**
     * 在线程中获取的初始化数据,只会被调用一次
     */
    @Override
    public void initDataFromThread() {
        super.initDataFromThread();

    }

    /**
     * 继承InitDataFromThread 必须实现此方法，此方法会在 initWidget之后被调用 由于其运行于主线程，
     * 因此数据较大时会延迟页面跳转
     */
    @Override
    protected void threadDataInited() {
        super.threadDataInited();

    }

    /**
     * 此方法将由自定义请求类中的 outPut.addResponseListener(this)触发
     */
    @Override
    public void OnMessageResponse(String url, Object jo) {
        super.OnMessageResponse(url, jo);
    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.re_Work:
                index = 0;
                break;
            case R.id.re_Project:
                index = 1;
                break;
            case R.id.re_App:
                index = 2;
                break;
            case R.id.re_Mine:
                // Without a login, index is left unchanged and so still equals currentTabIndex.
                // The page and the bar then stay as they were, and only the login screen opens.
                if (UserInfo.getInstance().isLogin()) {
                    index = 3;
                    // reflush runs on every click of this tab, even when the tab is already
                    // showing.
                    fragmentMine.reflush();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
        // Clicking the tab already shown skips the transaction, but the bar styling below still
        // runs.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // All fragments are added in onCreate, so this add takes effect only for a fragment
            // that is not attached.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[index].setSelected(true);
        textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.system_font_tab_color_normal));
        textviews[index].setTextColor(getResources().getColor(R.color.system_font_tab_color_press));

        // Recorded last, because the old tab's styling above is reset using the previous value.
        currentTabIndex = index;
    }

    @Override
    protected void onReceiver(Intent intent) {
        super.onReceiver(intent);
        if (intent == null) {
            return;
        }
        // Only a broadcast whose action is TAG and whose "action" extra is "close" finishes the
        // activity; other values are ignored.
        if (TAG.equals(intent.getAction())) {
            String action = intent.getStringExtra("action");
            if ("close".equals(action)) {
                finish();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press arms isExit and schedules its reset 3 seconds later. Example:
            // presses at 0 s and 2 s exit, while presses at 0 s and 4 s show the prompt twice.
            if (!isExit) {
                isExit = true;
                showToast("再按一次退出");
                handler.sendEmptyMessageDelayed(0, 3000);
            } else {
                //stop netstate service
                Intent service = new Intent();
                // Stops the service by its action name, limited to this app's package, before
                // finishing.
                service.setAction("com.BeeFramework.NetworkStateService");
                service.setPackage(getPackageName());
                stopService(service);
                //finish activity
                finish();
                return false;
            }
        }
        // Other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
