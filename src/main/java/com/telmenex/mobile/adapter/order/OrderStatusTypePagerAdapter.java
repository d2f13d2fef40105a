/*
 * Supplies the tabs and pages of an indicator-backed fragment pager, one of each per OrderStatus
 * in the given list. Each tab is a TextView from frame_ordertab_name that takes an equal share of
 * the screen width and shows the status name. Each page is a new OrderFrame whose arguments carry
 * the status id and the flag "intent_int_type" set to false.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.frame.OrderFrame;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 *
 * @订单类型的适配器
 * @Title: OrderStatusTypePagerAdapter.java
 * @Package com.telmenex.mobile.adapter.order
 *
 */
public class OrderStatusTypePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	/**
	 * Kept by reference: its size is the tab count and its order is the tab order.
	 */
	private ArrayList<OrderStatus> statuses;

	private Context context;

	public OrderStatusTypePagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<OrderStatus> names) {
		super(fragmentManager);
		statuses = names;
		this.context = context;
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.frame_ordertab_name, container, false);
		}
		TextView textView = (TextView) convertView;
		//设置tab属性
		int width =  SHGTApplication.getInstance().screenWidth / getCount();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
		params.width = width;
		textView.setLayoutParams(params);
		textView.setText(statuses.get(position).getName());
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		OrderFrame mOrderFrame = new OrderFrame();
		Bundle bundle = new Bundle();
		// The page reads its status id from "intent_int_tab", and every call builds a new
		// fragment.
		bundle.putInt("intent_int_tab", statuses.get(position).getId());
		// False here and true in OrderStatusPagerAdapter; this flag is the only difference between
		// the pages the two adapters create.
		bundle.putBoolean("intent_int_type", false);

		mOrderFrame.setArguments(bundle);
		return mOrderFrame;
	}

	@Override
	public Fragment getCurrentFragment() {
		// Delegates to the base class unchanged.
		return super.getCurrentFragment();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
		return PagerAdapter.POSITION_NONE;
	}


}
