/*
 * Posts two role queries with xUtils, each sending its argument's JSON as the "json" parameter. A
 * non-null result that is not a failure code goes to OnMessageResponse tagged with the endpoint
 * path, so listeners tell the replies apart by url. getUserRole also records in UserInfo whether
 * the current user has the super-admin role. The progress dialog is dismissed in every callback.
 */
package com.quavivex.mine.role.request;

import android.content.Context;

import com.quavivex.base.AppConst;
import com.quavivex.base.UserInfo;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.mine.role.model.Role;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class RoleRequest extends BaseRequest {

	public RoleRequest(Context context) {
		super(context);
	}

	/**
	 * 获取当前用户角色
	 * 
	 * @param user
	 */
	public void getUserRole(final User user) {
		// The relative endpoint is joined to the server base address before posting.
		String url = BaseRequestParams.bulidFullServerUrl("app/express/open/v1/rolemenuagent/getCurrentUserRole.do");
		BaseRequestParams params = new BaseRequestParams(url);
		params.addParameter("json", user.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<String>>() {

			@Override
			public void onSuccess(JsonResponse<String> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
					return;
				}
				if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
					return;
				}
				// Content is plain text; the flag is true only when it contains the super-admin
				// role name, and null content sets it false. The flag is set before listeners are
				// notified, so they already see the new value.
				if (result.getContent() != null && result.getContent().contains("系统超级管理员角色")) {
					UserInfo.getInstance().setAdminitrator(true);
				} else {
					UserInfo.getInstance().setAdminitrator(false);
				}
				OnMessageResponse("app/express/open/v1/rolemenuagent/getCurrentUserRole.do", result);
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
				// onFinished follows success, error and cancel alike, so the dialog is dismissed
				// on every outcome.
				progress.dismiss();
			}

		});
	}

	/**
	 * 获取角色列表
	 * 
	 * @param page
	 */
	public void getRoleList(final Page page) {
		String url = BaseRequestParams.bulidFullServerUrl("app/express/open/v1/rolemenuagent/listRole.do");
		BaseRequestParams params = new BaseRequestParams(url);
		params.addParameter("json", page.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<Role>>>() {

			@Override
			public void onSuccess(JsonResponse<ArrayList<Role>> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
					return;
				}
				if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
					return;
				}
				OnMessageResponse("app/express/open/v1/rolemenuagent/listRole.do", result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络");
				// Undoes the page advance the caller made before requesting, so the next load asks
				// for the same page again, e.g. a failed page 3 sets the index back to 2; page 1
				// is left as is.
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
				progress.dismiss();
			}

		});
	}

}
