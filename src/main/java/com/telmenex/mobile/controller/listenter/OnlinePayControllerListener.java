package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.pays.BalanceBean;
import com.telmenex.mobile.entity.pays.BillOrderBean;
import com.telmenex.mobile.entity.pays.PayResultBean;

/**
 * 个人中心-账户与安全设置业务接口
 */
public interface OnlinePayControllerListener extends ICommonListener {
    /**
     * 获取预存款订单成功
     *
     * @param billOrderBean 接收解析后的订单数据
     */
    void onBillOrderLoaded(BillOrderBean billOrderBean);

    /**
     * 个人预存款金额成功
     *
     * @param balanceBean 接收解析后的订单数据
     */
    void onBalanceLoaded(BalanceBean balanceBean);

    /**
     * 获取支付网关接入方地址成功
     *
     * @param resultBean 返回的URL对象
     */
    void onPayResult(PayResultBean resultBean);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onPayQueryFailed(String msg);

    /**
     * 失败
     *
     * @param msg
     */
    void onRequestFailed(String msg);
}
