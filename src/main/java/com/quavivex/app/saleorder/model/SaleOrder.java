/*
 * Holds one sale order as a mutable bean: the group, payment, sale and distribution identifiers,
 * the buyer and group data, quantities, amounts, status text, delivery, coupon, card, ticket and
 * school details. Each value sits in a private field behind a plain getter and setter pair. No
 * method checks or derives anything, so whatever a caller sets, including null or negative values,
 * comes back unchanged from the matching getter. Fields that are never set keep Java defaults:
 * null for references, 0 for numbers and false for the flags.
 */
package com.quavivex.app.saleorder.model;

import com.quavivex.app.Business;
import com.quavivex.app.Member;
import com.quavivex.app.MemberCard.model.MemberCard;
import com.quavivex.app.address.model.Address;
import com.quavivex.app.coupon.model.CouponDetail;
import com.quavivex.app.school.model.School;
import com.quavivex.app.ticket.model.TicketInfo;
import com.quavivex.base.model.Entity;

import java.sql.Date;
import java.util.Collection;

public class SaleOrder extends Entity{



	/**
	 * Fixed version id for Java serialization, so the runtime does not derive one from the class
	 * shape; it stays valid only while field changes remain serialization-compatible.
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
	//成团信息
	private Business business;
	//售卖日期
	private Date saleDate;
	//支付日期
	private Date payDate;
	//购买数量
	private int totalQuantity;
	//领取数量
	private int takenCount;
	//总额
	private double totalAmount;
	//总积分
	private int totalScore;
	//积分兑换
	private double scoreChangeAmount;
	//优惠金额
	private double preferAmount;
	//中葡优惠金额
	private double chinaPreferAmount;
	//实付金额
	private double payAmount;
	/**
	 * 支付方式
	 */
	private String payMentName;
	/**
	 * 状态字符串
	 */
	private String stateStr;
	/**
	 * 操作字符串
	 */
	private String stateOperateStr;
	/**
	 * 售卖信息
	 */
	private Collection<SaleDetailType> detailsType;
	/**
	 * 联系人名字,用于外卖
	 */
	private String contactName;
	/**
	 * 联系人手机,用于外卖
	 */
	private String mobile;
	/**
	 * 二维码Id
	 */
	private String qrCode;

	/**
	 * 二维码路径
	 */
	private String qrCodePath;
	/**
	 * 推荐二维码
	 */
	private String recommendedCode;
	/**
	 * 地址，用于邮件
	 */
	private Address address;
	/**
	 * 快递
	 */
	private String express;

	/**
	 * 身份证，用于机票
	 */
	private String idCard;

	/**
	 * 优惠券，用于机票
	 */
	private CouponDetail couponDetail;

	/**
	 * 总的返利金额
	 */
	private double returnAmount;

	/**
	 * 是否支付成功
	 */
	private boolean pay;

	/**
	 * 是否收货成功，用于邮件
	 */
	private boolean distribution;
	/**
	 * 是否签收成功，用于邮件
	 */
	private boolean signed;
	/**
	 * 会员卡
	 */
	private MemberCard memberCard;
	/**
	 * 优惠类型
	 */
	private String preferType;
	/**
	 * 票务信息
	 */
	private TicketInfo ticketInfo;

	/**
	 * 学校
	 */
	private School school;

	/**
	 * Keep this pair spelled getgId and setgId, the same as in SimpleSaleOrder, so that both
	 * classes expose the group id under one accessor name.
	 */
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
	public Business getBusiness() {
		return business;
	}
	public void setBusiness(Business business) {
		this.business = business;
	}
	/**
	 * Returns the stored java.sql.Date object itself, not a copy. Changing it through the returned
	 * reference changes this order too. java.sql.Date is meant to carry a date without a time of
	 * day.
	 */
	public Date getSaleDate() {
		return saleDate;
	}
	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}
	public Date getPayDate() {
		return payDate;
	}
	/**
	 * Stores the caller's Date reference as it is. Later changes the caller makes to that object
	 * show up in this order.
	 */
	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}
	public int getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(int totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public int getTakenCount() {
		return takenCount;
	}
	/**
	 * No check ties takenCount to totalQuantity. A caller that needs takenCount to stay at or
	 * below totalQuantity must enforce that before calling this setter.
	 */
	public void setTakenCount(int takenCount) {
		this.takenCount = takenCount;
	}
	/**
	 * Amounts are binary doubles, so decimal values are not always exact. For example, 0.1 plus
	 * 0.2 gives 0.30000000000000004, so round them before comparing or displaying.
	 */
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public int getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}
	public double getScoreChangeAmount() {
		return scoreChangeAmount;
	}
	public void setScoreChangeAmount(double scoreChangeAmount) {
		this.scoreChangeAmount = scoreChangeAmount;
	}
	public double getPreferAmount() {
		return preferAmount;
	}
	public void setPreferAmount(double preferAmount) {
		this.preferAmount = preferAmount;
	}
	/**
	 * payAmount is not computed here from totalAmount, preferAmount, chinaPreferAmount or
	 * scoreChangeAmount. Each is stored exactly as given, so keeping them consistent is the
	 * caller's job.
	 */
	public double getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public double getChinaPreferAmount() {
		return chinaPreferAmount;
	}

	public void setChinaPreferAmount(double chinaPreferAmount) {
		this.chinaPreferAmount = chinaPreferAmount;
	}

	public String getPayMentName() {
		return payMentName;
	}

	public void setPayMentName(String payMentName) {
		this.payMentName = payMentName;
	}

	public String getStateStr() {
		return stateStr;
	}

	public void setStateStr(String stateStr) {
		this.stateStr = stateStr;
	}

	public String getStateOperateStr() {
		return stateOperateStr;
	}

	public void setStateOperateStr(String stateOperateStr) {
		this.stateOperateStr = stateOperateStr;
	}

	/**
	 * Returns the same collection instance that was passed to setDetailsType, or null if none was
	 * set. Callers that iterate it should check for null first.
	 */
	public Collection<SaleDetailType> getDetailsType() {
		return detailsType;
	}

	/**
	 * Keeps a reference to the caller's collection rather than copying it. Adding to or removing
	 * from it afterwards changes this order's details.
	 */
	public void setDetailsType(Collection<SaleDetailType> detailsType) {
		this.detailsType = detailsType;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getQrCodePath() {
		return qrCodePath;
	}

	public void setQrCodePath(String qrCodePath) {
		this.qrCodePath = qrCodePath;
	}

	public String getRecommendedCode() {
		return recommendedCode;
	}

	public void setRecommendedCode(String recommendedCode) {
		this.recommendedCode = recommendedCode;
	}

	/**
	 * Null until set. Orders that are not mailed may never carry an address, so readers should
	 * check before using it.
	 */
	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public CouponDetail getCouponDetail() {
		return couponDetail;
	}

	public void setCouponDetail(CouponDetail couponDetail) {
		this.couponDetail = couponDetail;
	}

	public double getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(double returnAmount) {
		this.returnAmount = returnAmount;
	}

	/**
	 * Uses the is-prefixed getter form for a boolean. Reads false until setPay(true) is called,
	 * and the same holds for isDistribution and isSigned.
	 */
	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public boolean isDistribution() {
		return distribution;
	}

	public void setDistribution(boolean distribution) {
		this.distribution = distribution;
	}

	public boolean isSigned() {
		return signed;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	public MemberCard getMemberCard() {
		return memberCard;
	}

	public void setMemberCard(MemberCard memberCard) {
		this.memberCard = memberCard;
	}

	public String getPreferType() {
		return preferType;
	}

	public void setPreferType(String preferType) {
		this.preferType = preferType;
	}

	public TicketInfo getTicketInfo() {
		return ticketInfo;
	}

	public void setTicketInfo(TicketInfo ticketInfo) {
		this.ticketInfo = ticketInfo;
	}

	public School getSchool() {
		return school;
	}

	public void setSchool(School school) {
		this.school = school;
	}
}
