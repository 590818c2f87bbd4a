/*
 * Static helpers that parse a response body into a JSON value or its string, and shrink bitmaps to
 * fit a size limit while keeping their aspect ratio.
 */
package com.quavivex.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.json.JSONException;
import org.json.JSONTokener;

public class Utils {

    /**
     * 用JSONTokener解析响应，非JSON时返回原字符串
     */
    public static Object parseResponse(String responseBody) throws JSONException {
        Object result = null;
        // A null body throws NullPointerException here. Only trimmed bodies starting with { or [
        // go to JSONTokener, which yields a JSONObject or JSONArray and throws JSONException on
        // malformed text. Any other body returns as the trimmed string.
        responseBody = responseBody.trim();
        if (responseBody.startsWith("{") || responseBody.startsWith("[")) {
            result = new JSONTokener(responseBody).nextValue();
        }
        if (result == null) {
            result = responseBody;
        }
        return result;
    }

    /**
     * 按比例缩放，使长边不超过pixel
     */
    public static Bitmap scaleBitmap(Bitmap bm, int pixel) {
        Bitmap result = null;
        int srcHeight = bm.getHeight();
        int srcWidth = bm.getWidth();
        // The scale is pixel over the longer side: 2000 wide by 1000 high with pixel 500 gives
        // 0.25, producing 500 by 250.
        if (srcHeight > pixel || srcWidth > pixel) {
            float scale_x, scale_y;
            if (srcHeight > srcWidth) {
                scale_y = (float) pixel / srcHeight;
                scale_x = scale_y;
            } else {
                scale_x = (float) pixel / srcWidth;
                scale_y = scale_x;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale_x, scale_y);
            result = Bitmap.createBitmap(bm, 0, 0, srcWidth, srcHeight, matrix, true);
        } else {
            // Bitmaps already within the limit are not scaled.
            result = Bitmap.createBitmap(bm);
        }
        return result;
    }

    public static Bitmap scaleBitmap(Bitmap bm, int dstHeight, int dstWidth) {
        Bitmap result = null;
        // Unlike the single-limit overload, null input returns null.
        if (bm == null) {
            return result;
        }
        int srcHeight = bm.getHeight();
        int srcWidth = bm.getWidth();
        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            float scale_xy, scale_y, scale_x;
            scale_y = (float) dstHeight / srcHeight;
            scale_x = (float) dstWidth / srcWidth;
            // The smaller factor makes both limits fit: height 1000 and width 800 into 500 by 600
            // gives 0.5 against 0.75, so 0.5 and a 500 by 400 result.
            scale_xy = ((scale_y < scale_x) ? scale_y : scale_x);
            Matrix matrix = new Matrix();
            matrix.postScale(scale_xy, scale_xy);
            result = Bitmap.createBitmap(bm, 0, 0, srcWidth, srcHeight, matrix, true);
        } else {
            result = Bitmap.createBitmap(bm);
        }
        return result;
    }

}
