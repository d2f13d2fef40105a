/*
 * Shows warehouse search history newest first, each row giving the trimmed warehouse name and a
 * shortened address. getView reuses rows through a view holder kept in the row tag, maps each
 * position to the list counting from its end, and attaches a new click listener to the row's arrow
 * area. That listener reports onItemSelected with the row position. Each distinct arrow layout
 * that is bound is kept in a list, which getCurrentPressedView reads by index.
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
* @Comments 仓库查询历史
*
 */
public class WarehouseSearchHistoryAdapter extends BaseAdapter {

	private Context mContext;
	/** 历史记录数据源 */
	private ArrayList<WarehouseSearchHistoryBean> datas;
	WarehouseHistoryListener mListener;
	private ArrayList<RelativeLayout> list = new ArrayList<RelativeLayout>();

	public WarehouseSearchHistoryAdapter(Context context, ArrayList<WarehouseSearchHistoryBean> mHistoryDatas,
			WarehouseHistoryListener listener) {
		mContext = context;
		this.datas = mHistoryDatas;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public WarehouseSearchHistoryBean getItem(int position) {
		// Indexes directly, so position 0 returns the first entry, while getView shows the last
		// entry there.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The index follows the order in which arrow layouts were first bound, which row reuse can
	 * make differ from position; an index at or past the list size throws
	 * IndexOutOfBoundsException.
	 */
	public RelativeLayout getCurrentPressedView(int position) {
		return list.get(position);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		WarehouseSearchHistoryViewHolder wrapper = null;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			row = inflater.inflate(R.layout.item_history_warehouse_search_layout, null, false);
			wrapper = new WarehouseSearchHistoryViewHolder(row);
			row.setTag(wrapper);
		} else {
			wrapper = (WarehouseSearchHistoryViewHolder) row.getTag();
		}

		TextView tv = wrapper.getContentText();
		ImageView arrowIcon = wrapper.getArrowIcon();
		RelativeLayout arrowIvParentRL = wrapper.getArrowParent();
		TextView addressTv = wrapper.getAddressText();
		// Adds each newly inflated row's arrow layout once, because a reused row's layout is
		// already in the list.
		if (!list.contains(arrowIvParentRL)) {
			list.add(arrowIvParentRL);
		}
		// Reverses the order: with three entries, position 0 shows index 2 and position 2 shows
		// index 0.
		tv.setText(datas.get(datas.size() - position - 1).getWarehouseName().trim());
		tv.setTextColor(Color.BLACK);
		// Uses the same reversed index as the name, so the name and address come from one entry.
		addressTv.setText(StringHelper.truncateNormal(datas.get(datas.size()-position-1).getAddress()));
		arrowIvParentRL.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Passes the displayed position, which counts from the newest entry.
				mListener.onItemSelected(position);
			}
		});

		return row;
	}

	/**
	 * Looks up each child view the first time it is requested and caches it for later binds of the
	 * same row.
	 */
	class WarehouseSearchHistoryViewHolder {

		private View itemView;
		private TextView contentText;
		private ImageView arrowIcon;
		RelativeLayout arrowParent;
		private TextView addressText;

		public WarehouseSearchHistoryViewHolder(View row) {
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
