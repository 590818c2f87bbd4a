/*
 * Model for a sale detail type, carrying only Entity's fields.
 */
package com.quavivex.app.saleorder.model;

import com.quavivex.base.model.Entity;

/**
 * 售卖明细类型
 */
public class SaleDetailType extends Entity {

	private static final long serialVersionUID = 1L;
}
