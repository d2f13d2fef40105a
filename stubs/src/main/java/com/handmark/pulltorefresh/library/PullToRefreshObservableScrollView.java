/*
 * Replacement for the PullToRefreshObservableScrollView of the app's modified fork of
 * Android-PullToRefresh (not served anywhere), written from the app's calls: a PullToRefreshBase
 * wrapping a real extras.ObservableScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.extras.ObservableScrollView;

public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context, attrs);
    }
}
