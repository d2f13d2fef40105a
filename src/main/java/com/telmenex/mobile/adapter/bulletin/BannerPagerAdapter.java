/*
 * Feeds an IndicatorViewPager with banner pages taken from a list of views supplied by the caller.
 * Both that list and the Context are held only through weak references. Each tab indicator is
 * inflated from tab_ads and hidden when there is one page or none.
 */
package com.telmenex.mobile.adapter.bulletin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmenex.mobile.R;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends 
IndicatorViewPager.IndicatorViewPagerAdapter {
    private WeakReference<Context> contextRef;
    private WeakReference<List<View>> imagesRef;

    public BannerPagerAdapter(Context context, ArrayList<View> images) {
        contextRef = new WeakReference<>(context);
        imagesRef = new WeakReference<List<View>>(images);
    }
    public void setImages(ArrayList<View> adsImages) {
		// Clears the old reference before wrapping the new list, then notifies the pager so it
		// reads the page count and the views again.
		imagesRef.clear();
		imagesRef = new WeakReference<List<View>>(adsImages);
		notifyDataSetChanged();
	}

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.tab_ads, container, false);
        }
        // With getCount() == 1 or 0 the indicator is GONE; two or more pages make it visible.
        if (getCount() > 1) {
			convertView.setVisibility(View.VISIBLE);
		}
		else {
			convertView.setVisibility(View.GONE);
		}
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        // Returns the caller's own view object, so a view in the list can be shown on only one
        // page at a time.
        return imagesRef.get().get(position);
    }

    @Override
    public int getCount() {
        return imagesRef.get().size();
    }
}
