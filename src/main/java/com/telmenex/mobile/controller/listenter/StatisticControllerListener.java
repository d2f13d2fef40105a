package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.bulletin.StatisicItemList;

/**
 * Delivers the statistic item list. Failures come through onError or onCommonFaied.
 */
public interface StatisticControllerListener extends ICommonListener {
    /**
     * 成功
     *
     * @param statisicItemList 日期信息实体
     */
    void onStatisticsLoaded(StatisicItemList statisicItemList);

    /**
     * 错误信息
     * @param msg 错误信息
     */
    void onRequestError(String msg);
}
