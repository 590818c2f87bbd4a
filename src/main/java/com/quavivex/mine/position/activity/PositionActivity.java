/*
 * Lists positions in a pull-to-refresh XListView with paging, deletion, editing and an add action.
 * The currentPage index is shared with PositionRequest: onRefresh and onResume reset it to 1, and
 * onLoadMore raises it before asking for the list. OnMessageResponse then picks the handler by the
 * reply's path. A list reply replaces or extends items, which the adapter shows directly. A remove
 * reply reloads page 1. Row taps and the update icon open PositionUpdateActivity with the position
 * id, the remove icon asks for confirmation first, and the add action opens PositionAddActivity.
 */
package com.quavivex.mine.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.widget.ZtConfirmDialog;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.mine.position.adapter.PositionAdapter;
import com.quavivex.mine.position.model.Position;
import com.quavivex.mine.position.request.PositionRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_position_list)
public class PositionActivity extends QuaviVexActivity implements XListView.IXListViewListener {

	@ViewInject(R.id.xListView)
	private XListView xlistView;
	/**
	 * The same list object is handed to the adapter, so it must be changed in place and never
	 * replaced.
	 */
	private ArrayList<Position> items = new ArrayList<Position>();
	/**
	 * Its index says which page the next list request asks for, and page 1 also means the list
	 * reply clears items.
	 */
	private Page currentPage = new Page();
	private PositionAdapter mAdapter;
	private PositionRequest positionRequest;

	@Override
	public void initWidget() {
		setWindowOperateType(WINDOW_ADD);
		setWindowTitle("职务设置");
		super.initWidget();
	}

	@Override
	public void initData() {

		positionRequest = new PositionRequest(this);
		// Registering makes the request's replies arrive in OnMessageResponse below.
		positionRequest.addResponseListener(this);

		mAdapter = new PositionAdapter(this, items, callback);

		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		// The id 1 comes back as the id argument of onRefresh and onLoadMore, which both ignore
		// it.
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(mAdapter);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (xlistView.getAdapter() != null) {
					// A null item for the tapped row is ignored, and getId must return a String or
					// the cast below throws.
					Position position = (Position) xlistView.getAdapter().getItem(arg2);
					if (position != null) {
						Intent intent = new Intent(getApplicationContext(), PositionUpdateActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("positionUuid", (String) position.getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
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
	public void OnMessageResponse(String url, Object result) {
		super.OnMessageResponse(url, result);

		if (url.endsWith("app/express/open/v1/positionagent/list.do")) {
			@SuppressWarnings("unchecked")
			JsonResponse<ArrayList<Position>> reponse = (JsonResponse<ArrayList<Position>>) result;
			// A reply with no content, or fewer rows than AppConst.PAGE_COUNT, is taken as the
			// last page and turns load-more off.
			if (reponse.getContent() == null || (reponse.getContent() != null && reponse.getContent().size() < AppConst.PAGE_COUNT)) {
				xlistView.setPullLoadEnable(false);
			}
			// Page 1 replaces the list, and later pages append to it.
			if (currentPage.getCurrentPageIndex() == 1) {
				items.clear();
			}
			if (reponse.getContent() != null) {
				for (Position po : reponse.getContent()) {
					items.add(po);
				}
			}
			mAdapter.notifyDataSetChanged();
		}

		if (url.endsWith("app/express/open/v1/positionagent/remove.do")) {
			@SuppressWarnings("unchecked")
			JsonResponse<Position> reponse = (JsonResponse<Position>) result;
			// Only a reply with content counts as deleted. Then the list reloads from page 1 and
			// load-more is turned back on.
			if (reponse.getContent() != null) {
				org.kymjs.kjframe.ui.ViewInject.toast("删除成功");
				currentPage.setCurrentPageIndex(1);
				positionRequest.getPositionList(currentPage);
				xlistView.setPullLoadEnable(true);
			}
		}
	}

	/**
	 * The adapter calls click with the clicked view and the row's item, and obj is cast to
	 * Position in both branches.
	 */
	private QuaviVexAdapter.Callback callback = new QuaviVexAdapter.Callback() {

		public void click(View v, final Object obj) {
			switch (v.getId()) {
			case R.id.ivRemove:
				final ZtConfirmDialog atConfirmDialog = new ZtConfirmDialog(PositionActivity.this);
				atConfirmDialog.setTitle("您确定删除这个职务吗？");
				atConfirmDialog.setOkListener(new ZtConfirmDialog.OkListener() {
					@Override
					public void onOK(View v) {
						// A fresh Position that carries only the id is sent, so the remove request
						// serialises nothing else.
						Position pos = new Position();
						pos.setId(((Position) obj).getId());
						positionRequest.getPositionRemove(pos);
					}
				});
				atConfirmDialog.show();

				break;

			case R.id.ivUpdate:

				Intent intent = new Intent(PositionActivity.this, PositionUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("positionUuid", (String) ((Position) obj).getId());
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onAdd(Object result) {
		super.onAdd(result);
		Intent intent = new Intent(getApplicationContext(), PositionAddActivity.class);
		startActivity(intent);

	}

	@Override
	public void onRefresh(int id) {
		// Refresh always starts over at page 1 and turns load-more back on, since a short earlier
		// page may have turned it off.
		currentPage.setCurrentPageIndex(1);
		positionRequest.getPositionList(currentPage);
		xlistView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore(int id) {
		// The index is raised before the request, so the reply handler sees the new page number
		// and appends.
		currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex() + 1);
		positionRequest.getPositionList(currentPage);
	}

	@Override
	protected void onResume() {
		// The list reloads from page 1 each time the activity comes back to the front, including
		// after the add or update screens close, so their changes show.
		super.onResume();
		currentPage.setCurrentPageIndex(1);
		positionRequest.getPositionList(currentPage);
		xlistView.setPullLoadEnable(true);
	}

}
