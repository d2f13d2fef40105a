// Replacement for the chart library's IMarker (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls (setMarker/setMarkerView take it): what a chart
// shows at its selected value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Called when a value is selected, before the marker is drawn for it. */
    void refreshContent(Entry e, Highlight highlight);

    /** Where the marker's top left sits relative to the selected point, in pixels. */
    MPPointF getOffset();

    /** Draws the marker for the point (posX, posY) of the chart. */
    void draw(Canvas canvas, float posX, float posY);
}
