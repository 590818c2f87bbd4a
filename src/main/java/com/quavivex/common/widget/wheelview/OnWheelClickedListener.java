package com.quavivex.common.widget.wheelview;

/**
 * Wheel item click listener interface. <br/>
 * The onItemClicked() method is called whenever a wheel item is clicked.<br/>
 * e.g: New Wheel position is set, Wheel view is scrolled<br/>
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel   the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
