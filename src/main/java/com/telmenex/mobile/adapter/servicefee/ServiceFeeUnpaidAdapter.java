/*
 * Lists unpaid service fee orders in rows built from item_service_fee_unpaid. Each row has a
 * checkbox that selects it, and a pay button or pay row that opens OnlinePayActivity the same way
 * as in ServiceFeeAdapter. Checked rows are kept in a map keyed by list position. Each check
 * change updates that map and then calls IFeeListener.onFeeRefresh so that the owner can recompute
 * from getSelected.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.controller.listenter.warehousefee.IFeeListener;
import com.telmenex.mobile.entity.ServiceFee.ServiceFeeBean;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.enums.ServiceFeeStatus;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceFeeUnpaidAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Optional. When it is null, check changes still update the selection but no refresh is sent.
	 */
	private IFeeListener mListener;
	/**
	 * Keys are list positions of checked rows. The map is keyed by position and not by order, and
	 * updateListView does not clear it, so after a list swap the same keys mark whichever rows now
	 * sit at those positions.
	 */
	private Map<Integer, Integer> selected;
	private ArrayList<ServiceFeeBean> mLists;

	public ServiceFeeUnpaidAdapter(Context c, IFeeListener l,
			ArrayList<ServiceFeeBean> list) {
		mContext = c;
		mLists = list;
		mListener = l;
		selected = new HashMap<>();
	}

	/**
	 * 按列表更新listview
	 */
	public void updateListView(ArrayList<ServiceFeeBean> list) {
		mLists = list;
		notifyDataSetChanged();
	}

	/**
	 * 获得选择列表
	 */
	public Map<Integer, Integer> getSelected() {
		return selected;
	}

	public void setSelected(Map<Integer, Integer> selected) {
		// Replaces the map by reference. Later binds and check changes read and write whichever
		// map was set last.
		this.selected = selected;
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
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		UnpaidServiceFeeViewHolder viewHolder = null;

		// Listeners for paying are attached only when a row is inflated. They read the item from
		// the tag at click time, so recycled rows need no new listener.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_service_fee_unpaid, null);
			viewHolder = new UnpaidServiceFeeViewHolder(view);
			viewHolder.payButton.setOnClickListener(new UnpaidServiceFeeClickListener());
			viewHolder.payRow.setOnClickListener(new UnpaidServiceFeeClickListener());
			view.setTag(viewHolder);
		} else {
			viewHolder = (UnpaidServiceFeeViewHolder) view.getTag();
		}

		ServiceFeeBean item = mLists.get(position);

		// 合单单号
		viewHolder.checkBox.setText(item.getOrderCode());
		// The position tag is what the check listener stores as the map key.
		viewHolder.checkBox.setTag(position);
		// The checked state is restored from the map on every bind, because a recycled checkbox
		// still shows the state of the row it last displayed.
		if (selected.containsKey(position)) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}

		// A new listener is set on every bind and replaces the previous one, so the one in place
		// matches the row currently shown.
		viewHolder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					@Instrumented
					public void onCheckedChanged(CompoundButton button,
												 boolean checked) {
						VdsAgent.onCheckedChanged(this, button, checked);
						// Checking adds the tagged position only if it is absent. For example,
						// checking row 3 gives {3=3}, and checking it again leaves the map
						// unchanged.
						if (checked) {
							if (!selected.containsKey(position))
								selected.put((Integer) (button.getTag()),
										position);
						} else {
							// Unchecking removes the tagged position, and removing an absent key
							// does nothing.
							selected.remove((Integer) (button.getTag()));
						}
						// The listener is notified after every change, whether the map actually
						// changed or not.
						if (mListener != null)
							mListener.onFeeRefresh();
					}
				});

		// 合单状态
		viewHolder.status.setText(ServiceFeeStatus.fromId(item.getStatus()).getName());
		viewHolder.status.setTextColor(ServiceFeeStatus.fromId(item.getStatus()).getColor());

		// 产品名
		viewHolder.name.setText(item.getProductTypeName());

		// 日期
		viewHolder.date.setText(mContext.getString(R.string.wfee_date_format,
				item.getCreateTime()));
		// 金额
		viewHolder.amount.setText(PriceFormatter.buildPriceSpan(mContext,
				item.getAmount()));
		// 重量
		viewHolder.weight.setText(mContext.getString(R.string.item_weight,
				PriceFormatter.formatWeight(item.getWeight())));

		// Only items whose status equals 10 show the button row. Other statuses hide it with GONE
		// so that a recycled row does not keep buttons from an earlier item.
		if (item.getStatus() == 10) {
			viewHolder.buttons.setVisibility(View.VISIBLE);
		} else {
			viewHolder.buttons.setVisibility(View.GONE);
		}
		// The tags are reset on every bind so that a pay click acts on the item now shown in the
		// row.
		viewHolder.payButton.setTag(item);
		viewHolder.payRow.setTag(item);
		return view;
	}

	final class UnpaidServiceFeeViewHolder {
		CheckBox checkBox;
		TextView status;
		TextView name;
		TextView date;
		TextView amount;
		TextView weight;
		LinearLayout buttons;
		Button payButton;
		RelativeLayout payRow;
		LinearLayout contents;

		public UnpaidServiceFeeViewHolder(View view) {
			checkBox = (CheckBox) view.findViewById(R.id.cbCode);
			status = (TextView) view.findViewById(R.id.tvStatus);
			name = (TextView) view.findViewById(R.id.tvName);
			date = (TextView) view.findViewById(R.id.tvDate);
			amount = (TextView) view.findViewById(R.id.tvAmount);
			// The amount text is fixed at 12sp, overriding the size set in the layout.
			amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			weight = (TextView) view.findViewById(R.id.tvWeight);
			buttons = (LinearLayout) view.findViewById(R.id.llButtons);
			payButton = (Button) view.findViewById(R.id.btnPay);
			contents = (LinearLayout) view.findViewById(R.id.llContents);
			payRow = (RelativeLayout) view.findViewById(R.id.rlPay);
		}
	}

	/**
	 * 事件Listener
	 *
	 */
	private class UnpaidServiceFeeClickListener implements View.OnClickListener {
		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			// The tag is the ServiceFeeBean that getView put on the pay button and the pay row.
			ServiceFeeBean bean = (ServiceFeeBean)(view.getTag());
			switch (view.getId()) {
				case R.id.rlPay:
				case R.id.btnPay:
					Bundle b = new Bundle();
					OnlineBean oBean = new OnlineBean();
					// The order id is turned into a string for the ids field, e.g. an id of 57
					// becomes "57".
					oBean.setIds(String.format("%s", bean.getOrderId()));
					oBean.setAmount(bean.getAmount());
					oBean.setOrderCodes(bean.getOrderCode());
					oBean.setOrderInfo(bean.getProductTypeName());
					oBean.setOrderInfoType(mContext.getString(R.string.cangfei_service_fee));
					// 产品类型
					oBean.setOrderInfo(bean.getProductTypeName());

					oBean.setPayModes("");
					oBean.setPayType("");
					// OnlinePayActivity reads the bean under the key "intent_trans_bean".
					b.putParcelable("intent_trans_bean", oBean);
					IntentUtils.startActivity(mContext, OnlinePayActivity.class, b);
					break;
			}
		}
	}
}
