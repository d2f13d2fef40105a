/*
 * Binds a list of shopping-cart goods to rows that show shop sign, specification, price, weight
 * and product name. The adapter only reads the list it holds. updateListView swaps that list and
 * calls notifyDataSetChanged, so the list view asks getCount and getView again. On the first use
 * of a row, getView inflates it and keeps its five TextViews in a holder stored as the view tag;
 * later positions reuse that row and holder.
 */
package com.telmenex.mobile.adapter.products;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.GoodsBeanForShopCart;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

/**
 * 购物车详细直接购买列表适配器
 */
public class CardDetailAdpater extends BaseAdapter {
	private Context mContext;
	/**
	 * getCount and getView read this directly, so it must be non-null whenever the list view asks
	 * for rows.
	 */
	private ArrayList<GoodsBeanForShopCart> lists = null;

	public CardDetailAdpater(Context mContext, ArrayList<GoodsBeanForShopCart> lists) {
		this.mContext = mContext;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public GoodsBeanForShopCart getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the row id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	/**
	 * 把list ,view 绑定到adapter里面
	 * 
	 * @param lists
	 */

	public void updateListView(ArrayList<GoodsBeanForShopCart> lists) {
		// The reference is stored, not copied, so later changes to the caller's list appear on the
		// next redraw.
		this.lists = lists;
		notifyDataSetChanged();
	}

	public View getView(int position, View view, ViewGroup arg2) {
		CardDetailViewHolder viewHolder;
		if (view == null) {
			viewHolder = new CardDetailViewHolder();
			// 获得容器
			view = LayoutInflater.from(mContext).inflate(R.layout.item_card_detail, null);
			viewHolder.shopSignTv = (TextView) view.findViewById(R.id.tvShopSign);
			viewHolder.specificationTv = (TextView) view.findViewById(R.id.tvSpec);
			viewHolder.amountTv = (TextView) view.findViewById(R.id.tvAmount);
			// The 12sp size is set once at inflation; recycled rows keep it without resetting.
			viewHolder.amountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			viewHolder.weightTv = (TextView) view.findViewById(R.id.tvWeight);
			viewHolder.productNameTv = (TextView) view.findViewById(R.id.tvProductName);
			// 设置控件集到converyView
			view.setTag(viewHolder);
		} else {
			// A recycled row carries the holder set when it was inflated, so the cast holds for
			// rows made here.
			viewHolder = (CardDetailViewHolder) view.getTag();
		}
		GoodsBeanForShopCart item = lists.get(position);
		viewHolder.shopSignTv.setText(item.getShopSign());
		viewHolder.specificationTv.setText(item.getSpecification());
		double amount = item.getPrice();
		SpannableString amountSpan = PriceFormatter.buildPriceSpan(mContext, amount);
		viewHolder.amountTv.setText(amountSpan);
		viewHolder.weightTv.setText(formatWeight(item.getWeight()));
		viewHolder.productNameTv.setText(item.getProductName());
		return view;
	}

	private String formatWeight(double weight) {
		// The weight goes through formatAmountThreeDecimals and is passed as the format argument
		// of the yj_detail_weight string resource.
		return mContext.getResources().getString(R.string.yj_detail_weight, PriceFormatter.formatAmountThreeDecimals(weight));
	}

	/**
	 * Caches the row's TextViews so that recycled rows skip findViewById.
	 */
	final class CardDetailViewHolder {
		TextView shopSignTv;
		TextView specificationTv;//规格
		TextView amountTv;//金额
		TextView weightTv;//数量
		TextView productNameTv;
	}

}
