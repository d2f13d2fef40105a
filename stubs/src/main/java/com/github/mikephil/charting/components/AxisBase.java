// Replacement for the chart library's AxisBase (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls: label colour/size (dp), label formatter, a fixed
// axis maximum, the label count (forced: spread evenly from the first to the last visible value),
// and the grid lines drawn at the labels. LineChart reads the getters.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private IAxisValueFormatter valueFormatter;
    private boolean customMax;
    private float axisMaxValue;
    private int labelCount = 6;
    private boolean forceLabels;
    private int gridColor = Color.rgb(220, 220, 220);
    private float gridLineWidth = 1f;
    private boolean drawAxisLine = true;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean hasCustomMax() {
        return customMax;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float max) {
        customMax = true;
        axisMaxValue = max;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(1, count);
        forceLabels = force;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }
}
