package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.bulletin.ChartDataBeanList;
import com.telmenex.mobile.entity.bulletin.ReportBeanList;
import com.telmenex.mobile.entity.bulletin.ReportList;
import com.telmenex.mobile.entity.bulletin.SelectedReportList;
import com.telmenex.mobile.entity.bulletin.SellerCompanyList;
import com.telmenex.mobile.entity.bulletin.TradeDataBeanList;

/**
 * 数据统计业务接口
 */
public interface BulletinControllerListener extends ICommonListener {
    /**
     * 获取选择的报表数据成功
     *
     * @param selectedReportList 返回的报表数据(包括省下列表)
     */
    void onSelectedReportListLoaded(SelectedReportList selectedReportList);

    /**
     * 获取所有可选的报表列表
     *
     * @param reportList 获取成功后返回的所有可选报表的列表信息
     */
    void onReportListLoaded(ReportList reportList);

    /**
     * 获取图表专区数据
     *
     * @param chartDataBeanList 返回的图表数据
     */
    void onChartDataLoaded(ChartDataBeanList chartDataBeanList);

    /**
     * 获取交易专区数据
     *
     * @param tradeDataBeanList 返回的交易数据
     */
    void onTradeDataLoaded(TradeDataBeanList tradeDataBeanList);

    /**
     * 获取收货人公司列表
     *
     * @param sellerCompanyList 返回的收货人公司列表
     */
    void onSellerCompanyListLoaded(SellerCompanyList sellerCompanyList);

    /**
     * 获取所有报表列表
     *
     * @param reportBeanList 返回的所有报表列表
     */
    void onReportBeanListLoaded(ReportBeanList reportBeanList);

    /**
     * 错误信息
     */
    void onLoadFailed(String msg);
}
