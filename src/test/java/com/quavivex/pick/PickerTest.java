/*
 * Exercises the user pickers and the search screen against the server data, signed in as admin.
 * start waits for the first page and then lays the list out at 480 by 4000 so that every loaded
 * row exists as a child view. row turns a shown text into an adapter position. The single picker
 * returns one User and the multi picker returns every ticked User across pages. The tree picker
 * shows only its root, and the search screen shows 10 of the 13 users until load-more appends the
 * rest.
 */
package com.quavivex.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quavivex.AppTest;
import com.quavivex.main.activity.ChooseUserActivity;
import com.quavivex.main.activity.ChooseUserMulitActivity;
import com.quavivex.main.activity.ChooseUserMulitTreeActivity;
import com.quavivex.main.activity.SearchActivity;
import com.quavivex.mine.user.model.User;
import com.zaltevio.university.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PickerTest extends AppTest {

	private <T extends Activity> T start(Class<T> c) throws Exception {
		signIn("admin", "123456");
		T a = Robolectric.buildActivity(c, new Intent()).setup().get();
		// Some screens name their list xListView and others xlistView.
		ListView list = a.findViewById(R.id.xListView) != null ? a.findViewById(R.id.xListView) : a.findViewById(R.id.xlistView);
		// More items than the header and footer together means data rows have arrived.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Measuring and laying out at a tall height makes every loaded row a child, so getChildAt
		// finds rows without scrolling.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return a;
	}

	private static ListView list(Activity a) {
		return a.findViewById(R.id.xListView);
	}

	/** Index of the row (adapter position, headers included) that shows the text. */
	private static int row(ListView l, String text) {
		for (int i = 0; i < l.getChildCount(); i++) {
			if (texts(l.getChildAt(i)).contains(text)) {
				// The child index becomes an adapter position, headers included, so it can be
				// passed to getView and performItemClick.
				return l.getFirstVisiblePosition() + i;
			}
		}
		throw new AssertionError(text + " not shown");
	}

	@Test
	public void pickOneUserComesBackAndNothingChosenIsRefused() throws Exception {
		ChooseUserActivity a = start(ChooseUserActivity.class);
		// Saving with nothing chosen shows a toast, keeps the screen open and leaves the result
		// cancelled.
		a.findViewById(R.id.ivOperate).performClick();
		assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		ListView l = list(a);
		int pos = row(l, "李四");
		// The clicked view is the child at that position, and the id passed is 0.
		l.performItemClick(l.getChildAt(pos - l.getFirstVisiblePosition()), pos, 0);
		a.findViewById(R.id.ivOperate).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		User u = (User) shadowOf(a).getResultIntent().getSerializableExtra(ChooseUserActivity.EXTRA_NAME);
		// The picked user comes back with the server's id for that row, "3".
		assertEquals("3", u.getId());
		assertEquals("李四", u.getRealName());
	}

	@Test
	public void pickSeveralUsersFromEveryPageKeepsEachRowsTickAndNothingChosenIsRefused() throws Exception {
		ChooseUserMulitActivity a = start(ChooseUserMulitActivity.class);
		a.findViewById(R.id.ivOperate).performClick();
		assertEquals("请选择项目成员", ShadowToast.getTextOfLatestToast());
		ListView l = list(a);
		View wang = l.getChildAt(row(l, "王五") - l.getFirstVisiblePosition());
		wang.findViewById(R.id.checkedView).performClick(); // ticked and unticked again: nothing chosen
		wang.findViewById(R.id.checkedView).performClick();
		// Resetting lets the next assertion see the toast from the second save, not the one from
		// the first.
		ShadowToast.reset();
		a.findViewById(R.id.ivOperate).performClick();
		assertEquals("请选择项目成员", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// The footer hint is visible while more users remain, and becomes gone once the last page
		// is loaded.
		assertEquals(View.VISIBLE, a.findViewById(R.id.xlistview_footer_hint).getVisibility());
		a.findViewById(R.id.xlistview_footer_hint).performClick(); // 加载更多: the last 3 users
		// The count of 15 is the 13 users plus one header and one footer.
		waitFor(() -> l.getAdapter().getCount() == 15);
		assertEquals(View.GONE, a.findViewById(R.id.xlistview_footer_hint).getVisibility());
		// Laying out again turns the appended rows into children.
		l.measure(0, 0);
		l.layout(0, 0, 480, 4000);
		for (String name : new String[] { "张三", "黄四", "李四" }) {
			l.getChildAt(row(l, name) - l.getFirstVisiblePosition()).findViewById(R.id.checkedView).performClick();
		}
		// a ticked row recycled for another user shows that user's tick, and its own again after
		int zhang = row(l, "张三");
		View ticked = l.getChildAt(zhang - l.getFirstVisiblePosition());
		// The ticked row is passed to getView as convertView, the same reuse path a scrolling list
		// takes.
		assertFalse(((CheckBox) l.getAdapter().getView(row(l, "王五"), ticked, l).findViewById(R.id.checkedView)).isChecked());
		assertTrue(((CheckBox) l.getAdapter().getView(zhang, ticked, l).findViewById(R.id.checkedView)).isChecked());
		a.findViewById(R.id.ivOperate).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		@SuppressWarnings("unchecked")
		ArrayList<User> users = (ArrayList<User>) shadowOf(a).getResultIntent().getSerializableExtra(ChooseUserMulitActivity.EXTRA_NAME);
		ArrayList<String> names = new ArrayList<String>();
		for (User u : users) {
			names.add(u.getRealName());
		}
		// Sorting removes the result order from the check; String order puts 黄四 after 李四.
		java.util.Collections.sort(names);
		assertEquals("[张三, 李四, 黄四]", names.toString());
	}

	@Test
	public void treePickerShowsItsRootAndReportsTheChecked() {
		ChooseUserMulitTreeActivity a = Robolectric.buildActivity(ChooseUserMulitTreeActivity.class).setup().get();
		ListView l = a.findViewById(R.id.lvContacts);
		// Built without start, so there is no sign-in and no wait, and the only row is the root
		// with a count of 0.
		assertEquals(1, l.getAdapter().getCount());
		CheckBox root = (CheckBox) ((android.view.ViewGroup) l.getAdapter().getView(0, null, l)).getChildAt(1);
		assertEquals("全体人员(0)", root.getText().toString());
		root.performClick();
		// Ticking the empty root is expected to leave the latest toast text empty.
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsTheServersUsers() throws Exception {
		SearchActivity a = start(SearchActivity.class);
		ListView l = a.findViewById(R.id.xlistView);
		String shown = texts(l);
		assertTrue(shown, shown.contains("管理员") && shown.contains("李四"));
		// The first page holds 10 of the 13 users, with the header and footer left out.
		assertEquals(10, l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.xlistview_footer_hint).getVisibility());
		a.findViewById(R.id.xlistview_footer_hint).performClick(); // 加载更多 appends the last 3
		waitFor(() -> l.getAdapter().getCount() == 15);
		// With one header at position 0, position 13 is the 13th user, the last one appended.
		assertEquals("黄四", ((User) l.getAdapter().getItem(13)).getRealName());
	}
}
