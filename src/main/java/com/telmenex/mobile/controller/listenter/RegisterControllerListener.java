package com.telmenex.mobile.controller.listenter;

/**
 * Registration steps: the SMS id from step one, a step two failure, then step three success.
 */
public interface RegisterControllerListener  extends ICommonListener {
    /**
     * 第一步请求成功
     * @param smsCertificationId 短信验证码ID
     */
    void onMobileChecked(String smsCertificationId);

    /**
     * 第三步成功
     *
     * @param msg 接收返回的信息
     */
    void onRegisterSuccess(String msg);

    /**
     * 注册第二步错误信息
     * @param msg 错误信息
     */
    void onError(String msg);
}
