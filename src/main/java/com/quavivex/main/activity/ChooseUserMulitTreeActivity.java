/*
 * Shows a tree-style contact list in a plain ListView, starting from a single top-level node that
 * is passed to ChooseUserMulitTreeAdapter. The adapter reports the current set of selected users
 * to chCallback. The callback builds trimmed copies of them and shows their names in a toast. The
 * shown code does not override onSave and sets no result.
 */
package com.quavivex.main.activity;

import android.widget.ListView;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.treelist.Node;
import com.quavivex.main.adapter.ChooseUserMulitTreeAdapter;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.kymjs.kjframe.ui.ViewInject;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_main_select_contacts)
public class ChooseUserMulitTreeActivity extends QuaviVexActivity{
	@org.xutils.view.annotation.ViewInject(R.id.lvContacts)
	private ListView lvContacts;
	private ChooseUserMulitTreeAdapter mAdapter;
	private ArrayList<Node> items = new ArrayList<Node>();

	public void initWidget() {
		setWindowOperateType(WINDOW_SAVE);
		setWindowTitle("请选择负责人");
		super.initWidget();
	}
	
	@Override
	public void initData() {
		// This single node is the whole starting list; any further rows come from the adapter.
		items.add(new Node(0L, "-1", "全体人员"));
		mAdapter = new ChooseUserMulitTreeAdapter(lvContacts,this,items,1,R.drawable.icon_26,R.drawable.icon_25,chCallback);
		lvContacts.setAdapter(mAdapter);
	}
	
	private ChooseUserMulitTreeAdapter.CallbackMulit chCallback = new ChooseUserMulitTreeAdapter.CallbackMulit(){
		public void click(final HashSet<User> selectedUsers) {
			String names="";
			List<User> usList = new ArrayList<User>();
			for(User u:selectedUsers){
				User us = new User();
				us.setId(u.getId());
				us.setName(u.getName());
				us.setRealName(u.getRealName());
				usList.add(us);
				// Names are joined with a trailing space, so selecting users a and b toasts "a b "
				// in HashSet order.
				names += u.getName()+" ";
			}
			ViewInject.toast(names);
		}
	 };

}
