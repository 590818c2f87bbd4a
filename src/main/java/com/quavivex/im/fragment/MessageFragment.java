/*
 * Fragment that implements the XListView refresh and load-more callbacks; the request code passed
 * to each callback is ignored.
 */
package com.quavivex.im.fragment;

import com.quavivex.base.fragment.QuaviVexFragment;
import com.quavivex.common.widget.xlistview.XListView;

/**
 * <p>Title: MessageFragment</p>
 */
public class MessageFragment extends QuaviVexFragment implements XListView.IXListViewListener{



    @Override
    public void onRefresh(int requestCode) {

    }

    @Override
    public void onLoadMore(int requestCode) {

    }



    /**
     * 执行刷新操作
     */
    public void doRefresh(){}
}
