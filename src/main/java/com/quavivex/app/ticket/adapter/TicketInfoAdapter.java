/*
 * Shows a list of TicketInfo records as rows of the item_app_ticket_list layout. It supplies the
 * QuaviVexAdapter base with a row view, an empty holder and a bind step. bindData fills the
 * holder's four TextViews by xUtils annotation injection on the row, then writes the ticket's id,
 * bus ticket name, formatted expiry and remaining-use count into them.
 */
package com.quavivex.app.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.app.ticket.model.TicketInfo;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.common.utils.DateUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TicketInfoAdapter extends QuaviVexAdapter {

	public TicketInfoAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	@Override
	protected QuaviVexCellHolder createCellHolder(View cellView) {
		return new TicketInfoCellHolder();
	}

	@Override
	protected View bindData(int position, View convertView, ViewGroup parent, QuaviVexCellHolder holder) {
		// Injection runs on every bind, so the holder's fields point at views inside the
		// convertView being bound, even when the row is recycled.
		x.view().inject(holder, convertView);
		if (holder != null) {
			// dataList must hold a TicketInfo at each position; any other type fails this cast
			// with ClassCastException.
			TicketInfo ticketInfo = (TicketInfo) dataList.get(position);
			((TicketInfoCellHolder) holder).tvId.setText(ticketInfo.getId() + "");
			// A row whose ticket has no BusTicket or no usefulTime shows an empty text, not what its
			// recycled view last showed.
			if (ticketInfo.getBusTicket() != null) {
				((TicketInfoCellHolder) holder).tvBusticket.setText(ticketInfo.getBusTicket().getName());
			} else {
				((TicketInfoCellHolder) holder).tvBusticket.setText("");
			}
			// The expiry is formatted with the pattern yyyy.MM.dd HH:mm:ss and shown after a
			// label.
			if (ticketInfo.getUsefulTime() != null) {
				((TicketInfoCellHolder) holder).tvUsefulTime.setText("截止日期："
						+ DateUtils.format(ticketInfo.getUsefulTime(), "yyyy.MM.dd HH:mm:ss"));
			} else {
				((TicketInfoCellHolder) holder).tvUsefulTime.setText("");
			}
			((TicketInfoCellHolder) holder).tvNoUse.setText("剩余次数：" + ticketInfo.getNoUsed());
		}
		return convertView;
	}

	@Override
	public View createCellView() {
		// Inflated with a null parent, so layout_ attributes on the layout's root are not applied
		// to the row.
		return mInflater.inflate(R.layout.item_app_ticket_list, null);
	}

	class TicketInfoCellHolder extends QuaviVexCellHolder {
		@ViewInject(R.id.tvId)
		private TextView tvId;
		@ViewInject(R.id.tvBusticket)
		private TextView tvBusticket;
		@ViewInject(R.id.tvUsefulTime)
		private TextView tvUsefulTime;
		@ViewInject(R.id.tvNoUse)
		private TextView tvNoUse;
	}
}
