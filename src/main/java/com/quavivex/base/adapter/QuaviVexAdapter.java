/*
 * Base list adapter that builds each row through subclass hooks, tags it with a holder recording
 * its current position, optionally highlights one selected row, then lets the subclass fill it.
 * Rows that use this adapter as their click listener map a tap back to its list item through the
 * holder and pass both to the Callback. Subclasses supply createCellView, createCellHolder and
 * bindData. A null dataList counts as an empty list.
 */
package com.quavivex.base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltevio.university.R;

import java.util.ArrayList;

public abstract class QuaviVexAdapter extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * Highlighted row index, counted from 1. The default -1, or any lower value, turns
	 * highlighting off and leaves row backgrounds untouched.
	 */
	protected int selectItem = -1;
	protected LayoutInflater mInflater = null;
    public ArrayList<?> dataList = new ArrayList<Object>();
    protected Context mContext;
    
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;
    protected static final int TYPE_HEADER = 2;
    
    
    protected Callback mCallback;
    
    /**
     * Receives the tapped row view and its data item from onClick.
     */
    public static interface Callback {
		void click(View view, Object item);
	}
	
	public QuaviVexAdapter(Context c, ArrayList<?> dataList) {
		this.mContext = c;
		mInflater = LayoutInflater.from(c);
		this.dataList = dataList;
	}
	
	public QuaviVexAdapter(Context c, ArrayList<?> dataList, Callback callback) {
		this(c, dataList);
		this.mCallback = callback;
	}
    
	@Override
	public void onClick(View v) {
		// Only rows whose tag is a QuaviVexCellHolder can be clicked; the holder's position,
		// refreshed on every getView, picks the item passed to the callback.
		if (v.getTag() != null && dataList != null && mCallback != null) mCallback.click(v, dataList.get(((QuaviVexCellHolder)v.getTag()).position));
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	public int getItemVIewType(int position) {
		return TYPE_ITEM;
	}
	
	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing; with three items, positions -1
		// and 3 both give null.
		return position >= 0 && position < getCount() ? dataList.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	protected View dequeueReuseableCellView(int position, View cellView,
			ViewGroup parent) {
		return null;
	}

	public abstract View createCellView();

	protected abstract QuaviVexCellHolder createCellHolder(View cellView);

	protected abstract View bindData(int position, View cell,
			ViewGroup parent, QuaviVexCellHolder holder);
	
	/**
	 * newState is not read; every call makes the list redraw all rows from scratch.
	 */
	public void update(int newState) {
		notifyDataSetInvalidated();
	}
	
	public class QuaviVexCellHolder {
        public int position;
    }
	
	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
        QuaviVexCellHolder holder;
        // A new row is built only when the list offers no recycled view; the holder is stored as
        // its tag so onClick and later reuse can find it.
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);

            if (holder != null) {
                cellView.setTag(holder);
            }
        } else {
            // A recycled row carries the holder set when it was created; if createCellHolder
            // returned null then, the holder stays null and no position is recorded.
            holder = (QuaviVexCellHolder) cellView.getTag();

            if (holder == null) {
                Log.v("lottery", "error");
            }
        }

        if (holder != null) {
            holder.position = position;
        }
        // selectItem is 1-based; highlight the selected row and reset the others
        if(selectItem>-1){
        // Example: selectItem 3 highlights position 2 with white title text. Every other row gets
        // the border drawable and the normal font color, so a recycled row loses an old highlight.
        if(position==selectItem-1){
        	cellView.setBackgroundColor(mContext.getResources().getColor(R.color.system_list_select_bgcolor));
        	View vTitle = cellView.findViewById(R.id.tvTitle);
        	if(vTitle!=null&&vTitle instanceof TextView){
        		((TextView)vTitle).setTextColor(mContext.getResources().getColor(android.R.color.white));
        	}
        	
        }else{
        	cellView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.linearlayout_border));
        	View vTitle = cellView.findViewById(R.id.tvTitle);
        	if(vTitle!=null&&vTitle instanceof TextView){
        		((TextView)vTitle).setTextColor(mContext.getResources().getColor(R.color.system_font_color));
        	}
        }
        }
        // The return value of bindData is ignored; the row passed in is the one returned.
        bindData(position, cellView, parent, holder);
        return cellView;
	}

	public int getSelectItem() {
		return selectItem;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
