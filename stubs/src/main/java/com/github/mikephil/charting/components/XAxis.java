// Replacement for the chart library's XAxis (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls. LineChart writes its labels above the plot area
// (the app gives the chart a top offset and no bottom one); yOffset (dp) is the gap between the
// labels and the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    private float yOffset = 5f;

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
