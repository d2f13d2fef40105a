/*
 * A solid coloured bar, 2dp high unless sized otherwise. Its pivot is pinned at the left edge, so
 * horizontal scaling from outside grows it rightward.
 */
package com.telmenex.mobile.usercontrols.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页签下方的分隔条。由页面滑动进度设置横向缩放（setScaleX），从左端伸展
 */
public class SpanView extends View {

    private static final int BAR_COLOR = 0xFFE8374A;

    public SpanView(Context context) {
        super(context);
    }

    public SpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the layout gives a height, the bar is 2dp high.
        int height = (int) (2 * getResources().getDisplayMetrics().density);
        // The width follows the layout's spec. With UNSPECIFIED the height is 2dp, with EXACTLY
        // the given height, and with AT_MOST the smaller of the two.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scaling grows the bar from its left end.
        setPivotX(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole canvas is filled, so the bar takes the full measured size.
        canvas.drawColor(BAR_COLOR);
    }
}
