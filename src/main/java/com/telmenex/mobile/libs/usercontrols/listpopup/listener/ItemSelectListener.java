/*
 * Callback contract that hands one selected ItemBean to its implementer.
 */
package com.telmenex.mobile.libs.usercontrols.listpopup.listener;

import com.telmenex.mobile.libs.usercontrols.listpopup.entity.ItemBean;

public interface ItemSelectListener {
    public void onItemSelected(ItemBean item);
}
