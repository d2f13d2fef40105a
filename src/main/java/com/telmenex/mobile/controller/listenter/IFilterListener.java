/*
 * Filter-panel callbacks: a Bundle with an action-bar-click flag, data-loaded and closed events,
 * and FilterBean selection or change with a canRequest flag.
 */
package com.telmenex.mobile.controller.listenter;

import android.os.Bundle;

import com.telmenex.mobile.entity.product.FilterBean;

public interface IFilterListener {

    void onFilterBundle(Bundle bundle, boolean isActionBarClick);

    void onDataLoaded();

    void onFilterClosed();

    void onFilterSelected(FilterBean filterBean);

    void onFilterChanged(FilterBean filter, boolean canRequest);
}
