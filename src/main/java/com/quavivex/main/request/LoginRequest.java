/*
 * Signs the user in by posting a form login and, on success, shares the resulting session with the
 * app and its WebViews. The reply's code picks the branch. After a successful login, the
 * JSESSIONID cookie held by the xUtils cookie store is copied into UserInfo as the sid and into
 * the WebView CookieManager. UserInfo is then filled with the login details before listeners are
 * told through OnMessageResponse.
 */
package com.quavivex.main.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.quavivex.base.AppConst;
import com.quavivex.base.UserInfo;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.model.BaseRequest;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.main.model.LoginResponse;
import com.quavivex.mine.user.model.User;

import java.net.HttpCookie;
import java.util.List;

import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class LoginRequest extends BaseRequest {

	public LoginRequest(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public void login(final User user) {
		BaseRequestParams params = new BaseRequestParams(BaseRequestParams.bulidFullServerUrl("j_spring_security_check"));
		// The server sees the name with an APP_ prefix, so a name abc is sent as APP_abc; the
		// password is sent unchanged.
		params.addParameter("j_username", "APP_" + user.getName());
		params.addParameter("j_password", user.getPassword());
		params.addParameter("loginTarget", "app");
		// This uses the variant-2 progress dialog, so the callbacks below dismiss it with
		// getProgress(PROGRESS_TYPE2).
		getProgress(PROGRESS_TYPE2).show();
		x.http().post(params, new Callback.CommonCallback<LoginResponse>() {
			public void onSuccess(LoginResponse result) {

				// Only ResponseSucceed counts as a login. A null reply gets the data-error toast,
				// and every other code gets the wrong account or password toast.
				if (result == null) {
					ViewInject.toast("数据获取错误!");
				} else if (result.getCode() == AppConst.ResponseSucceed) {
					// hand the session cookie over to the WebView cookie manager
					CookieSyncManager.createInstance(QuaviVexApp.getInstance());
					DbCookieStore cookieStore = DbCookieStore.INSTANCE;
					// The loop scans every cookie in this xUtils store and acts only on
					// JSESSIONID, so if several are present the last one seen sets the sid.
					List<HttpCookie> cookies = cookieStore.getCookies();
					for (HttpCookie httpCookie : cookies) {
						if ("JSESSIONID".equals(httpCookie.getName())) {
							UserInfo.getInstance().setSid(httpCookie.getValue());
							// Builds a value such as JSESSIONID=value; domain=host and stores it
							// for the full server URL, so WebView requests to that server carry
							// the same session.
							String header = httpCookie.getName() + "=" + httpCookie.getValue() + "; domain=" + httpCookie.getDomain();
							CookieManager.getInstance().setCookie(QuaviVexApp.getInstance().getFullServerUrl(), header);
							KJLoger.debug("登录成功！保存SESSION:" + httpCookie.getName() + "  URL=" + QuaviVexApp.getInstance().getFullServerUrl());
						}
					}
					// UserInfo is filled before OnMessageResponse, so listeners reacting to the
					// login already find the session data in place.
					UserInfo.getInstance().setContext(LoginRequest.this.mContext);
					UserInfo.getInstance().setLogin(true);
					UserInfo.getInstance().setUserId(result.getUserId());
					UserInfo.getInstance().setUserName(user.getName());
					UserInfo.getInstance().setUserMd5Password(user.getPassword());
					OnMessageResponse("j_spring_security_check", result);
					getProgress().dismiss();
					ViewInject.toast("登录成功!");
				} else {
					ViewInject.toast("帐号密码错误!");
				}

			}

			public void onError(Throwable ex, boolean isOnCallback) {
				getProgress(PROGRESS_TYPE2).dismiss();
				ViewInject.toast("网络加载失败，请检查您的网络" + ex);

			}

			public void onCancelled(CancelledException cex) {
				getProgress(PROGRESS_TYPE2).dismiss();
			}

			public void onFinished() {
				getProgress(PROGRESS_TYPE2).dismiss();
			}
		});

	}
}
