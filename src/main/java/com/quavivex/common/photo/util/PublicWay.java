/*
 * Mutable static state: num, initially 9, and a shared activity list.
 */
package com.quavivex.common.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 9;
    public static List<Activity> activityList = new ArrayList<Activity>();

}
