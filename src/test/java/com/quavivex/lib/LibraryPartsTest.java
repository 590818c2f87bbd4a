/*
 * Exercises several app library pieces under Robolectric: the custom dialogs and their listeners,
 * the local menu store and its lookup by name, relative time text, response parsing and bitmap
 * scaling, Community flags and keys, and the MemberInfo singleton. Most tests build their own
 * objects. The menu test reuses one MenuRequest across two saves to check that the second tree
 * replaces the first. The MemberInfo test goes through the shared singleton and the app's
 * SharedPreferences. ZtDialog's content view is read by reflection from its private mContentView
 * field.
 */
package com.quavivex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.app.Community;
import com.quavivex.app.MemberInfo;
import com.quavivex.common.utils.TimeUtil;
import com.quavivex.common.utils.Utils;
import com.quavivex.common.widget.ZtDialog;
import com.quavivex.common.widget.ZtInputDialog;
import com.quavivex.common.widget.ZtInputNumberDialog;
import com.quavivex.mine.menu.model.Menu;
import com.quavivex.mine.menu.request.MenuRequest;
import com.zaltevio.university.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LibraryPartsTest extends AppTest {

	@Test
	public void dialogsShowTheirTextAndCallTheirListeners() {
		// setup() drives the activity through create, start and resume, so its window can host the
		// dialogs below.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda record the click, since a lambda can only capture
		// effectively final locals.
		boolean[] clicked = new boolean[1];
		ZtDialog dialog = new ZtDialog(activity, activity.getWindow().getDecorView())
				.setTitle("提示").setMessage("确定删除吗?")
				.setPositiveButton("确定", () -> clicked[0] = true);
		dialog.show();
		assertTrue(dialog.isShowing());
		// The assertion expects the title, the message and the positive button's text, in that
		// order, each ending in a newline.
		assertEquals("提示\n确定删除吗?\n确定\n", texts(dialogView(dialog)));
		// Clicking dialog_button1 must run the lambda passed to setPositiveButton.
		dialogView(dialog).findViewById(R.id.dialog_button1).performClick();
		assertTrue(clicked[0]);
		ZtDialog plain = new ZtDialog(activity, activity.getWindow().getDecorView()).setMessage("无标题");
		plain.show();
		plain.show(); // shown again without a title, it keeps its height
		// The check reads the height set in the layout params, not a measured height, so it tests
		// the value that show() assigns.
		assertEquals(120, dialogView(plain).findViewById(R.id.dialog_content_baselayout).getLayoutParams().height);

		// Slot 0 takes the name dialog's result and slot 1 takes the number dialog's result.
		String[] typed = new String[2];
		ZtInputDialog input = new ZtInputDialog(activity);
		input.setTitle("部门名称");
		// The OK listener receives the EditText itself, so the text is read when OK is clicked.
		input.setOkListener(edit -> typed[0] = edit.getText().toString());
		input.show();
		assertEquals("部门名称", ((TextView) input.findViewById(R.id.tvTitle)).getText().toString());
		((EditText) input.findViewById(R.id.edName)).setText("财务部");
		input.findViewById(R.id.btn_ok).performClick();
		assertEquals("财务部", typed[0]);
		// Pressing OK must both deliver the text and dismiss the dialog.
		assertFalse(input.isShowing());

		ZtInputNumberDialog number = new ZtInputNumberDialog(activity);
		number.setTitle("数量");
		// setName seeds the number field with 2, so one tap on btnAdd must give 3.
		number.setName("2");
		number.setOkListener(edit -> typed[1] = edit.getText().toString());
		number.show();
		number.findViewById(R.id.btnAdd).performClick();
		assertEquals(3, number.getNum());
		number.findViewById(R.id.btn_ok).performClick();
		// The listener reads the field's text, so the incremented value arrives as the string "3".
		assertEquals("3", typed[1]);
		ZtInputNumberDialog preset = new ZtInputNumberDialog(activity);
		preset.setNum(5); // before show(), and with no name
		preset.show();
		// A value set before show() must still be there once the dialog is shown.
		assertEquals(5, preset.getNum());
		((EditText) preset.findViewById(R.id.edName)).setText("12345678901");
		// The eleven-digit text must read back as its first nine digits, 123456789, because the
		// full 12345678901 would not fit in an int (max 2147483647).
		assertEquals(123456789, preset.getNum());
	}

	@Test
	public void menuTreeAndSearchGiveEachCallItsOwnResult() {
		MenuRequest request = new MenuRequest(RuntimeEnvironment.getApplication());
		// Names are slash-separated paths, and the assertions expect getMenuByName to find an
		// entry by its last segment.
		request.saveMenuToLocal(Arrays.asList(new Menu("工作台/员工管理", "u"), new Menu("工作台/部门管理", "o")));
		Menu first = request.getMenuTreeFromLocal();
		assertEquals("员工管理", request.getMenuByName(first, "员工管理").getName());
		// The second save must replace the stored menus rather than add to them: the new tree has
		// one top-level child and no entries from the first save.
		request.saveMenuToLocal(Arrays.asList(new Menu("应用/全局搜索", "s")));
		Menu second = request.getMenuTreeFromLocal();
		assertEquals(1, second.getSubMenus().size());
		assertEquals("全局搜索", request.getMenuByName(second, "全局搜索").getName());
		// Null is the not-found result.
		assertNull(request.getMenuByName(second, "员工管理"));
	}

	/**
	 * Any failure to find or read the field becomes an AssertionError, so the test fails without
	 * having to declare a checked exception.
	 */
	private static android.view.View dialogView(ZtDialog dialog) {
		try {
			java.lang.reflect.Field f = ZtDialog.class.getDeclaredField("mContentView");
			f.setAccessible(true);
			return (android.view.View) f.get(dialog);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void timeAgoNamesTheDistance() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// Cutting the time to whole seconds matches the format's precision in seconds, so each
		// offset below survives the round trip through the string exactly.
		long now = System.currentTimeMillis() / 1000 * 1000;
		assertEquals("刚刚", TimeUtil.timeAgo(f.format(new Date(now - 5000))));
		assertEquals("30秒前", TimeUtil.timeAgo(f.format(new Date(now - 30000))));
		assertEquals("5分钟前", TimeUtil.timeAgo(f.format(new Date(now - 5 * 60000))));
		assertEquals("3小时前", TimeUtil.timeAgo(f.format(new Date(now - 3 * 3600000))));
		// The L suffix keeps the day arithmetic in long; 40 days below would overflow an int (40 *
		// 86400000 = 3456000000).
		assertEquals("3天前", TimeUtil.timeAgo(f.format(new Date(now - 3 * 86400000L))));
		Date old = new Date(now - 40 * 86400000L);
		// Past the recent ranges the text becomes a year-month-day date, built here with the same
		// default time zone that the input formatter uses.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(old), TimeUtil.timeAgo(f.format(old)));
		// A string that doesn't match the yyyy/MM/dd HH:mm:ss pattern yields an empty string
		// rather than an exception.
		assertEquals("", TimeUtil.timeAgo("2024-01-01"));
	}

	@Test
	public void parseResponseAndScaleBitmap() throws Exception {
		// Surrounding whitespace is ignored: a leading brace gives a JSONObject, a bracket gives a
		// JSONArray, and any other text comes back as a trimmed string.
		assertEquals(1, ((JSONObject) Utils.parseResponse(" {\"code\":1} ")).getInt("code"));
		assertEquals(2, ((JSONArray) Utils.parseResponse("[1,2]")).length());
		assertEquals("ok", Utils.parseResponse("  ok \n"));
		// Scaling 400x200 to a width of 100 keeps the 2:1 ratio, so the height is 200 * 100 / 400
		// = 50.
		Bitmap scaled = Utils.scaleBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100);
		assertEquals(100, scaled.getWidth());
		assertEquals(50, scaled.getHeight());
	}

	@Test
	public void communityFlagsSetClearAndReport() {
		Community c = new Community();
		c.setRegiste(true);
		c.setLuckDraw(true);
		assertTrue(c.isRegiste());
		// checkState(STATE4) must report true once both flags are set.
		assertTrue(c.checkState(Community.STATE4));
		c.setRegiste(false);
		assertFalse(c.isRegiste());
		// Clearing one flag must leave the other set flags unchanged.
		assertTrue(c.isLuckDraw());
		assertFalse(c.isAutoOpen());
		c.setKey("k");
		c.setKey1("k1");
		// With key and key1 set differently, getCKey must give the fixed value shown for "101",
		// and getCKey1 must give a different value.
		assertEquals("8ae75", c.getCKey("101"));
		assertFalse(c.getCKey("101").equals(c.getCKey1("101")));
	}

	@Test
	public void memberInfoKeepsItsValues() {
		// The context is set before the setters because the assertion below expects setMemberId to
		// write through to SharedPreferences.
		MemberInfo.getInstance().setContext(RuntimeEnvironment.getApplication());
		MemberInfo.getInstance().setMemberName("admin");
		MemberInfo.getInstance().setMemberId(7);
		assertEquals("admin", MemberInfo.getInstance().getMemberName());
		// Mode 0 is MODE_PRIVATE; the "userInfo" file must hold the id just set.
		assertEquals(7, RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getInt("memberId", 0));
	}
}
