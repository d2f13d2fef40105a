/*
 * Lets a view in this package take an orientation given as an int.
 */
package com.telmenex.mobile.libs.usercontrols.wheelpicker.view;

interface Orientable {
    void setOrientation(int orientation);
}
