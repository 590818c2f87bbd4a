/*
 * Sends the user-agent list, search, detail, save, update and remove requests to the server and
 * routes their replies. Each public method builds a BaseRequestParams for one endpoint path,
 * attaches its argument's JSON under the "json" key when it has one, and posts it asynchronously,
 * so the method returns before any reply arrives. Every callback dismisses the progress dialog
 * inherited from BaseRequest. A null or failed reply becomes a toast, and any other reply is
 * handed to OnMessageResponse, tagged with the same path string so that listeners can tell the
 * endpoints apart.
 */
package com.quavivex.mine.user.request;

import android.content.Context;

import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class UserRequest extends BaseRequest {

	/**
	 * The context goes to BaseRequest, which supplies the progress dialog and OnMessageResponse
	 * used by every callback below.
	 */
	public UserRequest(Context context) {
		super(context);
	}

	/**
	 * 功能: 获取用户列表
	 * 
	 * @param page
	 */
	public void getUserList(Page page) {

		// bulidFullServerUrl turns the relative path into a full URL. The same literal is repeated
		// in onSuccess as the reply tag, so both must change together.
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams
						.bulidFullServerUrl("app/express/open/v1/useragent/list.do"));
		// The whole page object travels as one form field named json, not as separate parameters.
		params.addParameter("json", page.toJson());
		
		x.http().post(
				params,
				new Callback.CommonCallback<JsonResponse<ArrayList<User>>>() {

					@Override
					public void onSuccess(JsonResponse<ArrayList<User>> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/list.do", result);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						progress.dismiss();
						ViewInject.toast("网络加载失败，请检查您的网络");
						// This rolls the page index back by one on a network failure, e.g. 3
						// becomes 2, while index 1 stays at 1, so the index never drops below 1.
						if(page.getCurrentPageIndex()>1){
							page.setCurrentPageIndex(page.getCurrentPageIndex()-1);
						}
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
	 * 功能: 获取所有用户列表
	 */
	public void getUserAll() {

		// No json field is added, so the server receives only the URL. The reply is parsed as a
		// list, like getUserList.
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams
						.bulidFullServerUrl("app/express/open/v1/useragent/listAll.do"));
		
		x.http().post(
				params,
				new Callback.CommonCallback<JsonResponse<ArrayList<User>>>() {

					@Override
					public void onSuccess(JsonResponse<ArrayList<User>> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/listAll.do", result);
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
	 * 功能: 搜索用户
	 * 
	 * @param user
	 */
	public void searchUser(User user) {

		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams
						.bulidFullServerUrl("app/express/open/v1/useragent/search.do"));

		// The whole user is serialized as the search criteria, and the matches come back as a list
		// under the search.do tag.
		params.addParameter("json", user.toJson());
		x.http().post(
				params,
				new Callback.CommonCallback<JsonResponse<ArrayList<User>>>() {

					@Override
					public void onSuccess(JsonResponse<ArrayList<User>> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/search.do", result);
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
	 * 功能: 用户详情
	 * 
	 * @param user
	 */
	public void getUserDetail(User user) {

		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams
						.bulidFullServerUrl("app/express/open/v1/useragent/detail.do"));

		// The user's JSON identifies which record to fetch.
		params.addParameter("json", user.toJson());
		x.http().post(
				params,
				new Callback.CommonCallback<JsonResponse<User>>() {

					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/detail.do", result);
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
	 * 功能: 新建用户
	 * 
	 * @param user
	 */
	public void getUserSave(User user) {

		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams
						.bulidFullServerUrl("app/express/open/v1/useragent/save.do"));

		// The full user object is sent, and the server's returned User is forwarded under the
		// save.do tag.
		params.addParameter("json", user.toJson());
		x.http().post(
				params,
				new Callback.CommonCallback<JsonResponse<User>>() {

					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/save.do", result);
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
	 * 功能: 更新用户
	 * 
	 * @param user
	 */
	public void getUserUpdate(User user) {

		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams
						.bulidFullServerUrl("app/express/open/v1/useragent/update.do"));

		// This is the same payload shape as save; only the path, and therefore the tag listeners
		// match on, differs.
		params.addParameter("json", user.toJson());
		x.http().post(
				params,
				new Callback.CommonCallback<JsonResponse<User>>() {

					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/update.do", result);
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
	 * 功能: 删除用户
	 * 
	 * @param user
	 */
	public void getUserRemove(User user) {

		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams
						.bulidFullServerUrl("app/express/open/v1/useragent/remove.do"));

		// The full user JSON is sent even though removal goes through a different path. The reply
		// still arrives typed as a single User.
		params.addParameter("json", user.toJson());
		x.http().post(
				params,
				new Callback.CommonCallback<JsonResponse<User>>() {

					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/remove.do", result);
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
