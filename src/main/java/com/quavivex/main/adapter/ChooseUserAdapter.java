/*
 * Backs a single-choice user picker. Each row is a ChooseUserChoiceView labelled with a User's
 * real name. When a row's radio button turns checked, the optional Callback receives that button
 * and the row's User; unchecking is never reported.
 */
package com.quavivex.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.zaltevio.university.R;
import com.quavivex.main.activity.ChooseUserChoiceView;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;

/**
 * 选择联系人适配器
 *
 */
public class ChooseUserAdapter extends ArrayAdapter<User> {

    /**
     * Null when built with the context-and-resource constructor, in which case the listener does
     * nothing.
     */
    private Callback callback;

    public ChooseUserAdapter(Context context, int resource) {
        super(context, resource);
    }

    public ChooseUserAdapter(final Context context, ArrayList<User> objects, Callback callback) {
        super(context, R.layout.item_main_chooseuser, objects);
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChooseUserChoiceView item = null;
        // A recycled row is reused as it is, so convertView must be a ChooseUserChoiceView or this
        // cast throws.
        if (convertView == null) {
            item = new ChooseUserChoiceView(getContext());
        } else {
            item = (ChooseUserChoiceView) convertView;
        }
        item.setText(getItem(position).getRealName());
        // A fresh listener replaces the old one on every bind, so a recycled view reports the
        // position it now shows.
        item.getmRadioButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    if (isChecked) {
                        callback.click(buttonView, getItem(position));
                    }
                }

            }
        });
        return item;
    }

    public interface Callback {

        void click(View view, User user);
    }
}
