// Replacement for the chart library's ILineDataSet (com.github.mikephil.charting), which no
// reachable registry serves; written from the app's calls, which use it only as the element type of
// LineData. LineDataSet is its one implementation and the chart draws through it.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
