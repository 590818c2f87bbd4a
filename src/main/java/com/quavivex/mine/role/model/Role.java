/*
 * A role entity holding a description and the menus it grants; menus can be set but not read back
 * here.
 */
package com.quavivex.mine.role.model;

import com.quavivex.base.model.Entity;
import com.quavivex.mine.menu.model.Menu;

import java.util.Collection;

/**
 * 角色; 按编号判断相等
 */
public class Role extends Entity {

	private static final long serialVersionUID = 1L;
	// 描述
	private String descn;
	private Collection<Menu> menus;

	public String getDescn() {
		return descn;
	}

	public void setDescn(String descn) {
		this.descn = descn;
	}

	public void setMenus(Collection<Menu> menus) {
		this.menus = menus;
	}
}
