/*
 * Covers positions and the roles ticked for each one, against the server data with an admin
 * sign-in. The role lists are paged lists with a refresh header and a load-more footer. So check
 * scrolls until a role's row exists before reading its box, and rows counts only data rows,
 * leaving the header and footer out. Stored roles are compared as sets of ids, so their order in
 * the server array does not matter. The second test adds twelve roles and one position, and
 * removes them again in a finally block.
 */
package com.quavivex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavivex.mine.position.activity.PositionActivity;
import com.quavivex.mine.position.activity.PositionAddActivity;
import com.quavivex.mine.position.activity.PositionUpdateActivity;
import com.zaltevio.university.R;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 23: positions with their roles. */
public class PositionTest extends MineTest {

	/** The role's check box, scrolling the list until its row is shown. */
	private static CheckBox check(ListView lv, String role) {
		// Idling the main looper for 50 ms lets pending layout and loading run before the rows are
		// searched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The selection moves one position at a time from 1. It stops once the role's row appears
		// or the last position is reached.
		for (int i = 1; row(lv, role) == null && i < lv.getCount(); i++) {
			lv.setSelection(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return (CheckBox) row(lv, role).findViewById(R.id.check);
	}

	private static int rows(ListView lv) {
		// The list's adapter is a HeaderViewListAdapter, and its wrapped adapter counts only data
		// rows, so 3 means three roles.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private static Set<String> roles(JsonObject position) {
		// A TreeSet compares equal to Set.of no matter the array order, and a repeated id
		// collapses to one.
		Set<String> ids = new TreeSet<>();
		for (JsonElement e : position.getAsJsonArray("roles")) {
			ids.add(e.getAsString());
		}
		return ids;
	}

	@Test
	public void addEditAndDeleteAPositionWithRoles() throws Exception {
		signIn("admin", "123456");
		PositionActivity list = Robolectric.buildActivity(PositionActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.xListView);
		waitFor(() -> row(lv, "部门经理") != null);
		// The list row shows the position's role names joined by a comma.
		assertTrue(texts(row(lv, "部门经理")).contains("普通用户角色,部门管理员角色"));

		operate(list);
		PositionAddActivity add = start(next(list));
		ListView roles = add.findViewById(R.id.xListView);
		TextView refresh = roles.findViewById(R.id.xlistview_header_hint);
		// The fixture has three roles. Waiting for all of them makes sure the clicks land on
		// loaded rows.
		waitFor(() -> rows(roles) == 3);
		operate(add);
		assertEquals("职务名称必填", toast());
		check(roles, "普通用户角色").performClick();
		check(roles, "部门管理员角色").performClick();
		// Refresh reloads the roles. The checks after it show that both ticks outlive the reload
		// and that the rows are not doubled.
		refresh.performClick();
		// The header hint returning to its idle text shows that the refresh has finished.
		waitFor(() -> "点击刷新".equals(refresh.getText().toString()));
		assertEquals(3, rows(roles));
		assertTrue(check(roles, "普通用户角色").isChecked() && check(roles, "部门管理员角色").isChecked());
		((EditText) add.findViewById(R.id.etName)).setText("测试职务");
		choose(add.findViewById(R.id.etParent), "总经理");
		operate(add);
		waitFor(() -> "新建职务成功".equals(toast()));
		JsonObject p = record("positions", "name", "测试职务");
		// The parent picked as 总经理 is stored as id "1", and the two ticked roles as ids "2" and
		// "3".
		assertEquals("1", p.get("parent").getAsString());
		assertEquals(Set.of("2", "3"), roles(p));

		list = Robolectric.buildActivity(PositionActivity.class).setup().get();
		ListView lv2 = list.findViewById(R.id.xListView);
		View row = rowAtEnd(lv2, "测试职务");
		row.findViewById(R.id.ivUpdate).performClick();
		PositionUpdateActivity edit = start(next(list));
		ListView roles2 = edit.findViewById(R.id.xListView);
		waitFor(() -> rows(roles2) == 3);
		assertEquals("测试职务", ((TextView) edit.findViewById(R.id.etName)).getText().toString());
		assertEquals("总经理", ((TextView) edit.findViewById(R.id.etParent)).getText().toString());
		assertTrue(check(roles2, "普通用户角色").isChecked() && check(roles2, "部门管理员角色").isChecked());
		assertFalse(check(roles2, "系统超级管理员角色").isChecked());
		// Unticking one role and ticking another turns the stored set {2, 3} into {1, 3}.
		check(roles2, "普通用户角色").performClick();
		check(roles2, "系统超级管理员角色").performClick();
		((EditText) edit.findViewById(R.id.etName)).setText("测试职务二");
		operate(edit);
		waitFor(() -> "编辑职务成功".equals(toast()));
		assertEquals("测试职务二", p.get("name").getAsString());
		assertEquals(Set.of("1", "3"), roles(p));

		// row is the view from the earlier list screen, and its delete button still removes the
		// renamed position.
		row.findViewById(R.id.ivRemove).performClick();
		ok();
		waitFor(() -> "删除成功".equals(toast()));
		assertNull(record("positions", "id", p.get("id").getAsString()));

		// 职员, id "3", still has users, so its deletion is refused and the record stays.
		rowAtEnd(lv2, "职员").findViewById(R.id.ivRemove).performClick();
		ok();
		waitFor(() -> "数据获取错误!该职位下还有用户，不能删除".equals(toast()));
		assertNotNull(record("positions", "id", "3"));
	}

	/** Ticks survive load-more, scrolling and refresh, and refresh does not repeat the rows. */
	@Test
	public void ticksAreKeptAcrossPagesAndRefresh() throws Exception {
		signIn("admin", "123456");
		JsonArray allRoles = server.data().getAsJsonArray("roles");
		JsonArray extra = new JsonArray();
		// This adds twelve roles, for example i = 1 gives id "101" and name 角色01. With the three
		// fixture roles that makes 15, so a first page of 10 leaves 5 for the second page.
		for (int i = 1; i <= 12; i++) {
			extra.add(JsonParser.parseString(String.format("{\"id\":\"%d\",\"name\":\"角色%02d\",\"descn\":\"\"}", 100 + i, i)));
		}
		// Position 99 starts with role "2" only.
		JsonObject p = JsonParser.parseString("{\"id\":\"99\",\"name\":\"临时职务\",\"roles\":[\"2\"]}").getAsJsonObject();
		allRoles.addAll(extra);
		server.data().getAsJsonArray("positions").add(p);
		try {
			PositionUpdateActivity edit = Robolectric.buildActivity(PositionUpdateActivity.class,
					new android.content.Intent().putExtra("positionUuid", "99")).setup().get();
			ListView lv = edit.findViewById(R.id.xListView);
			// The first page of 10 must be loaded and getParentList() must be non-null before
			// anything is clicked.
			waitFor(() -> rows(lv) == 10 && edit.getParentList() != null);
			TextView refresh = lv.findViewById(R.id.xlistview_header_hint);
			assertTrue(check(lv, "普通用户角色").isChecked());
			check(lv, "角色01").performClick();
			// Tapping the footer loads the second page, which grows the list from 10 to 15 rows.
			rowAtEnd(lv, "加载更多").findViewById(R.id.xlistview_footer_hint).performClick();
			waitFor(() -> rows(lv) == 15);
			rowAtEnd(lv, "角色12");
			check(lv, "角色12").performClick();
			// Refresh returns to the first 10 rows. The first-page ticks must survive, and 角色12,
			// now off the list, must still be saved.
			refresh.performClick();
			waitFor(() -> rows(lv) == 10);
			assertTrue(check(lv, "普通用户角色").isChecked() && check(lv, "角色01").isChecked());
			operate(edit);
			waitFor(() -> "编辑职务成功".equals(toast()));
			// The saved set is the starting role 2, plus 角色01 as 101 and 角色12 as 112.
			assertEquals(Set.of("2", "101", "112"), roles(p));
		} finally {
			// JsonArray.remove drops the first element equal to each added one, returning the
			// shared server data to its fixture for later tests.
			for (JsonElement r : extra) {
				allRoles.remove(r);
			}
			server.data().getAsJsonArray("positions").remove(p);
		}
	}
}
