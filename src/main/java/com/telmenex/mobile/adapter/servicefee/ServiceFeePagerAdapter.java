/*
 * Supplies one tab and one page to an indicator view pager for each ServiceFeeStatus in the given
 * list. Each tab is a frame_tab_name view that shows the status name. Each page is a new fragment
 * that receives the status id under "intent_int_tab". The Unpaid status gets a
 * ServiceFeeUnpaidFrame and every other status gets a ServiceFeeFrame.
 */
package com.telmenex.mobile.adapter.servicefee;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.servicesFee.frame.ServiceFeeFrame;
import com.telmenex.mobile.activity.servicesFee.frame.ServiceFeeUnpaidFrame;
import com.telmenex.mobile.framework.enums.ServiceFeeStatus;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class ServiceFeePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
	private ArrayList<ServiceFeeStatus> statuses;
	private Context context;

	public ServiceFeePagerAdapter(FragmentManager fm, Context context, ArrayList<ServiceFeeStatus> names) {
		super(fm);
		this.statuses = names;
		this.context = context;
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.frame_tab_name, container, false);
		}
		// The cast requires frame_tab_name to have a TextView as its root.
		TextView textView = (TextView) convertView;
		textView.setText(statuses.get(position).getName());

		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		Fragment mFrame;
		if (statuses.get(position) == ServiceFeeStatus.Unpaid) {
			mFrame = new ServiceFeeUnpaidFrame();
		} else {
			mFrame = new ServiceFeeFrame();
		}
		Bundle bundle = new Bundle();
		// The fragment learns which status it lists only from this argument.
		bundle.putInt("intent_int_tab", statuses.get(position).getId());
		mFrame.setArguments(bundle);
		return mFrame;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes the pager drop and rebuild all pages on
		// notifyDataSetChanged, so a changed status list never leaves a stale fragment showing.
		return FragmentStatePagerAdapter.POSITION_NONE;
	}
}
