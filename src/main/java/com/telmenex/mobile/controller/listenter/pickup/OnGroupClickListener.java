/*
 * Reports checking and unchecking of the group at groupPosition.
 */
package com.telmenex.mobile.controller.listenter.pickup;

public interface OnGroupClickListener {

    void onGroupChecked(int groupPosition);

    void onGroupUnchecked(int groupPosition);

}
