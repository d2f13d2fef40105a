/*
 * Builds one checkable row of a planned-pickup list. Construction inflates item_bean_pickup_planed
 * into this LinearLayout and keeps references to its checkbox, text fields, sign image and delete
 * button. The binding code fills those views through the getters and records the row's group and
 * child positions with the setters. A tap on the checkbox then hands those positions to the
 * OnChildClickListener2 supplied at construction.
 */
package com.telmenex.mobile.entity.pickup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.pickup.OnChildClickListener2;

public class WarehouseBean4PlanedPickupView extends LinearLayout{
	
	private OnChildClickListener2 listener;
	
	/**
	 * Both start at 0 and are read only at click time, so they must be set for the bound item
	 * before the row can be tapped, or the callback names the wrong row.
	 */
	private int groupPosition;
	private int childPosition;
	
	private CheckBox selectChild;
	TextView brandTv;//钢材品牌
	TextView specificationTv;//规格
	TextView weightTv;//重量
	TextView fieldTv;//牌号
	TextView smallBreedTv;//副品种类型
	ImageView lightSignIv;//焊接/不焊接/冷弯标志
	Button delbtn;//删除按钮
	
	public WarehouseBean4PlanedPickupView(OnChildClickListener2 listener,
			Context context) {
		this(listener,context, null);
		
	}
	
	public WarehouseBean4PlanedPickupView(OnChildClickListener2 listener,
			Context context, AttributeSet attrs) {
		this(listener,context, attrs, 0);
	}
	
	public WarehouseBean4PlanedPickupView(OnChildClickListener2 listener,
			Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.listener = listener;
		
		intViews();
	}
	
	public void intViews() {
		// With a null parent the layout_ attributes of the XML root are ignored, and addView below
		// gives the inflated tree this LinearLayout's default layout params.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_bean_pickup_planed, null, false);
		addView(v);
		this.selectChild = (CheckBox) v.findViewById(R.id.cb_warehouse);
		this.brandTv = (TextView) v.findViewById(R.id.tv_brand);
		this.specificationTv = (TextView) v.findViewById(R.id.tv_specification);
		this.weightTv = (TextView) v.findViewById(R.id.tv_weight);
		this.fieldTv = (TextView) v.findViewById(R.id.tv_field);
		this.smallBreedTv = (TextView) v.findViewById(R.id.tv_small_breed);
		this.lightSignIv = (ImageView) v.findViewById(R.id.iv_light_sign);
		// Exposed through getDelbtn only; this class sets no listener on it, so any delete action
		// is attached by the caller.
		this.delbtn = (Button) v.findViewById(R.id.delete);
		
		selectChild.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A CheckBox toggles before its click listener runs, so this reads the new state:
				// tapping an unchecked box gives true and calls onChildChecked.
				if (selectChild.isChecked()) {
					listener.onChildChecked(groupPosition, childPosition);
				}else {
					listener.onChildUnchecked(groupPosition, childPosition);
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

	public int getChildPosition() {
		return childPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public CheckBox getSelectChild() {
		return selectChild;
	}

	/**
	 * The click listener stays on the inflated box, but the handler reads this field, so after a
	 * swap it checks the replacement's state.
	 */
	public void setSelectChild(CheckBox selectChild) {
		this.selectChild = selectChild;
	}

	public TextView getBrandTv() {
		return brandTv;
	}

	public void setBrandTv(TextView brandTv) {
		this.brandTv = brandTv;
	}

	public TextView getSpecificationTv() {
		return specificationTv;
	}

	public void setSpecificationTv(TextView specificationTv) {
		this.specificationTv = specificationTv;
	}

	public TextView getWeightTv() {
		return weightTv;
	}

	public void setWeightTv(TextView weightTv) {
		this.weightTv = weightTv;
	}

	public TextView getFieldTv() {
		return fieldTv;
	}

	public void setFieldTv(TextView fieldTv) {
		this.fieldTv = fieldTv;
	}

	public TextView getSmallBreedTv() {
		return smallBreedTv;
	}

	public void setSmallBreedTv(TextView smallBreedTv) {
		this.smallBreedTv = smallBreedTv;
	}

	public ImageView getLightSignIv() {
		return lightSignIv;
	}

	public void setLightSignIv(ImageView lightSignIv) {
		this.lightSignIv = lightSignIv;
	}

	public Button getDelbtn() {
		return delbtn;
	}

	public void setDelbtn(Button delbtn) {
		this.delbtn = delbtn;
	}

}
