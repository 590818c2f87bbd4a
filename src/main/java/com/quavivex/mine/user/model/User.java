/*
 * A user entity holding account details, the user's position and organization, and roles. Roles
 * appear twice: as a name string that can only be read and as a collection that can only be set
 * here. imageUrl is read-only as well.
 */
package com.quavivex.mine.user.model;

import com.quavivex.base.model.Entity;
import com.quavivex.mine.organization.model.Organization;
import com.quavivex.mine.position.model.Position;
import com.quavivex.mine.role.model.Role;

import java.util.Collection;

/**
 * 用户; name为帐号, 按编号判断相等
 */
public class User extends Entity {

	private static final long serialVersionUID = 1L;
	private String password;
	private String realName;
	private String phone;
	private String email;
	private String roleNames;
	private String imageUrl;
	/**
	 * Position and organization are whole objects, each linking upward through its own parent.
	 */
	private Position position;
	private Organization organization;
	/**
	 * Kept apart from roleNames; setRoles leaves that string as it was.
	 */
	private Collection<Role> roles;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRoleNames() {
		return roleNames;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public void setRoles(Collection<Role> roles) {
		this.roles = roles;
	}
}
