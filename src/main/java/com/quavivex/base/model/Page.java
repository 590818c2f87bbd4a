/*
 * Paging parameters made of a 1-based page index and a page size from AppConst, written to JSON
 * with the shared Gson.
 */
package com.quavivex.base.model;

import com.quavivex.base.AppConst;

/**
 * 分页参数: 页号从1开始, 每页10条; 不足一页即最后一页
 */
public class Page {

	private int currentPageIndex = 1;
	private int pageSize = AppConst.PAGE_COUNT;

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
