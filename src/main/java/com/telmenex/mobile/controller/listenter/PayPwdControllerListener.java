package com.telmenex.mobile.controller.listenter;

/**
 * 支付密码业务接口
 */
public interface PayPwdControllerListener extends ICommonListener {
    /**
     * 成功
     *
     * @param flagCode 成功后返回的标志;如-1:没有 2：未设置 3：有效 4：已过期
     */
    void onPayPwdStatus(int flagCode);

    /**
     * 设置密码和修改密码请求成功
     */
    void onPayPwdSuccess();

    /**
     * 错误信息
     *
     * @param msg 错误信息
     */
    void onRequestFailed(String msg);
}
