/*
 * Checks MainActivity's tabs and lifecycle. The work tab and its home page show on start, and
 * switching tabs marks the selected tab's text color and icon. The Mine tab sends a logged-out
 * user to login, and a second back press closes the screen. Destroying the screen removes its
 * local broadcast receivers. Most tests build a fresh activity through start().
 */
package com.quavivex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.main.activity.LoginActivity;
import com.quavivex.main.activity.MainActivity;
import com.quavivex.main.fragment.FragmentContact;
import com.quavivex.main.fragment.FragmentWork;
import com.zaltevio.university.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsOnTheWorkTabWithTheHomePage() {
		MainActivity main = start();
		// Fragment 0 is the work tab, and it is visible without any tap.
		FragmentWork work = (FragmentWork) main.getFragmentManager().getFragments().get(0);
		assertTrue(work.isVisible());
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) work.getWebView()).getChildAt(0);
		// The home page is loaded at startup.
		assertEquals(url("/app/web/home.do"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void tabsSwitchAndMineAsksForLogin() {
		MainActivity main = start();
		main.findViewById(R.id.re_Project).performClick();
		// Idling the main looper lets the fragment transaction run before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		FragmentContact contact = (FragmentContact) main.getFragmentManager().getFragments().get(1);
		assertTrue(contact.isVisible());
		// The selected tab's text takes the press color and its icon is selected, while the work
		// icon is deselected.
		int press = main.getResources().getColor(R.color.system_font_tab_color_press);
		assertEquals(press, ((TextView) main.findViewById(R.id.tvProject)).getCurrentTextColor());
		assertTrue(main.findViewById(R.id.ivProject).isSelected());
		assertFalse(main.findViewById(R.id.ivWork).isSelected());

		main.findViewById(R.id.re_Mine).performClick();
		// With no user logged in, tapping Mine starts LoginActivity and leaves the contact tab
		// showing.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(contact.isVisible());
	}

	@Test
	public void backTwiceLeaves() {
		MainActivity main = start();
		// Keys other than back are not consumed, so onKeyDown returns false.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The first back press shows a toast with a custom view, read through tvToastMessage, and
		// leaves the activity open.
		assertEquals("再按一次退出", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second back press finishes the activity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void closedScreenUnregistersItsReceivers() throws Exception {
		// Registered receivers are counted through LocalBroadcastManager's private mReceivers map.
		java.lang.reflect.Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
		field.setAccessible(true);
		Map<?, ?> receivers = (Map<?, ?>) field.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
		// Counting from the current size keeps the check valid whatever earlier setup registered.
		int before = receivers.size();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(before + 2, receivers.size()); // the screen's close action and the Mine tab's login action
		main.pause().stop().destroy();
		// Destroying the screen must remove exactly the two receivers that setup added.
		assertEquals(before, receivers.size());
	}
}
