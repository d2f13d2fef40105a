/*
 * Lists home search results from a list of HomeMenuBean, each row showing the bean's name and the
 * icon from its resource id. getView reuses recycled rows through ResultViewHolder, which attaches
 * the shared click listener once to the row container and re-tags that container with the current
 * bean on each bind. A click reads the tag and passes the bean to
 * HomeSearchItemListener.onItemSelected when a listener is set. updateListView swaps the list
 * reference and refreshes the views.
 */
package com.telmenex.mobile.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.usercontrols.widget.HomeSearchView;

import java.util.List;

public class HomeResultAdpater extends BaseAdapter {

	private Context mContext;
	private HomeSearchView.HomeSearchItemListener mListener;
	private List<HomeMenuBean> mlist = null;

	public HomeResultAdpater(Context context, HomeSearchView.HomeSearchItemListener listener,
			List<HomeMenuBean> list) {

		this.mContext = context;
		this.mlist = list;
		this.mListener = listener;
	}

	/**
	 * Keeps the caller's list reference instead of a copy, so later changes the caller makes to
	 * that list appear on the next refresh.
	 */
	public void updateListView(List<HomeMenuBean> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	public List<HomeMenuBean> getList() {
		return mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public HomeMenuBean getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// bind writes this tag on every getView call, so the bean matches the row the
			// container currently shows.
			HomeMenuBean item = (HomeMenuBean) v.getTag();
			if (mListener != null) {
				mListener.onItemSelected(item);
			}

		}
	};

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ResultViewHolder viewHolder = null;
		// A new row and holder are built only when no recycled view is passed in; a recycled view
		// already carries its holder as tag.
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_home_result_view, null);
			viewHolder = new ResultViewHolder(mContext, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ResultViewHolder) convertView.getTag();
		}

		final HomeMenuBean item = mlist.get(position);
		viewHolder.bind(item, position);

		return convertView;
	}

	final class ResultViewHolder {
		RelativeLayout container;
		TextView titleView;
		ImageView iconView;

		public ResultViewHolder(Context context, View view) {
			container = (RelativeLayout) view.findViewById(R.id.layout_item_view);
			titleView = (TextView) view.findViewById(R.id.result_item_tv);
			iconView = (ImageView) view.findViewById(R.id.result_item_iv);
			// The listener is attached once per inflated row; the item a click reports depends
			// only on the tag that bind writes.
			container.setOnClickListener(itemClickListener);
		}

		public void bind(HomeMenuBean item, int position) {

			titleView.setText(item.getName());
			// Each item must carry a valid drawable resource id here, since there is no fallback
			// icon.
			iconView.setImageDrawable(mContext.getResources().getDrawable(item.getResouceId()));
			container.setTag(item);

		}
	}
}
