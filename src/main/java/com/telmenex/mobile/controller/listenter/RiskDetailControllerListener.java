package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.risk.RiskDetailForBilling;
import com.telmenex.mobile.entity.risk.RiskDetailForCollection;
import com.telmenex.mobile.entity.risk.RiskDetailForPick;

/**
 * 风险管控详情业务接口
 */
public interface RiskDetailControllerListener extends ICommonListener {

    /**
     * 仓储风险管控详情请求成功
     * @param riskDetailForPick 仓储风险管控详情信息
     */
    void onPickDetail(RiskDetailForPick riskDetailForPick);
    /**
     * 仓单风险管控详情请求成功
     * @param riskDetailForBilling 仓单风险管控详情信息
     */
    void onBillingDetail(RiskDetailForBilling riskDetailForBilling);
    /**
     * 订单风险管控详情请求成功
     * @param riskDetailForCollection 订单风险管控详情信息
     */
    void onCollectionDetail(RiskDetailForCollection riskDetailForCollection);
    /**
     * 错误信息
     * @param msg 错误信息
     */
    void onLoadFailed(String msg);
}
