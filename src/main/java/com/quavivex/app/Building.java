/*
 * Model for a building that adds nothing to the fields inherited from Entity.
 */
package com.quavivex.app;

import com.quavivex.base.model.Entity;

/**
 * 楼栋
 */
public class Building extends Entity {

	private static final long serialVersionUID = 1L;
}
