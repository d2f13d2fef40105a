/*
 * Binds one row per BaleBean in an order-detail list, showing shop sign, status icon, spec, weight
 * in tonnes, pack code, product name, manufacturer and factory resource code. The price area shows
 * either one price or a struck-through price beside the current amount, chosen by whether
 * getOldDiscountedPriceString is "0.00". With the four-argument constructor, intentStr and
 * intentOrderStatus also decide that layout and whether the change-price icon appears; with the
 * two-argument constructor both stay null and the icon is hidden. Tapping the icon opens
 * AdjustActivity for that row's bean from OrderDetailActivity.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.AdjustActivity;
import com.telmenex.mobile.activity.settings.OrderDetailActivity;
import com.telmenex.mobile.entity.order.BaleBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.StringHelper;

import java.util.ArrayList;

/** 
 * @Description: 订单详情的适配器
 */
public class OrderDetailAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<BaleBean> list;  //物料信息的list
	/**
	 * Rebuilt on every getView call, and it holds the struck-through original price of the row
	 * being bound, which the branches below reuse.
	 */
	private SpannableStringBuilder spannableString ;

	/**
	 * Only "sales" can show the change-price icon; null or empty always hides it.
	 */
	private String intentStr;
	/**
	 * Order status as a decimal string, read only when intentStr is "sales", then parsed and
	 * compared with 10.
	 */
	private String intentOrderStatus;
	
	public OrderDetailAdapter(Context mContext,ArrayList<BaleBean> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
	public OrderDetailAdapter(Context mContext,ArrayList<BaleBean> list,String intentStr,String intentOrderStatus) {
		this.mContext = mContext;
		this.list = list;
		this.intentStr = intentStr;
		this.intentOrderStatus = intentOrderStatus;
	}
	
	
	 /**
	  * @description 更新数据源
	  * @param list
     */
	public void updateListView(ArrayList<BaleBean> list)
	{
		// Swaps the list reference and redraws; rows are always built from whichever list is
		// current when getView runs.
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// A new row looks up its child views once and keeps them in a ViewHolder tag, and a
		// recycled row reuses that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.frame_orderdetail_item , null);
			viewHolder.shopSign = (TextView)convertView.findViewById(R.id.tv_shop_sign);
			viewHolder.lightIcon = (ImageView)convertView.findViewById(R.id.iv_light);  //订单状态
			viewHolder.money = (TextView)convertView.findViewById(R.id.tv_item_money); 
			viewHolder.spec = (TextView)convertView.findViewById(R.id.tv_spec);
			viewHolder.weight = (TextView)convertView.findViewById(R.id.tv_weight);
			viewHolder.productName = (TextView)convertView.findViewById(R.id.tv_productname);
			viewHolder.manufacturer = (TextView)convertView.findViewById(R.id.tv_manufacturer);
			viewHolder.packCode = (TextView)convertView.findViewById(R.id.tv_packcode);
			viewHolder.spaceView = (TextView)convertView.findViewById(R.id.ordertail_view_space);
			viewHolder.updatePriceIcon = (ImageView)convertView.findViewById(R.id.iv_updatePrice);
			viewHolder.beforePrice = (TextView)convertView.findViewById(R.id.tv_beforePrice);
			viewHolder.resourceNum = (TextView)convertView.findViewById(R.id.tv_resouce_num);
			viewHolder.beforePriceLayout  = (LinearLayout)convertView.findViewById(R.id.ll_order_detail_beforePrice);
			viewHolder.moneyLayout  = (LinearLayout)convertView.findViewById(R.id.ll_order_detail_money);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		BaleBean bean = list.get(position);
		viewHolder.money.setTag(bean);
		// The click handler reads the bean back from the icon's tag, so a recycled icon always
		// opens the bean of the row it is showing now.
		viewHolder.updatePriceIcon.setTag(bean);
		viewHolder.shopSign.setText(StringHelper.truncateToLimit(bean.getShopSign(),30));
		viewHolder.lightIcon.setImageResource(bean.getResourceFromStatus());
		viewHolder.money.setText(PriceFormatter.buildPriceSpan(mContext, bean.getMoney()));
		viewHolder.spec.setText(bean.getSpec());
		viewHolder.weight.setText(String.format("%s吨",PriceFormatter.formatAmountThreeDecimals(bean.getWeight())));
		viewHolder.packCode.setText(bean.getPackCode());
		viewHolder.productName.setText(bean.getProductName());
		viewHolder.manufacturer.setText(bean.getManufacturer());
		viewHolder.resourceNum.setText(bean.getFactoryResCode()); //厂家资源号
		
		//划线
		spannableString = new SpannableStringBuilder();
		SpannableString amountStr = PriceFormatter.buildPriceSpan(mContext, bean.getPrice());
		spannableString.append(amountStr);
		StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
		spannableString.setSpan(strikethroughSpan, 0, amountStr.toString().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		// Default layout: "0.00" shows only the current amount, placed in the before-price slot,
		// and hides the money row. Any other value puts the struck-through price in the
		// before-price slot and the current amount in the money row.
		if(bean.getOldDiscountedPriceString().equals("0.00")){
			//如果改价后的资源返点等于0，那么展示原来的（只展示一个价格）
			viewHolder.beforePriceLayout.setVisibility(View.VISIBLE);
			viewHolder.beforePrice.setText(PriceFormatter.buildPriceSpan(mContext, bean.getMoney()));
			viewHolder.moneyLayout.setVisibility(View.GONE);
		}else{
			//如果改价后的资源返点大于0，那么展示两个价格（划线后的价格和当前的价格）
			//划线
			viewHolder.beforePrice.setText(spannableString);
			viewHolder.moneyLayout.setVisibility(View.VISIBLE);
			viewHolder.money.setText(PriceFormatter.buildPriceSpan(mContext, bean.getMoney()));
		}
		
			// A new listener is attached on every bind. It casts mContext to OrderDetailActivity,
			// so the adapter must be built with that activity, and the result returns under
			// request code 2.
			viewHolder.updatePriceIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					BaleBean intentBaleBean = (BaleBean) v.getTag();
					Intent intent = new Intent(mContext,AdjustActivity.class);
					intent.putExtra("intentBaleBean", intentBaleBean);
					((OrderDetailActivity)mContext).startActivityForResult(intent, 2);
				}
			});
		
				// Status above 10 hides the icon and repeats the default price layout. Status
				// exactly "10" with a non-"0.00" old price shows both prices and the icon; with
				// "0.00" it hides the before-price slot and shows the money row. A lower status,
				// an empty status, or an intentStr other than "sales" hides the icon. For example,
				// "20" hides it, "10" with old price "12.50" shows it, and "5" hides it.
				if(null!=intentStr&&!"".equals(intentStr)){
					if(intentStr.equals("sales")&&!intentOrderStatus.isEmpty()){
						//订单状态大于10，隐藏改价图标
						if(Integer.parseInt(intentOrderStatus)>Integer.parseInt("10")){
							//显示折前价
							if(bean.getOldDiscountedPriceString().equals("0.00")){
								//如果改价后的资源返点等于0，那么展示原来的
								viewHolder.beforePriceLayout.setVisibility(View.VISIBLE);
								viewHolder.beforePrice.setText(PriceFormatter.buildPriceSpan(mContext, bean.getMoney()));
								viewHolder.moneyLayout.setVisibility(View.GONE);
							}else{
								//如果改价后的资源返点大于0，那么展示两个价格
								//划线
								viewHolder.beforePrice.setText(spannableString);
								viewHolder.moneyLayout.setVisibility(View.VISIBLE);
								viewHolder.money.setText(PriceFormatter.buildPriceSpan(mContext, bean.getMoney()));
							}
							viewHolder.updatePriceIcon.setVisibility(View.GONE);
						//订单状态等于10
						}else if(intentOrderStatus.equals("10")){
							
							if(bean.getOldDiscountedPriceString().equals("0.00")){
								//如果改价后的资源返点等于0，那么展示原来的(只展示一个价格)
								viewHolder.beforePriceLayout.setVisibility(View.GONE);
								viewHolder.moneyLayout.setVisibility(View.VISIBLE);
							}else{
								//如果改价后的资源返点大于0，那么展示两个价格
								//划线
								viewHolder.beforePriceLayout.setVisibility(View.VISIBLE);
								viewHolder.beforePrice.setText(spannableString);
								viewHolder.moneyLayout.setVisibility(View.VISIBLE);
								viewHolder.money.setText(PriceFormatter.buildPriceSpan(mContext, bean.getMoney()));
								viewHolder.updatePriceIcon.setVisibility(View.VISIBLE);
								viewHolder.beforePrice.setVisibility(View.VISIBLE);
							}
						}else{
							viewHolder.updatePriceIcon.setVisibility(View.GONE);
						}
					}else{
							//隐藏改价按钮
							viewHolder.updatePriceIcon.setVisibility(View.GONE);
					}
				}else{
					//隐藏改价按钮
					viewHolder.updatePriceIcon.setVisibility(View.GONE);
				}
		
		
		//判断当前是否是最后一个
		if(position == getCount()-1){
			viewHolder.spaceView.setVisibility(View.GONE);
		}else{
			viewHolder.spaceView.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}
	
	
	
	/**
	 * Holds a row's child views so that recycled rows skip findViewById.
	 */
	final class ViewHolder {
		TextView shopSign;
		ImageView lightIcon; //订单状态
		TextView money;
		TextView spec;
		TextView weight;
		TextView productName;
		TextView manufacturer;
		TextView packCode;
		TextView spaceView;  //间距
		TextView resourceNum; //厂家资源号
		ImageView updatePriceIcon; //改价图标
		TextView beforePrice; //折前
		LinearLayout beforePriceLayout;
		LinearLayout moneyLayout;
	}

}
