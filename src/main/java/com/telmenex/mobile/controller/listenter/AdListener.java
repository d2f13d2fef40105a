package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.ad.AdBean;

/**
 * 广告业务接口
 */
public interface AdListener extends ICommonListener {
    /**
     * 设置广告
     *
     * @param adBean
     */
    void onAdLoaded(AdBean adBean);

    /**
     * 无广告
     */
    void onRetryAdCache();

    /**
     * 失败
     */
    void onFailed(String msg);
}
