/*
 * Lists Menu entries as app items inflated from item_main_myapp, each with its name and an icon.
 * The icon is looked up through Res.getDrawable by the name the menu keeps in its onClick value,
 * with the default image as fallback. Only a plain constructor exists, so no Callback is passed to
 * QuaviVexAdapter.
 */
package com.quavivex.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.common.photo.util.Res;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.mine.menu.model.Menu;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAppAdapter extends QuaviVexAdapter {


    public MyAppAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new MyAppCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder h) {
        // xUtils fills tvMenu and ivWork from cellView before they are used.
        x.view().inject(h, cellView);
        if (h != null) {
            // dataList must hold Menu objects.
            Menu menu = (Menu) dataList.get(position);

            ((MyAppCellHolder) h).tvMenu.setText(menu.getName());

            // A menu without an icon name, or whose lookup fails (only logged), shows the default
            // icon, not whatever icon the recycled view showed before.
            try {
                // Example: an empty or null onClick skips the lookup and goes straight to
                // default_image.
                if (!StringUtils.isNullOrEmpty(menu.getOnClick())) {
                    ((MyAppCellHolder) h).ivWork.setImageDrawable(Res.getDrawable(menu.getOnClick()));
                } else {
                    ((MyAppCellHolder) h).ivWork.setImageResource(R.drawable.default_image);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ((MyAppCellHolder) h).ivWork.setImageResource(R.drawable.default_image);
            }

        }

        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.item_main_myapp, null);
    }

    /**
     * tvMenu is bound to the view id tvChannel; the field name and the id differ.
     */
    class MyAppCellHolder extends QuaviVexAdapter.QuaviVexCellHolder {
        @ViewInject(R.id.tvChannel)
        private TextView tvMenu;

        @ViewInject(R.id.ivWork)
        private ImageView ivWork;


    }
}
