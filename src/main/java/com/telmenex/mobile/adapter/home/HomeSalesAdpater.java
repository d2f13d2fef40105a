/*
 * Shows one page of store offers from a HomeStoreBean list, where mIndex picks the page and each
 * page holds up to mPagerSize entries. getCount, getItem, getItemId and getView all map a position
 * on the page to the list index mIndex * mPagerSize + position, so adapters with different indices
 * can share one list. Each row shows the provider name with an optional left icon and the short
 * product name. Clicking the row panel hands its bean to IHomeListener.onStoreClick.
 */
package com.telmenex.mobile.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.home.IHomeListener;
import com.telmenex.mobile.entity.home.HomeStoreBean;
import com.telmenex.mobile.libs.usercontrols.DrawableCenterTextView;

import java.util.ArrayList;

public class HomeSalesAdpater extends BaseAdapter {

	private Context mContext;
	private IHomeListener mListener;
	private ArrayList<HomeStoreBean> mlist = null;
	/**
	 * Zero-based page number; page k covers list indices k * mPagerSize through (k + 1) *
	 * mPagerSize - 1.
	 */
	private int mIndex;
	private int mPagerSize;

	public HomeSalesAdpater(Context context, IHomeListener listener, ArrayList<HomeStoreBean> list, int index, int pagerSize) {

		this.mContext = context;
		this.mlist = list;
		this.mListener = listener;
		this.mIndex = index;
		this.mPagerSize = pagerSize;
	}

	public ArrayList<HomeStoreBean> getList() {
		return mlist;
	}

	// Number of items on page mIndex: a full page, or the remainder on the last one
	@Override
	public int getCount() {
		// With 10 items and pages of 4, pages 0 and 1 give 4 and page 2 gives 10 - 8 = 2; the
		// strict comparison still gives a full page when the list ends exactly on a page boundary,
		// so mIndex is expected to name a page that the list reaches.
		return mlist.size() > (mIndex + 1) * mPagerSize ? mPagerSize : (mlist.size() - mIndex * mPagerSize);
	}

	@Override
	public HomeStoreBean getItem(int position) {
		return mlist.get(mIndex * mPagerSize + position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are absolute list indices, so they stay distinct across pages.
		return mIndex * mPagerSize + position;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			HomeStoreBean bean = (HomeStoreBean) v.getTag();
			if (mListener != null) {
				mListener.onStoreClick(bean);
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SalesViewHolder viewHolder = null;
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_homesales_view, null);
			viewHolder = new SalesViewHolder(mContext, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SalesViewHolder) convertView.getTag();
		}

		// Converts the position on the page to the list index; for example, position 1 on page 2
		// with pages of 4 is index 9.
		int pos = position + mIndex * mPagerSize;
		final HomeStoreBean item = mlist.get(pos);
		viewHolder.bind(item, pos);

		return convertView;
	}

	final class SalesViewHolder {
		LinearLayout panel;
		DrawableCenterTextView titleView;
		TextView contentView;

		public SalesViewHolder(Context context, View view) {
			panel = (LinearLayout) view.findViewById(R.id.layoutSalesPanel);
			titleView = (DrawableCenterTextView) view.findViewById(R.id.homeSalesTitle);
			contentView = (TextView) view.findViewById(R.id.homeSalesContent);
		}

		public void bind(HomeStoreBean item, int position) {

			titleView.setText(item.getProviderName());
			// A resource id of 0 means no icon; clearing the drawables keeps a recycled row from
			// showing the icon of the item it displayed before.
			if (item.getResouceId() != 0) {
				Drawable mDrawable = mContext.getResources().getDrawable(item.getResouceId());
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

				titleView.setCompoundDrawables(mDrawable, null, null, null);
			} else {
				titleView.setCompoundDrawables(null, null, null, null);
			}
			contentView.setText(item.getShortProductName());

			// Background, tag and listener are set again on every bind, so a click always reports
			// the item the panel currently shows.
			panel.setBackground(mContext.getResources().getDrawable(R.drawable.white_right));
			panel.setTag(item);
			panel.setOnClickListener(itemClickListener);
		}
	}
}
