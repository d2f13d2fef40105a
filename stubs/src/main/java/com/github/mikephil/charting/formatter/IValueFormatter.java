// Replacement for the chart library's IValueFormatter (com.github.mikephil.charting), which no
// reachable registry serves; written from the app's calls (PieData.setValueFormatter): turns a
// drawn value into its text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry);
}
