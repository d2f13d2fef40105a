/*
 * Supplies the tabs and pages of an indicator view pager, one for each WarehouseFeeStatus in the
 * given list. Each tab is a TextView inflated from frame_tab_name that shows the status name. Each
 * page is a new WarehouseFeeFrame whose arguments carry the role type and that status's id.
 */
package com.telmenex.mobile.adapter.warehousefee;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouseFee.frame.WarehouseFeeFrame;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class WarehouseFeePagerAdapter extends
		IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private ArrayList<WarehouseFeeStatus> statuses;
	private Context context;
	private String roleType;

	public WarehouseFeePagerAdapter(FragmentManager fragmentManager,
			Context context, ArrayList<WarehouseFeeStatus> names, String roleType) {
		super(fragmentManager);
		this.statuses = names;
		this.context = context;
		this.roleType = roleType;
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		// Reuses a recycled tab view when one is given; the layout's root must be a TextView
		// because it is cast directly.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.frame_tab_name, container, false);
		}

		TextView textView = (TextView) convertView;
		textView.setText(statuses.get(position).getName());
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		Bundle bundle = new Bundle();
		// A new fragment is built on every call; it gets the role under "intent_int_type" as a
		// string and the status id under "intent_int_tab" as an int.
		Fragment mFrame = new WarehouseFeeFrame();
		bundle.putString("intent_int_type", roleType);
		bundle.putInt("intent_int_tab", statuses.get(position).getId());
		mFrame.setArguments(bundle);
		return mFrame;
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 = PagerAdapter.POSITION_NONE, so pages are recreated on refresh
		return PagerAdapter.POSITION_NONE;
	}
}
