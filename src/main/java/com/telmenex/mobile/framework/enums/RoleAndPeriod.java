/*
 * Two string arrays of two entries each; the fields are final, but their elements can still be
 * assigned.
 */
package com.telmenex.mobile.framework.enums;

public interface RoleAndPeriod
{
	public static final String[] ROLES = {"buyer", "seller"};
	public static final String[] PERIODS = {"day", "month"};
}
