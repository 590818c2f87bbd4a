/*
 * Drives the login flow against the test server. It covers setting the server address on the More
 * screen, logging in, the menus saved from the login, web links that open native screens, and the
 * wrong-password and empty-field checks. It also covers the sign-up and forgot-password links, the
 * SMS-code password reset, and logging out from the Mine tab. Static helpers fill in and tap
 * views, read the next started activity, fetch a server page with the session cookie to find a
 * link, and pass a link to the web view client as a tap would; WebTest imports three of them. The
 * tests share the UserInfo singleton and the server's data, so the reset test restores the changed
 * password in a finally block.
 */
package com.quavivex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivex.AppTest;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.UserInfo;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.fragment.QuaviVexWebViewFragment;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.im.service.XMPPService;
import com.quavivex.main.activity.ForgetPasswordActivity;
import com.quavivex.main.activity.LoginActivity;
import com.quavivex.main.activity.MainActivity;
import com.quavivex.main.activity.MoreActivity;
import com.quavivex.main.fragment.FragmentWork;
import com.quavivex.mine.menu.model.Menu;
import com.quavivex.mine.user.activity.UserActivity;
import com.zaltevio.university.R;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	/**
	 * Looks up the view by id and hands it to the tap(View) overload inherited from AppTest.
	 */
	static void tap(Activity a, int id) throws InterruptedException {
		tap(a.findViewById(id));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so each call reads the
	 * following start, and a null intent fails with NullPointerException. The result is the class
	 * name, plus a space and the weburl extra when present, so a web screen and its URL compare as
	 * one string.
	 */
	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getComponent().getClassName() + (i.hasExtra("weburl") ? " " + i.getStringExtra("weburl") : "");
	}

	/** The links of a server page, as the logged-in user's web view gets it. */
	static String link(String path, String containing) throws Exception {
		// The page is fetched over a plain URL connection, outside the WebView, but with the same
		// JSESSIONID that the logged-in session holds.
		java.net.URLConnection c = new java.net.URL(url(path)).openConnection();
		c.setRequestProperty("Cookie", "JSESSIONID=" + UserInfo.getInstance().getSid());
		// The body is decoded as UTF-8, and the first double-quoted href containing the text is
		// taken; quote() makes characters such as '.' in that text match literally.
		Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(containing) + "[^\"]*)\"").matcher(new String(c.getInputStream().readAllBytes(), "UTF-8"));
		// The searched text doubles as the failure message when no such link exists.
		assertTrue(containing, m.find());
		// A root-relative link such as "/app/x.do" becomes url("app/x.do"); any other link is
		// returned as found.
		return m.group(1).startsWith("/") ? url(m.group(1).substring(1)) : m.group(1);
	}

	/** Follows a link in the page shown by a ZtWebView, as a tap on it would. */
	static void follow(View ztWebView, String link) {
		// The cast means the ZtWebView must be a ViewGroup whose first child is the platform
		// WebView.
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) ztWebView).getChildAt(0);
		// Calling the installed WebViewClient directly runs the app's link routing; its boolean
		// result is ignored.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
	}

	static LoginActivity logIn(String account, String password) throws InterruptedException {
		// The login result is not awaited here; callers wait for the outcome they expect.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_UserName, account);
		type(login, R.id.et_Password, password);
		tap(login, R.id.btn_login);
		return login;
	}

	@Test
	public void newUserSetsServerLogsInAndOpensMenuScreens() throws Exception {
		QuaviVexApp app = (QuaviVexApp) RuntimeEnvironment.getApplication();
		// Storing port 1 first lets the test check that the More screen shows the stored port
		// before it is edited.
		app.setServerPort(1);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("1", ((EditText) more.findViewById(R.id.etServerPort)).getText().toString());
		// The address field shows the stored URL without the port; getFullServerUrl later joins
		// them as host:port/.
		assertEquals("http://127.0.0.1", ((EditText) more.findViewById(R.id.etServerUrl)).getText().toString());
		type(more, R.id.etServerPort, "" + server.port());
		// With both fields filled, the ivOperate icon saves the settings and closes the screen.
		more.findViewById(R.id.ivOperate).performClick();
		assertTrue(more.isFinishing());
		assertEquals("http://127.0.0.1:" + server.port() + "/", app.getFullServerUrl());

		LoginActivity login = logIn("admin", "123456");
		// Right after the tap, nothing has been added to the container and no service has been
		// started.
		assertEquals(0, ((ViewGroup) login.findViewById(R.id.container)).getChildCount());
		assertNull(shadowOf(app).peekNextStartedService());
		// Both conditions must hold, the screen closing and the user flagged as administrator,
		// before the checks below run.
		waitFor(() -> login.isFinishing() && UserInfo.getInstance().isAdminitrator());
		UserInfo user = UserInfo.getInstance();
		assertTrue(user.isLogin());
		assertEquals("1", user.getUserId());
		assertEquals("admin", user.getUserName());
		assertFalse(user.getSid().isEmpty());
		// A successful login starts XMPPService, and the login screen starts MainActivity.
		assertEquals(XMPPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), started(login));

		// The login's menus are stored in the app database: 15 rows, with the first and last
		// holding the values shown.
		List<Menu> menus = app.getDb().findAll(Menu.class);
		assertEquals(15, menus.size());
		assertEquals("工作台/用户管理", menus.get(0).getName());
		assertEquals("icon_36", menus.get(0).getOnClick());
		assertEquals(MoreActivity.class.getName(), menus.get(14).getUrl());
		// The activity map holds 15 entries, one per saved menu.
		assertEquals(15, app.getMapActivity().size());
		for (Menu m : menus) {
			// Every onClick value must name a drawable that Res can find; the onClick text serves
			// as the failure message.
			assertNotNull(m.getOnClick(), com.quavivex.common.photo.util.Res.getDrawable(m.getOnClick()));
		}

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Fragment 0 of MainActivity is the work tab.
		FragmentWork work = (FragmentWork) main.getFragmentManager().getFragments().get(0);
		// The home page's link containing UserActivity, passed to the work tab's web view client,
		// must start UserActivity.
		follow(work.getWebView(), link("app/web/home.do", "UserActivity"));
		assertEquals(UserActivity.class.getName(), started(main));
		follow(work.getWebView(), link("app/web/home.do", "MoreActivity"));
		assertEquals(MoreActivity.class.getName(), started(main));

		// the app starting again, logged in, registers the saved menus
		app.getMapActivity().clear();
		// Clearing the map first shows that this onCreate run rebuilds it from the saved menus.
		app.onCreate();
		// Map values are Class objects keyed by class name.
		assertEquals(UserActivity.class, app.getMapActivity().get(UserActivity.class.getName()));
		assertEquals(15, app.getMapActivity().size());
	}

	@Test
	public void wrongPasswordAndEmptySettingsAreRefused() throws Exception {
		// A wrong password brings up the error toast, leaves the user logged out and the screen
		// open, and starts no service.
		LoginActivity login = logIn("admin", "bad");
		waitFor(() -> "帐号密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserInfo.getInstance().isLogin());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login.getApplication()).peekNextStartedService());

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// An empty address is refused before the port is checked; once an address is filled in, an
		// empty port gets its own toast.
		type(more, R.id.etServerUrl, "");
		more.findViewById(R.id.ivOperate).performClick();
		assertEquals("请输入服务器地址", ShadowToast.getTextOfLatestToast());
		type(more, R.id.etServerUrl, "http://10.0.2.2");
		type(more, R.id.etServerPort, "");
		more.findViewById(R.id.ivOperate).performClick();
		assertEquals("请输入端口", ShadowToast.getTextOfLatestToast());
		assertFalse(more.isFinishing());
		assertEquals("http://127.0.0.1", QuaviVexApp.getInstance().getServerUrl());
	}

	@Test
	public void loginScreenLinksOpenSignUpForgotPasswordAndReset() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.tv_register);
		// The register link opens the web screen on the sign-up page.
		assertEquals(QuaviVexWebViewActivity.class.getName() + " " + BaseRequestParams.bulidFullServerUrl("/app/web/signin.do"), started(login));
		// That tap started nothing else.
		assertNull(shadowOf(login).getNextStartedActivity());
		tap(login, R.id.tv_forgetpassword);
		assertEquals(ForgetPasswordActivity.class.getName(), started(login));
		// The forgot-password link starts two activities in order: the native reset screen, then a
		// web screen on the update page.
		assertEquals(QuaviVexWebViewActivity.class.getName() + " " + BaseRequestParams.bulidFullServerUrl("/app/web/update.do"), started(login));
	}

	@Test
	public void forgotPasswordSendsCodeCountsDownAndSetsNewPassword() throws Exception {
		ForgetPasswordActivity fp = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// The phone number is checked first, then the code, then the new password; the get-code
		// button also needs the phone number.
		tap(fp, R.id.btnSure);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		tap(fp, R.id.tvGetCode);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(fp, R.id.etNumber, "13800000003");
		tap(fp, R.id.btnSure);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// A code of any form passes the local check here, and the server rejects a wrong one
		// later.
		type(fp, R.id.etCode, "000000x");
		tap(fp, R.id.btnSure);
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());

		tap(fp, R.id.tvGetCode);
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// Advancing the main looper by one second must leave the button showing 59 seconds
		// remaining.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新获取剩59秒", ((TextView) fp.findViewById(R.id.tvGetCode)).getText().toString());

		// the code arrived by SMS; the reset is made on the screen opened again
		fp = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(fp, R.id.etNumber, "13800000003");
		type(fp, R.id.etCode, "000000x");
		type(fp, R.id.etNewPassWords, "654321");
		tap(fp, R.id.btnSure);
		// The server rejects the made-up code with the message shown, and the screen stays open
		// for another try.
		waitFor(() -> "数据获取错误!验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The correct code is read from server.lastCheckCode().
		type(fp, R.id.etCode, server.lastCheckCode());
		tap(fp, R.id.btnSure);
		waitFor(fp::isFinishing);
		assertEquals("密码更改成功", ShadowToast.getTextOfLatestToast());
		// The finally block restores lisi's password to 123456 in the server data even if the
		// login check fails, so other tests that use the same data can still log in as lisi.
		try {
			LoginActivity login = logIn("lisi", "654321");
			waitFor(login::isFinishing);
			// lisi's user id on this server is 3.
			assertEquals("3", UserInfo.getInstance().getUserId());
		} finally {
			for (com.google.gson.JsonElement u : server.data().getAsJsonArray("users")) {
				if ("lisi".equals(((JsonObject) u).get("name").getAsString())) {
					((JsonObject) u).addProperty("password", "123456");
				}
			}
		}
	}

	@Test
	public void mineTabLogoutLinkClearsTheUserAndItsLoginLinkOpensLogin() throws Exception {
		// Being logged in first lets the Mine tap show its tab instead of starting LoginActivity.
		signIn("user", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.re_Mine).performClick();
		// Fragment 3 is the Mine tab.
		View mine = ((QuaviVexWebViewFragment) main.getFragmentManager().getFragments().get(3)).getWebView();
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) mine).getChildAt(0);
		// The URL loaded before logout is kept to show below that logging out does not navigate
		// the tab away.
		String page = shadowOf(web).getLastLoadedUrl();
		// Following the logout link clears the user but keeps MainActivity open.
		follow(mine, link("app/bbs/usercenter/my.do", "loginout"));
		assertFalse(UserInfo.getInstance().isLogin());
		assertEquals("", UserInfo.getInstance().getUserName());
		assertFalse(main.isFinishing());
		// Idling the main looper runs any posted work before the loaded URL is compared.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// The mall login URL is routed to the native LoginActivity.
		follow(mine, url("app/mall/login.do"));
		assertEquals(LoginActivity.class.getName(), started(main));
	}
}
