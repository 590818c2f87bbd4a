/*
 * Ticket-type model made up only of the fields inherited from Entity.
 */
package com.quavivex.app.ticket.model;

import com.quavivex.base.model.Entity;

/**
 * 票种: 编号和名称
 */
public class BusTicket extends Entity {

	private static final long serialVersionUID = 1L;
}
