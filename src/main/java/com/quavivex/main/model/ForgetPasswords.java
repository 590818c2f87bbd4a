/*
 * Password-recovery data: the phone number, the verification code and the new password, set
 * through setters, with no getters here.
 */
package com.quavivex.main.model;

import com.quavivex.base.model.Entity;

/**
 * 找回密码: 手机号、验证码和新密码
 */
public class ForgetPasswords extends Entity {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private String code;
	private String passWords;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassWords(String passWords) {
		this.passWords = passWords;
	}
}
