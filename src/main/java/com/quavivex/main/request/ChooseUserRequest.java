/*
 * Requests one page of users from the useragent list endpoint and passes a usable reply to the
 * BaseRequest listeners through OnMessageResponse, keyed by that endpoint path. The caller's Page
 * is shared with the request: it is serialized into the request and stepped back when the network
 * call fails.
 */
package com.quavivex.main.request;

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

public class ChooseUserRequest extends BaseRequest {

	public ChooseUserRequest(Context context) {
		super(context);
	}

	public void getChooseUserList(final Page page) {
		BaseRequestParams params = new BaseRequestParams(
				BaseRequestParams.bulidFullServerUrl("app/express/open/v1/useragent/list.do"));
		params.addParameter("json", page.toJson());
		x.http().post(params, new Callback.CommonCallback<JsonResponse<ArrayList<User>>>() {
			public void onSuccess(JsonResponse<ArrayList<User>> result) {

				progress.dismiss();
				// A null reply and code ResponseFail end here with a toast, the second with the
				// server message appended; every other code is forwarded, so listeners never see
				// these two cases.
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseFail) {
					ViewInject.toast("数据获取错误!" + result.getMessage());
				} else {
					OnMessageResponse("app/express/open/v1/useragent/list.do", result);

				}
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				progress.dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络");
				// roll back the page index that was advanced for this request
				if (page.getCurrentPageIndex() > 1) {
					// Index 3 becomes 2, while index 1 is left alone, so the index never drops
					// below 1.
					page.setCurrentPageIndex(page.getCurrentPageIndex() - 1);
				}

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
