/*
 * Seven consecutive integer codes, 1001 through 1007; interface fields are implicitly public
 * static final.
 */
package com.telmenex.mobile.framework.enums;

public interface ResultCodes
{
	int CODE_1001 = 1001;
	int CODE_1002 = 1002;
	int CODE_1003 = 1003;
	int CODE_1004 = 1004;
	int CODE_1005 = 1005;
	int CODE_1006 = 1006;
	int CODE_1007 = 1007;
}
