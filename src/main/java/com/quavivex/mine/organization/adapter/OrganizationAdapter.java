/*
 * Shows a list of Organization rows, one cell per item: createCellView inflates the row layout,
 * createCellHolder makes an empty holder, and bindData injects the row's views into that holder
 * and fills it. The name text is set from the item, and the update and remove icons each carry the
 * holder as their tag, with the adapter itself as their click listener.
 */
package com.quavivex.mine.organization.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.mine.organization.model.Organization;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrganizationAdapter extends QuaviVexAdapter {

	public OrganizationAdapter(Context c, ArrayList<?> dataList) {
		super(c, dataList);
	}

	public OrganizationAdapter(Context c,ArrayList<?> dataList,Callback callback){
		super(c, dataList,callback);
	}

	@Override
	protected QuaviVexCellHolder createCellHolder(View cellView) {
		return new OrganizationCellHolder();
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,QuaviVexCellHolder h) {
		// The holder's fields are filled from cellView by their @ViewInject ids before they are
		// read below.
		x.view().inject(h, cellView);

		if (h != null) {

			// Every entry of dataList must be an Organization, or this cast throws
			// ClassCastException.
			Organization organization = (Organization) dataList.get(position);

			((OrganizationCellHolder) h).tvName.setText(organization.getName());
			((OrganizationCellHolder) h).ivUpdate.setTag(h);
			((OrganizationCellHolder) h).ivUpdate.setOnClickListener(this);
			((OrganizationCellHolder) h).ivRemove.setTag(h);
			((OrganizationCellHolder) h).ivRemove.setOnClickListener(this);
		}
		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.item_mine_organization_list, null);

	}

	/**
	 * Holds the three views of one row, injected by id from item_mine_organization_list.
	 */
	class OrganizationCellHolder extends QuaviVexCellHolder {

		@ViewInject(R.id.tvName)
		private TextView tvName;
		
		@ViewInject(R.id.ivUpdate)
		private ImageView ivUpdate;
		
		@ViewInject(R.id.ivRemove)
		private ImageView ivRemove;
	}
}
