/*
 * Abstract source of tab views for a ListPopuScreenMenuView, built in either a FrameLayout or a
 * LinearLayout container, that also forwards tab clicks to one ListPopupObserver. setObserver must
 * be called before notifyTabClicked. unregisterObserver clears the current observer whatever
 * argument it receives.
 */
package com.telmenex.mobile.libs.usercontrols.listpopup;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class ListPopupMenuAdapter {

    private ListPopupObserver observer;

    public abstract View createFrameTabView(int position, FrameLayout container, ListPopuScreenMenuView listPopupScreenView);

    public abstract View createLinearTabView(int position, LinearLayout container, ListPopuScreenMenuView listPopupScreenView);

    public abstract void layoutTabView(View currentView, View oldView, int currentPosition, int oldPosition);
    
    public abstract void bindTab(View view);
    
    public abstract void bindTabAt(View tabView, int position);
    
    public abstract int getCount();
    
    public void onDataChanged(){};

    public void setObserver(final ListPopupObserver lpObserver) {
        observer = lpObserver;
    }

    public void unregisterObserver(final DataSetObserver staticDataSetObserver) {
        observer = null;
    }

    /**
     * Dereferences the observer directly, so it throws if no observer is set or after
     * unregisterObserver.
     */
    public void notifyTabClicked(final View view) {
        observer.onTabClicked(view);
    }
    
    
 
}
