/*
 * Binds a list of FeeBean records to rows of item_warehouse_fee and reuses row views through a
 * holder kept in each row's tag. getView fills each row's text and status color from the bean. It
 * shows or hides the represent and pay rows from the bean's isCanOppose and isCanPay flags, and
 * sets the bean as the tag of every clickable view. A click listener reads that tag back and, by
 * view id, opens the comments screen, the online pay screen with a filled OnlineBean, or the
 * detail screen. roleType, given at construction, goes into both the feedback request and the pay
 * request.
 */
package com.telmenex.mobile.adapter.warehousefee;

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
import com.telmenex.mobile.activity.feedback.CommentsActivity;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeDetailActivity;
import com.telmenex.mobile.controller.listenter.warehousefee.IFeeListener;
import com.telmenex.mobile.entity.feedback.FeedbackBean;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.entity.warehouseFee.FeeBean;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

public class WareFeeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FeeBean> mLists;
	private IFeeListener mListener;
	/**
	 * Role string passed into feedback and payment requests; a represent click compares it with
	 * "buyer", so it must be non-null by then.
	 */
	private String roleType;

	/**
	 * Stores the given list by reference rather than copying it, then redraws; mLists must be
	 * non-null because getCount calls size on it.
	 */
	public void updateListView(ArrayList<FeeBean> lists) {
		this.mLists = lists;
		notifyDataSetChanged();
	}

	public ArrayList<FeeBean> getList() {
		return this.mLists;
	}

	public WareFeeAdapter(Context context, IFeeListener listener, String type,
			ArrayList<FeeBean> item) {
		this.mContext = context;
		this.mLists = item;
		this.mListener = listener;
		this.roleType = type;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public FeeBean getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id changes when the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WareFeeViewHolder holder = null;
		// Listeners are attached only when a row is first inflated; they read the item from the
		// view tag at click time, so a listener stays correct after its row is reused for another
		// position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_warehouse_fee, null);
			holder = new WareFeeViewHolder(convertView);
			holder.contentsLayout.setOnClickListener(new WareFeeClickListener());
			holder.payButton.setOnClickListener(new WareFeeClickListener());
			holder.payLayout.setOnClickListener(new WareFeeClickListener());
			holder.representButton
					.setOnClickListener(new WareFeeClickListener());
			holder.representLayout
					.setOnClickListener(new WareFeeClickListener());

			convertView.setTag(holder);
		} else {
			holder = (WareFeeViewHolder) convertView.getTag();
		}

		final FeeBean item = mLists.get(position);
		holder.codeView.setText(item.getPrintBatchCode());
		// The status id is looked up twice, once for the label and once for the text color.
		holder.statusView.setText(WarehouseFeeStatus.fromId(item.getStatus())
				.getName());
		holder.statusView.setTextColor(WarehouseFeeStatus.fromId(
				item.getStatus()).getColor());
		holder.nameView.setText(item.getWarehouseName());
		holder.dateView.setText(mContext.getString(R.string.wfee_date_format,
				item.getCreateDate()));
		// Shows storageHandled as a price span; a pay click sends the same value as the payment
		// amount.
		holder.amountView.setText(PriceFormatter.buildPriceSpan(mContext,
				item.getStorageHandled()));
		holder.weightView.setText(mContext.getString(R.string.item_weight,
				PriceFormatter.formatWeight(item.getTotalWeight())));
		// Both branches set visibility because a recycled row keeps the previous item's state.
		// The represent row follows isCanOppose and the pay row follows isCanPay.
		if (!item.isCanOppose() && !item.isCanPay())
			holder.buttonsLayout.setVisibility(View.GONE);
		else {
			holder.buttonsLayout.setVisibility(View.VISIBLE);
			if (item.isCanOppose())
				holder.representLayout.setVisibility(View.VISIBLE);
			else
				holder.representLayout.setVisibility(View.GONE);
			if (item.isCanPay())
				holder.payLayout.setVisibility(View.VISIBLE);
			else
				holder.payLayout.setVisibility(View.GONE);
		}

		// Tags are reset on every bind, so a reused row's click handlers act on the item it shows
		// now, not the one it showed before.
		holder.contentsLayout.setTag(item);
		holder.payButton.setTag(item);
		holder.representButton.setTag(item);
		holder.payLayout.setTag(item);
		holder.representLayout.setTag(item);
		return convertView;
	}

	final class WareFeeViewHolder {
		TextView codeView;
		TextView statusView;
		TextView nameView;
		TextView dateView;
		TextView amountView;
		TextView weightView;
		LinearLayout buttonsLayout;
		RelativeLayout representLayout;
		RelativeLayout payLayout;
		Button representButton;
		Button payButton;
		LinearLayout contentsLayout;

		public WareFeeViewHolder(View convertView) {
			// Looked up once per inflated row; later binds reuse these references instead of
			// searching the view tree again.
			codeView = (TextView) convertView.findViewById(R.id.tvCode);
			statusView = (TextView) convertView.findViewById(R.id.tvStatus);
			nameView = (TextView) convertView.findViewById(R.id.tvName);
			dateView = (TextView) convertView.findViewById(R.id.tvDate);
			amountView = (TextView) convertView.findViewById(R.id.tvAmount);
			// unit 2 = TypedValue.COMPLEX_UNIT_SP
			amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			weightView = (TextView) convertView.findViewById(R.id.tvWeight);
			buttonsLayout = (LinearLayout) convertView
					.findViewById(R.id.llButtons);
			representLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlRepresent);
			payLayout = (RelativeLayout) convertView.findViewById(R.id.rlPay);
			representButton = (Button) convertView
					.findViewById(R.id.btnRepresent);
			payButton = (Button) convertView.findViewById(R.id.btnPay);
			contentsLayout = (LinearLayout) convertView
					.findViewById(R.id.llContents);
		}
	}

	/**
	 * One instance per clickable view; it takes the item from the clicked view's tag, which
	 * getView sets on every bind.
	 */
	private class WareFeeClickListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			FeeBean item = (FeeBean) v.getTag();
			// Each button shares a case with its surrounding layout, so tapping either one does
			// the same thing.
			switch (v.getId()) {
			case R.id.btnRepresent:
			case R.id.rlRepresent:
				// Only the exact string "buyer" gives true; any other role gives false.
				boolean isBuyer = roleType.equals("buyer");
				FeedbackBean bean = new FeedbackBean(6, mContext
						.getResources()
						.getString(R.string.feedback_type_cangfei),
						item.getId(), isBuyer);
				IntentUtils.startActivity(mContext, CommentsActivity.class,
						bean);
				break;
			case R.id.btnPay:
			case R.id.rlPay:
				Bundle b = new Bundle();
				OnlineBean oBean = new OnlineBean();
				// The numeric id is formatted as text because OnlineBean takes its ids as a
				// string.
				oBean.setIds(String.format("%s", item.getId()));
				oBean.setAmount(item.getStorageHandled());
				oBean.setOrderCodes(item.getPrintBatchCode());
				oBean.setOrderInfo(item.getWarehouseName());
				oBean.setOrderInfoType(item.getFeeTypeDesc());
				oBean.setPayModes("");
				oBean.setPayType("C41");
				oBean.setRoleType(roleType);
				// The pay screen receives the bean under this key.
				b.putParcelable("intent_trans_bean", oBean);
				IntentUtils
						.startActivity(mContext, OnlinePayActivity.class, b);
				break;
			case R.id.llContents:
				Bundle bundle = new Bundle();
				// The detail screen gets the whole FeeBean, which putParcelable requires to be
				// Parcelable.
				bundle.putParcelable("INTENT_FEEBEAN", item);
				IntentUtils.startActivity(mContext,
						WarehouseFeeDetailActivity.class, bundle);
				break;
			default:
				break;
			}
		}
	}

}
