/*
 * Checks whether a service with the given full class name is among those ActivityManager reports
 * as running. Integer.MAX_VALUE asks for the whole list, and the first match returns true.
 */
package com.quavivex.im.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

    /**
     * 判断服务是否正在运行
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
