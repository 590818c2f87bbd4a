/*
 * Shows User contacts in item_main_contacts_horizontal rows, each with the user's name, job title
 * and phone. The job text comes from the user's position when one is set. Each row's head image
 * carries its holder as tag and has the adapter itself as click listener, so the row's holder can
 * be read from the clicked view.
 */
package com.quavivex.main.adapter;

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

public class ContactsHorizontalAdapter extends QuaviVexAdapter {
    public ContactsHorizontalAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    /**
     * The Callback is handed to QuaviVexAdapter; this class never calls it directly.
     */
    public ContactsHorizontalAdapter(Context c, ArrayList<?> dataList, Callback callback) {
        super(c, dataList, callback);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new ContactsHorizontalCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder h) {
        // Fills the holder's @ViewInject fields from cellView before any of them is written.
        x.view().inject(h, cellView);
        if (h != null) {
            // dataList must contain User objects for this cast to hold.
            User user = (User) dataList.get(position);
            ((ContactsHorizontalCellHolder) h).tvName.setText(user.getRealName());
            // A user without a position shows an empty job, not the one of the user a recycled
            // row showed before.
            if (user.getPosition() != null) {
                ((ContactsHorizontalCellHolder) h).tvJob.setText(user.getPosition().getName());
            } else {
                ((ContactsHorizontalCellHolder) h).tvJob.setText("");
            }
            ((ContactsHorizontalCellHolder) h).tvPhone.setText(user.getPhone());
            ((ContactsHorizontalCellHolder) h).ivHead.setTag(h);
            ((ContactsHorizontalCellHolder) h).ivHead.setOnClickListener(this);
        }

        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.item_main_contacts_horizontal, null);
    }

    /**
     * Each field is bound by xUtils from the id given in its annotation.
     */
    class ContactsHorizontalCellHolder extends QuaviVexAdapter.QuaviVexCellHolder {

        @ViewInject(R.id.ivHead)
        private ImageView ivHead;
        @ViewInject(R.id.tvJob)
        private TextView tvJob;
        @ViewInject(R.id.tvName)
        private TextView tvName;
        @ViewInject(R.id.tvPhone)
        private TextView tvPhone;

    }
}
