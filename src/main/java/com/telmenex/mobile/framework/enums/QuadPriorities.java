/*
 * Four int constants numbered 0 to 3 in declaration order.
 */
package com.telmenex.mobile.framework.enums;

public interface QuadPriorities {

	public static final int FIRST = 0;

	public static final int SECOND = 1;

	public static final int THIRD = 2;

	public static final int FOURTH = 3;

}
