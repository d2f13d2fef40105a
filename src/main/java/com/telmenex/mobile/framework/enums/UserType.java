/*
 * User type enum whose fromId maps 1 to Buyer, 2 to Seller, and 0 or any other id to None.
 */
package com.telmenex.mobile.framework.enums;

import java.io.Serializable;

public enum UserType implements Serializable{
	None(0),
	Buyer(1),
	Seller(2);

	private final int id;

	private UserType(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public static UserType fromId(int id) {
		for (UserType userType : UserType.values()) {
			if (userType.getId() == id)
				return userType;
		}

		return None;
	}
}
