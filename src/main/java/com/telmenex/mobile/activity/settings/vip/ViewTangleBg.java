/*
 * A view that paints a filled bar along its bottom edge, with a small triangular notch pointing up
 * from the middle, in the tab_select colour. onLayout records the content size minus padding, and
 * onDraw builds the path from those values.
 */
package com.telmenex.mobile.activity.settings.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telmenex.mobile.R;

public class ViewTangleBg extends View {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private  int blue = getResources().getColor(R.color.tab_select);
    /**
     * Content width minus padding, set in onLayout; it stays 0 until the first layout pass.
     */
    int width = 0;

    public ViewTangleBg(Context context) {
        super(context);
    }

    public ViewTangleBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewTangleBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Content height minus padding, also set in onLayout and 0 before the first layout.
     */
    int height = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blue);
        // bottom bar with a small upward-pointing notch in the middle
        Path path = new Path();
        // The bar is 5 px tall; the notch is 20 px wide and rises 8 px above the bar. For example,
        // width 100 and height 20 give a bar from y 15 to 20 with the apex at (50, 7). Coordinates
        // are raw pixels and are not scaled for screen density.
        path.moveTo(0,height-5);
        path.lineTo(width/2-10,height-5);
        path.lineTo(width/2,height-13);
        path.lineTo(width/2+10,height-5);
        path.lineTo(width,height-5);
        path.lineTo(width,height);
        path.lineTo(0,height);
        path.lineTo(0,height-5);

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        height = getHeight() - getPaddingBottom() - getPaddingTop();
        width = getWidth() - getPaddingLeft() - getPaddingRight();
    }


}
