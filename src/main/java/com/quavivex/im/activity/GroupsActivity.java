/*
 * Screen that shows the activity_im_groups layout under a fixed window title. Each lifecycle hook
 * passes straight to the QuaviVexActivity base, and data responses are also logged with their URL.
 */
package com.quavivex.im.activity;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;

/**
 * <p>Title: GroupsActivity</p>
 */
@ContentView(R.layout.activity_im_groups)
public class GroupsActivity extends QuaviVexActivity {

    protected static final String TAG = "GroupsActivity";   // 定义标志TAG

    @Override
    public void initWidget() {
        // The title is set before the base initWidget runs.
        this.setWindowTitle("技术部");
        super.initWidget();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initDataFromThread() {
        super.initDataFromThread();
    }

    @Override
    protected void threadDataInited() {
        super.threadDataInited();
    }

    @Override
    public void OnMessageResponse(String url, Object result) {
        super.OnMessageResponse(url, result);
        // Logged after the base class has handled the response.
        KJLoger.debug("数据返回通知:" + url);
    }
}
