package com.telmenex.mobile.entity.dialog;

/**
 * One row of the list dialog (DialogUtils.showListDialog): an id the click handler switches on,
 * the text, and optionally a colour resource and a text size in sp (each applied only when > 0).
 */
public class ItemBean {

	private int itemId;
	private String itemName;
	private int colorId;
	private int sizeId;

	public ItemBean(int itemId, String itemName) {
		this.itemId = itemId;
		this.itemName = itemName;
	}

	public ItemBean(int itemId, String itemName, int colorId, int sizeId) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.colorId = colorId;
		this.sizeId = sizeId;
	}

	public int getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public int getColorId() {
		return colorId;
	}

	public int getSizeId() {
		return sizeId;
	}
}
