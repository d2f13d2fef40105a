/*
 * Receives the confirmed filter as a new PickupPlanRequestBean, or a refresh request.
 */
package com.telmenex.mobile.controller.listenter.pickup;

import com.telmenex.mobile.entity.pickup.PickupPlanRequestBean;

/**
 * 提货搜索确认
 */
public interface IPickupFilterConfirmListener {

    void onFilterConfirmed(PickupPlanRequestBean newBean);

    void onRefresh();
}
