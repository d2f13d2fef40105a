package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.settings.OrderTransactionList;

/**
 * 交易设置业务接口
 */
public interface OrdertTransactionControllerListener extends ICommonListener {
    /**
     * 获取信息成功
     *
     * @param orderTransactionList 接收解析后的实体类
     */
    void onOrderTransactionLoaded(OrderTransactionList orderTransactionList);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onLoadFailed(String msg);
}
