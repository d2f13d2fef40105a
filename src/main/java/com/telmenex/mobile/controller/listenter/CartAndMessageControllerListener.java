package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.product.ShopCart;

/**
 * 购物车业务接口
 */
public interface CartAndMessageControllerListener extends ICommonListener {
    /**
     * 成功
     *
     * @param data 购物车实体类
     */
    void onShopCartChanged(ShopCart data);

    /**
     * 操作成功-返回消息数量
     *
     * @param data
     */
    void onCartCountChanged(int data);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onFailed(String msg);
}
