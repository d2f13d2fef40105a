/*
 * Declares the operations a wheel picker can delegate to a renderer: picking the index to settle
 * on after a drag or fling, starting a fling on a ScrollerCompat from a VelocityTracker, laying
 * out item rectangles, drawing item text, measuring content, and converting between scroll
 * offsets, indices and distances. Apart from reset, each operation receives the sizes, offsets,
 * scroller or graphics objects it works on as arguments. Both the interface and its
 * implementations can be referenced only from inside this view package.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.view;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.VelocityTracker;

import com.telmenex.mobile.libs.usercontrols.wheelpicker.core.ScrollerCompat;

interface WheelPickerRenderer {

    int computeSnapIndex(int offset, int itemSize, int itemCount, int centerIndex);

    int computeFlingIndex(int velocity, int offset, int itemHeight, int itemCount, int centerIndex, int itemIndex);

    /**
     * Orientation arrives here as a plain int, the same type Orientable.setOrientation takes,
     * together with the maximum velocity the fling may use.
     */
    void handleFling(ScrollerCompat scroller, VelocityTracker tracker, int itemHeight, int itemCount, int orientation, int maxVelocity);

    int getItemIndexAt(ScrollerCompat scroller);

    void layoutItem(Rect rect, int itemWidth, int contentWidth, int itemHeight, int centerIndex);

    void layoutItemWithMetrics(Rect rect, int left, int right, int top, int bottom, int itemWidth, int itemHeight, int contentWidth,
                               int contentHeight, int centerX, int centerY, int spacing);

    void drawItemText(Canvas canvas, TextPaint textPaint, String text, int textSize, int offset, int selectedIndex);

    /**
     * reset is the only method with no arguments, so any state it clears lives in the
     * implementation itself.
     */
    void reset();

    int computeTextView(int itemCount, int itemHeight);

    int computeTextWidthWithPadding(int textWidth, int itemCount, int paddingLeft);

    int computeTextHeight(int textHeight, int spacing, int paddingTop, int itemCountMinusOne);

    void computeItemBounds(Rect selectedBounds, Rect itemBounds, Rect dragHandleBounds, int centerLeft, int centerTop,
                           int contentWidth, int contentHeight);

    void setItemOffset(ScrollerCompat scroller, int scrollOffset, int minOffset);

    int computeCenterOffset(int value, int centerValue, int scrollOffset);

    int computeCenterOffsetWithPadding(int value, int centerValue, int paddingLeft, int scrollOffset);

    int adjustIndex(int index, int paddingLeft);

    int adjustIndexWithRange(int index, int itemWidth, int itemCount);

    int computeDistance(int fromIndex, int toIndex, int itemHeight);

    int computeDistanceWithPadding(int itemOffset0, int itemOffset1, int itemWidth, int paddingLeft);

    /**
     * The caller supplies the Matrix or Camera to transform, so these methods can work on objects
     * held by the picker instead of allocating their own per draw.
     */
    void applyMatrix(Matrix matrix, int l, int t, int scrollOffset);

    void applyCamera(Camera camera, int scrollOffset);
}
