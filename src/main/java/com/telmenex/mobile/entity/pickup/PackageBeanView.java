/*
 * Builds the group row of the pickup list. It inflates the item layout into itself, keeps handles
 * to the warehouse checkbox, three text views and a spacer, and passes checkbox clicks to the
 * OnGroupClickListener given at construction. The owner must call setGroupPosition each time the
 * row is bound, because the click handler reports whatever position is stored at the moment of the
 * click.
 */
package com.telmenex.mobile.entity.pickup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.pickup.OnGroupClickListener;

/**
 * 提货列表组项
 * 
 */
public class PackageBeanView extends RelativeLayout {

	/**
	 * Checking the box reports the group checked and unchecking reports it unchecked. The mapping lives
	 * in the click listener set up in intViews.
	 */
	private CheckBox selectGroup;

	TextView warehouseNmaeTv;
	TextView pieceTv;
	TextView weightTv;
	View view_space;
	/**
	 * Must be non-null, because the click handler calls it without a check.
	 */
	private OnGroupClickListener listener;
	/**
	 * Stays 0 until setGroupPosition is called. It is read when a click happens, not captured when
	 * the handler is created.
	 */
	private int groupPosition;

	public PackageBeanView(OnGroupClickListener listener, Context context) {
		this(listener, context, null);
	}

	public PackageBeanView(OnGroupClickListener listener, Context context,
			AttributeSet attrs) {
		this(listener, context, attrs, 0);
	}

	/**
	 * Every constructor ends here, so the listener is stored before intViews runs and the child
	 * views exist once construction returns.
	 */
	public PackageBeanView(OnGroupClickListener listener, Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.listener = listener;
		intViews();
	}

	/**
	 * 初始化界面组件
	 */
	public void intViews() {
		// Inflated without a parent and then added as a child of this view, so the lookups below
		// search that inflated child.
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.item_pickup, null, false);
		addView(v);
		view_space = v.findViewById(R.id.view_space);
		selectGroup = (CheckBox) v.findViewById(R.id.cb_warehouse);
		warehouseNmaeTv = (TextView) v.findViewById(R.id.tv_warehouse);
		pieceTv = (TextView) v.findViewById(R.id.tv_piece_pickup);
		weightTv = (TextView) v.findViewById(R.id.tv_weight);
		selectGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// isChecked already reflects the toggle made by this click, so a box that just
				// became checked reports onGroupChecked.
				if (selectGroup.isChecked()) {
					listener.onGroupChecked(groupPosition);
				} else {
					listener.onGroupUnchecked(groupPosition);
				}
			}
		});
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public CheckBox getSelectGroup() {
		return selectGroup;
	}

	public void setSelectGroup(CheckBox selectGroup) {
		this.selectGroup = selectGroup;
	}

	public TextView getWarehouseNmaeTv() {
		return warehouseNmaeTv;
	}

	public void setWarehouseNmaeTv(TextView warehouseNmaeTv) {
		this.warehouseNmaeTv = warehouseNmaeTv;
	}

	public void setPieceTv(TextView pieceTv) {
		this.pieceTv = pieceTv;
	}

	public TextView getPieceTv() {
		return pieceTv;
	}

	public void setWeightTv(TextView weightTv) {
		this.weightTv = weightTv;
	}

	public TextView getWeightTv() {
		return weightTv;
	}

	public View getSpaceLayout() {
		return view_space;
	}

	public void setSpaceLayout(View spaceLayout) {
		this.view_space = spaceLayout;
	}

}
