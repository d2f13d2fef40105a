/*
 * Delivery status enum that gives each constant an id, a string code, a Chinese display label and
 * an ARGB colour; fromId turns a raw id back into a constant.
 */
package com.telmenex.mobile.framework.enums;

public enum DeliveryStatus {
	All(0, "0", "全部", 0xFF000000),
	/**
	 * Same label and colour as Unassign below; only the id and code tell the two apart.
	 */
	Unentrust(1, "1", "未指定提货人", 0xFFEE4000),
	WaitingConfirm(2, "2", "待确认收货", 0xFF000000),
	
	Uncheck(10, "10", "待审核", 0xFFF6A623),
	Unassign(20, "20", "未指定提货人", 0xFFEE4000),
	Assigned(30, "30", "已指定提货人", 0xFFE8374A),
	Verification(40, "40", "已验单", 0xFFE8374A),
	DeliveryConfirmed(50, "50", "已收货确认", 0xFFE8374A),
	Outbound(60, "60", "已出库", 0xFFC65EFF),
	
	/**
	 * Catch-all that fromId returns for any unmatched id; its id -99 also matches it directly.
	 */
	Others(-99, "", "其它", 0xFF000000);

	private int id;
	private String code;
	private String name;
	private int color;

	private DeliveryStatus(int id, String code, String name, int color) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.color = color;
	}

	public String getCode() {
		return code;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Scans in declaration order and returns the first constant whose id equals the argument. For
	 * example, fromId(30) gives Assigned and fromId(5) gives Others; the ids are unique, so the
	 * order does not change the result.
	 */
	public static DeliveryStatus fromId(int id) {
		for (DeliveryStatus status : DeliveryStatus.values()) {
			if (status.getId() == id)
				return status;
		}

		return Others;
	}
}
