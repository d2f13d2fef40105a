/*
 * Holds three shared integer constants, one of them negative.
 */
package com.telmenex.mobile.framework.enums;

public interface ActionCodes
{
	public static final int NEG_99 = -99;
	public static final int ONE = 1;
	public static final int TWO = 2;
}
