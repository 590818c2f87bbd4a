/*
 * Sends user profile updates to the server as form POSTs through the xUtils HTTP client and passes
 * good replies on to the response dispatch inherited from BaseRequest. Each update method builds
 * params from a relative path, puts the User serialized as JSON in the "json" field, and posts
 * asynchronously. Every callback dismisses the inherited progress dialog. It shows a toast on a
 * null reply or a failure code, and otherwise calls OnMessageResponse with the same path, so
 * listeners tell the replies apart by URL.
 */
package com.quavivex.mine.info.request;

import android.content.Context;

import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class InfoRequest extends BaseRequest {

	public InfoRequest(Context context) {
		super(context);
	}

	/**
	 * Posts with no body parameters to the advertisement path and expects a list of User in reply;
	 * a listener must match on that path string to receive it.
	 */
	public void updateUserInfo() {
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/advertisement.do"));
		// The callback's type argument gives the reply shape, JsonResponse wrapping an ArrayList
		// of User, that the body is read into.
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<User>>>() {
					@Override
					public void onSuccess(JsonResponse<ArrayList<User>> result) {
						// onFinished dismisses the dialog again after success, error or cancel, so
						// the dialog is closed whichever branch ran.
						progress.dismiss();
						// A null reply and a reply whose code equals AppConst.ResponseFail both
						// end here with a toast; listeners hear only of replies that pass both
						// checks.
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/advertisement.do", result);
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

	public void getUserInfo() {
	}

	/**
	 * Sends the whole User, not only its password, as one JSON string; the reply is forwarded
	 * under the updatepassword path.
	 */
	public void updateUserInfoPassword(User user) {
		// With a null user a toast is shown and nothing is posted, so no callback and no listener
		// runs.
		if (user == null) {
			ViewInject.toast("没有数据");
			return;
		}
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/useragent/updatepassword.do"));
		params.addParameter("json", user.toJson());

		x.http().post(params, new Callback.CommonCallback<JsonResponse<User>>() {
					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/updatepassword.do", result);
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

	/**
	 * Same flow as updateUserInfoPassword; only the path differs, and that path is also the key
	 * listeners see in OnMessageResponse.
	 */
	public void updateUserInfoPhone(User user) {
		if (user == null) {
			ViewInject.toast("没有数据");
			return;
		}
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/useragent/updatePhone.do"));
		params.addParameter("json", user.toJson());

		x.http().post(params, new Callback.CommonCallback<JsonResponse<User>>() {
					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/updatePhone.do", result);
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

	/**
	 * Same flow as updateUserInfoPassword, posting to the updateEmail path and forwarding the
	 * reply under it.
	 */
	public void updateUserInfoEmail(User user) {
		if (user == null) {
			ViewInject.toast("没有数据");
			return;
		}
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/useragent/updateEmail.do"));
		params.addParameter("json", user.toJson());

		x.http().post(params, new Callback.CommonCallback<JsonResponse<User>>() {
					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/updateEmail.do", result);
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

	/**
	 * Same flow as updateUserInfoPassword, posting to the updaterealname path and forwarding the
	 * reply under it.
	 */
	public void updateUserInfoRealName(User user) {
		if (user == null) {
			ViewInject.toast("没有数据");
			return;
		}
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/useragent/updaterealname.do"));
		params.addParameter("json", user.toJson());

		x.http().post(params, new Callback.CommonCallback<JsonResponse<User>>() {
					@Override
					public void onSuccess(JsonResponse<User> result) {
						progress.dismiss();
						if (result == null) {
							ViewInject.toast("数据获取错误!");
						} else if (result.getCode() == AppConst.ResponseFail) {
							ViewInject.toast("数据获取错误!" + result.getMessage());
						} else {
							OnMessageResponse("app/express/open/v1/useragent/updaterealname.do", result);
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
