package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.warehouseFee.FeeDetailBeanList;

/**
 * Delivers the fee detail list. Failures come through onError or the inherited onCommonFaied.
 */
public interface WarehouseFeeDetailControllerListener extends ICommonListener {
    /**
     * 详情数据加载成功
     *
     * @param feeDetailByFeeTypeList 仓单费用明细
     */
    void onDetailLoaded(FeeDetailBeanList feeDetailByFeeTypeList);
    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onRequestFailed(String msg);
}
