/*
 * List dialog with no title that shows the names of the given entities and reports a tapped one to
 * a listener. The name list and adapter exist from construction, so setData can refill them before
 * or after the dialog's views are created.
 */
package com.quavivex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavivex.base.model.Entity;
import com.zaltevio.university.R;

import java.util.ArrayList;

/**
 * 选择框：列出每一项的 getName()，点一项回调 onSelect 并关闭。
 */
public class ZtChooseDialog<T extends Entity> extends Dialog {
	private ArrayList<T> data;
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;
	private SelectListener<T> selectListener;

	public ZtChooseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The adapter wraps the names list directly, so reflush only has to change that list and
		// notify the adapter.
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose);
		ListView lv = (ListView) findViewById(R.id.lvChoose);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap is reported only when a listener and a matching item both exist; the
				// dialog closes either way.
				if (selectListener != null && data != null && position < data.size()) {
					selectListener.onSelect(data.get(position));
				}
				dismiss();
			}
		});
	}

	/**
	 * @param data 可以为 null（列表为空）
	 */
	public void setData(ArrayList<T> data) {
		this.data = data;
		reflush();
	}

	public void setSelectListener(SelectListener<T> selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * 按当前数据重新生成列表
	 */
	protected void reflush() {
		names.clear();
		// A null list just clears the names, leaving the dialog empty.
		if (data != null) {
			for (T t : data) {
				names.add(t.getName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	public interface SelectListener<T> {
		void onSelect(T obj);
	}
}
