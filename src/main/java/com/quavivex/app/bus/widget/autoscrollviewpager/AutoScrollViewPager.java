/*
 * ViewPager that advances one page every INTERVAL milliseconds while attached to a window,
 * wrapping from the last page back to the first. A single Runnable reschedules itself on the
 * view's message queue. Attaching starts it and detaching removes it, so no ticks run while the
 * view is detached.
 */
package com.quavivex.app.bus.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广告轮播：显示在窗口上时每隔 INTERVAL 毫秒自动翻到下一页（最后一页之后回到第一页）。
 */
public class AutoScrollViewPager extends ViewPager {
	public static final long INTERVAL = 3000;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With no adapter or only one page there is nothing to flip, but the task still
			// reschedules, so pages that arrive later start scrolling.
			if (adapter != null && adapter.getCount() > 1) {
				// For example, with 3 pages and current item 2, (2 + 1) % 3 gives 0, so the pager
				// returns to the first page.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first stops a repeated attach from queuing a second loop, which would double
		// the scrolling speed.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
