package com.quavivex.app.address.model;

import com.quavivex.base.model.Entity;

/**
 * 收货地址
 */
public class Address extends Entity {

	/**
	 * Kept fixed so serialized addresses stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
}
