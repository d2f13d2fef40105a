package com.telmenex.mobile.framework.enums;

public interface EmptyStrings
{

	/**
	 * All four hold the same value, so they are interchangeable in comparisons.
	 */
	public static final String EMPTY_1 = "";

	public static final String EMPTY_2 = "";

	public static final String EMPTY_3 = "";

	public static final String EMPTY_4 = "";

}
