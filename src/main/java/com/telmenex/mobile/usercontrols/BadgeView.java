/*
 * Places a small badge over another view by moving that view into a new FrameLayout. The frame
 * takes the view's old place in the parent and its old layout params, and the badge is the frame's
 * second child so it draws on top. The badge stays hidden until show(). Each text change switches
 * its size between a plain dot and a text pill, and its corner is set through the frame's layout
 * params.
 */
package com.telmenex.mobile.usercontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标View上的圆点或数字。
 * 构造时把目标View包进一个FrameLayout（占据目标原来的位置和布局参数），角标浮在目标之上，默认隐藏
 */
public class BadgeView extends TextView {

    /**
     * 目标左侧，垂直居中
     */
    public static final int POSITION_LEFT = 1;
    /**
     * 目标右上角
     */
    public static final int POSITION_TOP_RIGHT = 2;

    /**
     * The dot diameter in pixels: a dotRadius of 4 at density 2 gives 4 × 2 × 2 = 16.
     */
    private int dotSize;
    private int badgePosition = POSITION_TOP_RIGHT;

    /**
     * @param dotRadius     无文字时圆点的半径，单位dp
     * @param target        角标所在的View，必须已有父容器
     * @param backgroundRes 角标背景
     */
    public BadgeView(Context context, int dotRadius, View target, int backgroundRes) {
        // Loads the drawable from the resource id and hands it to the shared constructor.
        this(context, dotRadius, target, context.getResources().getDrawable(backgroundRes));
    }

    protected BadgeView(Context context, int dotRadius, View target, Drawable background) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        dotSize = (int) (dotRadius * 2 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setVisibility(GONE);
        // applySize runs while the text is still empty, so the badge starts as a dot of dotSize.
        attachTo(target);
        applySize();
    }

    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        // A target without a ViewGroup parent is left alone, and the badge is then never added to
        // any layout.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // Removing at the saved index and adding the frame at that same index keeps the siblings'
        // order unchanged.
        group.removeViewAt(index);

        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, targetParams);
        // The container takes the target's size rules; inside it the target wraps where it
        // wrapped before and fills otherwise.
        int width = targetParams != null && targetParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = targetParams != null && targetParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: a target with WRAP_CONTENT width and a height of 48 px gets WRAP_CONTENT width
        // and MATCH_PARENT height inside the frame, and the frame itself is 48 px high.
        container.addView(target, new FrameLayout.LayoutParams(width, height));
        // Added after the target so that it is drawn above it.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPosition();
    }

    /**
     * @param position POSITION_LEFT 或 POSITION_TOP_RIGHT
     */
    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyPosition();
    }

    private void applyPosition() {
        // Takes effect only once the badge sits in the FrameLayout; otherwise nothing changes.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            // The base margin is 2 dp. The left position sits 4 dp from the left edge, and the
            // top-right position sits 2 dp from the top and the right.
            int margin = (int) (2 * getResources().getDisplayMetrics().density);
            if (badgePosition == POSITION_LEFT) {
                lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                lp.setMargins(margin * 2, 0, 0, 0);
            } else {
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.setMargins(0, margin, margin, 0);
            }
            // Setting the params again makes the new gravity and margins apply at the next layout.
            setLayoutParams(lp);
        }
    }

    /**
     * 显示文字，如数量或"99+"
     */
    public void setShowText(String text) {
        setText(text);
        applySize();
    }

    /**
     * 清除文字，角标变回圆点
     */
    public void clearText() {
        setText("");
        applySize();
    }

    private void applySize() {
        float density = getResources().getDisplayMetrics().density;
        // With text, the badge is at least 16 dp square with 4 dp of side padding, so "99+" widens
        // it into a pill. Without text, it shrinks to the dotSize circle.
        if (getText().length() > 0) {
            int size = (int) (16 * density);
            setMinWidth(size);
            setMinHeight(size);
            setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        } else {
            setMinWidth(dotSize);
            setMinHeight(dotSize);
            setPadding(0, 0, 0, 0);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
