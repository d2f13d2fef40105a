// Replacement for the chart library's PieEntry (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls: one slice, its value (held as y), label and data.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
