/*
 * Login screen that also shows a native express ad. A login tap sends the name and password
 * through LoginRequest, and OnMessageResponse drives the rest by matching the reply URL. A
 * successful security check restarts the chat service and requests roles and the menu list. A
 * successful menu list closes any open main screen, broadcasts the login, opens MainActivity and
 * finishes this screen. initData builds the three request objects and starts the ad load, so it
 * must run before any tap.
 */
package com.quavivex.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.UserInfo;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.im.service.XMPPService;
import com.quavivex.im.utils.ServiceUtil;
import com.quavivex.main.request.LoginRequest;
import com.quavivex.mine.menu.request.MenuRequest;
import com.quavivex.mine.role.request.RoleRequest;
import com.quavivex.mine.user.model.User;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_login)
public class LoginActivity extends QuaviVexActivity implements
		NativeExpressAD.NativeExpressADListener {
	@ViewInject(R.id.et_UserName)
	private EditText etUserName;
	@ViewInject(R.id.et_Password)
	private EditText etPassword;
	@ViewInject(R.id.btn_login)
	private Button btnLogin;
	@ViewInject(R.id.tv_forgetpassword)
	private TextView tvForgetpassword;
	@ViewInject(R.id.tv_register)
	private TextView tvRegister;
	/**
	 * All three request objects register this activity as their listener, so every reply arrives
	 * in OnMessageResponse.
	 */
	private LoginRequest loginService;
	private RoleRequest roleRequest;
	private MenuRequest menuRequest;

	/**
	 * Sends the login; the chat service is restarted once the login has succeeded (see
	 * OnMessageResponse).
	 */
	@Event(value = { R.id.btn_login })
	private void getEvent(View view) {
		// Fields are sent as typed, including empty ones.
		User model = new User();
		model.setName(etUserName.getText().toString());
		model.setPassword(etPassword.getText().toString());

		loginService.login(model);
	}

	@Event(value = { R.id.tv_register })
	private void register(View view) {
		Intent intent = new Intent();
		intent.setClass(this, QuaviVexWebViewActivity.class);
		// The relative path is made into a full server URL and passed to the web view as the
		// weburl extra.
		intent.putExtra("weburl",
				BaseRequestParams.bulidFullServerUrl("/app/web/signin.do"));

		startActivity(intent);

	}

	/**
	 * xUtils keeps one handler per view, so this one tap opens both the web page and
	 * ForgetPasswordActivity.
	 */
	@Event(value = { R.id.tv_forgetpassword })
	private void update(View view) {
		Intent intent = new Intent();
		intent.setClass(this, QuaviVexWebViewActivity.class);
		intent.putExtra("weburl",
				BaseRequestParams.bulidFullServerUrl("/app/web/update.do"));
		startActivity(intent);
		getForgetpassword(view);
	}

	private void getForgetpassword(View view) {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		startActivity(intent);
	}

	@Override
	public void initData() {
		loginService = new LoginRequest(this);
		loginService.addResponseListener(this);
		menuRequest = new MenuRequest(this);
		menuRequest.addResponseListener(this);
		roleRequest = new RoleRequest(this);
		roleRequest.addResponseListener(this);
		this.refreshAd();
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();

	}

	@Override
	protected void threadDataInited() {
		super.threadDataInited();

	}

	@Override
	public void initWidget() {
		super.initWidget();

	}

	@Override
	public void OnMessageResponse(String url, Object jo) {
		super.OnMessageResponse(url, jo);
		@SuppressWarnings("unchecked")
		JsonResponse<User> reponse = (JsonResponse<User>) jo;
		// Step 1 of login: after a successful security check, the chat service restarts with the
		// stored account, and the role and menu are fetched for the current user.
		if (url.contains("j_spring_security_check") && reponse.getCode() == AppConst.ResponseSucceed) {
			// 重启即时通讯服务
			if (ServiceUtil.isServiceRunning(this,
					XMPPService.class.getName())) {
				// Stopping first makes the following startService create a fresh service instance
				// instead of only reaching the running one.
				Intent stopIntent = new Intent(this, XMPPService.class);
				stopService(stopIntent);
			}
			Intent startServiceIntentXMPP = new Intent(this, XMPPService.class);
			startService(startServiceIntentXMPP);
			User user = new User();
			// Name and id come from the UserInfo singleton, not from the typed fields.
			user.setName(UserInfo.getInstance().getUserName());
			user.setId(UserInfo.getInstance().getUserId());
			roleRequest.getUserRole(user);
			menuRequest.getMenuList();
		}

		// Step 2: the main screen opens only once the menu list has loaded successfully; the old
		// main screen is closed, so they do not stack, and the Mine tab is told of the login.
		if (url.contains("app/express/open/v1/rolemenuagent/listMenu.do")
				&& reponse.getCode() == AppConst.ResponseSucceed) {
			// The close message uses MainActivity.TAG as its action, with the extra action=close.
			Intent close = new Intent(MainActivity.TAG);
			close.putExtra("action", "close");
			sendBroadcasMessage(close);
			sendBroadcasMessage(AppConst.BROADCAST_IS_LOGIN_SUCCESS);
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Finishing takes the login screen off the back stack, so Back from MainActivity does
			// not return here.
			finish();
		}

	}

	/********************* 广点通原生 *****************************/

	private NativeExpressADView nativeExpressADView;
	private NativeExpressAD nativeExpressAD;

	@ViewInject(R.id.container)
	private ViewGroup container;

	private ADSize getMyADSize() {
		// FULL_WIDTH and AUTO_HEIGHT make the ad fill the container's width and leave its height
		// to the ad library.
		int w = ADSize.FULL_WIDTH;
		int h = ADSize.AUTO_HEIGHT;

		return new ADSize(w, h);
	}

	private void refreshAd() {
		try {
			// This activity is passed as the listener, so load results arrive in onADLoaded,
			// onNoAD and the other callbacks below.
			nativeExpressAD = new NativeExpressAD(this, getMyADSize(),
					"YOUR_GDT_APP_ID", "YOUR_GDT_LOGIN_POS_ID", this);
			// 视频广告的播放设置（可选）
			nativeExpressAD
					.setVideoOption(new VideoOption.Builder()
							.setAutoPlayPolicy(
									VideoOption.AutoPlayPolicy.WIFI) // WIFI
																		// 环境下可以自动播放视频
							.setAutoPlayMuted(true) // 自动播放时为静音
							.build());
			// One ad is requested, and onADLoaded shows only the first entry of the list it
			// receives.
			nativeExpressAD.loadAD(1);
		} catch (NumberFormatException e) {
			// Only NumberFormatException is caught and reported as an invalid width or height;
			// other exceptions propagate.
			Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view stays null until an ad has loaded, so the check is needed.
		if (nativeExpressADView != null) {
			nativeExpressADView.destroy();
		}
	}

	/**
	 * With no ad, nothing changes and the container keeps its current state.
	 */
	@Override
	public void onNoAD(AdError adError) {

	}

	@Override
	public void onADClicked(NativeExpressADView nativeExpressADView) {

	}

	@Override
	public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

	}

	@Override
	public void onADClosed(NativeExpressADView nativeExpressADView) {
		// 当广告模板中的关闭按钮被点击时，广告将不再展示。
		if (container != null && container.getChildCount() > 0) {
			container.removeAllViews();
			container.setVisibility(View.GONE);
		}
	}

	@Override
	public void onADExposure(NativeExpressADView nativeExpressADView) {

	}

	@Override
	public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

	}

	@Override
	public void onADLoaded(List<NativeExpressADView> ads) {
		// 释放前一个展示的NativeExpressADView的资源
		if (nativeExpressADView != null) {
			nativeExpressADView.destroy();
		}
		// Visibility is restored because onADClosed hides the container.
		if (container.getVisibility() != View.VISIBLE) {
			container.setVisibility(View.VISIBLE);
		}
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}

		// 只展示第一个广告
		nativeExpressADView = ads.get(0);
		// 2 为视频广告
		if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
			// Only video ads get the media listener, and each of its callbacks has an empty body.
			nativeExpressADView.setMediaListener(mediaListener);
		}
		container.addView(nativeExpressADView);
		// render is called after addView, so the view is already in the container when it draws.
		nativeExpressADView.render();
	}

	@Override
	public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

	}

	@Override
	public void onRenderFail(NativeExpressADView nativeExpressADView) {

	}

	@Override
	public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

	}

	private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

		@Override
		public void onVideoInit(NativeExpressADView adView) {

		}

		@Override
		public void onVideoLoading(NativeExpressADView adView) {

		}

		@Override
		public void onVideoReady(NativeExpressADView adView,
				long videoDuration) {

		}

		@Override
		public void onVideoStart(NativeExpressADView adView) {

		}

		@Override
		public void onVideoPause(NativeExpressADView adView) {

		}

		@Override
		public void onVideoComplete(NativeExpressADView adView) {

		}

		@Override
		public void onVideoError(NativeExpressADView adView,
				AdError adError) {

		}

		@Override
		public void onVideoPageOpen(NativeExpressADView adView) {

		}

		@Override
		public void onVideoPageClose(NativeExpressADView adView) {

		}
	};
}
