package com.quavivex.base.model;

/**
 * 分页参数: 页号从1开始, 每页10条; 不足一页即最后一页
 */
public class Page {

	private int currentPageIndex = 1;
	private int pageSize = 10;

	public Page() {
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public void setCurrentPageIndex(int currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	public String toJson() {
		return JsonResponse.Parser.GSON.toJson(this);
	}
}
