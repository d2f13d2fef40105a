/*
 * Replacement for the tab-indicator library's Indicator interface (com.viewpagerindicator,
 * no registry serves it), written from the app's calls: a strip of tabs, one per adapter item,
 * with a selected tab, told to listeners when a tab is tapped.
 */
package com.viewpagerindicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

    /** Source of the tab views. */
    interface IndicatorAdapter {
        int getCount();

        View getViewForTab(int position, View convertView, ViewGroup container);
    }

    /** Told when the user taps a tab. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectedView, int select, int preSelect);
    }

    /** Styles a tab view as selected or not. */
    interface OnTransitionListener {
        void onTransition(View tabView, int position, boolean selected);
    }

    void setAdapter(IndicatorAdapter adapter);

    /** Rebuilds the tabs from the adapter. */
    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener listener);
}
