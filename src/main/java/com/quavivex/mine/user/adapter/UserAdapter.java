/*
 * Binds User rows into list cells. createCellView inflates each row layout and createCellHolder
 * supplies an empty holder. bindData then injects the cell's child views into that holder and
 * writes the name, with the real name in parentheses, plus the position name. The edit and remove
 * icons both get the holder as their tag and this adapter as their click listener, so a click
 * reaches the adapter with the row's holder available from the clicked view's tag.
 */
package com.quavivex.mine.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserAdapter extends QuaviVexAdapter {
    public UserAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    public UserAdapter(Context c, ArrayList<?> dataList, Callback callback) {
        super(c, dataList, callback);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new UserCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder h) {

        // Injection runs on every bind, so the holder's fields always point at this cellView's
        // children, even when the cell is reused.
        x.view().inject(h, cellView);
        if (h != null) {

            // The row's item is cast to User. A name of "u1" with real name "Wang" displays
            // "u1(Wang)".
            User user = (User) dataList.get(position);
            ((UserCellHolder) h).tvName.setText(user.getName() + "(" + user.getRealName() + ")");
            ((UserCellHolder) h).tvPosition.setText( user.getPosition().getName());

            ((UserCellHolder) h).ivUpdate.setTag(h);
            ((UserCellHolder) h).ivUpdate.setOnClickListener(this);

            ((UserCellHolder) h).ivRemove.setTag(h);
            ((UserCellHolder) h).ivRemove.setOnClickListener(this);



        }
        return cellView;
    }

    @Override
    public View createCellView() {
        // The row is inflated with no parent, and the returned view is used as the cell.
        return mInflater.inflate(R.layout.item_mine_user_list, null);
    }

    /**
     * These fields stay null until bindData injects them from a cell view.
     */
    class UserCellHolder extends QuaviVexCellHolder {
        @ViewInject(R.id.tvName)
        private TextView tvName;

        @ViewInject(R.id.tvPosition)
        private TextView tvPosition;

        @ViewInject(R.id.ivUpdate)
        private ImageView ivUpdate;

        @ViewInject(R.id.ivRemove)
        private ImageView ivRemove;
    }
}
