/*
 * Reports that the risk section identified by code was expanded or collapsed.
 */
package com.telmenex.mobile.controller.listenter.risk;

/**
 * 风险管控
 */
public interface IRiskHomeListener {

    public void onRiskToggled(int code, boolean isExpand);
}
