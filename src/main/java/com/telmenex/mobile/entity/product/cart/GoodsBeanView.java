/*
 * Builds one cart item row by inflating the item layout into this LinearLayout and binding its
 * subviews to fields, which calling code reads and fills through the getters. The view is created
 * with an OnChildClickListener, and the caller then sets groupPosition and childPosition for the
 * row it binds. The checkbox handler reads those two fields at click time and passes them to the
 * listener. Setters only swap the stored reference: they neither attach the new view to this
 * layout nor move any click handling.
 */
package com.telmenex.mobile.entity.product.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.cart.OnChildClickListener;

/**
 * 购物车中品种信息View
 * 
 * 
 */
public class GoodsBeanView extends LinearLayout {
	/**
	 * Package-private, so other classes in this package can read these views directly as well as
	 * through the getters; each is assigned once in intViews from the inflated layout.
	 */
	RelativeLayout	contentRl;
	TextView		brandTv;
	TextView		specificationTv;
	TextView		weightTv;
	TextView		fieldTv;
	TextView		smallBreedTv;
	Button			deleteBtn;
	TextView		priceTv;
	ImageView		priceSignTv;
	ImageView		hasPicTv;
	ImageView		hasZhibaoshu;
	ImageView		stampSignIv;
	ImageView		lightSignIv;
	ImageView		lightSignOnlyIv;
	ImageView		goodsLapsedIv;

	TextView		pieceTv;
	TextView		moneyTv;

	RelativeLayout	negotiatePriceBtn;
	ImageView		negotiatePriceIv;
	TextView		negotiatePriceTv;
	RelativeLayout	generateBargainBtn;
	RelativeLayout	cartConfirmRl;

	View			view_space;
	View			view_space_bottom;
	/** 子类标记是否选中 */
	private CheckBox				selectChild;
	/** 组的位置索引 */
	private int						groupPosition;
	/** 子类在组中位置的索引 */
	private int						childPosition;


	/**
	 * Receives the checkbox callbacks; it must be non-null, because the click handler calls it
	 * without a check.
	 */
	private OnChildClickListener	listener;

	/**
	 * Both shorter constructors pass null attributes and style 0 down to the four-argument one,
	 * which stores the listener and then builds the views.
	 */
	public GoodsBeanView(OnChildClickListener listener, Context context) {
		this(listener, context, null);
	}

	public GoodsBeanView(OnChildClickListener listener, Context context, AttributeSet set) {
		this(listener, context, set, 0);
	}

	public GoodsBeanView(OnChildClickListener listener, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.listener = listener;
		intViews();
	}

	/**
	 * Called once by the constructor; calling it again would inflate and add a second row and
	 * repoint every field at that new copy, leaving the first one on screen.
	 */
	@SuppressLint("InflateParams") public void intViews() {
		// With a null root the layout_* attributes on the XML root are not applied; addView then
		// gives the row this LinearLayout's default layout params.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_bean_shopcart_new, null, false);
		this.addView(v);

		view_space = v.findViewById(R.id.view_space);

		selectChild = (CheckBox) v.findViewById(R.id.cb_child);
		goodsLapsedIv = (ImageView) v.findViewById(R.id.iv_cb_lapsed);
		brandTv = (TextView) v.findViewById(R.id.tv_brand);
		specificationTv = (TextView) v.findViewById(R.id.tv_specification);
		weightTv = (TextView) v.findViewById(R.id.tv_weight);
		fieldTv = (TextView) v.findViewById(R.id.tv_field);
		smallBreedTv = (TextView) v.findViewById(R.id.tv_small_breed);
		priceTv = (TextView) v.findViewById(R.id.tv_price);
		// Fixes the price text at 12sp in code, overriding whatever size the layout declares;
		// moneyTv gets the same setting further down.
		priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		lightSignIv = (ImageView) v.findViewById(R.id.iv_light_sign);
		lightSignOnlyIv = (ImageView) v.findViewById(R.id.iv_light_sign_only);
		stampSignIv = (ImageView) v.findViewById(R.id.iv_stamp_sign);
		hasPicTv = (ImageView) v.findViewById(R.id.iv_has_picture);
		hasZhibaoshu = (ImageView) v.findViewById(R.id.iv_has_zhibaoshu);

		priceSignTv = (ImageView) v.findViewById(R.id.iv_price_sign);
		deleteBtn = (Button) v.findViewById(R.id.btn_delete);

        // A CheckBox toggles itself before its click listener runs, so isChecked() here returns
        // the new state. Checked reports onChildSelected and unchecked reports onChildUnchecked. Only
        // user clicks reach this code. Calling setChecked() from code triggers neither listener
        // method.
        selectChild.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Hands the click to VdsAgent first, then runs the cart logic below.
                VdsAgent.onClick(this, v);
                // Reads the selectChild field rather than the clicked view v, and reads both
                // position fields at click time, so the listener receives whatever values were set
                // on this view when it was last bound.
                if (selectChild.isChecked()) {
                    listener.onChildSelected(groupPosition, childPosition);
                } else {
                    listener.onChildUnchecked(groupPosition, childPosition);
                }
            }
        });


		view_space_bottom = v.findViewById(R.id.view_space_bottom);// 最后的间距的layout
		cartConfirmRl = (RelativeLayout) v.findViewById(R.id.rl_cart_confirm);// 购物车确认的layout
		pieceTv = (TextView) v.findViewById(R.id.tv_count_group_cart);
		moneyTv = (TextView) v.findViewById(R.id.tv_total_money_group_cart);
		moneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		negotiatePriceBtn = (RelativeLayout) v.findViewById(R.id.btn_negotiate_price);
		negotiatePriceIv = (ImageView) v.findViewById(R.id.iv_nerotiate_price);
		negotiatePriceTv = (TextView) v.findViewById(R.id.tv_nerotiate_price);
		generateBargainBtn = (RelativeLayout) v.findViewById(R.id.btn_generate_bargain);
		contentRl = (RelativeLayout) v.findViewById(R.id.rl_content);
	}

	/**
	 * Both positions start at 0 until a setter runs; a reused view keeps the positions of its
	 * previous binding unless they are set again.
	 */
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
	 * Only replaces the reference: the click listener stays on the inflated checkbox, yet its
	 * handler will then read isChecked() from this new box.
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


	public TextView getPriceTv() {
		return priceTv;
	}


	public void setPriceTv(TextView priceTv) {
		this.priceTv = priceTv;
	}


	public ImageView getPriceSignTv() {
		return priceSignTv;
	}


	public void setPriceSignTv(ImageView priceSignTv) {
		this.priceSignTv = priceSignTv;
	}


	public Button getDeleteBtn() {
		return deleteBtn;
	}


	public void setDeleteBtn(Button deleteBtn) {
		this.deleteBtn = deleteBtn;
	}


	/**
	 * Returns view_space, the spacer found by R.id.view_space; the bottom spacer has its own pair,
	 * getViewSpaceBottom and setViewSpaceBottom.
	 */
	public View getSpaceLayout() {
		return view_space;
	}


	public void setSpaceLayout(View spaceLayout) {
		this.view_space = spaceLayout;
	}


	public TextView getPieceTv() {
		return pieceTv;
	}


	public void setPieceTv(TextView pieceTv) {
		this.pieceTv = pieceTv;
	}


	public TextView getMoneyTv() {
		return moneyTv;
	}


	public void setMoneyTv(TextView moneyTv) {
		this.moneyTv = moneyTv;
	}


	public RelativeLayout getNegotiatePriceBtn() {
		return negotiatePriceBtn;
	}


	public void setNegotiatePriceBtn(RelativeLayout negotiatePriceBtn) {
		this.negotiatePriceBtn = negotiatePriceBtn;
	}


	public RelativeLayout getGenerateBargainBtn() {
		return generateBargainBtn;
	}


	public void setGenerateBargainBtn(RelativeLayout generateBargainBtn) {
		this.generateBargainBtn = generateBargainBtn;
	}

	public RelativeLayout getCartConfirmRl() {
		return cartConfirmRl;
	}

	public void setCartConfirmRl(RelativeLayout cartConfirmRl) {
		this.cartConfirmRl = cartConfirmRl;
	}

	public ImageView getStampSignIv() {
		return stampSignIv;
	}

	public void setStampSignIv(ImageView stampSignIv) {
		this.stampSignIv = stampSignIv;
	}

	public ImageView getHasPicTv() {
		return hasPicTv;
	}

	/**
	 * Unlike the other setters here, this one and setHasZhibaoshu return this so calls can be
	 * chained.
	 */
	public GoodsBeanView setHasPicTv(ImageView hasPicTv) {
		this.hasPicTv = hasPicTv;
		return this;
	}

	public ImageView getHasZhibaoshu() {
		return hasZhibaoshu;
	}

	public GoodsBeanView setHasZhibaoshu(ImageView hasZhibaoshu) {
		this.hasZhibaoshu = hasZhibaoshu;
		return this;
	}

	public View getViewSpaceBottom() {
		return view_space_bottom;
	}

	public void setViewSpaceBottom(View view_space_bottom) {
		this.view_space_bottom = view_space_bottom;
	}

	public RelativeLayout getContentRl() {
		return contentRl;
	}

	public void setContentRl(RelativeLayout contentRl) {
		this.contentRl = contentRl;
	}

	public ImageView getNegotiatePriceIv() {
		return negotiatePriceIv;
	}

	public void setNegotiatePriceIv(ImageView negotiatePriceIv) {
		this.negotiatePriceIv = negotiatePriceIv;
	}

	public TextView getNegotiatePriceTv() {
		return negotiatePriceTv;
	}

	public void setNegotiatePriceTv(TextView negotiatePriceTv) {
		this.negotiatePriceTv = negotiatePriceTv;
	}

	public ImageView getGoodsLapsedIv() {
		return goodsLapsedIv;
	}

	public void setGoodsLapsedIv(ImageView goodsLapsedIv) {
		this.goodsLapsedIv = goodsLapsedIv;
	}

	public ImageView getLightSignOnlyIv() {
		return lightSignOnlyIv;
	}

	/**
	 * Like the other setters, swaps only the field; the view passed in is not added to this
	 * layout.
	 */
	public void setLightSignOnlyIv(ImageView lightSignOnlyIv) {
		this.lightSignOnlyIv = lightSignOnlyIv;
	}

}
