package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.pickup.PickupFilterList;

/**
 * 提货计划单筛选下拉列表业务接口
 */
public interface PickupFilterControllerListener extends ICommonListener {

    /**
     * 提货计划单筛选下拉列表信息请求成功
     *
     * @param pickupFilterList 提货计划单筛选条件下拉列表实体
     */
    void onFilterLoaded(PickupFilterList pickupFilterList);

    /**
     * 错误信息
     * @param msg 错误信息
     */
    void onError(String msg);
}
