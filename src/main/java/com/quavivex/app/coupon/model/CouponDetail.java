/*
 * Coupon model that relies only on the fields inherited from Entity.
 */
package com.quavivex.app.coupon.model;

import com.quavivex.base.model.Entity;

/**
 * 优惠券
 */
public class CouponDetail extends Entity {

	private static final long serialVersionUID = 1L;
}
