/*
 * Plain data record for one ticket: usage flags, an expiry Date, remaining uses, begin and end
 * Station and the owning BusTicket, read and written only through unchecked getters and setters.
 */
package com.quavivex.app.ticket.model;

import com.quavivex.app.station.model.Station;
import com.quavivex.base.model.Entity;

import java.util.Date;

public class TicketInfo extends Entity {
	private static final long serialVersionUID = 1L;
	private boolean use;// 是否使用
	private Date usefulTime;// 有效期
	/**
	 * isUsed is stored separately from the boolean use, and no setter keeps the two consistent.
	 */
	private int isUsed;// 是否使用 0未使用
	/**
	 * No range check is made, so a negative count is stored and displayed as given.
	 */
	private int noUsed;// 剩余次数
	private Station beginStation;// 开始站点
	private Station endStation;// 结束站点
	private BusTicket busTicket;

	public Station getBeginStation() {
		return beginStation;
	}

	public void setBeginStation(Station beginStation) {
		this.beginStation = beginStation;
	}

	public Station getEndStation() {
		return endStation;
	}

	public void setEndStation(Station endStation) {
		this.endStation = endStation;
	}

	public boolean isUse() {
		return use;
	}

	public void setUse(boolean use) {
		this.use = use;
	}

	/**
	 * Returns the stored Date itself, so changing it through the caller alters this record.
	 */
	public Date getUsefulTime() {
		return usefulTime;
	}

	public void setUsefulTime(Date usefulTime) {
		this.usefulTime = usefulTime;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public int getNoUsed() {
		return noUsed;
	}

	public void setNoUsed(int noUsed) {
		this.noUsed = noUsed;
	}

	public BusTicket getBusTicket() {
		return busTicket;
	}

	public void setBusTicket(BusTicket busTicket) {
		this.busTicket = busTicket;
	}

}
