package com.telmenex.mobile.controller.listenter.pickup;

/**
 * Same shape as the cart group listener, kept for pickup lists.
 */
public interface OnGroupClickListener {

    void onGroupExpanded(int groupPosition);

    void onGroupCollapsed(int groupPosition);

}
