/*
 * Reads the start and end stations and the school from the intent, shows the two station names in
 * a toast and asks the server for that school's stations. The reply is copied into items, the list
 * the StationAdapter was built on, and then the adapter is notified. The buy button opens the pay
 * screen without passing any data.
 */
package com.quavivex.app.saleorder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaltevio.university.R;
import com.quavivex.app.school.model.School;
import com.quavivex.app.station.adapter.StationAdapter;
import com.quavivex.app.station.model.Station;
import com.quavivex.app.station.request.StationRequest;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.widget.xlistview.XListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Route list for the chosen stations. It loads the stations of the chosen school into an XListView
 * and leads on to the pay screen.
 */
@ContentView(R.layout.activity_bus_buyticketinfosearch_list)
public class BuyTicketInfoSearchActivity extends QuaviVexActivity implements
		XListView.IXListViewListener {

	private StationAdapter adapter;
	private StationRequest stationRequest;
	@ViewInject(R.id.xListView)
	private XListView xlistView;
	@ViewInject(R.id.btn_buy)
	private Button btn_buy;//立即购票
	/**
	 * Shared with the adapter and refilled in place, never replaced, so notifyDataSetChanged shows
	 * the new rows.
	 */
	private ArrayList<Station> items = new ArrayList<>();

	@Override
	public void initWidget() {
		setWindowTitle("线 路");
		super.initWidget();
	}

	@Override
	public void initData() {
		
		stationRequest = new StationRequest(this);
		stationRequest.addResponseListener(this);

		adapter = new StationAdapter(BuyTicketInfoSearchActivity.this, items);
		xlistView.setEmptyView(null);
		xlistView.setPullLoadEnable(true);
		// The id 1 given here is the one passed back to onRefresh and onLoadMore.
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(adapter);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (xlistView.getAdapter() != null) {
					
					final Station station = (Station) xlistView.getAdapter().getItem(arg2);

				}
	
			}
		});
		// These keys match the extras put by BuyTicketInfoActivity.clickSearch; only the name is
		// set on each station.
		Station stationS  =(Station) getIntent().getSerializableExtra("startStation");
		Station stationE  =(Station) getIntent().getSerializableExtra("endStation");
		org.kymjs.kjframe.ui.ViewInject.toast("起始站点="+stationS.getName()+"   结束站点="+stationE.getName());
		School school=(School) getIntent().getSerializableExtra("school");
		// The reply comes back through OnMessageResponse.
		stationRequest.getStationList(school);
	}

	/**
	 * 立即购买
	 * @param view
	 */
	@Event(R.id.btn_buy)
	private void clickBuy(View v) {
		// No extras are passed; the pay screen creates its own order.
		Intent intent = new Intent(BuyTicketInfoSearchActivity.this,BuyTicketInfoPayActivity.class);
		startActivity(intent);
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
	public void OnMessageResponse(String url, Object jo) {
		super.OnMessageResponse(url, jo);
		// 根据学校取站点
		if (url.endsWith("app/express/open/v1/stationagent/list.do")) {
			// Load-more is turned off as soon as any station reply arrives, even an empty one.
			xlistView.setPullLoadEnable(false);
			final JsonResponse<ArrayList<Station>> reponse = (JsonResponse<ArrayList<Station>>) jo;
			if (reponse.getContent() != null) {
				// With null content the old rows stay, but the adapter is still notified.
				items.clear();
				for (Station station : reponse.getContent()) {
					items.add(station);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
