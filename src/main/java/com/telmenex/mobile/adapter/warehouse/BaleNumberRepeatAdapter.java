/*
 * Lists packages as rows of warehouse name and weight, and opens PackageImagesActivity for the
 * tapped package. The context and the list are held through weak references, and every read calls
 * get() on them, so the list has to stay strongly reachable elsewhere while the adapter is in use.
 * Each holder sets its click listener once, when its row is inflated. bind then refreshes the text
 * and puts the current PackageBean in the content layout's tag, which the listener reads on a tap.
 * updateLists clears the old reference and redraws, while setLists swaps without redrawing and
 * needs a later notifyDataSetChanged to show.
 */
package com.telmenex.mobile.adapter.warehouse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.entity.photoupload.PackageBean;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaleNumberRepeatAdapter extends BaseAdapter {
	private WeakReference<Context> mContext;
	private WeakReference<ArrayList<PackageBean>> mLists;

	@SuppressWarnings("unchecked")
	public BaleNumberRepeatAdapter(Context context,
			ArrayList<PackageBean> lists) {
		mContext = new WeakReference<Context>(context);
		mLists = new WeakReference<ArrayList<PackageBean>>(lists);
	}

	public void updateLists(ArrayList<PackageBean> lists) {
		// Clearing drops only this adapter's handle on the old list; the list object itself is
		// left as it was.
		mLists.clear();
		mLists = new WeakReference<ArrayList<PackageBean>>(lists);
		notifyDataSetChanged();
	}

	public void setLists(ArrayList<PackageBean> lists) {
		mLists = new WeakReference<ArrayList<PackageBean>>(lists);
	}

	@Override
	public int getCount() {
		return mLists.get().size();
	}

	@Override
	public PackageBean getItem(int position) {
		return mLists.get().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaleNumberRepeatViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext.get()).inflate(
					R.layout.item_bale_number_repeat, null);
			viewHolder = new BaleNumberRepeatViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BaleNumberRepeatViewHolder) convertView.getTag();
		}
		// 获取对象
		PackageBean bean = mLists.get().get(position);
		viewHolder.bind(bean);

		return convertView;
	}

	final class BaleNumberRepeatViewHolder {
		TextView placeholderText;
		RelativeLayout contentLayout;
		TextView contentText;

		public BaleNumberRepeatViewHolder(View view) {
			contentLayout = (RelativeLayout) view.findViewById(R.id.rlContent);
			contentText = (TextView) view.findViewById(R.id.tvContent);
			// The listener is created once per inflated row. It takes the package from the tag set
			// in bind, so a recycled row opens the package it currently shows.
			contentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					PackageBean pack = (PackageBean) v.getTag();
					Bundle bundle = new Bundle();
					bundle.putString(PackageImagesActivity.EXTRA_PACK_ID, pack.getPackId());
					// Besides the package id, the extras pass false for the previous-page refresh
					// flag.
					bundle.putBoolean(PackageImagesActivity.EXTRA_PREV_PAGE_REFRESH, false);
					IntentUtils.startActivity(mContext.get(), PackageImagesActivity.class, bundle);
				}
			});
		}

		public void bind(PackageBean bean) {
			// The bale_lv_content string is filled with the warehouse name and the weight,
			// formatted by formatAmountThreeDecimals.
			contentText.setText(mContext
					.get()
					.getString(
							R.string.bale_lv_content,
							bean.getWarehouseName(),
							PriceFormatter.formatAmountThreeDecimals(bean.getWeight())));
			contentLayout.setTag(bean);
		}
	}
}
