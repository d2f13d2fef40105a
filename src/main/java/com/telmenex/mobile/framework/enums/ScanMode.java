/*
 * Holds one string constant used as a scan type value.
 */
package com.telmenex.mobile.framework.enums;

public interface ScanMode
{
	public static final String SCAN_TYPE = "Scan";
}
