package com.telmenex.mobile.controller.listenter;

/**
 * 购物车点击事件回调接口
 */
public interface IEmptyListener {

    /**
     * 点击去逛逛
     */
    void onEmpty();
}
