/*
 * Supplies tab labels and pages to an indicator view pager, with one tab per entry in the names
 * list, each labelled by that name. Each page is a new RiskFrame that receives its tab index under
 * "intent_int_tab" and the home listener. Names, context and listener are held only through weak
 * references and dereferenced without checks, so the caller must keep them reachable for as long
 * as the pager uses this adapter.
 */
package com.telmenex.mobile.adapter.risk;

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
import com.telmenex.mobile.activity.risk.frame.RiskFrame;
import com.telmenex.mobile.controller.listenter.risk.IRiskHomeListener;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RiskHomePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private WeakReference<ArrayList<String>> names;
    private WeakReference<Context> context;
    private WeakReference<IRiskHomeListener> listener;

	public RiskHomePagerAdapter(FragmentManager fragmentManager, Context context,
			IRiskHomeListener listener, ArrayList<String> names) {
		super(fragmentManager);
		this.names = new WeakReference<ArrayList<String>>(names);
		this.context =  new WeakReference<Context>(context);
		this.listener =  new WeakReference<IRiskHomeListener>(listener);
	}

	@Override
	public int getCount() {
		return names.get().size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if(convertView == null){
			// The inflated layout's root must be a TextView, since it is cast below.
			convertView = LayoutInflater.from(context.get()).inflate(R.layout.frame_tab_name, container, false);
		}
		TextView textView = (TextView) convertView;
		textView.setText(names.get().get(position));
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		RiskFrame fragment = new RiskFrame();
		Bundle bundle = new Bundle();
		bundle.putInt("intent_int_tab", position);
		fragment.setArguments(bundle);
		// The listener is read from the weak reference when the page is created and handed
		// straight to the fragment.
		fragment.setHomeListener(listener.get());
		return fragment;
	}

	/**
	 * Reporting every page as gone makes the pager drop and rebuild all pages on each
	 * notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE
		return PagerAdapter.POSITION_NONE;
	}
}
