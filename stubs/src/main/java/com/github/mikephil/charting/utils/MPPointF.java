// Replacement for the chart library's MPPointF (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls: a point in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
