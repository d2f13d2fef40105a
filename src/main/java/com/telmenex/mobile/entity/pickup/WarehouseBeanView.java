/*
 * Builds one checkable row of a pickup list by inflating item_bean_pickup into this LinearLayout
 * and keeping its checkbox, text fields and two sign images as fields. Binding code fills those
 * views through the getters and stores the row's group and child positions. A checkbox tap passes
 * the stored positions to the OnChildClickListener given at construction, choosing the checked or
 * unchecked callback by the box's new state.
 */
package com.telmenex.mobile.entity.pickup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.pickup.OnChildClickListener;

public class WarehouseBeanView extends LinearLayout{
	
	private OnChildClickListener listener;
	
	private int groupPosition;
	/**
	 * Both default to 0 and are only read when the checkbox is clicked, so a reused row must get
	 * the current item's positions before it is shown.
	 */
	private int childPosition;
	private CheckBox selectChild;
	TextView brandTv;//钢材品牌
	TextView specificationTv;//规格
	TextView weightTv;//重量
	TextView fieldTv;//牌号
	TextView smallBreedTv;//副品种类型
	ImageView lightSignIv;//焊接/不焊接/冷弯标志
	ImageView transferingIv;//转箱标志
	
	public WarehouseBeanView(OnChildClickListener listener,
			Context context) {
		this(listener,context, null);
		
	}
	
	public WarehouseBeanView(OnChildClickListener listener,
			Context context, AttributeSet attrs) {
		this(listener,context, attrs, 0);
	}
	
	/**
	 * The one- and two-argument constructors delegate here with null attributes and style 0, so
	 * every path stores the listener and inflates the layout.
	 */
	public WarehouseBeanView(OnChildClickListener listener,
			Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.listener = listener;
		
		intViews();
	}
	
	public void intViews() {
		// Passing no parent skips the XML root's layout_ attributes; addView then attaches the
		// tree with this LinearLayout's default params.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_bean_pickup, null, false);
		addView(v);
		this.selectChild = (CheckBox) v.findViewById(R.id.cb_warehouse);
		this.brandTv = (TextView) v.findViewById(R.id.tv_brand);
		this.specificationTv = (TextView) v.findViewById(R.id.tv_specification);
		this.weightTv = (TextView) v.findViewById(R.id.tv_weight);
		this.fieldTv = (TextView) v.findViewById(R.id.tv_field);
		this.smallBreedTv = (TextView) v.findViewById(R.id.tv_small_breed);
		this.lightSignIv = (ImageView) v.findViewById(R.id.iv_light_sign);
		// Looked up and exposed via getTransferingIv; this class never sets its image or
		// visibility, which is left to the binding code.
		this.transferingIv = (ImageView) v.findViewById(R.id.iv_transfering);
		
		selectChild.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				// Forwards the click to the GrowingIO analytics agent before the selection logic.
				VdsAgent.onClick(this, v);
				// The box has already toggled when onClick runs, so a tap on a checked box reads
				// false and goes to the else branch.
				if (selectChild.isChecked()) {
					listener.onChildChecked(groupPosition, childPosition);
				}else {
					// Unchecking calls onChildUnchecked here, as in the
					// planned-pickup row.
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

	public ImageView getTransferingIv() {
		return transferingIv;
	}

	public void setTransferingIv(ImageView transferingIv) {
		this.transferingIv = transferingIv;
	}

}
