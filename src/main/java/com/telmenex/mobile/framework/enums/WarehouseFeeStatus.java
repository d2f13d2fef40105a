/*
 * Warehouse fee status enum that gives each entry an id, a comma-separated list of status codes, a
 * Chinese label and a colour.
 */
package com.telmenex.mobile.framework.enums;

import android.graphics.Color;

public enum WarehouseFeeStatus {
	None(-99, "", "无", Color.WHITE),// 无
	/**
	 * This code list is exactly the union of the lists held by Unpaid, Paided, Billed and
	 * Checking.
	 */
	All(-1, "10,20,18,30,40,50,60,90", "全部", Color.WHITE),// 全部
	Unpaid(10, "10,20", "待支付", 0xFFED4000),// 待支付
	Changed(72, "", "已变更", 0xFFF5A623),// 已变更
	/**
	 * Id and code are separate scales: Paided has id 20, while code 20 belongs to Unpaid's list.
	 */
	Paided(20, "30,40,50", "已支付", 0xFF90D93F),// 已支付
	Billed(30, "60,90", "已开票", 0xFF3399FF),// 已开票
	Checking(40, "18", "异议核查中", 0xFFD0021B);

	private int id;
	private String name;
	private int color;
	private String code;

	/**
	 * Takes the code before the name, while the fields are declared with the name first.
	 */
	private WarehouseFeeStatus(int id, String code, String name, int color) {
		this.id = id;
		this.name = name;
		this.color = color;
		this.code = code;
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

	public String getCode() {
		return code;
	}

	/**
	 * Unmatched ids return None; fromId(50) gives None even though 50 appears in Paided's code
	 * list.
	 */
	public static WarehouseFeeStatus fromId(int id) {
		for (WarehouseFeeStatus errorCode : WarehouseFeeStatus.values()) {
			if (errorCode.getId() == id)
				return errorCode;
		}

		return None;
	}
}
