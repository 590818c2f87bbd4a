/*
 * Shows the 我的计划 screen as an XListView and registers itself as that list's pull listener.
 * initData configures the list, onRefresh and onLoadMore take no action, and the remaining
 * lifecycle hooks defer to QuaviVexActivity.
 */
package com.quavivex.mine.info.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.mine.info.request.InfoRequest;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的计划
 * 
 */
@ContentView(R.layout.activity_mine_myplan_list)
public class MyPlaneActivity extends QuaviVexActivity implements XListView.IXListViewListener {

	private InfoRequest infoRequest;

	@ViewInject(R.id.xListView)
	private XListView xlistView;

	@Override
	public void initData() {
		infoRequest = new InfoRequest(this);
		// A null empty view means no placeholder view takes the list's place when it has no items.
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		// This activity receives the list's pull callbacks in onRefresh and onLoadMore, and is
		// registered with the id 1.
		xlistView.setXListViewListener(this,1);
		xlistView.setOnItemClickListener(new  AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tapped item does nothing.
			}
			
		});
	}

	@Override
	public void initDataFromThread() {
		super.initDataFromThread();
	}

	@Override
	protected void threadDataInited() {
		super.threadDataInited();
	}

	@Override
	public void initWidget() {
		setWindowTitle("我的计划");
		super.initWidget();
	}

	@Override
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);
	}

	@Override
	public void onSave(Object result) {
		super.onSave(result);
	}

	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}

}
