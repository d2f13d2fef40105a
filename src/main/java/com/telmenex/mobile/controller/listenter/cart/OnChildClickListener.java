/*
 * Reports selection and unchecking of the child row at groupPosition, childPosition.
 */
package com.telmenex.mobile.controller.listenter.cart;

public interface OnChildClickListener {

    void onChildSelected(int groupPosition, int childPosition);

    void onChildUnchecked(int groupPosition, int childPosition);
}
