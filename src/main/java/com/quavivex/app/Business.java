/*
 * Model for a merchant; it declares no fields beyond those Entity provides.
 */
package com.quavivex.app;

import com.quavivex.base.model.Entity;

/**
 * 商家
 */
public class Business extends Entity {

	private static final long serialVersionUID = 1L;
}
