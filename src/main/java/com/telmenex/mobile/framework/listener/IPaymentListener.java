package com.telmenex.mobile.framework.listener;

/**
 * 支付监听器接口
 */

public interface IPaymentListener {

    /**
     * 支付成功
     */
    public void onPaymentResult(String transId, String transInfo);

    /**
     * 支付失败
     */
    public void onPaymentFailed(String errorMsg);

    /**
     * 用户取消支付
     */
    public void onPaymentCancelled();

    /**
     * 完成支付
     */
    public void onPaymentFinished();

}
