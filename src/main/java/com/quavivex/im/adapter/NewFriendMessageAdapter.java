/*
 * Adapter that renders NewFriendMessage entries with the item_im_newfriendsmsag row layout.
 * createCellView inflates a row and createCellHolder supplies an empty holder. bindData fills that
 * holder from the row through xUtils injection and sets the name text. The added label and the add
 * button are injected but not set here.
 */
package com.quavivex.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.im.NewFriendMessage;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p>Title: NewFriendMessageAdapter</p>
 */
public class NewFriendMessageAdapter extends QuaviVexAdapter {

    public NewFriendMessageAdapter(Context context, ArrayList<?> dataList) {
        super(context, dataList);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new NewFriendMessageCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder h) {
        // Injection runs on every bind, so tvName, tvAdded and btnAdd point into the row being
        // bound before they are read.
        x.view().inject(h, cellView);
        if(h != null) {
            // The cast requires the entry at this position to be a NewFriendMessage; any other
            // type throws ClassCastException.
            NewFriendMessage newFriendMessage = (NewFriendMessage) dataList.get(position);
            ((NewFriendMessageCellHolder) h).tvName.setText(newFriendMessage.getName());
        }
        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.item_im_newfriendsmsag, null);
    }

    /**
     * Fields are filled by ViewInject from the row's view IDs, not by a constructor.
     */
    class NewFriendMessageCellHolder extends QuaviVexCellHolder {
        @ViewInject(R.id.tvName)
        private TextView tvName;
        @ViewInject(R.id.tvAdded)
        private TextView tvAdded;
        @ViewInject(R.id.btnAdd)
        private Button btnAdd;
    }
}
