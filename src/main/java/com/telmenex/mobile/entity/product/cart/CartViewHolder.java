package com.telmenex.mobile.entity.product.cart;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车视图操作类: the view-side twin of CartDataHolder. It keeps the group and child views the
 * adapter registers by position and sets their check boxes the way CartDataHolder sets the
 * selection flags of the data. Setting a CheckBox from code fires none of the views' click
 * listeners.
 */
public class CartViewHolder {

	private Map<Integer, GoodsGroupView> groupViewMap = new HashMap<Integer, GoodsGroupView>();
	private Map<Integer, Map<Integer, GoodsBeanView>> childViewMaps = new HashMap<Integer, Map<Integer, GoodsBeanView>>();

	//登记组视图
	public void setGroupView(int groupPosition, GoodsGroupView groupView) {
		groupViewMap.put(groupPosition, groupView);
	}

	//登记子视图
	public void setChildView(int groupPosition, int childPosition, GoodsBeanView childView) {
		Map<Integer, GoodsBeanView> childViewMap = childViewMaps.get(groupPosition);
		if (childViewMap == null) {
			childViewMap = new HashMap<Integer, GoodsBeanView>();
			childViewMaps.put(groupPosition, childViewMap);
		}
		childViewMap.put(childPosition, childView);
	}

	/**
	 * null when no view is registered at that position.
	 */
	public GoodsBeanView getChildView(int groupPosition, int childPosition) {
		return getChildViewMap(groupPosition).get(childPosition);
	}

	/**
	 * The child views of one group by child position; empty, never null, when none is registered.
	 */
	public Map<Integer, GoodsBeanView> getChildViewMap(int groupPosition) {
		Map<Integer, GoodsBeanView> childViewMap = childViewMaps.get(groupPosition);
		return childViewMap == null ? new HashMap<Integer, GoodsBeanView>() : childViewMap;
	}

	//组和组下面所有item都选择
	public void setGroupChecked(int groupPosition) {
		setGroupBox(groupPosition, true);
		for (GoodsBeanView childView : getChildViewMap(groupPosition).values()) {
			setChildBox(childView, true);
		}
	}

	//组和组下面所有item都不选择
	public void setGroupUnChecked(int groupPosition) {
		setGroupBox(groupPosition, false);
		for (GoodsBeanView childView : getChildViewMap(groupPosition).values()) {
			setChildBox(childView, false);
		}
	}

	//子item选择: the group is checked too once every child of it is checked
	public void setChildChecked(int groupPosition, int childPosition) {
		setChildBox(getChildView(groupPosition, childPosition), true);
		if (isAllChildChecked(groupPosition)) {
			setGroupBox(groupPosition, true);
		}
	}

	//子item不选择: one unchecked child always unchecks its group
	public void setChildUnChecked(int groupPosition, int childPosition) {
		setGroupBox(groupPosition, false);
		setChildBox(getChildView(groupPosition, childPosition), false);
	}

	private boolean isAllChildChecked(int groupPosition) {
		for (GoodsBeanView childView : getChildViewMap(groupPosition).values()) {
			if (childView == null || childView.getSelectChild() == null || !childView.getSelectChild().isChecked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when at least one group is registered and every registered group and child box is
	 * checked.
	 */
	public boolean isAllGroupandChildChecked() {
		if (groupViewMap.isEmpty()) {
			return false;
		}
		for (Map.Entry<Integer, GoodsGroupView> entry : groupViewMap.entrySet()) {
			GoodsGroupView groupView = entry.getValue();
			if (groupView == null || groupView.getSelectGroup() == null || !groupView.getSelectGroup().isChecked()) {
				return false;
			}
			if (!isAllChildChecked(entry.getKey())) {
				return false;
			}
		}
		return true;
	}

	public void setAllGroupAndChildChecked() {
		for (Integer groupPosition : groupViewMap.keySet()) {
			setGroupChecked(groupPosition);
		}
	}

	public void setAllGroupAndChildUnChecked() {
		for (Integer groupPosition : groupViewMap.keySet()) {
			setGroupUnChecked(groupPosition);
		}
	}

	private void setGroupBox(int groupPosition, boolean checked) {
		GoodsGroupView groupView = groupViewMap.get(groupPosition);
		if (groupView != null && groupView.getSelectGroup() != null) {
			groupView.getSelectGroup().setChecked(checked);
		}
	}

	private void setChildBox(GoodsBeanView childView, boolean checked) {
		if (childView != null && childView.getSelectChild() != null) {
			childView.getSelectChild().setChecked(checked);
		}
	}
}
