/*
 * Fourteen integer service codes. By tens digit they fall into one in the 10s, four in the 20s,
 * four in the 30s, three in the 40s and two in the 50s.
 */
package com.telmenex.mobile.framework.enums;

public interface ServiceCodes
{
	public static final int CODE_11 = 11;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final int CODE_31 = 31;
	public static final int CODE_32 = 32;
	public static final int CODE_33 = 33;
	public static final int CODE_34 = 34;
	public static final int CODE_41 = 41;
	public static final int CODE_42 = 42;
	public static final int CODE_43 = 43;
	public static final int CODE_51 = 51;
	public static final int CODE_52 = 52;
}
