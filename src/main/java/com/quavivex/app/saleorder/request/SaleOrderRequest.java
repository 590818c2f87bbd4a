/*
 * Sends two POST calls through the xUtils HTTP client to the order-agent endpoints. One saves an
 * order built from a BusTicket and yields a SimpleSaleOrder; the other sends a SimpleSaleOrder and
 * yields WeChat pay parameters. Each request body is a single json form parameter. Each reply's
 * code decides between showing a toast and handing the result to OnMessageResponse, keyed by the
 * endpoint path. Every callback dismisses the progress object inherited from BaseRequest.
 */
package com.quavivex.app.saleorder.request;

import android.content.Context;

import com.quavivex.app.saleorder.model.SimpleSaleOrder;
import com.quavivex.app.saleorder.model.WeChatPayParameter;
import com.quavivex.app.ticket.model.BusTicket;
import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class SaleOrderRequest extends BaseRequest {

    public SaleOrderRequest(Context context) {
        super(context);
    }

    /**
     * 保存订单
     *
     * @param busTicket
     */
    public void getSaleOrderSave(BusTicket busTicket) {
        // The same path literal is passed to OnMessageResponse below, so change both together to
        // keep the response key matching the request.
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/saleOrderagent/save.do"));
        params.addParameter("json", busTicket.toJson());
        x.http().post(params, new Callback.CommonCallback<JsonResponse<SimpleSaleOrder>>() {

            @Override
            public void onSuccess(JsonResponse<SimpleSaleOrder> result) {
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else {
                    // Only a non-null result whose code differs from AppConst.ResponseFail is
                    // forwarded. Any other code value counts as success here.
                    if (result.getCode() == AppConst.ResponseFail) {
                        ViewInject.toast("数据获取错误!" + result.getMessage());
                    } else {
                        OnMessageResponse("app/express/open/v1/saleOrderagent/save.do", result);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures reported here show a generic network toast and never reach
                // OnMessageResponse, so the caller gets no result callback for them.
                progress.dismiss();
                ViewInject.toast("网络加载失败，请检查您的网络");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                progress.dismiss();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after whichever of the other callbacks fired, so the
                // progress is dismissed even if an earlier branch did not do it.
                progress.dismiss();
            }
        });
    }

    /**
     * 获取微信支付数据
     *
     * @param order
     */
    public void getWeChatPayParameter(SimpleSaleOrder order) {
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/saleOrderagent/tenpay.do"));
        // Posts the order serialized by its inherited toJson, usually the SimpleSaleOrder returned
        // by the save call.
        params.addParameter("json", order.toJson());
        x.http().post(params, new Callback.CommonCallback<JsonResponse<WeChatPayParameter>>() {

            @Override
            public void onSuccess(JsonResponse<WeChatPayParameter> result) {
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else {
                    if (result.getCode() == AppConst.ResponseFail) {
                        // Unlike the save call, the failure toast shows the server message after
                        // its own prefix instead of the generic error text.
                        ViewInject.toast("错误信息：" + result.getMessage());
                    } else {
                        OnMessageResponse("app/express/open/v1/saleOrderagent/tenpay.do", result);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progress.dismiss();
                ViewInject.toast("网络加载失败，请检查您的网络");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                progress.dismiss();
            }

            @Override
            public void onFinished() {
                progress.dismiss();
            }
        });
    }
}
