/*
 * Shows the result of a used ticket. initData reads the "time" and "rest" extras that
 * TicketInfoDetailActivity puts in the intent and displays them, and the confirm button closes the
 * screen. The list listener methods and the response handler add nothing beyond their superclass
 * calls.
 */
package com.quavivex.app.ticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.app.ticket.request.TicketInfoRequest;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.common.widget.xlistview.XListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dialog_check_ticket_success)
public class TicketInfoCheckSuccessActivity extends QuaviVexActivity implements XListView.IXListViewListener {
    
    private TicketInfoRequest ticketInfoRequest;
    
    @ViewInject(R.id.rest)
    private TextView rest;
    
    @ViewInject(R.id.time)
    private TextView time;
    
    @ViewInject(R.id.btnSure)
    private Button btnSure;
    
    /**
     * xUtils binds this to clicks on btnSure; the detail screen has already finished itself, so
     * finishing here returns to the screen below it.
     */
    @Event(R.id.btnSure)
    private void sure(View view) {
        TicketInfoCheckSuccessActivity.this.finish();
    }
    
    public void initWidget() {
        setWindowTitle("车票详情");
        super.initWidget();
    }
    
    @Override
    public void initData() {
        // Expects the bundle from the detail screen; "time" is absent when the ticket has no
        // create time, and setText(null) then shows an empty view.
        Bundle bundle = this.getIntent().getExtras();
        this.time.setText(bundle.getString("time"));
        // Concatenating with "" turns the int into text; setText(int) would treat it as a resource
        // id. A missing "rest" shows 0.
        this.rest.setText(bundle.getInt("rest", 0)+"");
    }
    
    public void initDataFromThread() {
        super.initDataFromThread();
    }
    
    protected void threadDataInited() {
        super.threadDataInited();
    }
    
    public void OnMessageResponse(String url, Object result) {
        super.OnMessageResponse(url, result);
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
