package com.telmenex.mobile.controller.listenter;

/**
 * 绑定手机业务接口
 */
public interface PhoneControllerListener extends ICommonListener {
    /**
     * 成功
     *
     * @param code 成功后的结果码
     */
    void onStepSuccess(int code);

    /**
     * 错误信息
     *
     * @param msg 错误信息
     */
    void onError(String msg);
}
