/*
 * Signed integer result constants from -3 to 2, plus -99, each named after its value.
 */
package com.telmenex.mobile.framework.enums;

public interface ResponseCodes
{
	public static final int NEG_99 = -99;
	public static final int ONE = 1;
	public static final int NEG_ONE = -1;
	public static final int ZERO = 0;
	public static final int NEG_TWO = -2;
	public static final int TWO = 2;
	public static final int NEG_THREE = -3;

}
