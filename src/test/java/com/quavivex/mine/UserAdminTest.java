/*
 * Runs the user admin screens against the server data as admin. The first test lists users, adds
 * one with a position and department picked by name, opens its detail, edits it, and deletes it
 * from its list row. The second test checks refusals: each missing required field in turn, an
 * account name that is already taken, and a blank real name on the edit screen. Outcomes are
 * checked on the server's user records, which stay live, so later changes show in the same object.
 */
package com.quavivex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivex.mine.organization.activity.OrganizationActivity;
import com.quavivex.mine.position.activity.PositionActivity;
import com.quavivex.mine.user.activity.UserActivity;
import com.quavivex.mine.user.activity.UserAddActivity;
import com.quavivex.mine.user.activity.UserDetailActivity;
import com.quavivex.mine.user.activity.UserUpdateActivity;
import com.zaltevio.university.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 19–21: the user list, adding, editing, showing and deleting a user. */
public class UserAdminTest extends MineTest {

	/**
	 * Types text into the EditText with the given id.
	 */
	private static void fill(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void addShowEditAndDeleteAUser() throws Exception {
		signIn("admin", "123456");
		UserActivity list = Robolectric.buildActivity(UserActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.xListView);
		waitFor(() -> row(lv, "user(张三)") != null);
		// The list row shows the user's position name alongside the account and real name.
		assertTrue(texts(row(lv, "user(张三)")).contains("职员"));

		operate(list);
		UserAddActivity add = start(next(list));
		fill(add, R.id.etName, "xiaoming");
		fill(add, R.id.etRealName, "小明");
		fill(add, R.id.etPhone, "13900000000");
		choose(add.findViewById(R.id.etPosition), "职员");
		choose(add.findViewById(R.id.etOrganization), "市场部");
		operate(add);
		waitFor(add::isFinishing);
		assertEquals("添加人员成功", toast());
		JsonObject u = record("users", "name", "xiaoming");
		// Position 职员 and department 市场部 are each stored as id "3".
		assertEquals("3", u.get("position").getAsString());
		assertEquals("3", u.get("organization").getAsString());
		String id = u.get("id").getAsString();

		// the 14th user is on page 2
		list = Robolectric.buildActivity(UserActivity.class).setup().get();
		ListView lv2 = list.findViewById(R.id.xListView);
		// Waiting for a first-page row keeps the footer tap from running before the initial load
		// has finished.
		waitFor(() -> row(lv2, "admin") != null);
		rowAtEnd(lv2, "加载更多").findViewById(R.id.xlistview_footer_hint).performClick();
		// The same row view is used below for the detail tap, the edit button and the delete
		// button.
		View row = rowAtEnd(lv2, "xiaoming(小明)");

		tap(lv2, row);
		UserDetailActivity detail = start(next(list));
		assertEquals(id, detail.getIntent().getStringExtra("userUuid"));
		// The detail screen shows the department and the position joined by a hyphen.
		waitFor(() -> "市场部-职员".equals(((TextView) detail.findViewById(R.id.tvOrg)).getText().toString()));
		assertEquals("13900000000", ((TextView) detail.findViewById(R.id.etPhone)).getText().toString());

		row.findViewById(R.id.ivUpdate).performClick();
		UserUpdateActivity edit = start(next(list));
		// Waiting until the form shows the loaded position means the changes below are made on top
		// of the user's loaded data.
		waitFor(() -> "职员".equals(((TextView) edit.findViewById(R.id.etPosition)).getText().toString()));
		fill(edit, R.id.etPhone, "13911111111");
		// On the edit screen the department is picked through its row layout, not through its text
		// field as on the add screen.
		choose(edit.findViewById(R.id.rlOrganization), "技术部");
		operate(edit);
		waitFor(() -> "编辑人员成功".equals(toast()));
		assertEquals("13911111111", u.get("phone").getAsString());
		assertEquals("2", u.get("organization").getAsString());

		row.findViewById(R.id.ivRemove).performClick();
		ok();
		waitFor(() -> "删除员工成功".equals(toast()));
		assertNull(record("users", "id", id));
	}

	@Test
	public void missingFieldsAndTakenAccountsAreRefused() throws Exception {
		signIn("admin", "123456");
		UserAddActivity add = Robolectric.buildActivity(UserAddActivity.class).setup().get();
		// Tapping the position and department rows starts the list screens used as pickers. Only
		// the class each intent targets is checked.
		tap(add.findViewById(R.id.tvPosition));
		assertEquals(PositionActivity.class.getName(), next(add).getComponent().getClassName());
		tap(add.findViewById(R.id.tvOrganization));
		assertEquals(OrganizationActivity.class.getName(), next(add).getComponent().getClassName());
		// Each step holds the expected toast and the value typed just before saving. Step 0 saves
		// an empty form, giving 账号名称必填. Step 1 types "admin" into the name, giving 真实姓名必填, and so
		// on until step 3 types the phone and gets 职务必选.
		String[][] steps = { { "账号名称必填", "" }, { "真实姓名必填", "admin" }, { "手机号必填", "管理员二" }, { "职务必选", "13900000009" } };
		int[] fields = { 0, R.id.etName, R.id.etRealName, R.id.etPhone };
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) {
				fill(add, fields[i], steps[i][1]);
			}
			operate(add);
			assertEquals(steps[i][0], toast());
		}
		choose(add.findViewById(R.id.etPosition), "职员");
		operate(add);
		assertEquals("部门必选", toast());
		// The count is taken before the last save. "admin" is an existing account, so the server
		// refuses it and the count must not change.
		int users = server.data().getAsJsonArray("users").size();
		choose(add.findViewById(R.id.etOrganization), "技术部");
		operate(add);
		waitFor(() -> "数据获取错误!账号已存在".equals(toast()));
		assertFalse(add.isFinishing());
		assertEquals(users, server.data().getAsJsonArray("users").size());

		UserUpdateActivity edit = Robolectric.buildActivity(UserUpdateActivity.class,
				new android.content.Intent().putExtra("userUuid", "2")).setup().get();
		waitFor(() -> "张三".equals(((TextView) edit.findViewById(R.id.etRealName)).getText().toString()));
		// A single space counts as empty: the save is refused and the stored name stays as it was.
		fill(edit, R.id.etRealName, " ");
		operate(edit);
		assertEquals("真实姓名必填", toast());
		assertEquals("张三", record("users", "id", "2").get("realName").getAsString());
	}
}
