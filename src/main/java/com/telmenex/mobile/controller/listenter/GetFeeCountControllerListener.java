package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.home.GetFeeCountBean;

/**
 * 个人页业务int数值
 */
public interface GetFeeCountControllerListener extends ICommonListener {
    /**
     * 成功
     *
     * @param getFeeCount 接收解析后的实体类
     */
    void onFeeCountLoaded(GetFeeCountBean getFeeCount);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onLoadError(String msg);
}
