// Replacement for the chart library's OnChartGestureListener (com.github.mikephil.charting), which
// no reachable registry serves; written from the app's calls (MainFrame implements it). A tap
// reports start(SINGLE_TAP), singleTapped, the selection, end(SINGLE_TAP); a drag reports
// start(DRAG), translate per move (dX > 0: finger moved right), end(DRAG). The charts here do no
// double tap, long press, fling or pinch, so those callbacks are never made.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
