/*
 * Turns a "yyyy/MM/dd HH:mm:ss" timestamp into a Chinese relative label measured against the
 * current time.
 */
package com.quavivex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 输入时间字符串,转换成刚刚,几小时前,几天前
     */
    public static String timeAgo(String time) {
        String timeAgo = "";
        Date date = null;
        Date dateNow = null;
        long longTime = 0;
        long longNow = 0;
        long second = 0;
        long minute = 0;
        long hour = 0;
        long day = 0;
        try {
            // Unparseable input prints the stack trace and returns the empty string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            date = formatter.parse(time);
            longTime = date.getTime();
            dateNow = new Date();

            longNow = dateNow.getTime();
            second = (longNow - longTime) / 1000;
            // Integer division truncates: 3599 s gives minute 59 and hour 0. Future times give
            // negative seconds, which the first branch labels as just now.
            minute = Math.abs(second / 60);
            hour = Math.abs(minute / 60);
            day = Math.abs(hour / 24);

            if (second <= 15) {
                timeAgo = "刚刚";
            } else if (second < 60) {
                timeAgo = second + "秒前";
            } else if (second < 120) {
                timeAgo = "1分钟前";
            } else if (minute < 60) {
                timeAgo = minute + "分钟前";
            } else if (minute < 120) {
                timeAgo = "1小时前";
            } else if (hour < 24) {
                timeAgo = hour + "小时前";
            } else if (hour < 48) {
                timeAgo = "1天前";
            } else if (day < 30) {
                timeAgo = day + "天前";
            } else {
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日");
                timeAgo = formatter2.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeAgo;
    }

}
