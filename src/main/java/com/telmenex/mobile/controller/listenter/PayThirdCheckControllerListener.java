package com.telmenex.mobile.controller.listenter;

/**
 * 设置页-发票上传业务接口
 */
public interface PayThirdCheckControllerListener extends ICommonListener {

    /**
     * 子包上传成功
     *
     * @param msg
     */
    void onPaySuccess(String msg);

    /**
     * 子包编号为成熟的时候
     *
     * @param msg
     */
    void onPayUnknown(String msg);

    /**
     * 错误信息
     *
     * @param msg
     */
    void onPayFailed(String msg);
}
