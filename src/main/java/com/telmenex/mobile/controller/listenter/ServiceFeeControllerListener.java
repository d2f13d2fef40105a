/*
 * Delivers a parsed ServiceFeeList or an error message to its receiver.
 */
package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.ServiceFee.ServiceFeeList;

/**
 * 获取仓单费用加入购物车业务接口
 */
public interface ServiceFeeControllerListener extends ICommonListener {

    /**
     * 请求成功
     * @param serviceFeeList
     */
    void onListLoaded(ServiceFeeList serviceFeeList);
    /**
     * 错误信息
     * @param msg 错误信息
     */
    void onRequestError(String msg);

    /**
     * A second failure path, separate from onRequestError, taking its own message.
     */
    void onActionFailed(String msg);
}
