/*
 * Binds a list of Position records into list rows, showing each record's name and role names
 * beside update and remove icons. The inherited QuaviVexAdapter drives each row: createCellView
 * inflates the item layout, createCellHolder supplies an empty holder, and bindData injects and
 * fills it. Both icons carry their row's holder as a tag and report clicks to this adapter itself,
 * so a click arrives with that row's holder attached.
 */
package com.quavivex.mine.position.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.mine.position.model.Position;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 岗位管理 适配器
 **/
public class PositionAdapter extends QuaviVexAdapter {

    public PositionAdapter(Context context, ArrayList<?> dataList) {
        super(context, dataList);
    }

    public PositionAdapter(Context context, ArrayList<?> dataList, Callback callback) {
        super(context, dataList, callback);
    }

    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        return new PositionCellHolder();
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder cellHolder) {
        // Fills the holder's @ViewInject fields from cellView by matching their resource ids; the
        // casts below rely on dataList holding only Position objects.
        x.view().inject(cellHolder, cellView);
        if (cellHolder != null) {
            Position position1 = (Position) dataList.get(position);
            ((PositionCellHolder) cellHolder).tvName.setText(position1.getName());
            ((PositionCellHolder) cellHolder).tvRoles.setText(position1.getRoleNames());
            ((PositionCellHolder) cellHolder).ivUpdate.setTag(cellHolder);
            ((PositionCellHolder) cellHolder).ivUpdate.setOnClickListener(this);
            ((PositionCellHolder) cellHolder).ivRemove.setTag(cellHolder);
            ((PositionCellHolder) cellHolder).ivRemove.setOnClickListener(this);
        }
        return cellView;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.item_mine_position_list, null);
    }

    /**
     * 岗位列表项视图持有者
     **/
    class PositionCellHolder extends QuaviVexCellHolder {
        @ViewInject(R.id.tvName)
        private TextView tvName;
        @ViewInject(R.id.tvRoles)
        private TextView tvRoles;
        @ViewInject(R.id.ivUpdate)
        private ImageView ivUpdate;
        @ViewInject(R.id.ivRemove)
        private ImageView ivRemove;
    }
}
