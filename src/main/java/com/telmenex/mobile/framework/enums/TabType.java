/*
 * Four tabs, each with an id, a tag string and a display title. The ids 0 to 3 equal each
 * constant's ordinal in the current declaration order, so reordering the constants would break
 * that match.
 */
package com.telmenex.mobile.framework.enums;

import java.io.Serializable;

public enum TabType implements Serializable{
	Bulletin(0, "tab_bulletin", "Bulletin"),
	Products(1, "tab_products", "Products"),
	Pickup(2, "tab_pickup", "Pickup"),
	Settings(3, "tab_settings", "Settings");

	private int id;
	private String tag;
	private String title;

	private TabType(int id, String tag, String title) {
		this.id = id;
		this.tag = tag;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}
}
