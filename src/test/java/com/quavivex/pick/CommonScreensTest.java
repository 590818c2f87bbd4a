/*
 * Opens the shared add, detail and contact screens with intents built in the test. The add screen
 * builds a label and an edit field for each field of the class named in its type extra, tags each
 * edit with its field name, and returns the filled entity. Without a type, the add screen returns
 * RESULT_CANCELED. The detail screen lists the rows passed to it, followed by rows of its own.
 */
package com.quavivex.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.base.model.Entity;
import com.quavivex.main.activity.CommonAddActivity;
import com.quavivex.main.activity.CommonDetailActivity;
import com.quavivex.main.activity.ContactDetailActivity;
import com.quavivex.mine.menu.model.Menu;
import com.zaltevio.university.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommonScreensTest extends AppTest {

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tvWindowTitle)).getText().toString();
	}

	@Test
	public void addFormHasARowPerEditFieldAndReturnsTheFilledEntity() {
		// The type extra is a class name. The title extra is shown after the 编辑 prefix.
		Intent in = new Intent().putExtra(CommonAddActivity.EXTRAS_TYPE, "com.quavivex.project.model.Project")
				.putExtra(CommonAddActivity.EXTRAS_TITLE, "项目");
		CommonAddActivity a = Robolectric.buildActivity(CommonAddActivity.class, in).setup().get();
		assertEquals("编辑项目", title(a));
		LinearLayout form = a.findViewById(R.id.layoutEdit);
		// Each field gives a label line followed by an empty line from its empty edit field.
		assertEquals("项目名称\n\n项目地址\n\n负责人\n\n", texts(form));
		((EditText) form.findViewWithTag("projectName")).setText("新校区");
		((EditText) form.findViewWithTag("manager")).setText("张三");
		a.findViewById(R.id.ivOperate).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Entity project = (Entity) shadowOf(a).getResultIntent().getSerializableExtra(CommonAddActivity.EXTRAS_CONTENT);
		// A field left empty comes back as an empty string, and the fields keep the order of the
		// form.
		assertEquals("{\"projectName\":\"新校区\",\"address\":\"\",\"manager\":\"张三\"}", project.toJson());

		// With no extras, the title is the prefix alone and saving finishes with RESULT_CANCELED.
		CommonAddActivity none = Robolectric.buildActivity(CommonAddActivity.class, new Intent()).setup().get();
		assertEquals("编辑", title(none));
		none.findViewById(R.id.ivOperate).performClick();
		assertTrue(none.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
	}

	@Test
	public void detailListsTheGivenRowsThenItsOwn() {
		ArrayList<Menu> rows = new ArrayList<Menu>();
		Menu m = new Menu("地点：");
		m.setRemark("福州");
		rows.add(m);
		Intent in = new Intent().putExtra(CommonDetailActivity.EXTRAS_TITLE, "项目详情").putExtra(CommonDetailActivity.EXTRAS_CONTENT, rows);
		CommonDetailActivity a = Robolectric.buildActivity(CommonDetailActivity.class, in).setup().get();
		assertEquals("项目详情", title(a));
		android.widget.ListView l = a.findViewById(R.id.xListView);
		// The one row passed in plus three of the screen's own make 4 data rows, with the header
		// and footer left out.
		assertEquals(4, l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount());
		// The first two data rows are read, offset past the headers. The second one is the
		// screen's own date row.
		String shown = AdaptersTest.shown(l.getAdapter().getView(l.getHeaderViewsCount(), null, l)) + AdaptersTest.shown(l.getAdapter().getView(l.getHeaderViewsCount() + 1, null, l));
		assertEquals("地点：\n福州\n日期：\n2019年2月2日\n", shown);
	}

	@Test
	public void contactDetailOpensTitled() {
		ContactDetailActivity a = Robolectric.buildActivity(ContactDetailActivity.class, new Intent()).setup().get();
		assertEquals("联系人资料", title(a));
	}
}
