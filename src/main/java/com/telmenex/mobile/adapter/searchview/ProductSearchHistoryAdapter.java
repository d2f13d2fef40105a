/*
 * Shows saved product search terms newest first, and reports a tap on a row or on its arrow button
 * to an IHistorySearch listener. getView inflates or reuses a row, gets its views through a view
 * holder stored in the row tag, and maps each position to the list counting from its end. The
 * search term is stored as the arrow button's tag. Both click handlers read it back from there, so
 * the listener set through setListener receives the term currently bound to that row.
 */
package com.telmenex.mobile.adapter.searchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.listener.IHistorySearch;

import java.util.ArrayList;

/**
 * 
* Module:          ProductSearchHistoryAdapter.java
*
* @Comments: 商品历史搜索结果
* 
 */
public class ProductSearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The adapter keeps the caller's list by reference, so changes the caller makes appear after
	 * the next refresh.
	 */
	private ArrayList<String> datas;
	private IHistorySearch mListener;

	public void setListener(IHistorySearch listener){
		mListener=listener;
	}
	public ProductSearchHistoryAdapter(Context context, ArrayList<String> datas) {
		this.mContext = context;
		this.datas = datas;
	}
	public int getCount() {
		return datas.size();
	}
	public Object getItem(int position) {
		// Indexes the list directly, so position 0 returns the oldest entry, while getView shows
		// the newest there.
		return datas.get(position);
	}
	public long getItemId(int position) {
		return 0;
	}
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ProductSearchHistoryViewHolder wrapper = null;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			row = inflater.inflate(R.layout.item_history_product_search_layout, null, false);
			wrapper = new ProductSearchHistoryViewHolder(row);
			row.setTag(wrapper);
		} else {
			wrapper = (ProductSearchHistoryViewHolder) row.getTag();
		}
		// Reverses the order: with entries a, b, c, position 0 gives index 3 - 0 - 1 = 2 and shows
		// c.
		final String itemValue = datas.get(datas.size() - position - 1);
		final TextView tv = wrapper.getContentText();
		tv.setText(itemValue);
		final ImageButton ibArrow = wrapper.getArrowButton();
		ibArrow.setTag(itemValue);
		ibArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mListener!=null) {
					String text=(String) (ibArrow.getTag());
					mListener.clickArrow(text);
				}
					
			}
		});
		row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mListener!=null) {
					// Finds the arrow button inside the tapped row and reads the term that was
					// tagged on it during binding.
					ImageButton ibb=(ImageButton) v.findViewById(R.id.ib_arrow);
					String text=(String) (ibb.getTag());
					mListener.clickItem(text);
				}
			}
		});
		return row;
	}
	/**
	 * Looks up each child view the first time it is asked for and keeps it, so a reused row skips
	 * findViewById.
	 */
	class ProductSearchHistoryViewHolder {
		private View itemView;
		private TextView contentText;
		private ImageButton arrowButton;

		public ProductSearchHistoryViewHolder(View row) {
			this.itemView = row;
		}
		public TextView getContentText() {
			if (contentText == null) {
				contentText = (TextView) itemView
						.findViewById(R.id.tv_item_history_search);
			}
			return contentText;
		}
		public ImageButton getArrowButton() {
			if (arrowButton == null) {
				arrowButton = (ImageButton) itemView
						.findViewById(R.id.ib_arrow);
			}
			return arrowButton;
		}
	}

}
