/*
 * Reports a change of chart item index, flagged by whether dragging caused it.
 */
package com.telmenex.mobile.controller.listenter.chart;

/**
 * 走势图监听
 */
public interface IChartListener {

	void onChartItemChanged(int index, boolean isDrag);
}
