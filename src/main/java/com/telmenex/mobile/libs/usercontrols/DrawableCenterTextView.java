package com.telmenex.mobile.libs.usercontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that keeps its text and its left or right compound drawable together in the middle of
 * the view, instead of pinning the drawable to the edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left != null || right != null) {
            float bodyWidth = getPaint().measureText(getText().toString());
            if (left != null) {
                bodyWidth += left.getBounds().width() + getCompoundDrawablePadding();
            }
            if (right != null) {
                bodyWidth += right.getBounds().width() + getCompoundDrawablePadding();
            }
            float space = Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2);
            // A left drawable is drawn at the left edge and the text after it, so both shift
            // right; with only a right drawable the text is right-aligned beside it and both
            // shift left.
            int gravity = (left != null ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            if (getGravity() != gravity) {
                setGravity(gravity);
            }
            canvas.save();
            canvas.translate(left != null ? space : -space, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
