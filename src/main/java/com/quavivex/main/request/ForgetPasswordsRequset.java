/*
 * Drives the forgotten-password exchange with the server: getCheckCode posts a ForgetPasswords
 * object to the sendCheckCode endpoint, and getUpdate posts one to the update endpoint. Both use
 * the same callback shape, and each forwards a usable reply through OnMessageResponse under its
 * own endpoint path, so one listener can tell the two replies apart. Nothing in this class
 * enforces the order in which they are called.
 */
package com.quavivex.main.request;

import android.content.Context;

import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.main.model.ForgetPasswords;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class ForgetPasswordsRequset extends BaseRequest {

	public ForgetPasswordsRequset(Context context) {
		super(context);
	}

	public void getCheckCode(ForgetPasswords forgetPasswords) {
		BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/forgetPasswordsagent/sendCheckCode.do"));
		// The whole object is serialized by toJson into the single json form field, the same
		// encoding getUpdate uses.
		params.addParameter("json", forgetPasswords.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ForgetPasswords>>() {

			@Override
			public void onCancelled(CancelledException cex) {
				progress.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// No state is rolled back on a network error, so the caller gets only the toast
				// and no listener call.
				progress.dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络");
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success, error or cancellation, so the dialog is
				// closed whatever the outcome.
				progress.dismiss();
			}

			@Override
			public void onSuccess(JsonResponse<ForgetPasswords> result) {
				progress.dismiss();
				// A null reply or ResponseFail is shown as a toast, with the server message
				// appended in the latter case; other codes reach the listeners.
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					OnMessageResponse("app/express/open/v1/forgetPasswordsagent/sendCheckCode.do", result);
				}
			}
		});
	}

	public void getUpdate(ForgetPasswords forgetPasswords) {
		BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/forgetPasswordsagent/update.do"));
		// The same ForgetPasswords JSON encoding as getCheckCode; only the endpoint path differs,
		// and that path is also the key handed to OnMessageResponse.
		params.addParameter("json", forgetPasswords.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ForgetPasswords>>() {

			@Override
			public void onCancelled(CancelledException cex) {
				progress.dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络");
			}

			@Override
			public void onFinished() {
				progress.dismiss();
			}

			@Override
			public void onSuccess(JsonResponse<ForgetPasswords> result) {
				progress.dismiss();
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					OnMessageResponse("app/express/open/v1/forgetPasswordsagent/update.do", result);
				}
			}
		});
	}
}
