package com.telmenex.mobile.entity.order;

/**
 * One order-status filter option: the status name and the comma-joined status codes it stands for.
 */
public class OrderFilter {

	private String name;
	private String code;

	public OrderFilter(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
