/*
 * Fetches the full advertisement list from the server with xUtils and hands a good reply to
 * listeners through OnMessageResponse, keyed by the API path so one listener can tell requests
 * apart. The inherited progress dialog is dismissed in every callback. Failures are shown to the
 * user as a toast and never reach the listener.
 */
package com.quavivex.app.adLocation.request;

import android.content.Context;

import com.quavivex.app.adLocation.model.Advertisement;
import com.quavivex.base.ApiConst;
import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 广告位请求：成功的回复以接口路径交给 OnMessageResponse 的监听者。
 */
public class AdLocationRequest extends BaseRequest {

    public AdLocationRequest(Context context) {
        super(context);
    }

    /**
     * 取全部广告（轮播图），不带请求体。
     */
    public void getAdvertisementAll() {
        // The path constant is expanded to a full server address, and the request is a POST with
        // no body parameters.
        String url = BaseRequestParams.bulidFullServerUrl(ApiConst.ADLOCATION_LISTALL);
        BaseRequestParams params = new BaseRequestParams(url);
        x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Advertisement>>>() {
            @Override
            public void onSuccess(JsonResponse<ArrayList<Advertisement>> result) {
                progress.dismiss();
                // A null result means the body did not parse into a reply, so the user is told and
                // listeners get nothing.
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                    return;
                }
                // Only the fail code is rejected here; any other code is passed on together with
                // its content.
                if (result.getCode() == AppConst.ResponseFail) {
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                    return;
                }
                OnMessageResponse(ApiConst.ADLOCATION_LISTALL, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progress.dismiss();
                ViewInject.toast("网络加载失败，请检查您的网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                progress.dismiss();
            }

            @Override
            public void onFinished() {
                // This runs after success, error or cancel, so dismiss is called twice on each
                // path. MyProgressDialog makes that harmless because it returns when the dialog is
                // not showing.
                progress.dismiss();
            }
        });
    }
}
