/*
 * Model for a membership card with no fields of its own beyond Entity's.
 */
package com.quavivex.app.MemberCard.model;

import com.quavivex.base.model.Entity;

/**
 * 会员卡
 */
public class MemberCard extends Entity {

	private static final long serialVersionUID = 1L;
}
