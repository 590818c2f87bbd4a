/*
 * Links one image path, together with a fileExtends string, to the Business it is attached to;
 * every field is stored and returned as given, with no checks or derived values.
 */
package com.quavivex.app;

import com.quavivex.base.model.Entity;

/**
 * 商家图片
 */

public class BusinessPhoto extends Entity{
	
	private static final long serialVersionUID = 1L;
     
	private String path;
	
	private String fileExtends;
	
	private Business business;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileExtends() {
		return fileExtends;
	}

	public void setFileExtends(String fileExtends) {
		this.fileExtends = fileExtends;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}
	
}
