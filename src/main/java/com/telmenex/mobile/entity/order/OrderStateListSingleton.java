/*
 * Keeps one process-wide holder for two OrderFilter lists and the sales and purchases filter-state
 * maps. setInstance replaces the held object with a new one on every call, and getInstance returns
 * null until setInstance has run once. The instance setters change the current holder in place.
 */
package com.telmenex.mobile.entity.order;

import java.util.List;
import java.util.Map;

public class OrderStateListSingleton {
	private List<OrderFilter> sList;
	private List<OrderFilter> pList;
	Map<String, String> salesFilterStateTemplate;
	Map<String, String> purchasesFilterStateTemplate;

	/**
	 * Stores the caller's list and map references as given, so later changes the caller makes to
	 * those objects show through the getters.
	 */
	public OrderStateListSingleton(List<OrderFilter> sList,
			List<OrderFilter> pList,
			Map<String, String> salesFilterStateTemplate,
			Map<String, String> purchasesFilterStateTemplate) {
		super();
		this.sList = sList;
		this.pList = pList;
		this.salesFilterStateTemplate = salesFilterStateTemplate;
		this.purchasesFilterStateTemplate = purchasesFilterStateTemplate;

	}

	public Map<String, String> getSalesFilterStateTemplate() {
		return salesFilterStateTemplate;
	}

	public void setSalesFilterStateTemplate(
			Map<String, String> salesFilterStateTemplate) {
		this.salesFilterStateTemplate = salesFilterStateTemplate;
	}

	public Map<String, String> getPurchasesFilterStateTemplate() {
		return purchasesFilterStateTemplate;
	}

	public void setPurchasesFilterStateTemplate(
			Map<String, String> purchasesFilterStateTemplate) {
		this.purchasesFilterStateTemplate = purchasesFilterStateTemplate;
	}

	public List<OrderFilter> getsList() {
		return sList;
	}

	public void setsList(List<OrderFilter> sList) {
		this.sList = sList;
	}

	public List<OrderFilter> getpList() {
		return pList;
	}

	public void setpList(List<OrderFilter> pList) {
		this.pList = pList;
	}

	/**
	 * Shared static reference. Each setInstance call drops the previous holder, so references
	 * fetched earlier with getInstance keep the old data.
	 */
	private static OrderStateListSingleton mOrderStateListSingleton;

	public static void setInstance(List<OrderFilter> sList,
			List<OrderFilter> pList,
			Map<String, String> salesFilterStateTemplate,
			Map<String, String> purchasesFilterStateTemplate) {
		mOrderStateListSingleton = new OrderStateListSingleton(sList, pList,
				salesFilterStateTemplate, purchasesFilterStateTemplate);

	}

	public static OrderStateListSingleton getInstance() {
		return mOrderStateListSingleton;
	}
}
