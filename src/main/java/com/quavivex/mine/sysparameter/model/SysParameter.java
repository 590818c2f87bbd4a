/*
 * A system parameter entity whose value can only be read.
 */
package com.quavivex.mine.sysparameter.model;

import com.quavivex.base.model.Entity;

/**
 * 系统参数
 */
public class SysParameter extends Entity {

	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() {
		return value;
	}
}
