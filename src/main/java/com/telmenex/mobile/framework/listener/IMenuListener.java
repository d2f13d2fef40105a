/*
 * Callback contract that delivers the MineMenuItem whose menu entry was clicked.
 */
package com.telmenex.mobile.framework.listener;

import com.telmenex.mobile.entity.mine.MineMenuItem;

public interface IMenuListener {
    void onMenuItemClick(MineMenuItem item);
}
