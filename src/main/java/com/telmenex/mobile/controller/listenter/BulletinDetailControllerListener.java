package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.bulletin.BillStatisticList;
import com.telmenex.mobile.entity.bulletin.PickStatisticList;
import com.telmenex.mobile.entity.bulletin.RefundStatisticList;

/**
 * 数据统计-详情业务接口
 */
public interface BulletinDetailControllerListener extends ICommonListener {
    /**
     * 获取提货统计报表详情
     *
     * @param pickStatisticList 返回的提货统计
     */
    void onPickResult(PickStatisticList pickStatisticList);

    /**
     * 获取开票统计报表详情
     *
     * @param billStatisticList 返回的开票统计
     */
    void onBillResult(BillStatisticList billStatisticList);

    /**
     * 获取退票统计报表详情
     *
     * @param refundStatisticList 返回的退票统计
     */
    void onRefundResult(RefundStatisticList refundStatisticList);

    /**
     * 错误信息
     */
    void onLoadFailed(String msg);
}
