// Replacement for the chart library's Entry (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls: one (x, y) value with optional attached data.
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
