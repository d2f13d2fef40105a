/*
 * Shows warehouse package search terms newest first, and reports taps on each row's arrow area to
 * a WarehouseHistoryListener along with the row position. getView reuses rows through a view
 * holder kept in the row tag, trims each term before showing it, and sets a new click listener on
 * every bind. It also collects each distinct arrow layout it binds into a list, which
 * getCurrentPressedView reads by index.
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

import java.util.ArrayList;

/**
 * 
* Module:          WarehousePackagesSearchHistoryAdapter.java
*
* @Comments: 仓库包裹查询历史记录
*
 */

public class WarehousePackagesSearchHistoryAdapter extends BaseAdapter {

	private Context mContext;
	/** 历史记录数据源 */
	private ArrayList<String> datas;
	WarehouseHistoryListener mListener;
	/**
	 * Grows by one each time a layout not seen before is bound, and reused rows add nothing, so
	 * its size equals the number of rows inflated.
	 */
	private ArrayList<RelativeLayout> list = new ArrayList<RelativeLayout>();
	public WarehousePackagesSearchHistoryAdapter(Context context, ArrayList<String> mHistoryDatas,WarehouseHistoryListener listener) {
		mContext = context;
		this.datas = mHistoryDatas;
		this.mListener=listener;
	}
	@Override
	public int getCount() {
		return datas.size();
	}
	@Override
	public String getItem(int position) {
		return datas.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * The index follows the order in which arrow layouts were first bound, which can differ from
	 * adapter position after rows are reused; an index at or past the list size throws
	 * IndexOutOfBoundsException.
	 */
	public RelativeLayout getCurrentPressedView(int position) {
		return list.get(position);
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		WarehousePackagesViewHolder wrapper = null;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			row = inflater.inflate(R.layout.item_history_warehouse_packages_search_layout, null, false);
			wrapper = new WarehousePackagesViewHolder(row);
			row.setTag(wrapper);
		} else {
			wrapper = (WarehousePackagesViewHolder) row.getTag();
		}

		TextView tv = wrapper.getContentText();
		ImageView arrowIcon = wrapper.getArrowIcon();
		RelativeLayout arrowIvParentRL = wrapper.getArrowParent();
		// contains compares against every element, so this check walks the whole list on each
		// bind.
		if (!list.contains(arrowIvParentRL)) {
			list.add(arrowIvParentRL);
		}
		// Reverses the order: with entries a, b, c, position 0 shows c with surrounding spaces
		// trimmed.
		tv.setText(datas.get(datas.size() - position - 1).trim());
		tv.setTextColor(Color.BLACK);
		
		arrowIvParentRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Passes the displayed position, which counts from the newest entry rather than
				// matching the list index.
				mListener.onItemSelected(position);
			}
		});
		
		return row;
	}

	class WarehousePackagesViewHolder {

		private View itemView;
		private TextView contentText;
		private ImageView arrowIcon;
		RelativeLayout arrowParent;

		public WarehousePackagesViewHolder(View row) {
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
	}
}
