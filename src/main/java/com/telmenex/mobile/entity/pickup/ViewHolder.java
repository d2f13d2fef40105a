package com.telmenex.mobile.entity.pickup;

/**
 * View side of the pickup-plan list (the data side is DataHolder): PickupExpandableAdapter hands it
 * the group and child views it builds. Nothing reads them back, so none are kept.
 */
public class ViewHolder {

	public void setGroupView(int groupPosition, PackageBeanView groupView) {
	}

	public void setChildView(int groupPosition, int childPosition, WarehouseBeanView childView) {
	}
}
