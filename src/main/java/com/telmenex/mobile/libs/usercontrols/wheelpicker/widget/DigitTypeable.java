package com.telmenex.mobile.libs.usercontrols.wheelpicker.widget;

/**
 * Lets a caller choose how a widget renders digits. The meaning of each int is up to the
 * implementation.
 */
public interface DigitTypeable {

    /**
     * Set digit type.
     *
     * @param digitType the digit type
     */
    void setDigitType(int digitType);
}
