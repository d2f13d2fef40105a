/*
 * Renders product search results as list rows. Each row has text for shop sign, spec, weight in
 * tons, manufacturer, product name and price, plus icons whose visibility follows the item's
 * flags. getView reuses convertView when one is given and keeps a GoodsViewHolder in its tag. The
 * holder looks up each child view only on the first call to its getter and then caches it, so a
 * reused row is not searched again. The stamp icon image comes from protectIcons, which is
 * inherited through the ResourceConstants interface, and is indexed by the item's jewel status.
 */
package com.telmenex.mobile.adapter.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.MainSearchBean;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.ResourceConstants;

import java.util.ArrayList;

/**
 * 产品列表Adapter
 */
public class GoodsAdapter extends BaseAdapter implements ResourceConstants {
	
	private Context mContext;
	/**
	 * The caller's list is held, not copied. getCount and getView read it directly, so it must be
	 * non-null, and changes to it need notifyDataSetChanged before they show.
	 */
	private ArrayList<MainSearchBean> datas;

	public GoodsAdapter(Context mContext, ArrayList<MainSearchBean> datas) {
		this.mContext = mContext;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder wrapper;
		
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// The layout is inflated with no parent and attachToRoot false, so the root's XML
			// layout params are not resolved against the list. The holder is created and tagged
			// right away so that a later reuse of this row can fetch it.
			row = inflater.inflate(R.layout.item_bean_list, null, false);
			wrapper = new GoodsViewHolder(row);
			row.setTag(wrapper);
		} else {
			// A row recycled from this adapter always carries the holder set at inflation, so the
			// cast holds.
			wrapper = (GoodsViewHolder) row.getTag();
		}

		TextView brandTv = wrapper.getBrandTv();
		TextView specificationTv = wrapper.getSpecificationTv();
		TextView weightTv = wrapper.getWeightTv();
		TextView fieldTv = wrapper.getFieldTv();
		TextView smallBreedTv = wrapper.getSmallBreedTv();
		TextView priceTv = wrapper.getPriceTv();
		ImageView lightSignIv = wrapper.getLightSignIv();
		ImageView stampSignIv = wrapper.getStampSignIv();
		ImageView hasZhibaoshu = wrapper.getZhibaoshuIv();
		ImageView cangfeikuaijieIv = wrapper.getCangfeikuaijieIv();
		ImageView yunfeibuteiIv = wrapper.getYunfeibuteiIv();
		ImageView gongfangdaiyunIv = wrapper.getGongfangdaiyunIv();
		ImageView houjiesuanIv = wrapper.getHoujiesuanIv();
		ImageView rongziIv = wrapper.getRongziIv();
		ImageView priceSignIv = wrapper.getPriceSignIv();
		LinearLayout dateilLayout = wrapper.getDateilLayout();
		LinearLayout capacityLayout = wrapper.getCapacityLayout();

		// The item is fetched by position, so position must be below datas.size(), which getCount
		// reports.
		MainSearchBean goodsBean = datas.get(position);

		mContext.getApplicationInfo();

		brandTv.setText(goodsBean.getShopSign());
		specificationTv.setText(goodsBean.getSpec());
		// The weight is appended as it is, followed by the ton unit; for example, 12.5 shows as
		// 12.5吨.
		weightTv.setText(goodsBean.getWeight() + "吨");
		fieldTv.setText(goodsBean.getManufacturer());
		smallBreedTv.setText(goodsBean.getProductName());
		priceTv.setText(PriceFormatter.buildPriceSpan(mContext, goodsBean.getPrice()));
		// BitmapUtils chooses the status-light icon resource from the item's res status.
		lightSignIv.setImageResource(BitmapUtils.getLightIconRes(goodsBean.getResStatus()));
		// Only statuses 1 and 3 show a stamp, and the status is used as the index into
		// protectIcons. For example, status 3 shows protectIcons[3], while 0, 2 or any other value
		// hides the view.
		int stampSignIconID = goodsBean.getJewelStatus();
		if (stampSignIconID == 1 || stampSignIconID == 3) {
			stampSignIv.setVisibility(View.VISIBLE);
			stampSignIv.setImageResource(protectIcons[stampSignIconID]);
		} else {
			stampSignIv.setVisibility(View.GONE);
		}
		// Each flag branch sets both VISIBLE and GONE, because a recycled row otherwise keeps the
		// previous item's icon visibility.
		if (goodsBean.isCanBargaining()) {
			priceSignIv.setVisibility(View.VISIBLE);
		} else {
			priceSignIv.setVisibility(View.GONE);
		}
		if(goodsBean.isHasZhibaoshu()){
			hasZhibaoshu.setVisibility(View.VISIBLE);
		}else{
			hasZhibaoshu.setVisibility(View.GONE);
		}
		if(goodsBean.isGongfangdaiyun()){
			gongfangdaiyunIv.setVisibility(View.VISIBLE);
		}else{
			gongfangdaiyunIv.setVisibility(View.GONE);
		}
		if(goodsBean.isCangfeikuaijie()){
			cangfeikuaijieIv.setVisibility(View.VISIBLE);
		}else{
			cangfeikuaijieIv.setVisibility(View.GONE);
		}
		if(goodsBean.isDaiyunbutie()){
			yunfeibuteiIv.setVisibility(View.VISIBLE);
		}else{
			yunfeibuteiIv.setVisibility(View.GONE);
		}
		if(goodsBean.isGongfangdaiyun()){
			gongfangdaiyunIv.setVisibility(View.VISIBLE);
		}else{
			gongfangdaiyunIv.setVisibility(View.GONE);
		}
		if(goodsBean.isHoujiesuan()){
			houjiesuanIv.setVisibility(View.VISIBLE);
		}else{
			houjiesuanIv.setVisibility(View.GONE);
		}
		if(goodsBean.isRongzizhifu()){
			rongziIv.setVisibility(View.VISIBLE);
		}else{
			rongziIv.setVisibility(View.GONE);
		}
		// Whether newly inflated or recycled, the returned row now shows this position's item.
		return row;
	}
	
	/**
	 * Holds the row view and resolves its children on demand. Each field starts null and is filled
	 * by its getter on first use.
	 */
	class GoodsViewHolder {
		TextView brandTv;
		TextView specificationTv;
		TextView weightTv;
		TextView fieldTv;
		TextView smallBreedTv;
		TextView priceTv;
		ImageView lightSignIv;
		ImageView stampSignIv;
		ImageView zhibaoshuIv;
		ImageView cangfeikuaijieIv;
		ImageView yunfeibuteiIv;
		ImageView gongfangdaiyunIv;
		ImageView houjiesuanIv;
		ImageView rongziIv;
		ImageView priceSignIv;
		LinearLayout dateilLayout;
		LinearLayout capacityLayout;
		/**
		 * The row whose children the getters search; it is set once, in the constructor.
		 */
		private View rowView;

		public GoodsViewHolder(View row) {
			this.rowView = row;
		}

		public TextView getBrandTv() {
			// The lookup runs only while the field is null. If the id is not in the layout,
			// findViewById gives null and the search repeats on every call.
			if (brandTv == null) {
				brandTv = (TextView) rowView.findViewById(R.id.tv_brand);
			}
			return this.brandTv;
		}

		public TextView getSpecificationTv() {
			if (specificationTv == null) {
				specificationTv = (TextView) rowView.findViewById(R.id.tv_specification);
			}
			return this.specificationTv;
		}

		public TextView getWeightTv() {
			if (weightTv == null) {
				weightTv = (TextView) rowView.findViewById(R.id.tv_weight);
			}
			return this.weightTv;
		}

		public TextView getFieldTv() {
			if (fieldTv == null) {
				fieldTv = (TextView) rowView.findViewById(R.id.tv_field);
			}
			return this.fieldTv;
		}

		public TextView getSmallBreedTv() {
			if (smallBreedTv == null) {
				smallBreedTv = (TextView) rowView.findViewById(R.id.tv_small_breed);
			}
			return this.smallBreedTv;
		}

		public TextView getPriceTv() {
			if (priceTv == null) {
				priceTv = (TextView) rowView.findViewById(R.id.tv_price);
			}
			return this.priceTv;
		}

		public ImageView getLightSignIv() {
			if (lightSignIv == null) {
				lightSignIv = (ImageView) rowView.findViewById(R.id.iv_light_sign);
			}
			return this.lightSignIv;
		}
		
		public ImageView getStampSignIv() {
			if (stampSignIv == null) {
				stampSignIv = (ImageView) rowView.findViewById(R.id.iv_stamp_sign);
			}
			return this.stampSignIv;
		}
		
		/**
		 * Same lazy pattern: the first call finds iv_zhibaoshu in rowView, and later calls return
		 * the cached view.
		 */
		public ImageView getZhibaoshuIv() {
			if (zhibaoshuIv == null) {
				zhibaoshuIv = (ImageView) rowView.findViewById(R.id.iv_zhibaoshu);
			}
			return this.zhibaoshuIv;
		}
		
		public ImageView getCangfeikuaijieIv() {
			if (cangfeikuaijieIv == null) {
				cangfeikuaijieIv = (ImageView) rowView.findViewById(R.id.iv_cangfeikuaijie);
			}
			return this.cangfeikuaijieIv;
		}
		
		public ImageView getYunfeibuteiIv() {
			if (yunfeibuteiIv == null) {
				yunfeibuteiIv = (ImageView) rowView.findViewById(R.id.iv_yunfeibutei);
			}
			return this.yunfeibuteiIv;
		}
		
		public ImageView getGongfangdaiyunIv() {
			if (gongfangdaiyunIv == null) {
				gongfangdaiyunIv = (ImageView) rowView.findViewById(R.id.iv_gongfangdaiyun);
			}
			return this.gongfangdaiyunIv;
		}
		
		public ImageView getHoujiesuanIv() {
			if (houjiesuanIv == null) {
				houjiesuanIv = (ImageView) rowView.findViewById(R.id.iv_houjiesuan);
			}
			return this.houjiesuanIv;
		}
		
		public ImageView getRongziIv() {
			if (rongziIv == null) {
				rongziIv = (ImageView) rowView.findViewById(R.id.iv_rongzi);
			}
			return this.rongziIv;
		}

		public ImageView getPriceSignIv() {
			if (priceSignIv == null) {
				priceSignIv = (ImageView) rowView.findViewById(R.id.iv_price_sign);
			}
			return this.priceSignIv;
		}

		public LinearLayout getDateilLayout() {
			if (dateilLayout == null) {
				dateilLayout = (LinearLayout) rowView.findViewById(R.id.lin_dateil);
			}
			return this.dateilLayout;
		}

		/**
		 * The first call searches rowView for lin_Capacity, and later calls return the stored view
		 * without searching.
		 */
		public LinearLayout getCapacityLayout() {
			if (capacityLayout == null) {
				capacityLayout = (LinearLayout) rowView.findViewById(R.id.lin_Capacity);
			}
			return this.capacityLayout;
		}

	}
	
}
