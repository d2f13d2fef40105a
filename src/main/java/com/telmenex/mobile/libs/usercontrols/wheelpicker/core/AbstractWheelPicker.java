/*
 * Implements a vertical picker wheel as one scroll offset in pixels: item i is centred when
 * scrollOffset equals i times itemHeight. onDraw lays out only the rows near the centre and hands
 * each one to the subclass's drawItem. Drags move the offset directly; on release the scroller
 * either flings, with its end moved onto the nearest item, or moves to that item. computeScroll
 * then copies the scroller's position into scrollOffset until it finishes. The listener hears each
 * state change and, when a scroll settles, the selected index and text.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚轮：上下拖动或快速滑动选择一项，停下时对齐到最近的一项并回调。
 * 子类决定每一项的绘制方式（drawItem）
 */
public abstract class AbstractWheelPicker extends View implements WheelPicker {

    /**
     * 滚轮状态和选中项的回调
     */
    public interface OnWheelChangeListener {
        /**
         * @param state SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING 或 SCROLL_STATE_SCROLLING
         */
        void onStateChanged(int state);

        void onItemSelected(int index, String data);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    protected final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    protected List<String> data = new ArrayList<String>();
    /**
     * Visible rows; setItemCount keeps this odd so that one row sits at the centre.
     */
    protected int itemCount = 5;
    protected int itemSpace;
    protected int textSize;
    protected int textColor = 0xFF999999;
    protected int currentTextColor = 0xFF333333;

    private WheelDecor wheelDecor;
    private boolean decorAtFront;
    private OnWheelChangeListener listener;

    /**
     * Drives the release animation; computeScroll reads it only while the state is SCROLLING.
     */
    private final ScrollerCompat scroller;
    private VelocityTracker tracker;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private float lastY;
    /**
     * Scrolled distance from the first item; the item at the centre is scrollOffset / itemHeight.
     */
    private int scrollOffset;
    private int state = SCROLL_STATE_IDLE;
    /**
     * Widest text of the data, measured lazily; clearCache forgets it.
     */
    private int maxTextWidth = -1;
    private final Rect centerRect = new Rect();
    private final Rect visibleRect = new Rect();

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ScrollerCompatImpl(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        textSize = (int) (16 * getResources().getDisplayMetrics().scaledDensity);
        itemSpace = (int) (12 * getResources().getDisplayMetrics().density);
    }

    /**
     * 绘制一项
     *
     * @param offset 该项中心到滚轮中心的距离，上方为负
     */
    protected abstract void drawItem(Canvas canvas, String text, float centerX, float centerY, float offset);

    @Override
    public void setData(List<String> data) {
        this.data = data != null ? data : new ArrayList<String>();
        // Clamps to the new last item and snaps, so a shorter list never leaves the wheel past its
        // end or between rows; an empty list gives offset 0.
        scrollOffset = Math.min(scrollOffset, maxOffset());
        scrollOffset = snap(scrollOffset);
        clearCache();
        requestLayout();
        invalidate();
    }

    @Override
    public void setWheelDecor(boolean atFront, WheelDecor wheelDecor) {
        this.decorAtFront = atFront;
        this.wheelDecor = wheelDecor;
        invalidate();
    }

    /**
     * @param count 可见的项数，偶数时加一
     */
    @Override
    public void setItemCount(int count) {
        // An even count is raised by one: 4 becomes 5, which gives two rows above the centre row
        // and two below it.
        itemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    @Override
    public void setItemSpace(int space) {
        resize(textSize, space);
    }

    /**
     * @param textSize 像素
     */
    @Override
    public void setTextSize(int textSize) {
        clearCache();
        resize(textSize, itemSpace);
    }

    /**
     * Changes the row height and keeps the selected item: its index is read at the old height.
     */
    private void resize(int newTextSize, int newItemSpace) {
        // The index is read before the sizes change: index 3 at height 40 is offset 120, and at a
        // new height of 50 the offset becomes 150, still item 3.
        int index = getCurrentItemIndex();
        textSize = newTextSize;
        itemSpace = newItemSpace;
        scrollOffset = index * itemHeight();
        requestLayout();
        invalidate();
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    public void setCurrentTextColor(int textColor) {
        this.currentTextColor = textColor;
        invalidate();
    }

    /**
     * 选中某项，不回调监听器
     */
    @Override
    public void setItemIndex(int index) {
        scroller.abortAnimation();
        // Clamps the index to the data first: with 10 items and height 50, index 12 gives offset
        // 450, and an empty list clamps to 0.
        scrollOffset = Math.max(0, Math.min(index, data.size() - 1)) * itemHeight();
        invalidate();
    }

    public int getCurrentItemIndex() {
        // Integer division floors, so while the offset lies between rows this names the row above
        // the centre: offset 95 at height 60 is index 1.
        return data.isEmpty() ? 0 : Math.max(0, Math.min(scrollOffset / itemHeight(), data.size() - 1));
    }

    @Override
    public void clearCache() {
        maxTextWidth = -1;
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    protected int itemHeight() {
        // Never below 1, so the divisions by itemHeight cannot divide by zero even when text size
        // and spacing are both zero.
        return Math.max(textSize + itemSpace, 1);
    }

    private int maxOffset() {
        return Math.max(data.size() - 1, 0) * itemHeight();
    }

    private int snap(int offset) {
        // Rounds to the nearest row and clamps to the list: at height 60, offset 95 gives
        // round(1.58) = 2, so the result is 120.
        int index = Math.round(offset / (float) itemHeight());
        return Math.max(0, Math.min(index * itemHeight(), maxOffset()));
    }

    private void setState(int newState) {
        // The listener hears only transitions, never the same state twice in a row.
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(newState);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text width is measured once after each data or text-size change; clearCache resets it to
        // -1 so that the next measure redoes it.
        if (maxTextWidth < 0) {
            paint.setTextSize(textSize);
            maxTextWidth = 0;
            for (String text : data) {
                maxTextWidth = Math.max(maxTextWidth, (int) Math.ceil(paint.measureText(text)));
            }
        }
        // itemSpace is added to the width too, as a margin beside the widest text.
        int width = maxTextWidth + itemSpace + getPaddingLeft() + getPaddingRight();
        int height = itemCount * itemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        visibleRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // centerRect is the band of the middle row, which the decor receives together with the
        // visible area.
        centerRect.set(visibleRect.left, (int) (centerY - itemHeight / 2f), visibleRect.right,
                (int) (centerY + itemHeight / 2f));
        // Decor drawn here lies under the items; with decorAtFront it is drawn after restore
        // instead, above the items and outside the clip.
        if (wheelDecor != null && !decorAtFront) {
            wheelDecor.draw(canvas, centerRect, visibleRect, paint);
        }
        canvas.save();
        canvas.clipRect(visibleRect);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int center = scrollOffset / itemHeight;
        // One row beyond each edge is drawn: with 5 rows, half is 3, so rows center-3 to center+3
        // are drawn and rows entering the clipped area are already in place.
        int half = itemCount / 2 + 1;
        for (int i = Math.max(0, center - half); i <= Math.min(data.size() - 1, center + half); i++) {
            float offset = i * itemHeight - scrollOffset;
            // A row within half a row of the centre takes the current colour: at height 60, offset
            // 20 counts and offset 31 does not.
            paint.setColor(Math.abs(offset) < itemHeight / 2f ? currentTextColor : textColor);
            drawItem(canvas, data.get(i), centerX, centerY + offset, offset);
        }
        canvas.restore();
        if (wheelDecor != null && decorAtFront) {
            wheelDecor.draw(canvas, centerRect, visibleRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A wheel inside a scrolling parent keeps the vertical drag for itself.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.abortAnimation();
                lastY = event.getY();
                setState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is truncated to whole pixels and lastY moves by the same amount, so the
                // dropped fraction carries over into the next move.
                int dy = (int) (event.getY() - lastY);
                lastY += dy;
                // Dragging down (dy > 0) lowers the offset and shows earlier items; the offset
                // stays between the first item and the last.
                scrollOffset = Math.max(0, Math.min(scrollOffset - dy, maxOffset()));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second and capped at the system maximum.
                tracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minimumVelocity) {
                    // The velocity is negated because a downward finger motion scrolls toward
                    // smaller offsets, and the fling is bounded to the range 0 through maxOffset.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // The fling ends on an item, not between two.
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    // Slow releases and cancels move by the distance to the nearest item, with 200
                    // as the duration.
                    scroller.startScrollWithDuration(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset, 200);
                }
                setState(SCROLL_STATE_SCROLLING);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw, so draws outside a release animation are ignored here.
        if (state != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        } else {
            // Snaps again when the scroller finishes, so the final offset lands on a whole item
            // whatever the scroller's last position.
            scrollOffset = snap(scrollOffset);
            invalidate();
            setState(SCROLL_STATE_IDLE);
            // The selection is reported only here, once a scroll has settled, and never during
            // drags or setItemIndex.
            if (listener != null) {
                int index = getCurrentItemIndex();
                listener.onItemSelected(index, data.get(index));
            }
        }
    }
}
