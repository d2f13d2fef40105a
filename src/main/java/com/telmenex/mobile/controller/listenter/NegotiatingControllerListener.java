package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.negotiating.NegotiatingBean;

/**
 * 已协商接口
 */
public interface NegotiatingControllerListener extends ICommonListener {
    /**
     * 已协商
     *
     * @param negotiatingBean
     */
    void onNegotiatingResult(NegotiatingBean negotiatingBean);

    /**
     * 失败
     *
     * @param msg
     */
    void onFailed(String msg);
}
