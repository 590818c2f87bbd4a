/*
 * Holds the payment fields the server returns for a WeChat Pay request. There are getters but no
 * setters, so the values come from JSON parsing. Unlike the other models, it does not extend
 * Entity.
 */
package com.quavivex.app.saleorder.model;

/**
 * 服务器签好名的微信支付参数, 原样放入PayReq
 */
public class WeChatPayParameter {

	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageValue;
	private String sign;

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}
}
