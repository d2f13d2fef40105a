package com.telmenex.mobile.controller.listenter.pickup;

/**
 * Same check and uncheck callbacks as OnChildClickListener, for the planned-pickup rows.
 */
public interface OnChildClickListener2 {
    void onChildChecked(int groupPosition, int childPosition);

    void onChildUnchecked(int groupPosition, int childPosition);
}
