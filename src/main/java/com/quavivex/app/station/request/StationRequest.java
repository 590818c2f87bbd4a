/*
 * Requests the stations of one school with an xUtils POST to the stationagent list endpoint,
 * sending the school serialized as JSON. A successful response goes to the inherited
 * OnMessageResponse, keyed by the endpoint path. A null result, or a code equal to
 * AppConst.ResponseFail, shows a toast instead. The inherited progress indicator is dismissed on
 * every outcome.
 */
package com.quavivex.app.station.request;

import android.content.Context;

import com.quavivex.app.school.model.School;
import com.quavivex.app.station.model.Station;
import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class StationRequest extends BaseRequest {

    
    public StationRequest(Context context) {
        super(context);
    }
    
    /**
     * school must not be null, because its toJson is called while the request is built.
     */
    public void getStationList(School school){
        String url = BaseRequestParams.bulidFullServerUrl("app/express/open/v1/stationagent/list.do");
        BaseRequestParams params = new BaseRequestParams(url);
        // The whole school is sent as one form parameter named json, not as separate fields.
        params.addParameter("json", school.toJson());
        
        x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Station>>>() {
            @Override
            public void onSuccess(JsonResponse<ArrayList<Station>> result) {
                progress.dismiss();
                if(result == null){
                    ViewInject.toast("数据获取错误!");
                    return;
                }
                if(result.getCode() == AppConst.ResponseFail){
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                    return;
                }
                // Listeners must match this exact path to receive the station list.
                OnMessageResponse("app/express/open/v1/stationagent/list.do", result);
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
                // Runs after every other callback, so the indicator is closed whatever happened.
                progress.dismiss();
            }
        });
    }
}
