package com.quavivex.common.widget.wheelview;

/**
 * Wheel scrolled listener interface. <br/>
 * The onScrollingStarted() & onScrollingFinished() method is called
 * when the wheel picker's scrolling started/finished.<br/>
 *
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
