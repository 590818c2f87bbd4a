/*
 * Shows system parameters as rows with the value text plus edit and remove icons. Both icons store
 * the row's holder as their tag and share the adapter as click listener, so one handler serves
 * every row.
 */
package com.quavivex.mine.sysparameter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.mine.sysparameter.model.SysParameter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 通用列表内容构建
public class SysParameterAdapter extends QuaviVexAdapter {

	public SysParameterAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	public SysParameterAdapter(Context context, ArrayList<?> dataList, Callback callback) {
		super(context, dataList, callback);
	}

	@Override
	protected QuaviVexCellHolder createCellHolder(View cellView) {
		return new SysParameterCellHolder();
	}

	class SysParameterCellHolder extends QuaviVexCellHolder {

		@ViewInject(R.id.tvName)
		private TextView tvName;

		@ViewInject(R.id.ivUpdate)
		private ImageView ivUpdate;

		@ViewInject(R.id.ivRemove)
		private ImageView ivRemove;

	}

	@Override
	protected View bindData(int position, View view, ViewGroup parent, QuaviVexCellHolder sH) {
		x.view().inject(sH, view);
		if (sH != null) {
			// The row text comes from the parameter's value, not a name field.
			SysParameter sysParameter = (SysParameter) dataList.get(position);
			((SysParameterCellHolder) sH).tvName.setText(sysParameter.getValue());
			((SysParameterCellHolder) sH).ivUpdate.setTag(sH);
			((SysParameterCellHolder) sH).ivUpdate.setOnClickListener(this);
			((SysParameterCellHolder) sH).ivRemove.setTag(sH);
			((SysParameterCellHolder) sH).ivRemove.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.item_mine_financetype_list, null);
	}
}
