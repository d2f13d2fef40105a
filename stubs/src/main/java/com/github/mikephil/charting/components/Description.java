// Replacement for the chart library's Description (com.github.mikephil.charting), which no
// reachable registry serves; written from the app's calls, which only switch it off (no text is
// ever set, so none is drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
