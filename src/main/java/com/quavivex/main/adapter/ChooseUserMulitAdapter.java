/*
 * Backs a multi-select user list in which each row, inflated from item_main_chooseuser_multi,
 * shows a User's real name beside a checkbox. Chosen users live in one HashSet owned by the
 * adapter. Every checkbox change adds or removes that row's User and then passes the whole set to
 * the optional CallbackMulit. Rows are bound through the QuaviVexAdapter holder flow, with xUtils
 * filling the holder's views.
 */
package com.quavivex.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;
import java.util.HashSet;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseUserMulitAdapter extends QuaviVexAdapter {
    /**
     * Null with the two-argument constructor; selection is still tracked, only not reported.
     */
    private CallbackMulit callbackMulit;

    public ChooseUserMulitAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    public ChooseUserMulitAdapter(Context c, ArrayList<?> dataList, CallbackMulit callback) {
        super(c, dataList);
        callbackMulit = callback;
    }

    @Override
    protected QuaviVexAdapter.QuaviVexCellHolder createCellHolder(View cellView) {
        return new ChooseUserMulitCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, final QuaviVexAdapter.QuaviVexCellHolder h) {
        // xUtils fills the holder's @ViewInject fields by looking up their ids in cellView.
        x.view().inject(h, cellView);
        // Final so the listener below keeps the User of this bind, not a later one.
        final User user = (User) dataList.get(position);
        ((ChooseUserMulitCellHolder) h).tvUserName.setText(user.getRealName());
        ((ChooseUserMulitCellHolder) h).checkedView.setTag(h);
        // The tick is restored from the chosen set before the listener is attached, so rebinding a
        // recycled row does not report it to the callback.
        ((ChooseUserMulitCellHolder) h).checkedView.setOnCheckedChangeListener(null);
        ((ChooseUserMulitCellHolder) h).checkedView.setChecked(isCheckUserList.contains(user));
        ((ChooseUserMulitCellHolder) h).checkedView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contains checks keep the set free of duplicates; membership follows User's
                // equals and hashCode.
                if (isChecked) {
                    if (!isCheckUserList.contains(user)) {
                        isCheckUserList.add(user);
                    }
                } else {
                    if (isCheckUserList.contains(user)) {
                        isCheckUserList.remove(user);
                    }
                }

                // The callback gets the adapter's own set rather than a copy, so it reflects later
                // changes too.
                if (callbackMulit != null) {
                    callbackMulit.click(isCheckUserList);
                }
            }
        });

        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.item_main_chooseuser_multi, null);
    }

    public interface CallbackMulit {

        /**
         * Called with the full current selection after each change, including when the selection
         * becomes empty.
         */
        void click(HashSet<User> users);
    }

    class ChooseUserMulitCellHolder extends QuaviVexAdapter.QuaviVexCellHolder {

        @ViewInject(R.id.checkedView)
        private CheckBox checkedView;
        @ViewInject(R.id.tvUserName)
        private TextView tvUserName;

    }

    /**
     * Selection is keyed by User, not by row position, so it holds across scrolling, and each
     * bound row's checkbox is set from it.
     */
    private HashSet<User> isCheckUserList = new HashSet<User>();
}
