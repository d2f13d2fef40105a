/*
 * The contract a wheel picker view fulfils. Callers give it string data, set item count, spacing
 * and text styling, choose the selected index, add a front or back decoration, and register an
 * AbstractWheelPicker.OnWheelChangeListener to hear about changes.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.core;

import java.util.List;

public interface WheelPicker {

    void setData(List<String> data);

    void setWheelDecor(boolean atFront, WheelDecor wheelDecor);

    void setItemCount(int count);

    void setItemSpace(int space);

    void setTextSize(int textSize);

    void setTextColor(int textColor);

    void setCurrentTextColor(int textColor);

    void setItemIndex(int index);

    void clearCache();

    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener onWheelChangeListener);

}
