package com.telmenex.mobile.controller.listenter;

/**
 * 支付业务接口
 */
public interface PayOrderControllerListener extends ICommonListener {
    /**
     * 成功
     *
     * @param msg 成功信息
     */
    void onPaySuccess(String msg);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onPayFailed(String msg);
}
