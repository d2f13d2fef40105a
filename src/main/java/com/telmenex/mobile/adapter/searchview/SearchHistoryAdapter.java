/*
 * Shows search history with a fixed hint row at the top and the saved terms below it, newest
 * first. getCount adds one row for the hint. getItem and getView both map positions from 1 onward
 * to the list counting from its end, so they return the same text for each row.
 */
package com.telmenex.mobile.adapter.searchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmenex.mobile.R;

import java.util.ArrayList;

/**
 * 
* Module:          SearchHistoryAdapter.java
*
* @Comments:  搜索历史
*
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private Context mContext;
	/** 历史记录数据源 */
	private ArrayList<String> datas;

	public SearchHistoryAdapter(Context context, ArrayList<String> datas) {
		mContext = context;
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		// The extra row holds the hint at position 0, so an empty history still shows one row.
		return datas.size() + 1;
	}
 
	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return mContext.getResources().getString(R.string.tip_history_search);
		}
		// Position p maps to index size - p: with entries a, b, c, position 1 gives c and position
		// 3 gives a.
		return datas.get(datas.size() - (position -1)-1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		SearchHistoryViewHolder wrapper = null;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			row = inflater.inflate(R.layout.item_history_search_layout, null, false);
			wrapper = new SearchHistoryViewHolder(row);
			row.setTag(wrapper);
		} else {
			wrapper = (SearchHistoryViewHolder) row.getTag();
		}

		TextView tv = wrapper.getContentText();
		if (position == 0) {
			tv.setText(mContext.getResources().getString(R.string.tip_history_search));
			// Both branches set the color because a reused row may have shown the hint before.
			tv.setTextColor(mContext.getResources().getColor(R.color.tip_history_search));
		} else {
			tv.setText(datas.get(datas.size() - (position -1)-1));
			tv.setTextColor(Color.BLACK);
		}
		return row;
	}

	class SearchHistoryViewHolder {

		private View itemView;
		private TextView contentText;

		public SearchHistoryViewHolder(View row) {
			this.itemView = row;
		}

		public TextView getContentText() {
			if (contentText == null) {
				contentText = (TextView) itemView
						.findViewById(R.id.tv_item_history_search);
			}
			return contentText;
		}
		
	}
}
