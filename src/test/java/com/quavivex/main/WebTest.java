/*
 * Covers the app's web views. Logging in from the Mine tab finishes the old MainActivity, starts a
 * new one and loads the tabs with the session cookie. The web screen handles its title, progress
 * bar, refresh, link routing and back presses. The banner icons on the cart and Mine tabs open
 * their screens. web() reaches Robolectric's shadow of the WebView inside a ZtWebView, tab()
 * fetches a MainActivity fragment by index, and link following and login reuse LoginTest's
 * helpers.
 */
package com.quavivex.main;

import static com.quavivex.main.LoginTest.follow;
import static com.quavivex.main.LoginTest.logIn;
import static com.quavivex.main.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.UserInfo;
import com.quavivex.base.activity.QuaviVexWebViewActivity;
import com.quavivex.base.fragment.QuaviVexWebViewFragment;
import com.quavivex.base.model.BaseRequestParams;
import com.quavivex.main.activity.LoginActivity;
import com.quavivex.main.activity.MainActivity;
import com.quavivex.main.activity.MoreActivity;
import com.zaltevio.university.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends AppTest {

	/**
	 * The ZtWebView's first child is the platform WebView; its shadow records loads, reloads and
	 * back calls.
	 */
	private static ShadowWebView web(View ztWebView) {
		return shadowOf((android.webkit.WebView) ((ViewGroup) ztWebView).getChildAt(0));
	}

	/**
	 * Fragments are indexed by tab, as these tests use them: 0 is work, 2 is the cart page and 3
	 * is Mine.
	 */
	private static QuaviVexWebViewFragment tab(MainActivity main, int i) {
		return (QuaviVexWebViewFragment) main.getFragmentManager().getFragments().get(i);
	}

	@Test
	public void loginFromMineLeavesOneMainAndTabsLoadWithTheCookie() throws Exception {
		MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
		old.findViewById(R.id.re_Mine).performClick();
		// Before login, the Mine tap opens the login screen.
		assertEquals(LoginActivity.class.getName(), started(old));
		// Loading about:blank first lets the later my.do check show that logging in reloads this
		// tab.
		tab(old, 3).getWebView().loadUrl("about:blank");
		LoginActivity login = logIn("user", "123456");
		// Logging in must finish both the login screen and the old MainActivity.
		waitFor(() -> login.isFinishing() && old.isFinishing());
		assertEquals(MainActivity.class.getName(), started(login));
		String my = BaseRequestParams.bulidFullServerUrl("/app/bbs/usercenter/my.do");
		// The old Mine tab is reloaded with the user-center page even though its activity is
		// finishing.
		assertEquals(my, web(tab(old, 3).getWebView()).getLastLoadedUrl());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A new MainActivity loads home on tab 0, the shopping cart on tab 2 and the user center
		// on tab 3.
		assertEquals(BaseRequestParams.bulidFullServerUrl("/app/web/home.do"), web(tab(main, 0).getWebView()).getLastLoadedUrl());
		assertEquals(BaseRequestParams.bulidFullServerUrl("/app/bus/usercenter/shoppingCart/shoppingCart.do"), web(tab(main, 2).getWebView()).getLastLoadedUrl());
		assertEquals(my, web(tab(main, 3).getWebView()).getLastLoadedUrl());
		// CookieManager holds the session id for the server URL, so the web views send it with
		// their requests.
		assertEquals("JSESSIONID=" + UserInfo.getInstance().getSid(),
				android.webkit.CookieManager.getInstance().getCookie(QuaviVexApp.getInstance().getFullServerUrl()));
		main.findViewById(R.id.re_Mine).performClick();
		// Once logged in, tapping Mine shows tab 3 instead of starting login.
		waitFor(() -> tab(main, 3).isVisible());
	}

	@Test
	public void webScreenTitleProgressRefreshLinksAndBack() throws Exception {
		String forum = BaseRequestParams.bulidFullServerUrl("/app/bbs/web/forum.do");
		// weburl and webtitle give the web screen its page and its starting title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuaviVexWebViewActivity.class)
				.putExtra("weburl", forum).putExtra("webtitle", "论坛");
		QuaviVexWebViewActivity act = Robolectric.buildActivity(QuaviVexWebViewActivity.class, intent).setup().get();
		ShadowWebView web = web(act.getWebView());
		android.webkit.WebView inner = (android.webkit.WebView) ((ViewGroup) act.getWebView()).getChildAt(0);
		TextView title = act.findViewById(R.id.tvWindowTitle);
		assertEquals("论坛", title.getText().toString());
		assertEquals(forum, web.getLastLoadedUrl());
		// The page is given a JavaScript interface named quavivex.
		assertNotNull(web.getJavascriptInterface("quavivex"));
		assertEquals(act.getResources().getColor(android.R.color.widget_edittext_dark),
				((ColorDrawable) act.getWebView().getBackground()).getColor());

		View bar = act.findViewById(R.id.myProgressBar);
		// Progress below 100 shows the bar, and 100 hides it.
		web.getWebChromeClient().onProgressChanged(inner, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		web.getWebChromeClient().onProgressChanged(inner, 100);
		assertEquals(View.GONE, bar.getVisibility());
		// A title the page reports replaces the title that came with the intent.
		web.getWebChromeClient().onReceivedTitle(inner, "论坛首页");
		assertEquals("论坛首页", title.getText().toString());

		act.findViewById(R.id.ivOperate).performClick();
		// The banner icon reloads the page once.
		assertEquals(1, web.getReloadInvocations());

		follow(act.getWebView(), url("app/mall/login.do"));
		assertEquals(LoginActivity.class.getName(), started(act));
		// A tel: link starts a dial intent with the number as its data rather than loading the
		// link.
		follow(act.getWebView(), "tel:10086");
		Intent dial = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getData());

		String post = url("app/bbs/usercenter/post.do");
		follow(act.getWebView(), post);
		// Other server URLs load in the same web view.
		assertEquals(post, web.getLastLoadedUrl());
		web.pushEntryToHistory(forum); // Robolectric's web view keeps no history of its own
		web.pushEntryToHistory(post);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With history present, the first back press goes back in the page and keeps the screen;
		// the second one finishes it.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(act.isFinishing());
		act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(act.isFinishing());
	}

	@Test
	public void cartIconOpensThePostPageAndMineIconTheSettings() throws Exception {
		// Signing in first lets the Mine tap show its tab instead of starting login.
		signIn("user", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.re_App).performClick();
		ImageView post = tab(main, 2).getView().findViewById(R.id.ivOperate);
		// On the cart tab the banner icon shows icon_13 and opens the post page in a web screen.
		assertEquals(R.drawable.icon_13, shadowOf(post.getDrawable()).getCreatedFromResId());
		post.performClick();
		assertEquals(QuaviVexWebViewActivity.class.getName() + " " + BaseRequestParams.bulidFullServerUrl("/app/bbs/usercenter/post.do"), started(main));
		main.findViewById(R.id.re_Mine).performClick();
		// On the Mine tab the same icon id opens MoreActivity.
		tab(main, 3).getView().findViewById(R.id.ivOperate).performClick();
		assertEquals(MoreActivity.class.getName(), started(main));
	}
}
