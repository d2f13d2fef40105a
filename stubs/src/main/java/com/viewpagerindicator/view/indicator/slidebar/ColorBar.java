/*
 * Replacement for the tab-indicator library's ColorBar (com.viewpagerindicator, no registry
 * serves it), written from the app's calls: a solid bar of the given colour and height (px)
 * along the bottom of the selected tab.
 */
package com.viewpagerindicator.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint();
    private final int size;

    public ColorBar(Context context, int color, int size) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas, Rect tabBounds) {
        canvas.drawRect(tabBounds.left, tabBounds.bottom - size, tabBounds.right, tabBounds.bottom, paint);
    }
}
