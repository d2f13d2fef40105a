// Replacement for the chart library's Legend (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls, which only switch it off, so none is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
