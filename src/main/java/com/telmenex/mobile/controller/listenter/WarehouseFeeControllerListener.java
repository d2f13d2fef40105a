package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.warehouseFee.FeeList;

/**
 * 仓单费用业务接口
 */
public interface WarehouseFeeControllerListener  extends ICommonListener {

    /**
     * 更新信息成功
     *
     * @param feeList 仓单分类总数与仓库信息实体
     */
    void onFeeListLoaded(FeeList feeList);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onRequestFailed(String msg);
}
