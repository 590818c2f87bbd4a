/*
 * Advertisement model that adds a target URL and a page title to the image path and other fields
 * inherited from Entity.
 */
package com.quavivex.app.adLocation.model;

import com.quavivex.base.model.Entity;

/**
 * 广告: 图片(imagePath)、点击打开的网址和页面标题
 */
public class Advertisement extends Entity {

	private static final long serialVersionUID = 1L;
	private String url;
	private String pageName;

	public String getUrl() {
		return url;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
