/*
 * Builds a vertical layout of a tab strip, a 1px divider and a panel that fills the rest. The
 * panel is a mask that holds one popup view per tab. setAdapter rebuilds both sets of views from
 * the adapter and keeps them in parallel lists by index. It routes each tab click through the
 * adapter to an observer that maps the view back to its index. openTab and close set selection and
 * visibility, then hand the affected tab views back to the adapter; open and currentPosition
 * decide between opening, switching and closing.
 */
package com.telmenex.mobile.libs.usercontrols.listpopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * Drop-down tab menu: a strip of tabs and, below it, a panel that shows the popup view of the
 * open tab over a dimmed mask. The adapter supplies the tab and popup views; a tab click opens
 * its popup, or closes it when it is already open.
 */
public class ListPopuScreenMenuView extends LinearLayout {

    private LinearLayout tabContainer;
    private FrameLayout popupContainer;
    private ListPopupMenuAdapter adapter;
    /**
     * tabViews and popupViews are parallel: index i in each belongs to tab i, and openTab and
     * close walk both lists with one index.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    private ArrayList<View> popupViews = new ArrayList<View>();
    /**
     * The tab opened last. It keeps its value after the popup closes, so listeners can still
     * read which tab the closing popup belonged to.
     */
    private int currentPosition = 0;
    /**
     * True while a popup is shown; close returns early when it is false.
     */
    private boolean open = false;

    public ListPopuScreenMenuView(Context context) {
        super(context);
        init(context);
    }

    public ListPopuScreenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setBackgroundColor(0xFFFFFFFF);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        popupContainer = new FrameLayout(context);
        popupContainer.setBackgroundColor(0x88000000);
        // Hidden until a tab opens, so no mask covers the space below the strip while all popups
        // are closed.
        popupContainer.setVisibility(GONE);
        // A tap on the mask outside the popup closes it.
        popupContainer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                close();
            }
        });
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListPopupMenuAdapter menuAdapter) {
        adapter = menuAdapter;
        tabContainer.removeAllViews();
        popupContainer.removeAllViews();
        tabViews.clear();
        popupViews.clear();
        open = false;
        popupContainer.setVisibility(GONE);
        adapter.setObserver(new ListPopupObserver() {
            @Override
            public void onTabClicked(View view) {
                // Looks the view up by identity, so a view that is not one of this menu's tabs is
                // ignored.
                int position = tabViews.indexOf(view);
                if (position < 0) {
                    return;
                }
                // A click on the tab that is already open closes it; any other click opens that
                // tab or switches to it.
                if (open && position == currentPosition) {
                    close();
                } else {
                    openTab(position);
                }
            }
        });
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tab = detach(adapter.createLinearTabView(i, tabContainer, this));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    adapter.notifyTabClicked(tab);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            tabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);

            View popup = detach(adapter.createFrameTabView(i, popupContainer, this));
            popup.setVisibility(GONE);
            // Taps inside the popup must not reach the mask behind it.
            popup.setClickable(true);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            popupViews.add(popup);
        }
    }

    /**
     * addView throws when a view already has a parent, and the adapter is handed a container when
     * it builds each view, so any existing parent is removed first.
     */
    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /**
     * @return 最后打开的页签位置，关闭后仍保留
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    private void openTab(int position) {
        int oldPosition = currentPosition;
        // Read before open is set: true means another popup was open and this is a switch, which
        // the adapter receives with both tab views and both positions.
        boolean switching = open;
        currentPosition = position;
        open = true;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            popupViews.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        popupContainer.setVisibility(VISIBLE);
        if (switching) {
            adapter.layoutTabView(tabViews.get(position), tabViews.get(oldPosition), position, oldPosition);
        } else {
            adapter.bindTabAt(tabViews.get(position), position);
        }
    }

    private void close() {
        if (!open) {
            return;
        }
        open = false;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(false);
            popupViews.get(i).setVisibility(GONE);
        }
        popupContainer.setVisibility(GONE);
        // currentPosition still names the tab just closed, so the adapter rebinds that tab.
        adapter.bindTab(tabViews.get(currentPosition));
    }
}
