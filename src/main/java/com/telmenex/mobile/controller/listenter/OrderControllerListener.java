package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.order.CreateOrderBean;

/**
 * 创建新的入库订单业务接口
 */
public interface OrderControllerListener extends ICommonListener {
    /**
     * 获取运输信息成功
     *
     * @param createOrderBean 存放返回的运输信息
     */
    void onOrderCreated(CreateOrderBean createOrderBean);

    /**
     * 错误信息
     *
     * @param msg 错误信息
     */
    void onRequestFailed(String msg);
}
