/*
 * Status values in both string and int form; ONE_STR and ONE, and TWO_STR and TWO, hold the same
 * number.
 */
package com.telmenex.mobile.framework.enums;

public interface StatusValues
{
	public static final String ONE_STR = "1";
	public static final String TWO_STR = "2";
	public static final int ZERO = 0;
	public static final int ONE = 1;
	public static final int TWO = 2;
}
