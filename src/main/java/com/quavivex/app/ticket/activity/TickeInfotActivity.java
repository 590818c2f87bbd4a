/*
 * Shows a paged, pull-to-refresh list of ticket records and opens the detail screen for a tapped
 * ticket. initData wires TicketInfoRequest, the adapter over the shared items list and the
 * XListView listeners. onResume and onRefresh reset currentPage to 1 and request that page, while
 * onLoadMore advances it. OnMessageResponse handles the list endpoint: page 1 replaces items,
 * later pages append, and a page shorter than AppConst.PAGE_COUNT turns off load-more.
 */
package com.quavivex.app.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltevio.university.R;
import com.quavivex.app.ticket.adapter.TicketInfoAdapter;
import com.quavivex.app.ticket.model.TicketInfo;
import com.quavivex.app.ticket.request.TicketInfoRequest;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.widget.xlistview.XListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_app_ticket_list)
public class TickeInfotActivity extends QuaviVexActivity implements XListView.IXListViewListener {

    private TicketInfoAdapter ticketInfoAdapter;

    private TicketInfoRequest ticketInfoRequest;

    /**
     * Handed to the adapter and mutated in place, never reassigned, so notifyDataSetChanged is
     * enough for the adapter to see new rows.
     */
    private ArrayList<TicketInfo> items = new ArrayList<TicketInfo>();
    /**
     * Shared paging state: onRefresh, onLoadMore and onResume change its index, and
     * OnMessageResponse reads it to choose between clearing and appending.
     */
    private Page currentPage = new Page();

    @ViewInject(R.id.xListView)
    private XListView xListView;


    public void initWidget() {
        setWindowTitle("消息中心");
        super.initWidget();
    }

    @Override
    public void initData() {
        ticketInfoRequest = new TicketInfoRequest(this);
        ticketInfoRequest.addResponseListener(this);

        ticketInfoAdapter = new TicketInfoAdapter(this, items);
        
        xListView.setEmptyView(null);
        xListView.setPullLoadEnable(true);
        // The 1 is the id passed back to onRefresh and onLoadMore; this activity ignores it.
        xListView.setXListViewListener(this, 1);
        xListView.setAdapter(ticketInfoAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the item up through the list's own adapter at the clicked position, and
                // stops if there is no adapter or no item.
                if (xListView.getAdapter() == null) {
                    return;
                }
               
                TicketInfo Ticket = (TicketInfo) xListView.getAdapter().getItem(position);
                if (Ticket == null) {
                  return;
                }
                Intent intent = new Intent(getApplicationContext(),TicketInfoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id goes through a string, so its text must be a long: an id of 42 becomes
                // "42" and then 42L, while non-numeric text throws NumberFormatException.
                bundle.putLong("id", Long.valueOf("" + Ticket.getId()));
                intent.putExtras(bundle);
                TickeInfotActivity.this.startActivity(intent);
            }
        });
    }

    public void initDataFromThread() {
        super.initDataFromThread();
    }

    protected void threadDataInited() {
        super.threadDataInited();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void OnMessageResponse(String url, Object result) {
        super.OnMessageResponse(url, result);
        if (url.endsWith("app/express/open/v1/ticketInfoagent/list.do")) {
            JsonResponse<ArrayList<TicketInfo>> reponse = (JsonResponse<ArrayList<TicketInfo>>) result;

            // With PAGE_COUNT rows per full page, a shorter page or no content means nothing
            // further to fetch, so load-more is switched off; a full page leaves it as it is.
            if(reponse.getContent() == null || (reponse.getContent()!=null && reponse.getContent().size()<AppConst.PAGE_COUNT)){
                xListView.setPullLoadEnable(false);
            }

            // Clearing only when the response arrives keeps the old rows on screen while a refresh
            // is in flight.
            if(currentPage.getCurrentPageIndex()==1){
                items.clear();
            }
            if (reponse.getContent() != null) {
               for (TicketInfo ticketInfo : reponse.getContent()){
                   items.add(ticketInfo);
                }
            }
            // Redraws the rows from the same items instance the adapter holds.
            ticketInfoAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public void onRefresh(int id) {
       currentPage.setCurrentPageIndex(1);
       ticketInfoRequest.getList(currentPage);
       // Re-enables load-more, which an earlier short page may have disabled; a short page in this
       // response turns it off again.
       xListView.setPullLoadEnable(true);
    }

    @Override
    public void onLoadMore(int id) {
       // The index is advanced before the request; the request lowers it again if the load fails.
       currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex()+1);
       ticketInfoRequest.getList(currentPage);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume refreshes the list when the user comes back from
        // another screen.
        currentPage.setCurrentPageIndex(1);
        ticketInfoRequest.getList(currentPage);
        xListView.setPullLoadEnable(true);
    }
}
