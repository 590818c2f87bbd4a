/*
 * Shows a read-only list of name and remark rows. The rows are the Menu items passed in the
 * CONTENT extra, followed by three fixed rows, and the title comes from the TITLE extra or,
 * failing that, the app name. Paging and pull-to-refresh are both off.
 */
package com.quavivex.main.activity;

import android.content.Intent;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.main.adapter.CommonDetailAdapter;
import com.quavivex.mine.menu.model.Menu;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_detail)
public class CommonDetailActivity extends QuaviVexActivity{
	public static final String EXTRAS_TITLE = "TITLE";
	public static final String EXTRAS_CONTENT = "CONTENT";
	@ViewInject(R.id.xListView)
	private XListView xlistView;
	private CommonDetailAdapter mAdapter;
	private ArrayList<Menu> items = new ArrayList<Menu>();

	@Override
	public void initWidget() {
		// 设置title
		setWindowTitle(getResources().getString(R.string.app_name));
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			String title = intent.getExtras().getString(EXTRAS_TITLE);
			if (!StringUtils.isNullOrEmpty(title))
				setWindowTitle(title);
		}
		super.initWidget();
	}

	@Override
	public void initData() {
		// The extra must be an ArrayList of Menu; if it is missing, the list holds only the fixed
		// rows below.
		ArrayList<Menu> content=(ArrayList<Menu>)getIntent().getSerializableExtra(EXTRAS_CONTENT);
		if(content!=null){
			//传入的列表
			for(Menu c:content){
				items.add(c);
			}
		}
		//默认条目
		Menu dateMenu = new Menu();
		dateMenu.setName("日期：");
		dateMenu.setRemark("2019年2月2日");
		items.add(dateMenu);
		Menu helpMenu = new Menu();
		helpMenu.setName("帮渣：");
		helpMenu.setRemark("100延米");
		items.add(helpMenu);
		Menu chaosMenu = new Menu();
		chaosMenu.setName("乱个哦：");
		chaosMenu.setRemark("100延米");
		items.add(chaosMenu);
		mAdapter = new CommonDetailAdapter(this, items);
		xlistView.setEmptyView(null);
		xlistView.setAdapter(mAdapter);
		// Both pull actions are off because the list is complete once built.
		xlistView.setPullLoadEnable(false);
		xlistView.setPullRefreshEnable(false);
	}
	
}
