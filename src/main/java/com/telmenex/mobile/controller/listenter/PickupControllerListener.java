package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.pickup.PickupPlanBeanList;

/**
 * Pickup plan callbacks. The four counts in onPickupOrderResult arrive as strings, not numbers, so
 * receivers must parse them.
 */
public interface PickupControllerListener extends ICommonListener {
    void onPickupPlansLoaded(PickupPlanBeanList pickupPlanBeanList);
    void onPickupFailed(String msg);

    /**
     * 获取提货计划单总数统计
     *
     * @param blPickedCount 储存已计划计划单数量、未计划计划单数量和全部计划单数量
     * @param blUnpickedCount 储存已计划计划单数量、未计划计划单数量和全部计划单数量
     * @param blPickCount 储存已计划计划单数量、未计划计划单数量和全部计划单数量
     * @param blActivePlan 储存已计划计划单数量、未计划计划单数量和全部计划单数量
     */
    void onPickupOrderResult(String blPickedCount,String blUnpickedCount,String blPickCount,String blActivePlan);
}
