package com.telmenex.mobile.controller.listenter.pickup;

/**
 * Splits check and uncheck into separate callbacks, unlike OnChildClickListener.
 */
public interface OnChildClickListener2 {
    void onChildChecked(int groupPosition, int childPosition);

    void onChildUnchecked(int groupPosition, int childPosition);
}
