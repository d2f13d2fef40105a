/*
 * Reports checking and unchecking of the child row at groupPosition, childPosition.
 */
package com.telmenex.mobile.controller.listenter.pickup;

public interface OnChildClickListener {
    void onChildChecked(int groupPosition, int childPosition);

    void onChildUnchecked(int groupPosition, int childPosition);
}
