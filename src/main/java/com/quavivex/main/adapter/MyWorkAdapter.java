/*
 * Lists Menu entries as work items inflated from item_main_mywork. Each row shows the menu's name,
 * an icon resolved from its onClick value, and a background tinted from its colour. The icon view
 * carries the holder as tag and the adapter as click listener, and the optional Callback goes to
 * QuaviVexAdapter.
 */
package com.quavivex.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.common.photo.util.Res;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.mine.menu.model.Menu;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyWorkAdapter extends QuaviVexAdapter {
    public MyWorkAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    public MyWorkAdapter(Context c, ArrayList<?> dataList, Callback callback) {
        super(c, dataList, callback);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new MyWorkCellHolder();
    }

    /**
     * Here the icon lookup runs even when onClick is empty; a failure is logged and shows the
     * default icon. Without a usable colour the row has no background colour.
     */
    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder h) {
        x.view().inject(h, cellView);
        if (h != null) {
            // dataList must hold Menu objects.
            Menu menu = (Menu) dataList.get(position);

            ((MyWorkCellHolder) h).tvMenu.setText(menu.getName());

            try {
                ((MyWorkCellHolder) h).ivWork.setImageDrawable(Res.getDrawable(menu.getOnClick()));
            } catch (Exception ex) {
                ex.printStackTrace();
                ((MyWorkCellHolder) h).ivWork.setImageResource(R.drawable.default_image);
            }

            ((MyWorkCellHolder) h).linear_colour.setBackgroundColor(Color.TRANSPARENT);
            // The line above clears the background first, so a recycled row never keeps an earlier
            // tint when this menu has no colour or a bad one.
            if (!StringUtils.isNullOrEmpty(menu.getColour())) {
                try {
                    // Replace the colour's alpha with 0x85
                    int startIndex = menu.getColour().lastIndexOf("#");
                    // Whatever follows the last '#' gets the prefix #85; with no '#' the index is
                    // -1 and the whole string is used. Example: "#3366CC" or "3366CC" gives
                    // "#853366CC", which is alpha 0x85 over 0x3366CC.
                    String colour = "#85"+menu.getColour().substring(startIndex+1,menu.getColour().length());
                    ((MyWorkCellHolder) h).linear_colour.setBackgroundColor(Color.parseColor(colour));
                } catch (Exception ex) {
                    // Example: "#FF3366CC" becomes "#85FF3366CC", ten hex digits, which
                    // Color.parseColor rejects, so the row stays transparent.
                    ex.printStackTrace();
                }
            }

            ((MyWorkCellHolder) h).ivWork.setTag(h);
            ((MyWorkCellHolder) h).ivWork.setOnClickListener(this);
        }

        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.item_main_mywork, null);
    }

    /**
     * tvMenu is bound to the view id tvChannel, as in MyAppAdapter.
     */
    class MyWorkCellHolder extends QuaviVexAdapter.QuaviVexCellHolder {
        @ViewInject(R.id.tvChannel)
        private TextView tvMenu;

        @ViewInject(R.id.ivWork)
        private ImageView ivWork;

        @ViewInject(R.id.linear_colour)
        private LinearLayout linear_colour;

    }
}
