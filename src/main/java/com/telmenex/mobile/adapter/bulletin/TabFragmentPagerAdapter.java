/*
 * Supplies an IndicatorViewPager with one text tab per name and a new MainFrame fragment per page.
 * Each fragment gets its tab index through its arguments and the hosting NewBulletinActivity as
 * its listener, so the Context passed in must be that activity.
 */
package com.telmenex.mobile.adapter.bulletin;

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
import com.telmenex.mobile.activity.bulletin.NewBulletinActivity;
import com.telmenex.mobile.activity.bulletin.frame.MainFrame;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class TabFragmentPagerAdapter extends
        IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private ArrayList<String> names;


    public TabFragmentPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<String> names) {
        super(fragmentManager);
        this.names = names;
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.frame_tab_name, container, false);
        }

        // The tab layout's root is cast directly to TextView, so frame_tab_name must have a
        // TextView as its root.
        TextView textView = (TextView) convertView;
        textView.setText(names.get(position));

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        MainFrame fragment = new MainFrame();
        // The cast throws ClassCastException unless the context is a NewBulletinActivity.
        fragment.setListener((NewBulletinActivity)context);
        Bundle bundle = new Bundle();
        // The tab index goes into the fragment's arguments, which Android keeps when it recreates
        // the fragment.
        bundle.putInt("bulletin_int_tab",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are rebuilt instead of kept.
        return PagerAdapter.POSITION_NONE;
    }
}
