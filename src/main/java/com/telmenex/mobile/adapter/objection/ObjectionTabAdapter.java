/*
 * Supplies the pages and tab headers for an indicator view pager from a fragment list and a
 * parallel title array. The page count comes from the fragments, and each tab header is a TextView
 * labelled from tabTitles and sized to an equal share of the screen width. Every page is reported
 * as changed whenever the data set is refreshed.
 */
package com.telmenex.mobile.adapter.objection;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.SHGTApplication;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.util.List;

public class ObjectionTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] tabTitles;
    private Context context;

    public ObjectionTabAdapter(FragmentManager fragmentManager, String[] tabTitles, Context context, List<Fragment> frag) {
        super(fragmentManager);
        this.tabTitles = tabTitles;
        this.context = context;
        fragments = frag;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The inflated root is cast to TextView below, and the container must yield
            // LinearLayout.LayoutParams for the width cast to succeed.
            convertView = LayoutInflater.from(context).inflate(R.layout.frame_ordertab_name, container, false);
        }
        TextView textView = (TextView) convertView;
        // Tabs split the screen evenly: a 1080-pixel width with three fragments gives 360 pixels
        // each, and integer division drops any remainder.
        int width = SHGTApplication.getInstance().screenWidth / this.getCount();

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) textView.getLayoutParams();
        param.width = width;

        textView.setLayoutParams(param);
        // tabTitles needs at least as many entries as there are fragments.
        textView.setText(tabTitles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping existing fragments in place.
        return PagerAdapter.POSITION_NONE;
    }
}
