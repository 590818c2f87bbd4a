/*
 * Subclass of xUtils RequestParams whose three constructors all attach the current session id as a
 * JSESSIONID cookie, a fixed user-agent and the app connect timeout, so every request built from
 * it carries the session. bulidFullServerUrl prefixes relative paths with the app's server base
 * URL.
 */
package com.quavivex.base.model;

import com.quavivex.base.AppConst;
import com.quavivex.base.UserInfo;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.common.utils.StringUtils;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

public class BaseRequestParams extends RequestParams {

    public BaseRequestParams(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);
        KJLoger.debug("BaseReq ?" + UserInfo.getInstance() + "！保存SESSION");
        // The sid is read from UserInfo when the params are constructed, so params built before a
        // session change carry the earlier sid.
        addHeader("Cookie", "JSESSIONID=" + UserInfo.getInstance().getSid());
        addHeader("user-agent", "QuaviVex/2.0 Android");
        setConnectTimeout(AppConst.CONNECT_TIMEOUT);
    }

    public BaseRequestParams(String uri) {
        super(uri);
        KJLoger.debug("BaseReq ?" + UserInfo.getInstance() + "！保存SESSION");
        addHeader("Cookie", "JSESSIONID=" + UserInfo.getInstance().getSid());
        addHeader("user-agent", "QuaviVex/2.0 Android");
        setConnectTimeout(AppConst.CONNECT_TIMEOUT);
    }

    public BaseRequestParams() {
        super();
        KJLoger.debug("BaseReq ?" + UserInfo.getInstance() + "！保存SESSION");
        addHeader("Cookie", "JSESSIONID=" + UserInfo.getInstance().getSid());
        addHeader("user-agent", "QuaviVex/2.0 Android");
        setConnectTimeout(AppConst.CONNECT_TIMEOUT);
    }

    /**
     * 补充服务器URL路径
     */
    public static String bulidFullServerUrl(String urlPath) {
        if (!StringUtils.isNullOrEmpty(urlPath)) {
            // Absolute http or https URLs and null or empty input come back unchanged; "user/list"
            // becomes the server base URL followed by "user/list".
            if (!urlPath.startsWith("http://") && !urlPath.startsWith("https://")) {
                urlPath = QuaviVexApp.getInstance().getFullServerUrl() + urlPath;
            }
        }
        return urlPath;
    }
}
