/*
 * Tests list adapters on their own, using a bare activity and a ListView that is never laid out.
 * Rows are built by calling getView directly and read back with shown. The tree tests use a fixed
 * node tree whose leaf nodes each carry a User with a Position. rows() encodes each row as its
 * depth taken from the left padding, followed by its visible texts, with rows ended by semicolons.
 * The last test binds single rows from the contact and menu adapters and checks their texts, icon
 * resource and background colour.
 */
package com.quavivex.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.AppTest;
import com.quavivex.common.treelist.Node;
import com.quavivex.main.adapter.ChooseUserMulitTreeAdapter;
import com.quavivex.main.adapter.CommonHorizontalMenuAdapter;
import com.quavivex.main.adapter.ContactsHorizontalAdapter;
import com.quavivex.main.adapter.ContactsTreeAdapter;
import com.quavivex.main.adapter.MyAppAdapter;
import com.quavivex.main.adapter.MyWorkAdapter;
import com.quavivex.mine.menu.model.Menu;
import com.quavivex.mine.position.model.Position;
import com.quavivex.mine.user.model.User;
import com.zaltevio.university.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdaptersTest extends AppTest {
	/**
	 * These fields are built for each test instance, so every test gets its own activity and list.
	 */
	private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
	private final ListView list = new ListView(a);

	/**
	 * Only a node with a job gets a User as its bean. The User's id is the node id as a string and
	 * its phone is "1380000" plus the id, so id 11 gives 138000011. Nodes without a job are
	 * groups.
	 */
	private static Node node(long id, String pId, String name, String job) {
		Node n = new Node(id, pId, name);
		if (job != null) {
			User u = new User();
			u.setId("" + id);
			u.setRealName(name);
			u.setPhone("1380000" + id);
			Position p = new Position();
			p.setName(job);
			u.setPosition(p);
			n.bean = u;
		}
		return n;
	}

	/** 全体人员 > 办公室 (> 小组 > 赵六, 张三, 李四), 教务处 > 王五 */
	private static ArrayList<Node> tree() {
		ArrayList<Node> nodes = new ArrayList<Node>();
		// The root's parent id is "-1". Every other node names its parent's id as a string.
		nodes.add(node(0, "-1", "全体人员", null));
		nodes.add(node(1, "0", "办公室", null));
		nodes.add(node(2, "0", "教务处", null));
		nodes.add(node(3, "1", "小组", null));
		nodes.add(node(11, "1", "张三", "主任"));
		nodes.add(node(12, "1", "李四", "干事"));
		nodes.add(node(21, "2", "王五", "教师"));
		nodes.add(node(31, "3", "赵六", "组长"));
		return nodes;
	}

	/** Texts of the visible views under a row that is not on screen. */
	static String shown(View v) {
		// A hidden or gone view adds nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Each TextView adds its text and a newline, and children follow depth-first, so a row
		// reads from top to bottom.
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += shown(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	private String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The leading digit is the left padding divided by 30. For example, a padding between
			// 60 and 89 reads as 2, which is the 小组 row's depth.
			sb.append(row.getPaddingLeft() / 30).append(shown(row).replace('\n', ' ').trim()).append(';');
		}
		return sb.toString();
	}

	private void tap(String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Node) list.getAdapter().getItem(i)).getName().equals(name)) {
				// The item click passes no view and uses the position as the id. The adapter
				// reacts to it by expanding or collapsing the node.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// The error names the node that is not currently listed, for example a child of a
		// collapsed group.
		throw new AssertionError(name);
	}

	@Test
	public void contactsTreeShowsLevelsExpandsAndCollapses() {
		// With level 1, the root and its direct children are shown. The two drawables serve as the
		// icons of expanded and collapsed nodes, as the asserts on items 0 and 1 show.
		ContactsTreeAdapter adapter = new ContactsTreeAdapter(list, a, tree(), 1, R.drawable.icon_26, R.drawable.icon_25);
		list.setAdapter(adapter);
		// The bracketed number counts the people under each group. 全体人员 has 4, and 办公室 has 3,
		// counting the one inside 小组.
		assertEquals("0全体人员 (4);1办公室 (3);1教务处 (1);", rows());
		assertEquals(R.drawable.icon_26, ((Node) adapter.getItem(0)).getIcon());
		assertEquals(R.drawable.icon_25, ((Node) adapter.getItem(1)).getIcon());

		tap("办公室");
		tap("小组");
		assertEquals("0全体人员 (4);1办公室 (3);2小组 (1);3赵六 组长 138000031;2张三 主任 138000011;2李四 干事 138000012;1教务处 (1);", rows());
		// Tapping a person does not change the row count.
		tap("张三");
		assertEquals(7, adapter.getCount());
		// Collapsing 办公室 also hides 小组 and its person.
		tap("办公室");
		assertEquals("0全体人员 (4);1办公室 (3);1教务处 (1);", rows());
		tap("全体人员");
		assertEquals("0全体人员 (4);", rows());
		tap("全体人员");
		tap("办公室");
		// After reopening, 小组 is still expanded: the count of 7 is root, 办公室, 小组, its person, two
		// more people and 教务处.
		assertEquals("小组", ((Node) adapter.getItem(2)).getName());
		assertEquals(7, adapter.getCount());
	}

	@Test
	public void treeCheckboxesReportThePeopleUnderTheCheckedRow() {
		final TreeSet<String> got = new TreeSet<String>();
		list.setAdapter(new ChooseUserMulitTreeAdapter(list, a, tree(), 2, R.drawable.icon_26, R.drawable.icon_25,
				new ChooseUserMulitTreeAdapter.CallbackMulit() {
					public void click(HashSet<User> users) {
						got.clear();
						for (User u : users) {
							got.add(u.getRealName());
						}
					}
				}));
		// Ticking a group reports every person under it, including those in a sub-group, and ticks
		// the sub-group as well.
		box(1).performClick(); // 办公室
		assertEquals("[张三, 李四, 赵六]", got.toString());
		assertTrue(box(2).isChecked()); // 小组
		// Unticking the sub-group drops its person and clears the parent's tick, because not every
		// child is ticked any more.
		box(2).performClick();
		assertEquals("[张三, 李四]", got.toString());
		assertFalse(box(1).isChecked());
		// Ticking the root reports all four people and ticks 办公室 again.
		box(0).performClick(); // 全体人员
		assertEquals("[张三, 李四, 王五, 赵六]", got.toString());
		assertTrue(box(1).isChecked());
	}

	private CheckBox box(int position) {
		// The check box is the row's second child. Each getView call builds a new row, so it shows
		// the adapter's current checked state.
		return (CheckBox) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(1);
	}

	@Test
	public void rowAdaptersBindTheirRows() {
		Node zhang = node(11, "1", "张三", "主任");
		ArrayList<User> users = new ArrayList<User>();
		users.add((User) zhang.bean);
		View contact = new ContactsHorizontalAdapter(a, users).getView(0, null, list);
		// The contact row shows the name, the position and the phone.
		assertEquals("张三\n主任\n138000011\n", shown(contact));

		Menu search = new Menu("工作台/全局搜索");
		search.setRemark("找人");
		// The value set with setOnClick names a drawable; both the app and the work rows show
		// icon_13.
		search.setOnClick("icon_13");
		search.setColour("#50E3C2");
		ArrayList<Menu> menus = new ArrayList<Menu>();
		menus.add(search);
		assertEquals("工作台/全局搜索\n找人\n", shown(new CommonHorizontalMenuAdapter(a, menus).getView(0, null, list)));

		View app = new MyAppAdapter(a, menus).getView(0, null, list);
		assertEquals("工作台/全局搜索\n", shown(app));
		assertEquals(R.drawable.icon_13, icon(app));

		View work = new MyWorkAdapter(a, menus).getView(0, null, list);
		assertEquals(R.drawable.icon_13, icon(work));
		// The work row's background is the menu colour with an alpha of 0x85.
		assertEquals(0x8550E3C2, ((ColorDrawable) work.findViewById(R.id.linear_colour).getBackground()).getColor());
	}

	private static int icon(View row) {
		// getCreatedFromResId gives the resource id the drawable was loaded from.
		return shadowOf(((ImageView) row.findViewById(R.id.ivWork)).getDrawable()).getCreatedFromResId();
	}
}
