/*
 * Fetches a user's profile by posting that User as JSON to the userInfo endpoint, and passes a
 * usable reply to the BaseRequest listeners through OnMessageResponse under the endpoint path.
 */
package com.quavivex.main.request;

import android.content.Context;

import com.quavivex.base.AppConst;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.mine.user.model.User;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.common.Callback;
import org.xutils.x;

public class UserInfoRequest extends BaseRequest {

	public UserInfoRequest(Context context) {
		super(context);
	}

	public void getUserInfo(User user) {
		BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("app/express/open/v1/user/userInfo.do"));
		params.addParameter("json", user.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<User>>() {
			public void onSuccess(JsonResponse<User> result) {

				progress.dismiss();
				// On ResponseFail the toast is a fixed text and the server message is dropped. A
				// null reply gets the data-error toast, and any other code is forwarded.
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("帐号密码错误11!");
				} else {
					OnMessageResponse("app/express/open/v1/user/userInfo.do", result);
				}
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络");
			}

			public void onCancelled(CancelledException cex) {
				progress.dismiss();
			}

			public void onFinished() {
				progress.dismiss();
			}

		});
	}

}
