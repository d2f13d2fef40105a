/*
 * Replacement for Android-PullToRefresh's PullToRefreshListView (not served as classes), written from
 * the app's calls: a PullToRefreshBase wrapping a real ListView. As the library does, the list holds
 * one header frame and one footer frame for the loading views, which the app's row positions and
 * footer counts take into account.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.addHeaderView(new FrameLayout(context), null, false);
        listView.addFooterView(new FrameLayout(context), null, false);
        return listView;
    }

    /** At the start while the first row shows whole: the empty header frame above it is left out of the list's layout. */
    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getFirstVisiblePosition() <= 1
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    /** At the end while the last row shows whole, whether the empty footer frame under it is laid out or not. */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int last = list.getChildCount() - 1;
        return list.getLastVisiblePosition() >= list.getCount() - 2
                && (last < 0 || list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
