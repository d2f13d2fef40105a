/*
 * Three int view constants, 0 through 2, in order.
 */
package com.telmenex.mobile.framework.enums;

public interface TriViews {

	public static final int FIRST = 0;

	public static final int SECOND = 1;

	public static final int THIRD = 2;

}
