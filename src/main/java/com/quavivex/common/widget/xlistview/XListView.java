/*
 * Runs a list with a tappable header and footer. A tap on either hint sets a busy flag, shows the
 * busy text and calls the listener with the id given to setXListViewListener. The flag blocks
 * repeat taps until stopAll() clears both flags. stopAll() runs whenever the observer on the
 * current adapter reports a change or an invalidation, and also runs in setAdapter.
 */
package com.quavivex.common.widget.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevio.university.R;

/**
 * 带刷新头和“加载更多”尾的列表。点头部刷新（onRefresh），点尾部加载下一页（onLoadMore），
 * 回调带上 setXListViewListener 给的 id。适配器数据变化（或重新 setAdapter）时刷新/加载状态自动结束，
 * 调用方不用 stopRefresh/stopLoadMore。
 */
public class XListView extends ListView {
	private static final String HEADER_NORMAL = "点击刷新";
	private static final String HEADER_REFRESHING = "正在刷新...";
	private static final String FOOTER_NORMAL = "加载更多";
	private static final String FOOTER_LOADING = "正在加载...";

	private IXListViewListener mListener;
	private int mId;
	private TextView mHeaderHint, mFooterHint;
	private boolean mRefreshing, mLoading;
	private ListAdapter mAdapter;
	/**
	 * Registered only on the adapter last passed to setAdapter; any change it reports ends both
	 * busy states.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			stopAll();
		}

		@Override
		public void onInvalidated() {
			stopAll();
		}
	};

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		mHeaderHint.setText(HEADER_NORMAL);
		mHeaderHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener the tap does nothing. While a refresh is running a second tap
				// is ignored, so onRefresh runs once per data change.
				if (!mRefreshing && mListener != null) {
					mRefreshing = true;
					mHeaderHint.setText(HEADER_REFRESHING);
					mListener.onRefresh(mId);
				}
			}
		});
		// Passing false makes the header unselectable, so the list's item click ignores it and
		// only the hint's own listener reacts.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setText(FOOTER_NORMAL);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mLoading && mListener != null) {
					mLoading = true;
					mFooterHint.setText(FOOTER_LOADING);
					mListener.onLoadMore(mId);
				}
			}
		});
		addFooterView(footer, null, false);
		// Hides the footer, so load-more stays off until the caller enables it.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its later changes from resetting state that now
		// belongs to the new one.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		stopAll();
		super.setAdapter(adapter);
	}

	/**
	 * 是否显示刷新头（默认显示）
	 */
	public void setPullRefreshEnable(boolean enable) {
		// Turning a part on or off also ends its busy state and restores the idle text.
		mRefreshing = false;
		mHeaderHint.setText(HEADER_NORMAL);
		mHeaderHint.setVisibility(enable ? VISIBLE : GONE);
	}

	/**
	 * 是否显示“加载更多”（默认不显示）
	 */
	public void setPullLoadEnable(boolean enable) {
		mLoading = false;
		mFooterHint.setText(FOOTER_NORMAL);
		mFooterHint.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	private void stopAll() {
		mRefreshing = false;
		mLoading = false;
		mHeaderHint.setText(HEADER_NORMAL);
		mFooterHint.setText(FOOTER_NORMAL);
	}

	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}
}
