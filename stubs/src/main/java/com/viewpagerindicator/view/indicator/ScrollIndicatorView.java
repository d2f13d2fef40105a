/*
 * Replacement for the tab-indicator library's ScrollIndicatorView (com.viewpagerindicator, no
 * registry serves it), written from the app's calls: a HorizontalScrollView holding a row of tab
 * views from the adapter; the selected tab is styled by the transition listener and underlined by
 * the scroll bar, and a tap selects a tab and tells the item-selected listener.
 */
package com.viewpagerindicator.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.viewpagerindicator.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout tabLayout;
    private final Rect barBounds = new Rect();
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnItemSelectedListener itemSelectedListener;
    private int currentItem;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // The bar is drawn straight under the current tab on each redraw, so in this stub
                // it jumps from tab to tab, unlike the library, whose bar slides across as the
                // selection changes.
                View tab = getChildAt(currentItem);
                if (scrollBar != null && tab != null && tab.getVisibility() == View.VISIBLE) {
                    barBounds.set(tab.getLeft(), 0, tab.getRight(), getHeight());
                    scrollBar.draw(canvas, barBounds);
                }
            }
        };
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        tabLayout.invalidate();
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        updateTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = tabLayout.getChildAt(i);
            View tab = adapter.getViewForTab(i, old, tabLayout);
            if (tab != old) {
                if (old != null) {
                    tabLayout.removeViewAt(i);
                }
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                tabLayout.addView(tab, i);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = currentItem;
                    setCurrentItem(position);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
        }
        while (tabLayout.getChildCount() > count) {
            tabLayout.removeViewAt(tabLayout.getChildCount() - 1);
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        if (item < 0 || item >= tabLayout.getChildCount()) {
            return;
        }
        currentItem = item;
        updateTabs();
        final View tab = tabLayout.getChildAt(item);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == currentItem);
            }
        }
        tabLayout.invalidate();
    }
}
