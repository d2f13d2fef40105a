package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.bulletin.ChartDataBeanList;
import com.telmenex.mobile.entity.bulletin.ReportList;
import com.telmenex.mobile.entity.bulletin.SelectedReportList;

/**
 * 交易专区业务接口
 */
public interface TradeBulletinControllerListener extends ICommonListener {
    /**
     * 获取当前应该显示的报表
     *
     * @param selectedReportList 返回的报表信息
     */
    void onSelectedReports(SelectedReportList selectedReportList);

    /**
     * 获取所有可选的报表列表
     *
     * @param reportList 获取成功后返回的所有可选报表的列表信息
     */
    void onReportList(ReportList reportList);

    /**
     * 获取交易专区数据
     *
     * @param chartDataBeanList 返回的交易数据
     */
    void onChartData(ChartDataBeanList chartDataBeanList);

    /**
     * 错误信息
     *
     * @param msg 错误信息
     */
    void onError(String msg);
}
