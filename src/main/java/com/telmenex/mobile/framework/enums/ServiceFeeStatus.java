/*
 * Service fee status enum giving each constant an id, a Chinese label and a colour; None and All
 * use Color.WHITE.
 */
package com.telmenex.mobile.framework.enums;

import android.graphics.Color;

public enum ServiceFeeStatus {
	None(-1, "无", Color.WHITE),
	All(0, "全部", Color.WHITE),
	Unpaid(10, "待支付", 0xFFED4000),
	Paided(20, "已支付", 0xFF90D93F),
	Billed(30, "已开票", 0xFF90D93F);

	private int id;
	private String name;
	private int color;

	private ServiceFeeStatus(int id, String name, int color) {
		this.id = id;
		this.name = name;
		this.color = color;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public int getColor() {
		return this.color;
	}

	/**
	 * Scans in declaration order; fromId(20) returns Paided, and any unmatched id, such as 15,
	 * returns None, which is also what id -1 matches.
	 */
	public static ServiceFeeStatus fromId(int id) {
		for (ServiceFeeStatus errorCode : ServiceFeeStatus.values()) {
			if (errorCode.getId() == id)
				return errorCode;
		}

		return None;
	}
}
