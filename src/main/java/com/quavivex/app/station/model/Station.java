/*
 * Stop model whose one added field, which is read-only here, names the station where a route
 * stops.
 */
package com.quavivex.app.station.model;

import com.quavivex.base.model.Entity;

/**
 * 站点; 路线按停靠顺序返回
 */
public class Station extends Entity {

	private static final long serialVersionUID = 1L;
	// 停靠站点
	private String stopStation;

	public String getStopStation() {
		return stopStation;
	}
}
