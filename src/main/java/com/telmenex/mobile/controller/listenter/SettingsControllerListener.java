/*
 * Callbacks for member-settings screens: member info, a pending FlagBean, order and logistics
 * lists, order application and change confirmations, and a failure message. For details,
 * onOrderDetail receives a BaleList, while onMyLogisticDetail receives a DetailList.
 */
package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;

public interface SettingsControllerListener extends ICommonListener {
    void onMemberInfo(MineBean mineBean);
    void onChangeSuccess();
    void onPenndingFlag(FlagBean flagBean);
    void onMyOrders(OrderList orderList);
    void onSuccessApplyOrder(String msg);
    void onMyLogistics(MyLogisticList myLogisticList);
    void onOrderDetail(BaleList baleList);
    void onMyLogisticDetail(DetailList detailList);
    void onFailed(String msg);
}
