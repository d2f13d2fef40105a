package com.telmenex.mobile.libs.usercontrols.wheelpicker.widget;

/**
 * Receives the data picked in the wheel dialog.
 */
public interface OnDateSelectedListener {
    /**
     * On selected.
     *
     * @param selectedData the selected data
     */
    void onDateSelected(String selectedData);
}
