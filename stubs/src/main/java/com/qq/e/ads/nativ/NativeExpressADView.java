// Stand-in for GDT's NativeExpressADView (plain stand-in): the view of one loaded ad; never
// created, since NativeExpressAD serves no ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

	private NativeExpressADView(Context context) {
		super(context);
	}

	public interface AdData {
		/** 2 为视频广告 */
		int getAdPatternType();
	}

	/**
	 * Fixed 0 here; GDT gives the ad's real type.
	 */
	public AdData getBoundData() {
		return () -> 0;
	}

	public void setMediaListener(NativeExpressMediaListener listener) {
	}

	public void render() {
	}

	public void destroy() {
	}
}
