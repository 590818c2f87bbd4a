/*
 * Models one node of a category tree with a parent link, a collection of child nodes and an
 * integer level; the setters store what they are given, so callers keep the three consistent.
 */
package com.quavivex.app;

import com.quavivex.base.model.Entity;

import java.util.Collection;

/**
 * 商户分类
 *
 */
public class BusinessCategory extends Entity {
	private static final long serialVersionUID = 1L;

	private BusinessCategory parent;

	private Collection<BusinessCategory> children;

	private int level;

	public BusinessCategory getParent() {
		return parent;
	}

	public void setParent(BusinessCategory parent) {
		this.parent = parent;
	}

	public Collection<BusinessCategory> getChildren() {
		return children;
	}

	public void setChildren(Collection<BusinessCategory> children) {
		this.children = children;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
}
