/*
 * Binds FeeDetailBean records to item_cangfei rows for a read-only list with no click handling,
 * and reuses rows through a holder kept in each view's tag. Each row shows pack code, weight,
 * rate, start date and fee type text. It then picks one of two layouts for the price area by fee
 * type code, and it hides the spacer on the last row.
 */
package com.telmenex.mobile.adapter.warehousefee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.warehouseFee.FeeDetailBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

public class WareFeeDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FeeDetailBean> mLists;

	public void updateListView(ArrayList<FeeDetailBean> lists) {
		this.mLists = lists;
		notifyDataSetChanged();
	}

	/**
	 * Leaves mContext and mLists null; getCount needs the list, and getView also needs the context
	 * to inflate and format.
	 */
	public WareFeeDetailAdapter() {

	}

	public WareFeeDetailAdapter(Context context, ArrayList<FeeDetailBean> item) {
		this.mContext = context;
		this.mLists = item;
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public ArrayList<FeeDetailBean> getList() {
		return this.mLists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WareFeeDetailViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_cangfei, null);
			holder = new WareFeeDetailViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (WareFeeDetailViewHolder) convertView.getTag();
		}

		final FeeDetailBean item = mLists.get(position);

		holder.numberView.setText(mContext.getString(R.string.cangfei_number,
				item.getPackCode()));
		holder.weightView.setText(mContext.getString(R.string.item_weight,
				PriceFormatter.formatWeight(item.getWeight())));
		holder.rateView.setText(mContext.getString(R.string.cangfei_rate,
				item.getPrice()));
		holder.dateView.setText(mContext.getString(R.string.cangfei_date,
				item.getFeeStartDate()));
		holder.feeTypeDescView.setText(item.getFeeTypeDesc());
		// When the code equals "11", priceView shows the day count and the unit-price row shows
		// the item amount; any other code puts the amount in priceView and hides that row. Both
		// branches set visibility because rows are reused. getFeeType must not be null, since
		// equals is called on it.
		if (item.getFeeType().equals("11")) {
			holder.priceView.setText(mContext.getString(R.string.item_day, item
					.getFee_days()));
			holder.unitPriceLayout.setVisibility(View.VISIBLE);
			holder.unitPriceView.setText(mContext.getString(
					R.string.item_amount,
					PriceFormatter.formatMoney(item.getItemAmount())));
		} else {
			holder.priceView.setText(mContext.getString(R.string.item_amount,
					PriceFormatter.formatMoney(item.getItemAmount())));
			holder.unitPriceLayout.setVisibility(View.GONE);
		}

		// Hides the spacer only below the last row; with 3 items, position 2 hides it while
		// positions 0 and 1 show it.
		if (position == getCount() - 1) {
			holder.spaceView.setVisibility(View.GONE);
		} else {
			holder.spaceView.setVisibility(View.VISIBLE);
		}


		return convertView;
	}

	final class WareFeeDetailViewHolder {
		TextView numberView;
		TextView weightView;
		TextView rateView;
		TextView dateView;
		TextView priceView;
		TextView feeTypeDescView;
		RelativeLayout unitPriceLayout;
		TextView unitPriceView;
		View spaceView;

		public WareFeeDetailViewHolder(View convertView) {
			numberView = (TextView) convertView.findViewById(R.id.tvNumber);
			weightView = (TextView) convertView.findViewById(R.id.tvWeight);
			rateView = (TextView) convertView.findViewById(R.id.tvRate);
			dateView = (TextView) convertView.findViewById(R.id.tvDate);
			priceView = (TextView) convertView.findViewById(R.id.tvPrice);
			feeTypeDescView = (TextView) convertView.findViewById(R.id.tvFeeTypeDesc);
			unitPriceLayout = (RelativeLayout) convertView.findViewById(R.id.rlUnitPrice);
			unitPriceView = (TextView) convertView.findViewById(R.id.tvUnitPrice);
			// Kept as a plain View because only its visibility is changed.
			spaceView = convertView.findViewById(R.id.view_space);
		}
	}
}
