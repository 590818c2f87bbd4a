/*
 * Lets the user view and change the server address and port held by the app-wide QuaviVexApp
 * instance. initWidget fills both fields from the stored values, and the save action checks them
 * and writes them back before closing.
 */
package com.quavivex.main.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.zaltevio.university.R;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.widget.xlistview.XListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_app_more)
public class MoreActivity extends QuaviVexActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.etServerUrl)
    private EditText etServerUrl;

    @ViewInject(R.id.etServerPort)
    private EditText etServerPort;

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


    public void initWidget() {
        setWindowTitle("更多功能");
        setWindowOperateType(WINDOW_SAVE);
        super.initWidget();
        etServerUrl.setText(QuaviVexApp.getInstance().getServerUrl());
        // The int port is turned into text by appending an empty string.
        etServerPort.setText(QuaviVexApp.getInstance().getServerPort() + "");
    }

    /**
     * 此方法将由自定义请求类中的 outPut.addResponseListener(this)触发
     */
    @Override
    public void OnMessageResponse(String url, Object jo) {
        super.OnMessageResponse(url, jo);

    }

    /**
     * The list listener interface requires these callbacks; this screen does nothing in them.
     */
    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    public void onSave(Object jo) {
        // An empty field only raises a toast and keeps the screen open. A value made only of
        // spaces is not empty and passes this check.
        if (etServerUrl.getText().toString().isEmpty()){
            Toast.makeText(this, "请输入服务器地址",Toast.LENGTH_LONG).show();
        }else if (etServerPort.getText().toString().isEmpty()){
            Toast.makeText(this, "请输入端口" ,Toast.LENGTH_LONG).show();
        }else{
            QuaviVexApp.getInstance().setServerUrl(etServerUrl.getText().toString());
            // Integer.valueOf parses the port as a decimal int, so "8080" becomes 8080. Text that
            // is not a valid int throws NumberFormatException before finish, after the URL on the
            // line above has already been stored.
            QuaviVexApp.getInstance().setServerPort(Integer.valueOf(etServerPort.getText().toString()));
            finish();
        }
    }
}
