/*
 * Replacement for the tab-indicator library's ScrollBar (com.viewpagerindicator, no registry
 * serves it), written from the app's calls: the mark drawn under the selected tab.
 */
package com.viewpagerindicator.view.indicator.slidebar;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface ScrollBar {
    /** Draws the mark for the selected tab, whose bounds are given. */
    void draw(Canvas canvas, Rect tabBounds);
}
