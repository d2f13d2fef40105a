/*
 * Extends IframeListener with one callback asking for fee data to be refreshed.
 */
package com.telmenex.mobile.controller.listenter.warehousefee;

import com.telmenex.mobile.controller.listenter.IframeListener;

/**
 * 仓储费用
 */
public interface IFeeListener extends IframeListener {

    void onFeeRefresh();
}
