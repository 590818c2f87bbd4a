/*
 * Looks up resource ids and drawables by name through a static application context, so init must
 * run before any lookup or the context is null.
 */
package com.quavivex.common.photo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源; 找不到的名称会抛出Resources.NotFoundException
 */
public class Res {

	private static Context context;

	public static void init(Context c) {
		// Keeps the application context so the static field never holds on to an activity.
		context = c.getApplicationContext();
	}

	public static int getWidgetID(String name) {
		return getId(name, "id");
	}

	public static Drawable getDrawable(String name) {
		return context.getResources().getDrawable(getId(name, "drawable"), context.getTheme());
	}

	private static int getId(String name, String type) {
		// getIdentifier returns 0 for an unknown name, and getWidgetID passes that 0 straight to
		// its caller.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
