/*
 * Sends the organization endpoints (paged list, full list, detail, save, update, remove) as xUtils
 * POSTs and routes each reply through one shared pattern. Each call builds params from a relative
 * path, adds the Organization or Page as a "json" parameter where there is one, and posts. In
 * every callback the inherited progress indicator is dismissed. A null reply or a ResponseFail
 * code shows a toast ("data fetch error", plus the server message for a failure code), a network
 * error shows a "network load failed, please check your network" toast, and any other reply goes
 * to OnMessageResponse with the same relative path, so receivers tell replies apart by that path.
 */
package com.quavivex.mine.organization.request;

import android.content.Context;

import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.mine.organization.model.Organization;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class OrganizationRequest extends BaseRequest {

	public OrganizationRequest(Context context) {
		super(context);
	}

	/**
	 * Fetches one page of organizations, and the caller's Page object is also changed on failure.
	 */
	public void getOrganizationList(final Page page){
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/organizationagent/list.do"));
		// The page is serialised with its current index, so the caller sets the index before
		// calling.
		params.addParameter("json", page.toJson());
		// The callback's type argument sets the type the reply is handed over as: a JsonResponse
		// wrapping a list of organizations.
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Organization>>>() {
			@Override
			public void onSuccess(JsonResponse<ArrayList<Organization>> result) {
				progress.dismiss();
				// Only a code equal to AppConst.ResponseFail counts as failure, and every other
				// code is passed on as success.
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					// The path given here must match what a receiver checks for, so changing the
					// request path means changing this string too.
					OnMessageResponse("app/express/open/v1/organizationagent/list.do", result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络");
				// A failed load undoes the page step a caller made before requesting. For example,
				// if the index was raised from 2 to 3, it goes back to 2, so the next load-more
				// asks for page 3 again. Index 1 is never lowered.
				if (page.getCurrentPageIndex() > 1) {
					page.setCurrentPageIndex(page.getCurrentPageIndex() - 1);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				progress.dismiss();
			}

			@Override
			public void onFinished() {
				// onFinished dismisses the indicator once more, whichever of success, error or
				// cancel came before it.
				progress.dismiss();
			}
		});
	}
	
	/**
	 * Requests every organization with no paging parameter, so its onError has no page index to
	 * roll back.
	 */
	public void getOrganizationListAll(){
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/organizationagent/listAll.do"));
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Organization>>>() {
			@Override
			public void onSuccess(JsonResponse<ArrayList<Organization>> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					OnMessageResponse("app/express/open/v1/organizationagent/listAll.do", result);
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
	 * The organization is sent as JSON; on failure the server message is shown.
	 */
	public void getOrganizationDetail(Organization organization){
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/organizationagent/detail.do"));
		// The whole organization is serialised into the "json" parameter.
		params.addParameter("json", organization.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<Organization>>() {
			@Override
			public void onSuccess(JsonResponse<Organization> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					OnMessageResponse("app/express/open/v1/organizationagent/detail.do", result);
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
	 * Posts the organization to the save endpoint, and the reply is forwarded under the save path.
	 */
	public void getOrganizationSave(Organization organization){
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/organizationagent/save.do"));
		params.addParameter("json", organization.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<Organization>>() {
			@Override
			public void onSuccess(JsonResponse<Organization> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					OnMessageResponse("app/express/open/v1/organizationagent/save.do", result);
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
	 * Posts the organization to the update endpoint, and the reply is forwarded under the update
	 * path.
	 */
	public void getOrganizationUpdate(Organization organization){
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/organizationagent/update.do"));
		params.addParameter("json", organization.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<Organization>>() {
			@Override
			public void onSuccess(JsonResponse<Organization> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					OnMessageResponse("app/express/open/v1/organizationagent/update.do", result);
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
	 * Sends the organization as JSON to the remove endpoint.
	 */
	public void getOrganizationRemove(Organization organization){
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/organizationagent/remove.do"));
		params.addParameter("json", organization.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<Organization>>() {
			@Override
			public void onSuccess(JsonResponse<Organization> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					// A receiver sees this reply as a successful removal only through this path
					// string.
					OnMessageResponse("app/express/open/v1/organizationagent/remove.do", result);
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
