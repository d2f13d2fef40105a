package com.telmenex.mobile.entity.pickup;

import java.util.HashMap;
import java.util.Map;

/**
 * View side of the pickup-plan list (the data side is DataHolder): keeps the group and child views
 * PickupExpandableAdapter builds, by position. A later view at the same position replaces the
 * earlier one.
 */
public class ViewHolder {

	private Map<Integer, PackageBeanView> groupViewMap = new HashMap<Integer, PackageBeanView>();
	private Map<Integer, Map<Integer, WarehouseBeanView>> childViewMaps = new HashMap<Integer, Map<Integer, WarehouseBeanView>>();

	public void setGroupView(int groupPosition, PackageBeanView groupView) {
		groupViewMap.put(groupPosition, groupView);
	}

	public void setChildView(int groupPosition, int childPosition, WarehouseBeanView childView) {
		Map<Integer, WarehouseBeanView> childViewMap = childViewMaps.get(groupPosition);
		if (childViewMap == null) {
			childViewMap = new HashMap<Integer, WarehouseBeanView>();
			childViewMaps.put(groupPosition, childViewMap);
		}
		childViewMap.put(childPosition, childView);
	}
}
