/*
 * Shows service fee orders as rows built from item_service_fee and sends a tap on a row's pay
 * button or pay row to OnlinePayActivity. getView fills a recycled view holder from each
 * ServiceFeeBean and tags both pay views with that bean. The shared ServiceFeeClickListener reads
 * the bean back from the tapped view's tag and turns it into the OnlineBean that the payment
 * screen receives. updateListView swaps the whole backing list and asks the list to redraw.
 */
package com.telmenex.mobile.adapter.servicefee;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.entity.ServiceFee.ServiceFeeBean;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.enums.ServiceFeeStatus;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

public class ServiceFeeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Backing list for every count, item and row lookup. updateListView replaces it by reference
	 * and does not copy it, and a null list fails in getCount.
	 */
	private ArrayList<ServiceFeeBean> mLists;

	public ServiceFeeAdapter(Context c, ArrayList<ServiceFeeBean> list) {
		mContext = c;
		mLists = list;
	}

	/**
	 * 按列表更新listview
	 */
	public void updateListView(ArrayList<ServiceFeeBean> list) {
		// The list is assigned before notifyDataSetChanged so that the redraw reads the new rows.
		mLists = list;
		notifyDataSetChanged();
	}

	/**
	 * 获得列表
	 */
	public ArrayList<ServiceFeeBean> getList() {
		return mLists;
	}

	public int getCount() {
		return mLists.size();
	}

	public ServiceFeeBean getItem(int position) {
		return mLists.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes whenever the list is replaced or
		// reordered.
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ServiceFeeViewHolder viewHolder = null;

		// A row is inflated only when no recycled view is passed in. Its click listeners are
		// attached once here, because they find the current item from the view tag at click time
		// rather than holding it.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_service_fee, null);
			viewHolder = new ServiceFeeViewHolder(view);
			viewHolder.payButton.setOnClickListener(new ServiceFeeClickListener());
			viewHolder.payRow.setOnClickListener(new ServiceFeeClickListener());
			view.setTag(viewHolder);
		} else {
			viewHolder = (ServiceFeeViewHolder) view.getTag();
		}

		ServiceFeeBean item = mLists.get(position);
		viewHolder.orderCode.setText(item.getOrderCode());
		// The status id maps to both the label and its colour, e.g. the status text and tint
		// change together for each row.
		viewHolder.status.setText(ServiceFeeStatus.fromId(item.getStatus()).getName());
		viewHolder.status.setTextColor(ServiceFeeStatus.fromId(item.getStatus()).getColor());
		viewHolder.productType.setText(item.getProductTypeName());
		viewHolder.date.setText(mContext.getString(R.string.wfee_date_format,
				item.getCreateTime()));
		viewHolder.amount.setText(PriceFormatter.buildPriceSpan(mContext,
				item.getAmount()));
		viewHolder.weight.setText(mContext.getString(R.string.item_weight,PriceFormatter.formatWeight( item.getWeight())));

		// Only items whose status equals 10 show the button row. Every other status sets it GONE
		// so that a recycled row does not keep buttons from an earlier item.
		if(item.getStatus() == 10){
			viewHolder.buttons.setVisibility(View.VISIBLE);
		}else{
			viewHolder.buttons.setVisibility(View.GONE);
		}
		// The tags are reset on every bind, so a click on a recycled row pays for the item shown
		// now and not for the one the row first held.
		viewHolder.payButton.setTag(item);
		viewHolder.payRow.setTag(item);

		return view;
	}

	final class ServiceFeeViewHolder {

		public ServiceFeeViewHolder(View view) {
			orderCode = (TextView) view.findViewById(R.id.tvCode);
			status = (TextView) view.findViewById(R.id.tvStatus);
			productType = (TextView) view.findViewById(R.id.tvProductTypeName);
			date = (TextView) view.findViewById(R.id.tvDate);
			amount = (TextView) view.findViewById(R.id.tvAmount);
			// The amount text is fixed at 12sp in screen-scaled units, overriding whatever size
			// the layout gives it.
			amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			weight = (TextView) view.findViewById(R.id.tvWeight);
			buttons = (LinearLayout)view.findViewById(R.id.llButtons);
			payButton = (Button) view.findViewById(R.id.btnPay);
			payRow = (RelativeLayout) view.findViewById(R.id.rlPay);
		}

		TextView orderCode;
		TextView status;
		TextView productType;
		TextView date;
		TextView amount;
		TextView weight;
		LinearLayout buttons;
		Button payButton;
		RelativeLayout payRow;
	}

	/**
	 * 事件Listener
	 *
	 */
	private class ServiceFeeClickListener implements View.OnClickListener{
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			// The tag is the ServiceFeeBean that getView stored on both pay views.
			ServiceFeeBean bean = (ServiceFeeBean)(view.getTag());
			switch(view.getId()) {
				case R.id.rlPay:
				case R.id.btnPay:
					Bundle b = new Bundle();
					OnlineBean oBean = new OnlineBean();
					// The order id is formatted into a string for the ids field, e.g. an id of 123
					// becomes "123".
					oBean.setIds(String.format("%s", bean.getOrderId()));
					oBean.setAmount(bean.getAmount());
					oBean.setOrderCodes(bean.getOrderCode());
					oBean.setOrderInfo(bean.getProductTypeName());
					oBean.setOrderInfoType(mContext.getString(R.string.cangfei_service_fee));
					// 产品类型
					oBean.setOrderInfo(bean.getProductTypeName());

					oBean.setPayModes("");
					oBean.setPayType("");
					// OnlinePayActivity receives the bean under the key "intent_trans_bean".
					b.putParcelable("intent_trans_bean", oBean);
					IntentUtils.startActivity(mContext, OnlinePayActivity.class, b);
					break;
			}
		}
	}
}
