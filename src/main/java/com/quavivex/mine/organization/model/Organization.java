/*
 * A department entity whose only own field links it to its parent department.
 */
package com.quavivex.mine.organization.model;

import com.quavivex.base.model.Entity;

/**
 * 部门
 */
public class Organization extends Entity {

	private static final long serialVersionUID = 1L;
	// 上级部门, null为顶级
	private Organization parent;

	public void setParent(Organization parent) {
		this.parent = parent;
	}
}
