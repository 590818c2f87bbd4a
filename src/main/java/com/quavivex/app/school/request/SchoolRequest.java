/*
 * Fetches school lists from two server endpoints with xUtils POST requests and hands successful
 * responses to the inherited OnMessageResponse, keyed by the endpoint path. Both methods use the
 * same callback shape. The inherited progress indicator is dismissed on every outcome. A null
 * result, or a result whose code equals AppConst.ResponseFail, ends in a toast and is not
 * delivered, and a network error shows a toast. Neither method sends any parameter beyond the URL.
 */
package com.quavivex.app.school.request;

import android.content.Context;

import com.quavivex.app.school.model.School;
import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class SchoolRequest extends BaseRequest {

    
    public SchoolRequest(Context context) {
        super(context);
    }
    
    /**
     * Posts to the listN endpoint with no body parameters; xUtils parses the reply into a
     * JsonResponse holding a list of School.
     */
    public void getSchoolN(){
        String url = BaseRequestParams.bulidFullServerUrl("app/express/open/v1/schoolagent/listN.do");
        BaseRequestParams params = new BaseRequestParams(url);
        x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<School>>>() {
            @Override
            public void onSuccess(JsonResponse<ArrayList<School>> result) {
                // Dismissing first closes the indicator even on the early returns below.
                progress.dismiss();
                if(result == null){
                    ViewInject.toast("数据获取错误!");
                    return;
                }
                if(result.getCode() == AppConst.ResponseFail){
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                    return;
                }
                // The path passed here is the key that listeners compare with endsWith, so it must
                // stay identical to the string they test.
                OnMessageResponse("app/express/open/v1/schoolagent/listN.do", result);
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; no listener is told, so a waiting screen
                // keeps its old data.
                progress.dismiss();
                ViewInject.toast("网络加载失败，请检查您的网络");
            }
            
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                progress.dismiss();
            }
            
            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so this dismiss
                // covers every path; the earlier calls only close the indicator sooner.
                progress.dismiss();
            }
        });
    }
    
    /**
     * Same flow as getSchoolN but for listAll; ZtSchoolChooseDialog starts this request and
     * matches this path.
     */
    public void getSchoolAll(){
        String url = BaseRequestParams.bulidFullServerUrl("app/express/open/v1/schoolagent/listAll.do");
        BaseRequestParams params = new BaseRequestParams(url);
        x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<School>>>() {
            @Override
            public void onSuccess(JsonResponse<ArrayList<School>> result) {
                progress.dismiss();
                if(result == null){
                    ViewInject.toast("数据获取错误!");
                    return;
                }
                // As in getSchoolN, code 0 stops delivery and shows the message in the toast.
                if(result.getCode() == AppConst.ResponseFail){
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                    return;
                }
                OnMessageResponse("app/express/open/v1/schoolagent/listAll.do", result);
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
                progress.dismiss();
            }
        });
    }
}
