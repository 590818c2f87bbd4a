/*
 * Exercises the department screens against the server data, signed in as admin. One test adds a
 * department through the add screen, opens its detail, and renames and deletes it through buttons
 * on its list row, each confirmed with ok(). The other test checks that a department that still
 * has users is refused deletion. Results are checked by reading the server's organizations array
 * and records directly.
 */
package com.quavivex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivex.mine.organization.activity.OrganizationActivity;
import com.quavivex.mine.organization.activity.OrganizationAddActivity;
import com.quavivex.mine.organization.activity.OrganizationDetailActivity;
import com.zaltevio.university.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: departments. */
public class OrganizationTest extends MineTest {

	@Test
	public void addShowRenameAndDeleteADepartment() throws Exception {
		signIn("admin", "123456");
		OrganizationActivity list = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.xListView);
		// Waiting for a fixture row makes sure the first page has loaded before the add button is
		// pressed.
		waitFor(() -> row(lv, "市场部") != null);

		operate(list);
		OrganizationAddActivity add = start(next(list));
		// The count is taken before saving, so the check after the save can require growth by
		// exactly one.
		int count = server.data().getAsJsonArray("organizations").size();
		// Saving with no name is refused with a toast.
		operate(add);
		assertEquals("部门名称必填", toast());
		choose(add.findViewById(R.id.etParent), "技术部");
		((EditText) add.findViewById(R.id.etName)).setText("测试部");
		operate(add);
		waitFor(add::isFinishing);
		assertEquals("添加部门成功", toast());
		assertEquals(count + 1, server.data().getAsJsonArray("organizations").size());
		JsonObject o = record("organizations", "name", "测试部");
		// The parent picked by name is stored by its id, "2". The second test uses that same
		// department as the one in use.
		assertEquals("2", o.get("parent").getAsString());
		String id = o.get("id").getAsString();

		// A freshly built list shows the new department, which is looked for from the end of the
		// list.
		list = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
		ListView lv2 = list.findViewById(R.id.xListView);
		rowAtEnd(lv2, "测试部");
		tap(lv2, row(lv2, "测试部"));
		OrganizationDetailActivity detail = start(next(list));
		assertEquals(id, detail.getIntent().getStringExtra("organizationUuid"));
		waitFor(() -> "测试部".equals(((TextView) detail.findViewById(R.id.tvName)).getText().toString()));

		// Rename and delete are started from the row's own buttons on the list screen, not from
		// the detail screen.
		row(lv2, "测试部").findViewById(R.id.ivUpdate).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edName)).setText("测试二部");
		ok();
		waitFor(() -> "编辑部门名称成功".equals(toast()));
		// o is the live record, so the rename shows in it without looking it up again.
		assertEquals("测试二部", o.get("name").getAsString());
		rowAtEnd(lv2, "测试二部").findViewById(R.id.ivRemove).performClick();
		ok();
		waitFor(() -> "删除部门成功".equals(toast()));
		assertNull(record("organizations", "id", id));
	}

	@Test
	public void aDepartmentInUseIsKept() throws Exception {
		signIn("admin", "123456");
		OrganizationActivity list = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.xListView);
		waitFor(() -> row(lv, "技术部") != null);
		row(lv, "技术部").findViewById(R.id.ivRemove).performClick();
		ok();
		// The refusal arrives as a toast, the department stays in the data and the list screen
		// stays open.
		waitFor(() -> "数据获取错误!该部门下还有用户，不能删除".equals(toast()));
		assertNotNull(record("organizations", "id", "2"));
		assertFalse(list.isFinishing());
	}
}
