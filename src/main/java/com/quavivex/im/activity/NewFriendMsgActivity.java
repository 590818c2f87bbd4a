/*
 * Screen that lists new-friend notifications in an XListView injected from the
 * activity_im_newfriendsmsg layout. initData wraps the activity's dataList in a
 * NewFriendMessageAdapter, attaches it and turns off pull-to-refresh. Nothing in this class adds
 * items, so the list shows only what dataList holds.
 */
package com.quavivex.im.activity;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.im.NewFriendMessage;
import com.quavivex.im.adapter.NewFriendMessageAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>Title: NewFriendMsgActivity</p>
 */
@ContentView(R.layout.activity_im_newfriendsmsg)
public class NewFriendMsgActivity extends QuaviVexActivity {

    protected static final String TAG = "NewFriendMsgActivity";   // 定义标志TAG
    @ViewInject(R.id.xListView)
    private XListView xlistView;
    /* 适配器 */
    private NewFriendMessageAdapter adapter;
    // 消息列表
    private ArrayList<NewFriendMessage> dataList = new ArrayList<NewFriendMessage>();  // 数据列表

    @Override
    public void initWidget() {
        this.setWindowTitle("申请与通知");
        super.initWidget();
    }

    @Override
    public void initData() {
        // The base initData runs before the adapter is built and attached.
        super.initData();
        adapter = new NewFriendMessageAdapter(this, dataList);
        xlistView.setEmptyView(null);
        xlistView.setAdapter(adapter);
        // With pull-to-refresh off, pulling down the list starts no refresh.
        xlistView.setPullRefreshEnable(false);
    }

}
