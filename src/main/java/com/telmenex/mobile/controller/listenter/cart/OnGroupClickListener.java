package com.telmenex.mobile.controller.listenter.cart;

/**
 * Reports check and uncheck of the group at groupPosition.
 */
public interface OnGroupClickListener {

    void onGroupChecked(int groupPosition);

    void onGroupUnchecked(int groupPosition);
}
