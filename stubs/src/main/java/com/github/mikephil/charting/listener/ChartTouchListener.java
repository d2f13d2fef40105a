// Replacement for the chart library's ChartTouchListener (com.github.mikephil.charting), which no
// reachable registry serves; written from the app's calls. Only the gesture kinds the charts report
// to OnChartGestureListener; the touch handling itself lives in charts.Chart.
package com.github.mikephil.charting.listener;

public class ChartTouchListener {

    public enum ChartGesture {
        DRAG, SINGLE_TAP
    }
}
