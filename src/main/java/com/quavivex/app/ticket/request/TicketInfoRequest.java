/*
 * Sends ticket list, detail and update calls through xUtils HTTP POST, each with one form field
 * json built by toJson. A null result or a ResponseFail code ends in a toast. Any other result
 * goes to the inherited OnMessageResponse, tagged with that call's endpoint constant. Every
 * callback dismisses the inherited progress dialog, and network errors show a toast.
 */
package com.quavivex.app.ticket.request;

import android.content.Context;

import com.quavivex.app.ticket.model.TicketInfo;
import com.quavivex.base.ApiConst;
import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class TicketInfoRequest extends BaseRequest {

	public TicketInfoRequest(Context context) {
		super(context);
	}

	public void getList(final Page page) {
		BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl(ApiConst.LIST_TICKETINFO));
		// The Page is serialized with toJson and sent as the single form field json; the callback
		// below keeps a reference to this same Page object.
		params.addParameter("json", page.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<TicketInfo>>>() {
			@Override
			public void onSuccess(JsonResponse<ArrayList<TicketInfo>> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
					return;
				}
				// Only ResponseFail (0) is rejected; any other code, such as ResponseSucceed (1),
				// reaches OnMessageResponse.
				if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
					return;
				}
				OnMessageResponse(ApiConst.LIST_TICKETINFO, result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络");
				// Steps the shared page index back after a failed load, but never below 1: index 3
				// becomes 2, while index 1 stays 1.
				if (page.getCurrentPageIndex() > 1) {
					page.setCurrentPageIndex(page.getCurrentPageIndex() - 1);
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
				progress.dismiss();
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success, error or cancel, so the dialog is
				// dismissed on every path, including the early returns in onSuccess.
				progress.dismiss();
			}
		});
	}

	public void getDetail(TicketInfo ticketInfo) {
		BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl(ApiConst.DATAIL_TICKETINFO));
		// The whole ticket is sent as json; unlike getList, there is no page state to roll back
		// when the request fails.
		params.addParameter("json", ticketInfo.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<TicketInfo>>() {
			@Override
			public void onSuccess(JsonResponse<TicketInfo> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
					return;
				}
				if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
					return;
				}
				OnMessageResponse(ApiConst.DATAIL_TICKETINFO, result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ex.printStackTrace();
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

	/**
	 * Same flow as getDetail, but the result is tagged with UPDATE_TICKETINFO.
	 */
	public void update(TicketInfo ticketInfo) {
		BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl(ApiConst.UPDATE_TICKETINFO));
		params.addParameter("json", ticketInfo.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<TicketInfo>>() {
			@Override
			public void onSuccess(JsonResponse<TicketInfo> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
					return;
				}
				if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
					return;
				}
				OnMessageResponse(ApiConst.UPDATE_TICKETINFO, result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ex.printStackTrace();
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
