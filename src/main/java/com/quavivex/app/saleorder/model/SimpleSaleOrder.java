/*
 * Carries the identifying subset of a sale order: group, payment, sale and distribution numbers,
 * the type, the member and the ticket details. It has plain getters and setters and no checks.
 * SaleOrderRequest gets it back as the result of the save endpoint. It then posts it, through the
 * toJson it inherits, to the payment-parameter endpoint.
 */
package com.quavivex.app.saleorder.model;

import com.quavivex.app.Member;
import com.quavivex.app.ticket.model.TicketInfo;
import com.quavivex.base.model.Entity;

public class SimpleSaleOrder extends Entity {

	/**
	 * Fixed serialization version id, the same value SaleOrder uses.
	 */
	private static final long serialVersionUID = 1L;
	//成团id
	private String gId;
	//支付流水号
	private String paySno;
	//售卖流水号
	private String sno;
	//微信支付号
	private String payOrderId;
	//微信配货号
	private String distributionOrderId;
	//售卖类型
	private String type;
	//会员信息
	private Member member;
	//票务信息
	private TicketInfo ticketInfo;

	public String getgId() {
		return gId;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	public String getPaySno() {
		return paySno;
	}

	public void setPaySno(String paySno) {
		this.paySno = paySno;
	}

	public String getSno() {
		return sno;
	}

	public void setSno(String sno) {
		this.sno = sno;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getDistributionOrderId() {
		return distributionOrderId;
	}

	public void setDistributionOrderId(String distributionOrderId) {
		this.distributionOrderId = distributionOrderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Member getMember() {
		return member;
	}
	public void setMember(Member member) {
		this.member = member;
	}

	public TicketInfo getTicketInfo() {
		return ticketInfo;
	}

	public void setTicketInfo(TicketInfo ticketInfo) {
		this.ticketInfo = ticketInfo;
	}
}
