/*
 * Replacement for the tab-indicator library's OnTransitionTextListener (com.viewpagerindicator,
 * no registry serves it), written from the app's calls: colours a tab's text with the selected
 * or the unselected colour resource.
 */
package com.viewpagerindicator.view.indicator.transition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF888888;

    public OnTransitionTextListener() {
    }

    public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
        selectColor = context.getResources().getColor(selectColorId);
        unSelectColor = context.getResources().getColor(unSelectColorId);
        return this;
    }

    @Override
    public void onTransition(View tabView, int position, boolean selected) {
        if (tabView instanceof TextView) {
            ((TextView) tabView).setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}
