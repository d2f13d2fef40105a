// Replacement for the chart library's YAxis (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls. Its range applies even when it is switched off
// (switched off means no labels or grid are drawn for it).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** The axis whose range a point is placed against. */
    public enum AxisDependency {
        LEFT
    }
}
