/*
 * Two-value result enum; fromId maps id 1 to Success and any other int, including 0, to Error.
 */
package com.telmenex.mobile.framework.enums;

import java.io.Serializable;

public enum ErrorCode implements Serializable{
	Success(1),
	Error(0);
	
	private final int id;
	private ErrorCode(int id) {
        this.id = id;
    }
	
	public int getId()
	{
		return this.id;
	}
	
	public static ErrorCode fromId(int id) {
		for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.getId() == id) return errorCode;
        }
		
        return Error;
    }
}
