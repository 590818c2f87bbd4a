/*
 * Model for a member, relying entirely on the fields inherited from Entity.
 */
package com.quavivex.app;

import com.quavivex.base.model.Entity;

/**
 * 会员
 */
public class Member extends Entity {

	private static final long serialVersionUID = 1L;
}
