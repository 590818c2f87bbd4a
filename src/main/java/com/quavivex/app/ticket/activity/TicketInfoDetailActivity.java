/*
 * Shows one ticket and lets the user use it. initData builds a TicketInfo holding only the id from
 * the "id" extra and requests its detail. The detail response replaces ticketInfo and fills the
 * text views, skipping nested or date fields that are null. Pressing tvUpdate asks for
 * confirmation and sends ticketInfo to the update endpoint. The update response replaces
 * ticketInfo again, opens TicketInfoCheckSuccessActivity with the create time and the noUsed
 * count, and finishes this screen. Both responses arrive through OnMessageResponse and are told
 * apart by their endpoint path.
 */
package com.quavivex.app.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.app.ticket.model.TicketInfo;
import com.quavivex.app.ticket.request.TicketInfoRequest;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.common.utils.DateUtils;
import com.quavivex.common.widget.ZtConfirmDialog;
import com.quavivex.common.widget.xlistview.XListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_app_ticket_detail)
public class TicketInfoDetailActivity extends QuaviVexActivity implements XListView.IXListViewListener {
    
    private TicketInfoRequest ticketInfoRequest;
    
    @ViewInject(R.id.etBusTicket)
    private TextView etBusTicket;
    
    @ViewInject(R.id.etCreateTime)
    private TextView etCreateTime;
    
    @ViewInject(R.id.etUsefTime)
    private TextView etUsefTime;
    
    @ViewInject(R.id.etIsUse)
    private TextView etIsUse;
    
    @ViewInject(R.id.etNoUse)
    private TextView etNoUse;
    
    @ViewInject(R.id.etId)
    private TextView etId;
    
    @ViewInject(R.id.etBegin)
    private TextView etBegin;

    @ViewInject(R.id.etEnd)
    private TextView etEnd;
    
    @ViewInject(R.id.tvUpdate)
    private Button tvUpdate;
    
    /**
     * xUtils binds this to tvUpdate clicks; nothing is sent until the user confirms in the dialog.
     */
    @Event(R.id.tvUpdate)
    private void useTicket(View view) {
        ZtConfirmDialog dialog = new ZtConfirmDialog(TicketInfoDetailActivity.this);
        dialog.setTitle("您确定使用该车票么？");
        dialog.setOkListener(new ZtConfirmDialog.OkListener() {
            @Override
            public void onOK(View v) {
                // This sends the current ticketInfo. Before a detail response arrives, that is the
                // object created in initData, holding only the id.
                ticketInfoRequest.update(ticketInfo);
            }
        });
        
        dialog.show();
    }
    
    /**
     * Shared by initData, the click handler and both response branches, and each response
     * overwrites it.
     */
    private TicketInfo ticketInfo;
    
    public void initWidget() {
        setWindowTitle("车票详情");
        super.initWidget();
    }
    
    @Override
    public void initData() {
        ticketInfoRequest = new TicketInfoRequest(this);
        ticketInfoRequest.addResponseListener(this);
        
        // Holds the id of the "id" extra until the detail response replaces it, so ticketInfo is
        // not null when update is sent.
        ticketInfo = new TicketInfo();
        // A missing extra gives 0, so the detail request is then made for id "0".
        ticketInfo.setId("" + getIntent().getLongExtra("id", 0));
        ticketInfoRequest.getDetail(ticketInfo);
    }
    
    public void initDataFromThread() {
        super.initDataFromThread();
    }
    
    protected void threadDataInited() {
        super.threadDataInited();
    }
    
    @SuppressWarnings("unchecked")
    public void OnMessageResponse(String url, Object result) {
        super.OnMessageResponse(url, result);
        
        if (url.endsWith("app/express/open/v1/ticketInfoagent/detail.do")) {
            JsonResponse<TicketInfo> reponse = (JsonResponse<TicketInfo>) result;
            // Replaced by the server's copy, so a later update sends all of its fields rather than
            // only the id.
            ticketInfo = reponse.getContent();
            // Appending "" turns the id into text whatever its type.
            this.etId.setText(ticketInfo.getId() + "");
            if (ticketInfo.getBusTicket() != null) {
                this.etBusTicket.setText(ticketInfo.getBusTicket().getName());
            }
            
            if (ticketInfo.getBeginStation() != null) {
                this.etBegin.setText(ticketInfo.getBeginStation().getName());
            }
            
            if (ticketInfo.getEndStation() != null) {
                this.etEnd.setText(ticketInfo.getEndStation().getName());
            }
            
            if (ticketInfo.getUsefulTime() != null) {
                // Shown to the minute here, while the success screen receives seconds.
                this.etUsefTime.setText(DateUtils.format(ticketInfo.getUsefulTime(), "yyyy.MM.dd HH:mm"));
            }
            
            // Concatenation makes the counts text, so setText treats them as strings, not resource
            // ids.
            this.etIsUse.setText(ticketInfo.getIsUsed() + "");
            this.etNoUse.setText(ticketInfo.getNoUsed() + "");
            
            if (ticketInfo.getCreateTime() != null) {
                this.etCreateTime.setText(DateUtils.format(ticketInfo.getCreateTime(), "yyyy.MM.dd HH:mm"));
            }
        }
        
        if (url.endsWith("app/express/open/v1/ticketInfoagent/update.do")) {
            // The toast is shown before the response content is read.
            org.kymjs.kjframe.ui.ViewInject.toast("验票成功");
            JsonResponse<TicketInfo> reponse = (JsonResponse<TicketInfo>) result;
            ticketInfo = reponse.getContent();
            Intent intent = new Intent(getApplicationContext(), TicketInfoCheckSuccessActivity.class);
            Bundle bundle = new Bundle();
            if (ticketInfo.getCreateTime() != null) {
                // Seconds are included for the success screen; without a create time the "time"
                // key is left out, and that screen reads null.
                bundle.putString("time", DateUtils.format(ticketInfo.getCreateTime(), "yyyy.MM.dd HH:mm:ss"));
            }
            // putInt needs an int, so getNoUsed's value is unboxed here if it is a wrapper; the
            // success screen shows it in its rest view.
            bundle.putInt("rest", ticketInfo.getNoUsed());
            intent.putExtras(bundle);
            TicketInfoDetailActivity.this.startActivity(intent);
            // Finishing takes this screen off the back stack, so closing the success screen does
            // not come back to this ticket's detail.
            finish();
        }
        
    }
    
    /**
     * The list listener methods are empty, because this screen has no list to page.
     */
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
