// Stand-in for Baidu map's SDKInitializer: nothing to initialise, since the stand-in has no map
// engine (only DistanceUtil is used).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
