/*
 * School model that adds nothing to Entity's fields.
 */
package com.quavivex.app.school.model;

import com.quavivex.base.model.Entity;

/**
 * 学校: 编号和名称
 */
public class School extends Entity {

	private static final long serialVersionUID = 1L;
}
