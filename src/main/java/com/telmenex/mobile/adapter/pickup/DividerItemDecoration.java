/*
 * Draws a divider strip after each visible child of a RecyclerView laid out by a
 * LinearLayoutManager. The constructor used decides the source of the strip: the theme's list
 * divider drawable, a drawable resource, or that theme drawable plus a filled colour rectangle
 * drawn by a Paint. getItemOffsets reserves the space, and onDraw, through drawVertical or
 * drawHorizontal, paints every non-null source into it on each frame.
 */
package com.telmenex.mobile.adapter.pickup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @描述：分隔线装饰工具
 * 
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute set read from the context's theme; index 0 of the resulting TypedArray holds the
     * list divider.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    private Drawable divider;

    private Paint paint;
    /**
     * Thickness in pixels of both the reserved gap and the drawn strip; stays 2 unless the
     * drawable-resource or colour constructor sets it.
     */
    private int dividerSize = 2;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted, because onDraw treats any
        // non-vertical value as horizontal.
        if (orientation != LinearLayoutManager.VERTICAL
                && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

    }

    public DividerItemDecoration(Context context, int orientation, int dividerDrawableResId) {
        this(context, orientation);
        this.divider = android.support.v4.content.ContextCompat.getDrawable(context, dividerDrawableResId);
        // The strip thickness follows the drawable's own intrinsic height instead of the default
        // 2.
        this.dividerSize = divider.getIntrinsicHeight();

    }

    /**
     * The theme divider loaded by the delegated constructor is kept, so the draw methods paint it
     * and then this colour rectangle over the same bounds.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child gets dividerSize pixels of extra space below it, for either orientation.
        outRect.set(0, 0, 0, dividerSize);
    }

    // 按方向绘制分隔线
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A vertical list gets bars in the space below each row; a horizontal list uses
        // drawHorizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just under the child's bottom margin: a child with bottom 100 and
            // bottomMargin 4, with dividerSize 2, gets a strip from 104 to 106, spanning the
            // parent's width inside its horizontal padding.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip sits right of the child's right margin, dividerSize wide, and spans the
            // parent's height inside its vertical padding.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);

            }

        }
    }
}
