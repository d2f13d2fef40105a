// Replacement for the chart library's Highlight (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls: which value of which data set is selected. For a
// line chart x is the entry's x; for a pie chart it is the slice index.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
