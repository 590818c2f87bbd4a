/*
 * Lists Menu entries in item_common_horizontalmenu rows, showing each menu's name as the title and
 * its remark as the content. The three overrides supply the row view, an empty holder, and the
 * binding that fills the holder through xUtils and sets both texts.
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

public class CommonHorizontalMenuAdapter extends QuaviVexAdapter {
    public CommonHorizontalMenuAdapter(Context c, ArrayList<?> dataList) {
        super(c, dataList);
    }

    /**
     * The Callback is passed on to QuaviVexAdapter; this class does not call it.
     */
    public CommonHorizontalMenuAdapter(Context c, ArrayList<?> dataList, Callback callback) {
        super(c, dataList, callback);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new CommonHorizontalMenuCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder h) {
        x.view().inject(h, cellView);
        if (h != null) {
            // dataList must hold Menu objects; anything else fails this cast.
            Menu menu = (Menu) dataList.get(position);

            ((CommonHorizontalMenuCellHolder) h).tvCommonTitle.setText(menu.getName());
            ((CommonHorizontalMenuCellHolder) h).tvCommonContent.setText(menu.getRemark());
        }

        return cellView;
    }

    @Override
    public View createCellView() {
        // Inflated with a null parent, so no layout parameters from the list are applied at
        // inflation.
        return mInflater.inflate(R.layout.item_common_horizontalmenu, null);
    }

    class CommonHorizontalMenuCellHolder extends QuaviVexAdapter.QuaviVexCellHolder {

        @ViewInject(R.id.layoutCommon)
        private RelativeLayout layoutCommon;
        @ViewInject(R.id.tvCommonContent)
        private TextView tvCommonContent;
        @ViewInject(R.id.tvCommonTitle)
        private TextView tvCommonTitle;

    }
}
