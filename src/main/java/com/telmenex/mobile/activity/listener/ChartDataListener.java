/*
 * Callback contract for delivering a received ChartDataBean to an implementer.
 */
package com.telmenex.mobile.activity.listener;

import com.telmenex.mobile.entity.bulletin.ChartDataBean;

public interface ChartDataListener {
    void onChartDataReceived(ChartDataBean chartData);
}
