/*
 * Two-character order status codes kept as strings, so leading zeros as in 00 and 05 are
 * preserved. Every code here also has a constant in OrderStatusColor, which adds 06.
 */
package com.telmenex.mobile.framework.enums;

public interface OrderStatusCodes
{
	public static final String CANCELLED = "00";
	public static final String DEFAULTED = "01";
	public static final String PENDING_SETTLEMENT = "05";
	public static final String PENDING_REVIEW = "08";
	public static final String PENDING_CONFIRM = "09";
	public static final String PENDING_PAYMENT = "10";
	
	public static final String PENDING_PICKUP = "30";
	public static final String PICKED_UP = "50";
	public static final String INVOICED = "70";
	
	public static final String CLOSED = "90";
	public static final String SETTLED = "99";
}
