/*
 * Shows warehouse suggestions for a typed query in list order, each row giving the warehouse name
 * with the keyword highlighted and a shortened address. setKeyword stores the query that getView
 * passes to StringHelper.highlightKeyword, so a new query takes effect on the next redraw. Taps on
 * a row's arrow area go to WarehouseHistoryListener.onSuggestionSelected with the row position.
 * Each distinct arrow layout that is bound is collected for getCurrentPressedView.
 */
package com.telmenex.mobile.adapter.searchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.warehouse.WarehouseSearchHistoryBean;
import com.telmenex.mobile.framework.utility.StringHelper;

import java.util.ArrayList;

/**
 * 
* @Comments 仓库查询自动补全
*
 */
public class WarehouseSearchAutoCompleteAdapter extends BaseAdapter {

	private Context mContext;
	/** 历史记录数据源 */
	private ArrayList<WarehouseSearchHistoryBean> datas;
	WarehouseHistoryListener mListener;
	/**
	 * Holds each distinct arrow layout in the order it was first bound; reused rows add nothing.
	 */
	private ArrayList<RelativeLayout> list = new ArrayList<RelativeLayout>();
	private String keyword;
	public WarehouseSearchAutoCompleteAdapter(Context context, ArrayList<WarehouseSearchHistoryBean> datas,
			WarehouseHistoryListener listener) {
		mContext = context;
		this.datas = datas;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public WarehouseSearchHistoryBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The index is first-bind order, which stops matching adapter position once rows are reused;
	 * an index at or past the list size throws IndexOutOfBoundsException.
	 */
	public RelativeLayout getCurrentPressedView(int position) {
		return list.get(position);
	}
	
	/**
	 * Setting the keyword does not redraw the list; the new value is used by the next getView
	 * calls.
	 */
	public void setKeyword(String key) {
		this.keyword = key;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AutoCompleteViewHolder wrapper = null;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			row = inflater.inflate(R.layout.item_history_warehouse_search_layout, null, false);
			wrapper = new AutoCompleteViewHolder(row);
			row.setTag(wrapper);
		} else {
			wrapper = (AutoCompleteViewHolder) row.getTag();
		}

		TextView tv = wrapper.getContentText();
		ImageView arrowIcon = wrapper.getArrowIcon();
		RelativeLayout arrowIvParentRL = wrapper.getArrowParent();
		TextView addressTv = wrapper.getAddressText();
		if (!list.contains(arrowIvParentRL)) {
			list.add(arrowIvParentRL);
		}
		String warehouseName = datas.get(position).getWarehouseName();
		if (datas.size() == 0) {
			tv.setText(warehouseName);
			tv.setTextColor(Color.BLACK);
		} else {
			// StringHelper builds the displayed name from the warehouse name, the current keyword
			// and the context.
			tv.setText(StringHelper.highlightKeyword(warehouseName, keyword, mContext));
		}
		// The address for the same position goes through StringHelper.truncateNormal before it is
		// shown.
		addressTv.setText(StringHelper.truncateNormal(datas.get(position).getAddress()));
		arrowIvParentRL.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Here the position equals the list index, so getItem(position) returns the tapped
				// suggestion.
				mListener.onSuggestionSelected(position);
			}
		});

		return row;
	}

	/**
	 * Finds each child view the first time it is requested and keeps it, so a reused row looks up
	 * its views only once.
	 */
	class AutoCompleteViewHolder {

		private View itemView;
		private TextView contentText;
		private ImageView arrowIcon;
		RelativeLayout arrowParent;
		private TextView addressText;

		public AutoCompleteViewHolder(View row) {
			this.itemView = row;
		}

		public TextView getContentText() {
			if (contentText == null) {
				contentText = (TextView) itemView.findViewById(R.id.tv_item_history_search);
			}
			return contentText;
		}

		public ImageView getArrowIcon() {
			if (arrowIcon == null) {
				arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow_item_history_search);
			}
			return arrowIcon;
		}

		public RelativeLayout getArrowParent() {
			if (arrowParent == null) {
				arrowParent = (RelativeLayout) itemView.findViewById(R.id.rl_arrow_item_history_search);
			}
			return arrowParent;
		}

		public TextView getAddressText() {
			if (addressText == null) {
				addressText = (TextView) itemView.findViewById(R.id.tv_address_item_history_search);
			}
			return addressText;
		}
	}
}
