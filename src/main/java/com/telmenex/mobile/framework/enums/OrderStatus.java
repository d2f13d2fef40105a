/*
 * Order status enum in three groups: tabs with negative ids, list entries with ids 10 to 12 and
 * detail entries with ids 20 to 24. Each constant carries a code, a Chinese label and an ARGB
 * colour.
 */
package com.telmenex.mobile.framework.enums;

public enum OrderStatus {
	// Tabs
	TAB_All(-1, "", "全部", 0xFF000000),
	/**
	 * The code holds a comma-separated list of status codes; TAB_BuyerUnPaid below carries the
	 * identical list.
	 */
	TAB_Unexcuted(-2, "05,06,08,09,10", "未生效", 0xFF000000),
	TAB_LoansNotPaid(-3, "30", "待回款", 0xFF000000),
	TAB_BuyerUnPaid(-4, "05,06,08,09,10", "待生效", 0xFF000000),
	// List
	LIST_Executed(10, "", "已生效", 0xFF7ED321),
	LIST_Unexcuted(11, "", "未生效", 0xFFED4000),
	LIST_Closed(12, "", "交易关闭", 0xFF999999),
	// Detail
	DETAIL_Executed(20, "", "已生效", 0xFF7ED321),
	DETAIL_Unpaid(21, "", "未生效", 0xFFED4000),
	DETAIL_Cancel(22, "", "订单撤销", 0xFF999999),
	DETAIL_Thaw(23, "", "订单违约", 0xFF999999),
	DETAIL_Pending(24, "", "未审核", 0xFFED4000);

	private int id;
	private String code;
	private String name;
	private int color;

	private OrderStatus(int id, String code, String name, int color) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.color = color;
	}

	/**
	 * Setters change the single shared constant, so every later use of that status anywhere in the
	 * process sees the new value.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "OrderStatus{" +
				"id=" + id +
				", code='" + code + '\'' +
				", name='" + name + '\'' +
				", color=" + color +
				'}';
	}

	/**
	 * Scans in declaration order, and unknown ids fall back to TAB_All; fromId(13) gives TAB_All
	 * and fromId(21) gives DETAIL_Unpaid. If setId gives two constants the same id, the one
	 * declared first wins.
	 */
	public static OrderStatus fromId(int id) {
		for (OrderStatus orderStatus : OrderStatus.values()) {
			if (orderStatus.getId() == id) return orderStatus;
		}

		return TAB_All;
	}
}
