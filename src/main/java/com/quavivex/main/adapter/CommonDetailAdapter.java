/*
 * Lists Menu entries in item_common_detail rows, each showing the menu's name as the title and its
 * remark as the content. Construction can hand a Callback on to QuaviVexAdapter. Binding fills the
 * holder through xUtils and writes the two texts.
 */
package com.quavivex.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.mine.menu.model.Menu;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonDetailAdapter extends QuaviVexAdapter {
    public CommonDetailAdapter(Context c, ArrayList<?> dataList) {
        super(c,dataList);
    }

    public CommonDetailAdapter(Context c, ArrayList<?> dataList, Callback callback) {
        super(c, dataList, callback);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new CommonDetailCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder h) {
        // Injection fills the holder's annotated fields from cellView before they are read.
        x.view().inject(h, cellView);
        if (h != null) {
            // dataList must hold Menu objects, or this cast throws ClassCastException.
            Menu menu = (Menu) dataList.get(position);

            ((CommonDetailCellHolder) h).tvCommonTitle.setText(menu.getName());
            ((CommonDetailCellHolder) h).tvCommonContent.setText(menu.getRemark());
        }

        return cellView;
    }

    @Override
    public View createCellView() {
        // Inflated without a parent; the row's own layout supplies its views.
        return mInflater.inflate(R.layout.item_common_detail, null);
    }

    /**
     * Each field is filled by xUtils from the id in its annotation.
     */
    class CommonDetailCellHolder extends QuaviVexAdapter.QuaviVexCellHolder {

        @ViewInject(R.id.layoutCommon)
        private RelativeLayout layoutCommon;
        @ViewInject(R.id.tvCommonContent)
        private TextView tvCommonContent;
        @ViewInject(R.id.tvCommonTitle)
        private TextView tvCommonTitle;

    }
}
