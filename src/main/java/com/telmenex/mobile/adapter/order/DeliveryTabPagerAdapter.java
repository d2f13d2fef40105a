/*
 * Supplies the tabs and pages of an indicator-backed fragment pager, one of each per
 * DeliveryStatus in the list it is given. Each tab is a TextView from frame_ordertab_name that
 * takes an equal share of the screen width and shows the status name. Each page is a new
 * DeliveryFrame whose arguments carry that status id.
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
import com.telmenex.mobile.activity.settings.frame.DeliveryFrame;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 
 * @提货状态的适配器
 * @Title: DeliveryTabPagerAdapter.java
 * @Package com.telmenex.mobile.adapter.order
 *
 */
public class DeliveryTabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter  {

	/**
	 * Kept by reference: its size is the tab count and its order is the tab order.
	 */
	private ArrayList<DeliveryStatus> statuses;

	private Context context;

	public DeliveryTabPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<DeliveryStatus> names) {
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
		//根据position设置值
		DeliveryFrame mOrderFrame = new DeliveryFrame();
		Bundle bundle = new Bundle();
		// The page reads its status id from the "intent_int_tab" argument, and every call builds a
		// new fragment.
		bundle.putInt("intent_int_tab", statuses.get(position).getId());
		mOrderFrame.setArguments(bundle);
		return mOrderFrame;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as removed after notifyDataSetChanged, so
		// the pages are rebuilt from the current list.
		return PagerAdapter.POSITION_NONE;
	}
}
