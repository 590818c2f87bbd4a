/*
 * Drives the profile screen through the shared edit screens, using the test server's data. Each
 * edit taps a profile row and fills the screen that row opens. It then saves and feeds that
 * screen's result back to the profile screen, after which the test waits for the stored user
 * record to change. The first test puts back every field of that record when it ends, so later
 * tests start from the fixture's phone, name, email and password.
 */
package com.quavivex.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivex.mine.info.activity.MyInfoDetailActivity;
import com.quavivex.mine.info.activity.MyListActivity;
import com.quavivex.mine.info.activity.MyPlaneActivity;
import com.quavivex.mine.info.activity.MyTimeActivity;
import com.zaltevio.university.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 24: my profile, changed through the common edit screens. */
public class MyInfoTest extends MineTest {

	/**
	 * The window title tells which edit screen a row opened.
	 */
	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tvWindowTitle)).getText().toString();
	}

	/** Taps the row, types the values into the edit screen it opens, saves and hands the result back. */
	private static String edit(MyInfoDetailActivity me, int layout, String... values) throws Exception {
		// The tap has to come first, because next(me) then returns the intent it started. That
		// same intent is handed to receiveResult so the profile screen can match the answer to its
		// request.
		tap(me.findViewById(layout));
		Intent asked = next(me);
		Activity e = start(asked);
		// Values fill these fields in order. One value fills only the first field, and three
		// values fill the current, new and repeated password.
		int[] ids = { R.id.etContent, R.id.etContent1, R.id.etContent2 };
		for (int i = 0; i < values.length; i++) {
			((EditText) e.findViewById(ids[i])).setText(values[i]);
		}
		operate(e);
		ShadowActivity s = shadowOf(e);
		// Every edit has to finish with result code 2, including the password changes the profile
		// later refuses. Whether a change is kept is decided only after the result reaches the
		// profile screen.
		assertEquals(2, s.getResultCode());
		shadowOf(me).receiveResult(asked, s.getResultCode(), s.getResultIntent());
		return title(e);
	}

	@Test
	public void myProfileChangesPhoneNameEmailAndPassword() throws Exception {
		signIn("user", "123456");
		JsonObject u = record("users", "name", "user");
		// The copy keeps the starting values, because the edits below change the record u in
		// place.
		JsonObject saved = u.deepCopy();
		try {
			MyInfoDetailActivity me = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
			TextView phone = me.findViewById(R.id.tvPhone);
			// The profile loads asynchronously. The fixture phone appearing shows it has arrived,
			// and the name check on the next line relies on that.
			waitFor(() -> "13800000002".equals(phone.getText().toString()));
			assertEquals("张三", ((TextView) me.findViewById(R.id.tvRealName)).getText().toString());

			assertEquals("编辑手机", edit(me, R.id.layoutPhone, "13922223333"));
			waitFor(() -> "13922223333".equals(u.get("phone").getAsString()));
			assertEquals("13922223333", phone.getText().toString());
			assertEquals("编辑昵称", edit(me, R.id.layoutRealName, "张小三"));
			waitFor(() -> "张小三".equals(u.get("realName").getAsString()));
			assertEquals("编辑邮箱", edit(me, R.id.layoutEmail, "z3@quavivex.example"));
			waitFor(() -> "z3@quavivex.example".equals(u.get("email").getAsString()));
			assertEquals("z3@quavivex.example", ((TextView) me.findViewById(R.id.tvEmail)).getText().toString());

			assertEquals("编辑密码", edit(me, R.id.layoutChangePwd, "000000", "654321", "654321"));
			// A wrong current password is refused with a toast.
			assertEquals("密码错误", toast());
			edit(me, R.id.layoutChangePwd, "123456", "654321", "654322");
			assertEquals("新密码不同，请重新输入", toast());
			// A new password that differs from its repeat is refused too, so the stored password
			// is still the fixture's.
			assertEquals("123456", u.get("password").getAsString());
			edit(me, R.id.layoutChangePwd, "123456", "654321", "654321");
			waitFor(() -> "654321".equals(u.get("password").getAsString()));
		} finally {
			// Each saved field goes back into the same object, so the record keeps its place in
			// the server data.
			for (String k : saved.keySet()) {
				u.add(k, saved.get(k));
			}
		}
	}

	@Test
	public void anEditBeforeTheProfileArrivesChangesNothing() throws Exception {
		signIn("user", "123456");
		// The session now names a user id the server does not have, so the profile fetch fails and
		// the screen never gets a profile.
		com.quavivex.base.UserInfo.getInstance().setUserId("999");
		MyInfoDetailActivity me = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
		waitFor(() -> "数据获取错误!用户不存在".equals(toast()));
		// The edit screen still returns normally. With no profile loaded, the phone label stays
		// empty and the server keeps the fixture phone.
		edit(me, R.id.layoutPhone, "13922223333");
		assertEquals("", ((TextView) me.findViewById(R.id.tvPhone)).getText().toString());
		assertEquals("13800000002", record("users", "name", "user").get("phone").getAsString());
	}

	@Test
	public void myListPlanAndTimeOpen() throws Exception {
		signIn("user", "123456");
		// Each of the three screens only has to open with its title.
		assertEquals("我的清单", title(Robolectric.buildActivity(MyListActivity.class).setup().get()));
		assertEquals("我的计划", title(Robolectric.buildActivity(MyPlaneActivity.class).setup().get()));
		assertEquals("我的用工", title(Robolectric.buildActivity(MyTimeActivity.class).setup().get()));
	}
}
