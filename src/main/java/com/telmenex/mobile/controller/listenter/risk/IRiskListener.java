/*
 * Reports a click on a risk item, passing its bean and list position.
 */
package com.telmenex.mobile.controller.listenter.risk;

import com.telmenex.mobile.entity.risk.RiskItemBean;

/**
 * 风险管控
 */
public interface IRiskListener {

    public void onRiskItemClick(RiskItemBean newData, int position);
}
