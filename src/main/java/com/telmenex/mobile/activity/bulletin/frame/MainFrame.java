/*
 * Shows one role's trade statistics on a pull-to-refresh screen with a summary list and a day or
 * month line chart, the role chosen by the tab index in the fragment arguments. Setup asks the
 * bulletin controller for report data and trade data; its callbacks store the results in fields
 * and post messages to the handler, which binds the list or draws the chart. The chart plots the
 * trade list in reverse order, so chart x index i maps to list index dataCount - i - 1 everywhere.
 * Chart taps and drags move highlightIndex, which drives the two summary values and the date sent
 * when details are opened. Switching between day and month sets chartMode before a new request,
 * because the callback and the handler read it to pick the dates and the chart.
 */
package com.telmenex.mobile.activity.bulletin.frame;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.bulletin.StatisticsActivity;
import com.telmenex.mobile.adapter.bulletin.StatisticalAdapter;
import com.telmenex.mobile.controller.BulletinController;
import com.telmenex.mobile.controller.listenter.BulletinControllerListener;
import com.telmenex.mobile.controller.listenter.bulletin.IBulletinLisenter;
import com.telmenex.mobile.entity.bulletin.ChartDataBeanList;
import com.telmenex.mobile.entity.bulletin.ReportBeanList;
import com.telmenex.mobile.entity.bulletin.ReportList;
import com.telmenex.mobile.entity.bulletin.SelectedReportList;
import com.telmenex.mobile.entity.bulletin.SellerCompanyList;
import com.telmenex.mobile.entity.bulletin.Statistical;
import com.telmenex.mobile.entity.bulletin.TradeDataBean;
import com.telmenex.mobile.entity.bulletin.TradeDataBeanList;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.RoleAndPeriod;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.ChartHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.usercontrols.widget.MyListView;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;

/**
 * 统计单页框架
 */
public class MainFrame extends LazyFragment implements View.OnClickListener,
        OnChartGestureListener, OnChartValueSelectedListener,BulletinControllerListener, RoleAndPeriod {

    /**
     * Last report result from the controller, held until the handler binds it on
     * MSG_REPORT_LOADED.
     */
    private ReportBeanList reportBeanList;
    TextView tradeValueView;
    TextView untradeValueView;
    TextView tradeTipView;
    TextView untradeTipView;
    TextView dayButton;
    TextView monthButton;
    TextView tipView;
    TextView detailsButton;
    private IBulletinLisenter listener;
    private PullToRefreshScrollView refreshLayout;
    private ArrayList<Statistical> statisticals;
    private StatisticalAdapter statisticalAdapter;
    private MyListView listView;
    private LineChart dayChart;
    private LineChart monthChart;
    private ImageView chartImage;
    /**
     * 0 selects the day chart and period, 1 the month ones; it indexes PERIODS and decides which
     * chart, axis formatter and labels are used.
     */
    private int chartMode = 0;
    private Resources resources;
    /**
     * Read from the "bulletin_int_tab" argument: 0 gives purchase labels and the buyer list, 1
     * gives sales labels and the seller list; it also indexes ROLES and tradeData.
     */
    private int tabIndex;
    /**
     * initData creates two inner lists, one per tab index; only the list at tabIndex is filled and
     * read.
     */
    private ArrayList<ArrayList<TradeDataBean>> tradeData = new ArrayList<ArrayList<TradeDataBean>>();
    /**
     * X-axis date labels for the current period, replaced on every trade data result.
     */
    private ArrayList<String> dates = new ArrayList<String>();
    /**
     * Number of plotted points: the trade list size, except that showChart pads a single point up
     * to 2.
     */
    private int dataCount = 0;
    /**
     * Points visible across the chart at once: the first draw zooms by dataCount / 8, and drag
     * highlighting falls back to index 7 at the left edge.
     */
    private final int maxVisibleCount = 8;
    /**
     * Largest weight in the current data, never below 0; the y-axis top is set to 1.5 times this
     * value.
     */
    private double maxWeight;
    /**
     * Smallest weight, starting from 0, so it stays 0 unless a weight is negative; passed to the
     * weight scaling helper.
     */
    private double minWeight;
    /**
     * Chart x index of the highlighted point, -1 before any data; the matching list entry is
     * dataCount - highlightIndex - 1.
     */
    private int highlightIndex = -1;
    /**
     * Handler message codes; the controller callbacks only store results and post one of these,
     * and the view work runs in handleMessage.
     */
    private final int MSG_INIT = 0x020001;
    private final int MSG_REFRESH_COMPLETE = 0x020002;
    private final int MSG_CHART_READY = 0x020003;
    private final int MSG_VALUE_SELECTED = 0x020004;

    private final int MSG_REPORT_LOADED = 0x002005;

    /**
     * Gesture type recorded when a chart gesture starts, read by onValueSelected to tell a tap
     * from a drag.
     */
    private ChartGesture lastGesture;

    /**
     * The no-argument Handler handles messages on the looper of the thread that builds this
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    refreshStatisticalList();
                    break;
                case MSG_REPORT_LOADED:

                    bindReportData();
                    break;
                case MSG_REFRESH_COMPLETE:
                    refreshLayout.onRefreshComplete();
                    break;
                // Posted only when trade data came back non-empty; the details button is enabled
                // only when dataCount > 0, the spinner stops, and the current mode's chart
                // replaces the placeholder image and is redrawn.
                case MSG_CHART_READY:
                    resetScale();
                    if (dataCount > 0) {
                        detailsButton.setClickable(true);
                    } else {
                        detailsButton.setClickable(false);
                    }
                    refreshLayout.onRefreshComplete();
                    if(chartMode == 0) {
                        dayChart.setVisibility(View.VISIBLE);
                        chartImage.setVisibility(View.GONE);
                        showChart(dayChart);
                    } else if(chartMode == 1){
                        chartImage.setVisibility(View.GONE);
                        monthChart.setVisibility(View.VISIBLE);
                        showChart(monthChart);
                    }
                    break;
                case MSG_VALUE_SELECTED:
                    // Puts the weights of the point at highlightIndex into the two summary views.
                    updateHighlight(highlightIndex);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Resources and the tab index must be set before initViews, which picks labels from them;
        // getInt throws if the fragment has no arguments bundle.
        setContentView(R.layout.frame_bulletin_main);
        resources = getResources();
        tabIndex = getArguments().getInt("bulletin_int_tab");
        initViews();
        initData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    public void setListener(IBulletinLisenter listener) {
        this.listener = listener;
    }

    /**
     * Starts in day mode: summaries read 0, labels match the tab, the day button is disabled
     * because it is the active mode, and details stay disabled until data arrives.
     */
    private void initViews(){
        initRefreshLayout();
        listView = (MyListView) findViewById(R.id.lv_statistical);
        listView.setFocusable(false);

        initCharts();

        tradeValueView = (TextView) findViewById(R.id.tv_chart_trade);
        tradeTipView = (TextView) findViewById(R.id.tv_chart_trade_tip);
        untradeValueView = (TextView) findViewById(R.id.tv_chart_untrade);
        untradeTipView = (TextView) findViewById(R.id.tv_chart_untrade_tip);
        setSummaryText(0, 0);
        tipView = (TextView)findViewById(R.id.tv_chart_tip);

        if(tabIndex == 0){
            tipView.setText(resources.getString(R.string.statistics_purchase_title));
            tradeTipView.setText(resources.getString(R.string.bulletin_chart_purchase_day));
            untradeTipView.setText(resources.getString(R.string.bulletin_chart_topay_day));
        } else if(tabIndex == 1) {
            tipView.setText(resources.getString(R.string.statistics_sales_title));
            tradeTipView.setText(resources.getString(R.string.bulletin_chart_bargain_day));
            untradeTipView.setText(resources.getString(R.string.bulletin_chart_uneffect_day));
        }

        dayButton = (TextView) findViewById(R.id.btn_chart_day);
        monthButton = (TextView) findViewById(R.id.btn_chart_month);
        detailsButton = (TextView) findViewById(R.id.tv_chart_look_details);
        dayButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);

        dayButton.setClickable(false);
        monthButton.setClickable(true);
        detailsButton.setClickable(false);
    }

    /**
     * Both charts get the same setup with this fragment as gesture and value listener, so taps and
     * drags reach onValueSelected and onChartTranslate.
     */
    @SuppressLint("SimpleDateFormat")
    private void initCharts(){
        chartImage = (ImageView)findViewById(R.id.iv_lineChart);
        dayChart = (LineChart) findViewById(R.id.lineChart_day);
        monthChart = (LineChart) findViewById(R.id.lineChart_month);
        ChartHelper.setupLineChart(dayChart,true,
                getContext(),this,this);
        ChartHelper.setupLineChart(monthChart,true,
                getContext(),this,this);
    }

    /**
     * Applies a zoom with x factor 1 to the chart of the current mode just before showChart
     * redraws it.
     */
    private void resetScale(){
        if (chartMode == 0) {
            dayChart.zoom(1f,0f,0f,0f);
        } else if (chartMode == 1) {
            monthChart.zoom(1f,0f,0f,0f);
        }
    }

    /**
     * Draws the current mode's chart and highlights the rightmost point. A single point gets a
     * zero-weight point with a fixed date appended, which lands at x 0, so a line can be drawn;
     * that case also shifts the viewport and turns dragging off. Example: one entry gives
     * dataCount 2, the real point at x 1 and the padding at x 0.
     */
    private void showChart(LineChart chart){

        if(dataCount == 1) {
            dataCount = 2;
            dates.add("2016/01/01");
            tradeData.get(tabIndex).add(new TradeDataBean("2016/01/01",0.00, 0.00));
            chart.setViewPortOffsets(ChartHelper.dpToPx(-20,getContext()),
                    ChartHelper.dpToPx(20,getContext()),
                    ChartHelper.dpToPx(30,getContext()),0);
            chart.setDragEnabled(false);
        } else {
            chart.setDragEnabled(true);
        }
        if(chartMode == 0){
            // The y-axis top is 1.5 times the largest weight, leaving headroom: a maximum of 8
            // gives a range of 12.
            drawDayChart(dataCount, (float)(maxWeight*3/2));
        }else if(chartMode == 1){
            drawMonthChart(dataCount, (float)(maxWeight*3/2));
        }

        // The rightmost point, list entry 0, starts highlighted; with 8 points or fewer every
        // point gets its own x label.
        highlightIndex = dataCount - 1;
        if(dataCount<=maxVisibleCount){
            chart.getXAxis().setLabelCount(dataCount,true);
        }

        chart.centerViewTo(dataCount - 1, 0, YAxis.AxisDependency.LEFT);
        chart.highlightValue(dataCount - 1, 0);

        chart.animateY(2500);
    }

    @SuppressLint("SimpleDateFormat")
    private void drawDayChart(int count, float range) {
        // The date formatter is set only when dates exist; the y-axis top uses the same range
        // passed to the scaling.
        fillChartData(dayChart, range);
        if(dates.size()>0){
            dayChart.getXAxis().setValueFormatter(ChartHelper.dayAxisFormatter(dataCount, dates));
        }
        dayChart.getAxisLeft().setAxisMaxValue(range);
    }

    @SuppressLint("SimpleDateFormat")
    private void drawMonthChart(int count, float range) {
        // Same steps as drawDayChart, with the month formatter on the month chart.
        fillChartData(monthChart, range);
        if(dates.size()>0){
            monthChart.getXAxis().setValueFormatter(ChartHelper.monthAxisFormatter(dataCount, dates));
        }
        monthChart.getAxisLeft().setAxisMaxValue(range);
    }

    /**
     * Builds one entry per point, x running 0..dataCount-1 over the list in reverse, with y taken
     * from ChartHelper.scaleWeights applied to the weights, the range and the max and min weights.
     * Example: list weights [5, 3, 9] are scaled in the order [9, 3, 5], so x 0 is the last list
     * entry.
     */
    private void fillChartData(LineChart chart, float range) {
        if(chart != null) {
            ArrayList<Entry> yVals = new ArrayList<Entry>();

            ArrayList<Float> list = new ArrayList<>();
            if (dataCount > 0) {
                for (int i = 0; i < dataCount; i++) {
                    list.add((float) tradeData.get(tabIndex).get(dataCount - i - 1).getWeight());
                }
                float[] array = ChartHelper.scaleWeights(list, range, maxWeight, minWeight);
                for (int i = 0; i < dataCount; i++) {
                    yVals.add(new Entry(i, array[i]));
                }
            }
            // An existing data set is reused by swapping its values and notifying both the data
            // and the chart; the zoom below runs only on the first build.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(yVals);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(yVals, "");
                ChartHelper.styleLineDataSet(set1, getContext(),resources.getColor(R.color.white));

                // Below API 18 a plain fill colour is used in place of the gradient drawable.
                if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_blue);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(resources.getColor(R.color.chart_bg));
                }

                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(set1); // add the datasets

                // create a data object with the datasets
                LineData data = new LineData(dataSets);
                // set data
                chart.setData(data);

                // A horizontal zoom of dataCount / 8 leaves about 8 points visible: 24 points give
                // a factor of 3.
                if (chartMode == 0) {
                    dayChart.zoom((dataCount * 1.0f) / maxVisibleCount, 0f, 0f, 0f);
                } else if (chartMode == 1) {
                    monthChart.zoom((dataCount * 1.0f) / maxVisibleCount, 0f, 0f, 0f);
                }
            }
        }
    }
    /**
     * Creates the per-tab lists before any callback writes into them, picks the list for the role,
     * shows it at once through MSG_INIT, then requests report and trade data for the role and
     * current period and logs the page view.
     */
    private void initData() {
        for(int i = 0; i< 2;i++) {
            tradeData.add(new ArrayList<TradeDataBean>());
        }
        // Tab 1 gets the seller list; any other value gets the buyer list.
        if(tabIndex == 1){
            statisticals = Statistical.initSellerList();
        } else {
            statisticals = Statistical.initBuyerList();
        }
        handler.sendEmptyMessage(MSG_INIT);
        requestChartData();
        requestTradeData(ROLES[tabIndex], PERIODS[chartMode]);

        trackRolePage();
    }

    private void trackRolePage(){
        // Tab 1 is logged under the seller name, any other tab under the buyer name.
        if(tabIndex == 1){
            AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.BulletinSellerFragment.getName());
        } else {
            AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.BulletinBuyerFragment.getName());
        }
    }

    private void initRefreshLayout(){
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
        // Only a pull from the top is enabled; the loading layout proxy applies the labels to the
        // header alone.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = refreshLayout.getLoadingLayoutProxy(true,false);
        startLabels.setReleaseLabel("松开即刻刷新");
        updateRefreshTime();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                updateRefreshTime();
                // Only a header pull re-requests; both report and trade data are fetched again for
                // the current role and period.
                if(refreshView.isHeaderShown()){
                    requestChartData();
                    requestTradeData(ROLES[tabIndex], PERIODS[chartMode]);
                }
            }
        });
    }

    private void updateRefreshTime(){
        // Sets the header's last-updated label to the current time, with date and time abbreviated
        // in the device's format.
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout startLabels =  refreshLayout.getLoadingLayoutProxy(true,false);
        startLabels.setLastUpdatedLabel(label);
    }

    private void requestChartData() {
        // The result comes back through onReportBeanListLoaded.
        BulletinController.getInstance(getActivity(),this).requestReportData(ROLES[tabIndex]);
    }

    private void bindReportData(){
        // Copies report entry i into statistical item i and refreshes the list, and is skipped
        // when the result or its list is null or empty. The report list must hold at least as many
        // entries as statisticals, otherwise get(i) throws.
        if (reportBeanList != null && reportBeanList.getLists() != null
                && reportBeanList.getLists().size() > 0) {
            for (int i = 0; i < statisticals.size(); i++) {
                statisticals.get(i).setData(reportBeanList.getLists().get(i));
            }
            refreshStatisticalList();
        }
    }

    private void refreshStatisticalList(){
        // The adapter is built on the first call and only given new data afterwards.
        if (null == statisticalAdapter) {
            statisticalAdapter = new StatisticalAdapter(getActivity(), statisticals);
            listView.setAdapter(statisticalAdapter);
        } else {
            //如果已经建立adapter，则更新listView
            statisticalAdapter.updateLists(statisticals);
        }
    }

    private void setStatisticalDay(boolean isDay){
        // Switches every item between day and month figures; the list is refreshed even when it is
        // null or empty.
        if(statisticals != null && statisticals.size()>0){
            for(Statistical item : statisticals){
                item.setDay(isDay);
            }
        }
        refreshStatisticalList();
    }


    /**
     * Loading start is reported to the listener through showLoading, and the end through hideLoading.
     * Both are skipped when no listener is set.
     */
    private void showLoading(){
        if(listener != null) {
            listener.showLoading();
        }
    }

    private void hideLoading(){
        if(listener != null) {
            listener.hideLoading();
        }
    }

    private void requestTradeData(String roleType, String dataType){
        // The indicator shown here is hidden by onTradeDataLoaded or onCommonFaied.
        showLoading();
        BulletinController.getInstance(getActivity(),this).requestTradeData(roleType,dataType);
    }

    /**
     * Callbacks this screen does not use are left empty.
     */
    @Override
    public void onReportListLoaded(ReportList result) {
    }

    @Override
    public void onReportBeanListLoaded(ReportBeanList result) {
        // The result is stored before the message is posted so bindReportData finds it.
        reportBeanList = result;
        handler.sendEmptyMessage(MSG_REPORT_LOADED);
    }

    @Override
    public void onSelectedReportListLoaded(SelectedReportList result) {

    }

    @Override
    public void onTradeDataLoaded(TradeDataBeanList result) {
        // Replaces this tab's trade list and dates with the result, sets dataCount to the list
        // size and scans for the weight bounds. A null result changes nothing. The chart is
        // redrawn only for a non-empty list; an empty one leaves dataCount 0, which blocks the
        // details button and selection handling.
        hideLoading();
        if ( result!= null ) {
            // Both bounds restart at 0 rather than at the first weight: weights 3, 7 and 5 give a
            // maximum of 7 and a minimum of 0.
            maxWeight = 0;
            minWeight = 0;
            highlightIndex = 0;
            tradeData.get(tabIndex).clear();
            tradeData.get(tabIndex).addAll(result.getLists());
            AppLogger.debug("chart.rr", "datas.get(tabIndex):" + String.valueOf(tradeData.get(tabIndex)));
            dates.clear();
            // Dates are chosen by chartMode, so it must already hold the mode that was requested.
            dates.addAll(result.getDates(chartMode));
            dataCount = tradeData.get(tabIndex).size();
            AppLogger.debug("chart.rr", "chartDataSize:" + dataCount);
            for (int i=0; i<dataCount; i++) {
                if (maxWeight < tradeData.get(tabIndex).get(i).getWeight()) {
                    maxWeight = tradeData.get(tabIndex).get(i).getWeight();
                }

                if (minWeight > tradeData.get(tabIndex).get(i).getWeight()) {
                    minWeight = tradeData.get(tabIndex).get(i).getWeight();
                }
            }

            if(result.getLists() != null && result.getLists().size() > 0) {
                // datas ready
                handler.sendEmptyMessage(MSG_CHART_READY);
            }
        }
    }

    @Override
    public void onSellerCompanyListLoaded(SellerCompanyList result) {

    }

    @Override
    public void onChartDataLoaded(ChartDataBeanList result) {

    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // On failure the loading indicator and spinner stop and details are blocked, while the
        // data and chart from before stay in place.
        hideLoading();
        detailsButton.setClickable(false);
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void onLoadFailed(String errorMsg) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_chart_look_details:
                // Nothing opens while there is no data, so the index below cannot go out of range.
                if (dataCount <= 0) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("bulletinRoleType", ROLES[tabIndex]);
                // Sends the date of the highlighted point. Nothing is opened while the list is
                // empty, which keeps the index inside the list.
                bundle.putString("currentDateTime",
                        tradeData.get(tabIndex).get(dataCount - highlightIndex - 1).getOriginDate());
                IntentUtils.startActivity(getContext(), StatisticsActivity.class, bundle);
                break;
            case R.id.btn_chart_day:
                // The placeholder image is shown and the other chart hidden until MSG_CHART_READY
                // shows the chart for the new mode.
                chartImage.setVisibility(View.VISIBLE);
                monthChart.setVisibility(View.GONE);
                switchToDay();
                setStatisticalDay(true);
                break;
            case R.id.btn_chart_month:
                chartImage.setVisibility(View.VISIBLE);
                dayChart.setVisibility(View.GONE);
                switchToMonth();
                setStatisticalDay(false);
                break;
        }
    }

    @SuppressLint("NewApi")
    private void switchToMonth(){
        if(tabIndex == 0) {
            tradeTipView.setText(resources.getString(R.string.bulletin_chart_purchase_month));
            untradeTipView.setText(resources.getString(R.string.bulletin_chart_topay_month));
        } else if(tabIndex == 1) {
            tradeTipView.setText(resources.getString(R.string.bulletin_chart_bargain_month));
            untradeTipView.setText(resources.getString(R.string.bulletin_chart_uneffect_month));
        }
        setSummaryText(0, 0);
        dayButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
        dayButton.setTextColor(resources.getColor(R.color.lightgray_color2));
        monthButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_pressed));
        monthButton.setTextColor(resources.getColor(R.color.tab_text_selected));

        dayButton.setClickable(true);
        monthButton.setClickable(false);

        chartMode = 1;
        requestTradeData(ROLES[tabIndex], PERIODS[chartMode]);
    }

    @SuppressLint("NewApi")
    private void switchToDay(){
        if(tabIndex == 0) {
            tradeTipView.setText(resources.getString(R.string.bulletin_chart_purchase_day));
            untradeTipView.setText(resources.getString(R.string.bulletin_chart_topay_day));
        } else if(tabIndex == 1) {
            tradeTipView.setText(resources.getString(R.string.bulletin_chart_bargain_day));
            untradeTipView.setText(resources.getString(R.string.bulletin_chart_uneffect_day));
        }
        setSummaryText(0, 0);
        dayButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_pressed));
        dayButton.setTextColor(resources.getColor(R.color.tab_text_selected));
        monthButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
        monthButton.setTextColor(resources.getColor(R.color.lightgray_color2));

        dayButton.setClickable(false);
        monthButton.setClickable(true);

        chartMode = 0;
        requestTradeData(ROLES[tabIndex], PERIODS[chartMode]);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if(e!=null && dataCount > 0){
            if(chartMode == 0){
                MPPointF p = dayChart.getPosition(e, YAxis.AxisDependency.LEFT);
                if(lastGesture == ChartGesture.SINGLE_TAP){
                    highlightIndex = (int)(dayChart.getHighlightByTouchPoint(p.x, p.y)).getX();
                }
            } else if(chartMode == 1){
                MPPointF p = monthChart.getPosition(e, YAxis.AxisDependency.LEFT);
                if(lastGesture == ChartGesture.SINGLE_TAP){
                    highlightIndex = (int)(monthChart.getHighlightByTouchPoint(p.x, p.y)).getX();
                }
            }

            // Logs the list entry for the highlighted x, using the same reverse mapping as
            // fillChartData.
            AppLogger.debug("chart.oo", "value:"+String.valueOf(tradeData.get(tabIndex).get(dataCount - highlightIndex - 1)) );

            handler.sendEmptyMessage(MSG_VALUE_SELECTED);
        }
    }


    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        AppLogger.debug("chart.oo---Translate / Move", "dX: " + dX + ", dY: " + dY);
        if(chartMode == 0){
            updateHighlightOnDrag(dayChart, dX);
        } else if(chartMode == 1){
            updateHighlightOnDrag(monthChart, dX);
        }
    }


    /**
     * At the left edge while dragging right, the first point is highlighted; at the left edge
     * otherwise, index 7; at the right edge, the last point; elsewhere, the point one below the
     * highest visible x, truncated. Edges are found by exact float equality. Example: a highest
     * visible x of 15.6 highlights x 14.
     */
    private void updateHighlightOnDrag(LineChart chart, float dX){
        if(chart != null) {
            if (chart.getLowestVisibleX() == 0 && dX > 0) {
                highlightIndex = 0;
                chart.highlightValue(highlightIndex, 0);
            } else {
                if (chart.getLowestVisibleX() == 0) {
                    highlightIndex = maxVisibleCount - 1;
                } else if (chart.getHighestVisibleX() == dataCount - 1) {
                    highlightIndex = dataCount - 1;
                } else {
                    highlightIndex = (int) (chart.getHighestVisibleX() - 1);
                }
                chart.highlightValue(highlightIndex, 0);
            }
        }
    }

    /**
     * Reads the highlightIndex field and converts it to a list index: with dataCount 5 and
     * highlightIndex 4 the summary shows list entry 0.
     */
    protected void updateHighlight(int highLightIndex){
        setSummaryText(tradeData.get(tabIndex).get(dataCount - highlightIndex - 1).getWeight(),
                tradeData.get(tabIndex).get(dataCount - highlightIndex - 1).getUnpayWeight());
    }

    /**
     * Both weights are formatted as spans with size 16; (0, 0) clears the summary on a mode
     * switch.
     */
    private void setSummaryText(double tradeWeight, double unTradeWeight) {
        tradeValueView.setText(PriceFormatter.buildWeightSpan(getContext(),tradeWeight, 16));
        untradeValueView.setText(PriceFormatter.buildWeightSpan(getContext(), unTradeWeight, 16));
    }


    @Override
    public void onChartGestureEnd(MotionEvent me, ChartGesture lastPerformedGesture) {
        AppLogger.debug("chart.oop---Gesture", "END, lastGesture: " + lastPerformedGesture);
        // the highlighted value is kept after the gesture
        if(lastPerformedGesture != ChartGesture.SINGLE_TAP) {
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartGesture lastPerformedGesture) {
        lastGesture = lastPerformedGesture;
    }


    @Override
    public void onChartDoubleTapped(MotionEvent arg0) {

    }

    @Override
    public void onChartFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

    }


    @Override
    public void onChartLongPressed(MotionEvent arg0) {

    }


    @Override
    public void onChartScale(MotionEvent arg0, float arg1, float arg2) {

    }


    @Override
    public void onChartSingleTapped(MotionEvent arg0) {

    }
}
