/*
 * Lists unpaid FeeBean records like the plain fee list, but each row's checkbox carries the print
 * batch code and marks the row as selected. Selection lives in a Map keyed by list position.
 * getView restores each checkbox from that map and sets a change listener that updates the map and
 * then calls IFeeListener.onFeeRefresh. Represent, pay and detail clicks work through beans stored
 * in view tags and open the comments, online pay or detail screens. Callers can read or replace
 * the map through getSelected and setSelected.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import java.util.HashMap;
import java.util.Map;

public class WareFeeUnpaidAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FeeBean> mLists;
	private IFeeListener mListener;
	/**
	 * Keys are list positions, not fee ids; updateListView does not clear the map, so entries stay
	 * as they are when the list is swapped.
	 */
	private Map<Integer, Integer> selected;
	private String roleType;

	public void updateListView(ArrayList<FeeBean> lists) {
		this.mLists = lists;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live map, not a copy, so a caller that changes it changes the adapter's
	 * selection.
	 */
	public Map<Integer, Integer> getSelected() {
		return selected;
	}

	/**
	 * The new map is read on the next getView; rows already on screen show the old state until
	 * they are redrawn.
	 */
	public void setSelected(Map<Integer, Integer> selected) {
		this.selected = selected;
	}

	public ArrayList<FeeBean> getList() {
		return this.mLists;
	}

	public WareFeeUnpaidAdapter(Context context, IFeeListener listener,
			String type, ArrayList<FeeBean> item) {
		this.mContext = context;
		this.mLists = item;
		this.mListener = listener;
		// Starts empty, so no row is checked until the user checks one or setSelected supplies a
		// map.
		this.selected = new HashMap<Integer, Integer>();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WareFeeUnpaidViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_warehouse_fee_unpaid, null);
			holder = new WareFeeUnpaidViewHolder(convertView);
			// Listeners are attached only at inflation; they find their item through the view tag,
			// so they stay correct after the row is reused.
			holder.contentsLayout
					.setOnClickListener(new WareFeeUnpaidClickListener());
			holder.payButton.setOnClickListener(new WareFeeUnpaidClickListener());
			holder.payLayout.setOnClickListener(new WareFeeUnpaidClickListener());
			holder.representButton
					.setOnClickListener(new WareFeeUnpaidClickListener());
			holder.representLayout
					.setOnClickListener(new WareFeeUnpaidClickListener());

			convertView.setTag(holder);
		} else {
			holder = (WareFeeUnpaidViewHolder) convertView.getTag();
		}

		final FeeBean item = mLists.get(position);

		holder.checkBox.setText(item.getPrintBatchCode());

		// The tag holds the position that the change listener uses as the map key.
		holder.checkBox.setTag(position);
		// Checked state comes from the map, so a reused checkbox does not keep the previous row's
		// mark.
		if (selected.containsKey(position)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// A new listener is set on every bind and replaces the earlier one, so it captures this
		// row's position.
		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					@Instrumented
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						VdsAgent.onCheckedChanged(this, buttonView, isChecked);
						// Checking adds the tag position as key and the captured position as
						// value, unless the key is present; unchecking removes by tag. For
						// example, checking row 3 stores 3→3, and unchecking it removes key 3.
						if (isChecked) {
							if (!selected.containsKey(position)) {
								selected.put((Integer) buttonView.getTag(), position);
							}
						} else {
							selected.remove((Integer) buttonView.getTag());
						}

						// The owner is told after every check and uncheck; a null listener just
						// skips the call.
						if (mListener != null)
							mListener.onFeeRefresh();
					}
				});

		holder.statusView.setText(WarehouseFeeStatus.fromId(item.getStatus())
				.getName());
		holder.statusView.setTextColor(WarehouseFeeStatus.fromId(
				item.getStatus()).getColor());
		holder.nameView.setText(item.getWarehouseName());
		holder.dateView.setText(mContext.getString(R.string.wfee_date_format,
				item.getCreateDate()));
		holder.amountView.setText(PriceFormatter.buildPriceSpan(mContext,
				item.getStorageHandled()));
		holder.weightView.setText(mContext.getString(R.string.item_weight,
				PriceFormatter.formatWeight(item.getTotalWeight())));
		// Both branches set visibility because a recycled row keeps the previous item's state. The
		// pay row is shown only when the fee can be paid.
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

		// Tags are refreshed on each bind so clicks on a reused row act on the item it shows now.
		holder.contentsLayout.setTag(item);
		holder.payButton.setTag(item);
		holder.representButton.setTag(item);
		holder.payLayout.setTag(item);
		holder.representLayout.setTag(item);
		return convertView;
	}

	final class WareFeeUnpaidViewHolder {
		CheckBox checkBox;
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

		public WareFeeUnpaidViewHolder(View convertView) {
			checkBox = (CheckBox) convertView.findViewById(R.id.cbCode);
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
	 * The item comes from the tag of the clicked view; each button shares a case with its
	 * surrounding layout.
	 */
	private class WareFeeUnpaidClickListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			FeeBean item = (FeeBean) v.getTag();
			switch (v.getId()) {
			case R.id.rlRepresent:
			case R.id.btnRepresent:
				// Only the exact string "buyer" gives true; roleType must be non-null here.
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

				// The pay screen reads the bean under this key.
				b.putParcelable("intent_trans_bean", oBean);
				IntentUtils
						.startActivity(mContext, OnlinePayActivity.class, b);
				break;
			case R.id.llContents:
				Bundle bundle = new Bundle();
				// The detail screen gets the whole FeeBean as a Parcelable extra.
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
