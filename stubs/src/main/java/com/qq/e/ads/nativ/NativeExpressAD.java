// Stand-in for GDT's NativeExpressAD (plain stand-in): serves no ads; every load is answered
// with onNoAD on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
	private final NativeExpressADListener listener;

	public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
		this.listener = listener;
	}

	public void setVideoOption(VideoOption videoOption) {
	}

	public void loadAD(int count) {
		// Every load ignores count and posts onNoAD on the main looper; the real GDT class
		// requests ads and can answer with onADLoaded.
		new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError()));
	}

	public interface NativeExpressADListener {
		void onNoAD(AdError adError);

		void onADLoaded(List<NativeExpressADView> ads);

		void onRenderFail(NativeExpressADView adView);

		void onRenderSuccess(NativeExpressADView adView);

		void onADExposure(NativeExpressADView adView);

		void onADClicked(NativeExpressADView adView);

		void onADClosed(NativeExpressADView adView);

		void onADLeftApplication(NativeExpressADView adView);

		void onADOpenOverlay(NativeExpressADView adView);

		void onADCloseOverlay(NativeExpressADView adView);
	}
}
