/*
 * Shared string key constants; the values mix camel case (userName, packIds) with all lower case
 * (createdate, updatedate), so copy them exactly rather than retyping them.
 */
package com.telmenex.mobile.framework.enums;

public interface JsonKeys {
	public static final String CHAT_HISTORY = "chatHistory";
	public static final String KID ="kid";
	public static final String USER_NAME ="userName";
	public static final String PACK_IDS ="packIds";
	public static final String CONTENTS ="contents";
	public static final String DESC ="desc";
	public static final String STATUS ="status";
	public static final String CREATE_DATE ="createdate";
	public static final String UPDATE_DATE ="updatedate";
}
