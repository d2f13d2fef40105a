/*
 * Groups three channel code strings and a separate CHANNEL_NONE constant.
 */
package com.telmenex.mobile.framework.enums;

public interface ChannelCodes
{
	public static final String CHANNEL_C11 = "C11";
	public static final String CHANNEL_C41 = "C41";
	public static final String CHANNEL_C23 = "C23";
	
	public static final String CHANNEL_NONE = "";
}
