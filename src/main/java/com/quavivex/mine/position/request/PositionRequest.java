/*
 * Wraps the server's position endpoints: paged list, full list, detail, remove, save and update.
 * Each method builds a full URL from a relative path, posts its argument as JSON in a form field
 * named json (the full-list call sends no body), and has xUtils parse the reply into a
 * JsonResponse. Every callback dismisses the inherited progress dialog; a null reply or a
 * ResponseFail code shows an error toast, and any other reply goes to OnMessageResponse under the
 * same path string, which is how replies are told apart. Calls return at once; results arrive only
 * through these callbacks.
 */
package com.quavivex.mine.position.request;

import android.content.Context;

import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.mine.position.model.Position;
import com.quavivex.mine.position.model.PositionRoleListParameter;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 岗位网络请求
 **/
public class PositionRequest extends BaseRequest {

    /**
     * 默认初始化构造方法
     *
     * @param context
     */
    public PositionRequest(Context context) {
        super(context);
    }

    /**
     * 岗位列表获取
     *
     * @param page
     */
    public void getPositionList(final Page page) {
        // The relative path becomes a full server URL here; the same literal is reused below as
        // the response key, so both must change together.
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/positionagent/list.do"));
        // Paging state travels as the page's JSON in the single json form field.
        params.addParameter("json", page.toJson());
        // The generic type tells xUtils to parse the reply body as a list of Position inside a
        // JsonResponse.
        x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Position>>>() {

            @Override
            public void onSuccess(JsonResponse<ArrayList<Position>> result) {
                // Dismissed first so the dialog closes whichever branch follows.
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else if (result.getCode() == AppConst.ResponseFail) {
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                } else {
                    // Hands the result to the base request keyed by the endpoint path, so it can
                    // be told apart from other replies.
                    OnMessageResponse("app/express/open/v1/positionagent/list.do", result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progress.dismiss();
                ViewInject.toast("网络加载失败，请检查您的网络");
                // Rolls the page index back by one after a failed load while keeping it at least
                // 1: index 3 becomes 2, while index 1 stays 1.
                if (page.getCurrentPageIndex() > 1) {
                    page.setCurrentPageIndex(page.getCurrentPageIndex() - 1);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation shows no toast and leaves the page index untouched, unlike onError.
                progress.dismiss();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog is
                // dismissed here even when an earlier branch already did.
                progress.dismiss();
            }
        });
    }

    /**
     * 获得全部岗位
     */
    public void getPositionListAll() {
        // No json parameter is added, so this request carries no paging state, unlike
        // getPositionList.
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/positionagent/listAll.do"));
        x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Position>>>() {

            @Override
            public void onSuccess(JsonResponse<ArrayList<Position>> result) {
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else if (result.getCode() == AppConst.ResponseFail) {
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                } else {
                    // Forwarded under the listAll path, distinct from the paged list's key, so the
                    // two list replies are not confused.
                    OnMessageResponse("app/express/open/v1/positionagent/listAll.do", result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progress.dismiss();
                // There is no page to roll back here, so a failure only shows the toast.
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

    /**
     * 获得岗位详情
     *
     * @param position
     */
    public void getPositionDetail(Position position) {
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/positionagent/detail.do"));
        params.addParameter("json", position.toJson());
        // The whole Position is the request body, and the reply is parsed as a single Position
        // rather than a list.
        x.http().post(params, new Callback.CommonCallback<JsonResponse<Position>>() {

            @Override
            public void onSuccess(JsonResponse<Position> result) {
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else if (result.getCode() == AppConst.ResponseFail) {
                    // The server's message is appended so the toast shows the reason the server
                    // gave.
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                } else {
                    OnMessageResponse("app/express/open/v1/positionagent/detail.do", result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Detail, remove, save and update share this error handling: a toast and no retry.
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

    /**
     * 删除岗位
     *
     * @param position
     */
    public void getPositionRemove(Position position) {
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/positionagent/remove.do"));
        // Removal sends the same Position JSON as the detail call and differs only in path and
        // response key.
        params.addParameter("json", position.toJson());
        x.http().post(params, new Callback.CommonCallback<JsonResponse<Position>>() {

            @Override
            public void onSuccess(JsonResponse<Position> result) {
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else if (result.getCode() == AppConst.ResponseFail) {
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                } else {
                    OnMessageResponse("app/express/open/v1/positionagent/remove.do", result);
                }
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

    /**
     * 根据岗位对象，保存岗位 & 关联关系
     *
     * @param positionRoleListParameter
     */
    public void getPositionSave(PositionRoleListParameter positionRoleListParameter) {
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/positionagent/save.do"));
        // The body is the Position together with its role set, so the position and its role links
        // go to the server in one request.
        params.addParameter("json", positionRoleListParameter.toJson());
        x.http().post(params, new Callback.CommonCallback<JsonResponse<Position>>() {

            @Override
            public void onSuccess(JsonResponse<Position> result) {
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else if (result.getCode() == AppConst.ResponseFail) {
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                } else {
                    OnMessageResponse("app/express/open/v1/positionagent/save.do", result);
                }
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

    /**
     * 根据岗位对象，修改岗位 & 关联关系
     *
     * @param positionRoleListParameter
     */
    public void getPositionUpdate(PositionRoleListParameter positionRoleListParameter) {
        BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/positionagent/update.do"));
        // Same body shape as save, posted to the update path; the two differ only in endpoint and
        // response key.
        params.addParameter("json", positionRoleListParameter.toJson());
        x.http().post(params, new Callback.CommonCallback<JsonResponse<Position>>() {

            @Override
            public void onSuccess(JsonResponse<Position> result) {
                progress.dismiss();
                if (result == null) {
                    ViewInject.toast("数据获取错误!");
                } else if (result.getCode() == AppConst.ResponseFail) {
                    ViewInject.toast("数据获取错误!" + result.getMessage());
                } else {
                    OnMessageResponse("app/express/open/v1/positionagent/update.do", result);
                }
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
