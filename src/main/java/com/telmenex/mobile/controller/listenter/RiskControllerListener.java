package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.risk.RiskBean;

/**
 * 风险管控首页业务接口
 */
public interface RiskControllerListener extends ICommonListener {
    /**
     * 点击风险管控的详情成功
     *
     * @param riskDetailBaseBean 风险管控实体
     */
    void onRiskLoaded(RiskBean riskDetailBaseBean);

    /**
     * 错误信息
     *
     * @param msg
     */
    void onRiskFailed(String msg);
}
