package com.telmenex.mobile.controller.listenter.cart;

/**
 * Reports expand and collapse of the group at groupPosition.
 */
public interface OnGroupClickListener {

    void onGroupExpanded(int groupPosition);

    void onGroupCollapsed(int groupPosition);
}
