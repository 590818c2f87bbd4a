/*
 * A position entity arranged in a tree through parent. It exposes its roles both as objects and as
 * one name string; only parent can be set here.
 */
package com.quavivex.mine.position.model;

import com.quavivex.base.model.Entity;
import com.quavivex.mine.role.model.Role;

import java.util.Collection;

/**
 * 岗位
 */
public class Position extends Entity {

	private static final long serialVersionUID = 1L;
	// 上级岗位, null为顶级
	private Position parent;
	private String roleNames;
	private Collection<Role> roles;

	public Position getParent() {
		return parent;
	}

	public void setParent(Position parent) {
		this.parent = parent;
	}

	public String getRoleNames() {
		return roleNames;
	}

	public Collection<Role> getRoles() {
		return roles;
	}
}
