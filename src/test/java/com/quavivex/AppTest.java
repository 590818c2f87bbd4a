package com.quavivex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.UserInfo;
import com.quavivex.server.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Starts the backend stand-in once and points the app at it through its own server setting. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
	protected static BackendServer server;

	@Before
	public void pointAppAtServer() throws Exception {
		// Started once and kept in a static field shared by every test. Port 0, with the real port
		// read back through port().
		if (server == null) {
			server = BackendServer.start(0);
		}
		QuaviVexApp app = (QuaviVexApp) RuntimeEnvironment.getApplication();
		// Host and port are set separately, both pointing at loopback.
		app.setServerUrl("http://127.0.0.1");
		app.setServerPort(server.port());
	}

	/** Signs in on the server directly and stores the session in UserInfo, as a login does. */
	public static void signIn(String account, String password) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url("j_spring_security_check")).openConnection();
		c.setDoOutput(true);
		// Values are not URL-encoded, so account and password must not contain "&" or "=". The
		// account gets the "APP_" prefix.
		c.getOutputStream().write(("j_username=APP_" + account + "&j_password=" + password + "&loginTarget=app").getBytes("UTF-8"));
		String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
		// "JSESSIONID=abc; Path=/" yields "abc".
		String sid = c.getHeaderField("Set-Cookie").replaceAll("JSESSIONID=([^;]*).*", "$1");
		UserInfo user = UserInfo.getInstance();
		user.setSid(sid);
		user.setLogin(true);
		// {"code":1,"userId":"2"} yields "2".
		user.setUserId(new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("userId").getAsString());
		user.setUserName(account);
		user.setUserMd5Password(password);
	}

	protected static String url(String path) {
		return "http://127.0.0.1:" + server.port() + "/" + path;
	}

	/** Runs the main looper until the condition holds (xUtils answers on its own threads). */
	public static void waitFor(BooleanSupplier condition) {
		// 15 seconds in all. The looper is idled before each check, so callbacks posted from other
		// threads run first.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// A short pause so background threads can make progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Taps a view bound by xUtils' @Event, which drops a tap that comes within 300 ms of the last. */
	public static void tap(View v) throws InterruptedException {
		// 350 ms clears the 300 ms window, so the tap is not dropped.
		Thread.sleep(350);
		v.performClick();
	}

	/** Every text shown under the view, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Only shown text views count. Children are walked depth-first in order.
		if (v instanceof TextView && v.isShown()) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
