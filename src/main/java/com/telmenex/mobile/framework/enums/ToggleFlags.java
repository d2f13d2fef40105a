/*
 * Two int constants, with OFF as 0 and ON as 1.
 */
package com.telmenex.mobile.framework.enums;

public interface ToggleFlags {

	public static final int OFF = 0;

	public static final int ON = 1;

}
