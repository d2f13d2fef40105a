/*
 * Shows trade statistics for one date as a pie chart with a details list underneath, titled and
 * labelled for either the buyer or the seller role. Loading runs through a Handler pipeline.
 * readIntent posts a load, StatisticController reports back through onStatisticsLoaded, and
 * buildChartItems turns the result into ChartItemBean rows that the chart and list adapter share.
 * Selecting a pie slice marks the matching rows and refreshes the list, while onChartItemChanged
 * highlights slices in the other direction. A pull-down or a new date from the wheel picker
 * re-runs the request, and failures switch to the no-data layout.
 */
package com.telmenex.mobile.activity.bulletin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.bulletin.BItemAdpater;
import com.telmenex.mobile.controller.StatisticController;
import com.telmenex.mobile.controller.listenter.StatisticControllerListener;
import com.telmenex.mobile.controller.listenter.chart.IChartListener;
import com.telmenex.mobile.entity.bulletin.StatisicItemBean;
import com.telmenex.mobile.entity.bulletin.StatisicItemList;
import com.telmenex.mobile.entity.chart.ChartItemBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.ChartHelper;
import com.telmenex.mobile.framework.utility.DateUtils2;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.libs.usercontrols.DrawableCenterTextView;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.widget.OnDateSelectedListener;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.widget.WheelDialog;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.widget.curved.WheelDatePicker;
import com.telmenex.mobile.usercontrols.widget.MyListView;

import java.util.ArrayList;

/**
 * 交易统计
 *
 */
public class StatisticsActivity extends BaseActivity implements StatisticControllerListener, IChartListener, OnDateSelectedListener {
    /**
     * Message codes for the handler below; each stage posts the next, so chart and list updates
     * run as queued main-thread work.
     */
    private final int MSG_REFRESH_CHART = 0x2200;
    private final int MSG_DATA_LOADED = 0x2201;
    private final int MSG_LOAD_DATA = 0x2202;
    private final int MSG_SELECT_ITEM = 0x2205;
    private final int MSG_PULL_REFRESH = 0x2206;

    private PieChart pieChart;
    /**
     * One list shared by the chart, the pie selection listener and the details adapter; it is
     * refilled in place on each load.
     */
    private ArrayList<ChartItemBean> chartItems;
    private RelativeLayout chartViewLayout;

    private TextView titleView;
    private PullToRefreshScrollView refreshScrollView;
    private ScrollView scrollView;
    LinearLayout chartFrame;
    /**
     * Latest result from the controller, set in onStatisticsLoaded and read by buildChartItems and
     * buildCenterText.
     */
    private StatisicItemList statisticsBean;
    private DrawableCenterTextView dateSelectionView;
    private WheelDialog dateDialog;
    private WheelDatePicker datePicker;

    private MyListView detailsListView;
    private BItemAdpater detailsAdapter;
    private LinearLayout noDataLayout;

    /**
     * today only sets the picker's year range; currentDate is the date sent to the controller and
     * compared in onDateSelected.
     */
    private String today;
    private String currentDate;

    /**
     * Compared with "buyer" for the title and centre unit; any other value gets the seller/sales
     * text.
     */
    private String roleType;

    /**
     * Pixel sizes read in readIntent and used only to style the wheel date picker.
     */
    int textSize = 0;
    int padding = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Load path: MSG_LOAD_DATA shows loading and requests, the callback posts MSG_DATA_LOADED,
        // and buildChartItems posts MSG_REFRESH_CHART when there are rows.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_CHART:
                    refreshChart();
                    refreshList();
                    break;
                case MSG_DATA_LOADED:
                    buildChartItems();
                    break;
                case MSG_LOAD_DATA:
                    requestData();
                    break;
                case MSG_SELECT_ITEM:
                    refreshList();
                    break;
                case MSG_PULL_REFRESH:
                    requestStatistics();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_statistics);
        // initContentViews must run before readIntent, which writes into dateSelectionView and
        // posts the first load.
        initViews();
        initContentViews();
        readIntent();
    }

    View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(finishClickListener);
        actionbar_back.setOnClickListener(finishClickListener);
    }

    private void updateTitle() {
        if (roleType.equals("buyer")) {
            titleView.setText(getString(R.string.statistics_purchase_title));
        } else {
            titleView.setText(getString(R.string.statistics_sales_title));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages before the views are nulled, so a pending refreshChart or
        // refreshList cannot run against released fields.
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews() {
        titleView = null;
        refreshScrollView = null;
        scrollView = null;
        pieChart = null;
        chartItems = null;
        dateDialog = null;
        datePicker = null;
        dateSelectionView = null;
        detailsListView = null;
        detailsAdapter = null;
        noDataLayout = null;
        chartViewLayout = null;

        chartViewLayout = null;
        chartFrame = null;
    }

    private void initContentViews() {
        initRefresh();
        noDataLayout = (LinearLayout) this.findViewById(R.id.ll_nodata);
        chartViewLayout = (RelativeLayout) this.findViewById(R.id.rlChartView);
        dateSelectionView = (DrawableCenterTextView) this.findViewById(R.id.tvDateSelection);
        dateSelectionView.setOnClickListener(new DateSelectionListener());

        chartFrame = (LinearLayout) this.findViewById(R.id.frame_chart);
        chartFrame.setVisibility(View.GONE);

        initPieChart();

        detailsListView = (MyListView) findViewById(R.id.lvDetails);
        detailsListView.setFocusable(false);
    }

    private void initRefresh() {
        refreshScrollView = (PullToRefreshScrollView) this
                .findViewById(R.id.refresh_scroll);
        // Only the header pull is enabled, matching the isHeaderShown check in onRefresh.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        scrollView = refreshScrollView.getRefreshableView();
        refreshScrollView.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("\u677e\u5f00\u5373\u523b\u5237\u65b0");

        updateLastUpdatedLabel();

        refreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        updateLastUpdatedLabel();
                        // A pull refresh skips showLoading because the pull header already shows
                        // progress; finishRefresh later closes it.
                        if (refreshView.isHeaderShown()) {
                            handler.sendEmptyMessage(MSG_PULL_REFRESH);
                        }
                    }
                });
    }

    private void updateLastUpdatedLabel() {
        String label = DateUtils
                .formatDateTime(this.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
        refreshScrollView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel(label);
    }

    private void initPieChart() {
        pieChart = (PieChart) findViewById(R.id.pieChart);
        ChartHelper.stylePieChart(pieChart);
        pieChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry m = (PieEntry) e;
                // Selection is matched by label against item names, so every item whose name
                // equals the slice label is marked and all others are cleared.
                for (ChartItemBean item : chartItems) {
                    if (item.getName().equals(m.getLabel())) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                // Only the list is refreshed; the chart already shows its own highlight.
                handler.sendEmptyMessage(MSG_SELECT_ITEM);
            }

            @Override
            public void onNothingSelected() {
                for (ChartItemBean item : chartItems) {
                    item.setSelected(false);
                }
                handler.sendEmptyMessage(MSG_SELECT_ITEM);
            }
        });
    }

    /**
     * The centre text has the total weight on one line and the role's unit on the next, sized
     * separately.
     */
    private SpannableString buildCenterText() {
        String value = "";
        if (statisticsBean != null) {
            // With no data yet, value stays empty, and only the unit gets a span.
            value = PriceFormatter.formatWeight(Double.valueOf(statisticsBean.getSumWeight()));
        }
        String unit;
        if (roleType.equals("buyer")) {
            unit = getString(R.string.statistics_buyer_unit);
        } else {
            unit = getString(R.string.statistics_seller_unit);
        }

        // The default size is 1.9. Values longer than 11 characters shrink to 1.7, and longer than
        // 13 to 1.5, to fit the chart center.
        float size = 1.9f;
        if (value.length() > 13) {
            size = 1.5f;
        } else if (value.length() > 11) {
            size = 1.7f;
        }

        // Example with a value of "12.50" and a unit U: desc is "12.50\nU", position is 2 and
        // dPosition is 6, so chars 0–2 are scaled by size, "." through the last digit by 0.8, and
        // "U" by 1.0.
        String desc = String.format("%s\n%s", value, unit);
        SpannableString s = new SpannableString(desc);

        int position = value.lastIndexOf(".");

        int dPosition = desc.lastIndexOf(unit);

        // Integer and decimal spans are added only when a dot exists after the first character;
        // otherwise the value keeps default styling.
        if (position > 0) {
            //整数部分
            s.setSpan(new RelativeSizeSpan(size), 0, position, 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, position, 0);
            //小数部分
            s.setSpan(new RelativeSizeSpan(0.8f), position, value.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), position, value.length(), 0);
        }

        //单位
        s.setSpan(new RelativeSizeSpan(1.0f), dPosition, desc.length(), 0);
        // dPosition comes from lastIndexOf(unit) on the whole text, so the grey span starts on the
        // unit line after the newline.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), dPosition, desc.length(), 0);
        return s;
    }

    class DateSelectionListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int id = view.getId();
            // Only the date label's id opens the picker.
            switch (id) {
                case R.id.tvDateSelection:
                    showDatePicker();
                    break;
            }
        }
    }

    private void readIntent() {
        Intent mIntent = this.getIntent();
        if (mIntent != null) {
            // Both extras are plain strings: the role and the date to show first.
            roleType = mIntent.getStringExtra("bulletinRoleType");
            currentDate = mIntent.getStringExtra("currentDateTime");
        }
        today = DateUtils2.getToday();
        AnalyticsHelper.trackStatistics(this, roleType);

        updateTitle();
        textSize = getResources().getDimensionPixelSize(R.dimen.size_biggest2);
        padding = getResources().getDimensionPixelSize(R.dimen.padding15);

        // The label shows the formatted date before the first request is posted.
        dateSelectionView.setText(DateUtils2.formatDate(currentDate));
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void requestData() {
        // Shows the loading UI; the matching hideLoading happens in finishRefresh on success or
        // failure.
        showLoading();
        requestStatistics();
    }

    private void requestStatistics() {
        // Results come back through this activity's StatisticControllerListener callbacks.
        StatisticController.getInstance(this, this)
                .getTradeStatistic(roleType, currentDate);
    }

    private void buildChartItems() {
        // A missing result, a missing list or an empty list all show the no-data layout instead of
        // the chart.
        if (statisticsBean == null || statisticsBean.getLists() == null || statisticsBean.getLists().size() <= 0) {
            showNoData();
        } else {
            if (chartItems == null) {
                chartItems = new ArrayList<>();
            }
            // The list is cleared rather than replaced, so the adapter created earlier keeps
            // pointing at the same instance.
            chartItems.clear();
            ChartItemBean chartItemBean;
            for (StatisicItemBean statitem : statisticsBean.getLists()) {
                chartItemBean = new ChartItemBean(statitem.getProductName(), 0, statitem.getWeight(), statitem.getPercent(), statitem.getAmount());
                chartItems.add(chartItemBean);
            }
            handler.sendEmptyMessage(MSG_REFRESH_CHART);
        }

        // Runs on both branches, ending the loading state and any pull refresh.
        finishRefresh();
    }

    private void showNoData() {
        // Skipped once the views have been released.
        if (this.chartViewLayout == null || this.noDataLayout == null) {
            return;
        }
        this.chartViewLayout.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.VISIBLE);
    }

    private void refreshChart() {
        // With no rows the chart is left as it was; buildChartItems has already shown the no-data
        // layout in that case.
        if (chartItems != null && chartItems.size() > 0) {
            pieChart.setCenterText(buildCenterText());

            this.noDataLayout.setVisibility(View.GONE);
            this.chartViewLayout.setVisibility(View.VISIBLE);

            ChartHelper.setPieChartData(pieChart, chartItems);
        }
    }

    private void refreshList() {
        // The adapter is created on first data, with this activity as its chart listener, and
        // later loads only push the refreshed list.
        if (detailsAdapter == null) {
            detailsAdapter = new BItemAdpater(this, this, chartItems);
            detailsListView.setAdapter(detailsAdapter);
        } else {
            detailsAdapter.updateList(chartItems);
        }
    }

    private void finishRefresh() {
        hideLoading();
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onDateSelected(String date) {
        if (date != null && !date.isEmpty()) {
            // Reloads only when the chosen date differs, and the picker is dismissed in every
            // case.
            if (!this.currentDate.equals(date)) {
                this.currentDate = date;
                dateSelectionView.setText(DateUtils2.formatDate(date));
                handler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        }
        dismissDatePicker();
    }

    @Override
    public void onCommonFaied(String errorMessage) {
        // Failures end the refresh and show no data; only onRequestError also shows the message.
        finishRefresh();
        showNoData();
    }

    @Override
    public void onRequestError(String errorMessage) {
        finishRefresh();
        showNoData();
        DialogUtils.showToast(this, errorMessage);
    }

    @Override
    public void onStatisticsLoaded(StatisicItemList statistics) {
        this.statisticsBean = statistics;
        // Building the chart items is posted rather than done here, so it runs on the handler's
        // thread.
        handler.sendEmptyMessage(MSG_DATA_LOADED);
    }

    private void showDatePicker() {
        // dismissDatePicker nulls both the dialog and the picker, so each opening builds and
        // styles them again.
        dismissDatePicker();
        if (datePicker == null) {
            datePicker = new WheelDatePicker(this);
            datePicker.setPadding(padding * 2, 0, padding * 2, 0);
            datePicker.setBackgroundColor(0xFFFFFFFF);
            datePicker.setTextColor(0xFF3699FF);
            datePicker.setCurrentTextColor(0xFF3399FF);
            datePicker.setLabelColor(0xFF3399FF);

            datePicker.setTextSize(textSize);
            datePicker.setItemSpace(padding);
        }

        if (dateDialog == null) {
            dateDialog = new WheelDialog(this);
            dateDialog.setOnDateSelectedListener(this);
        }

        int currentYear = DateUtils2.getYear(today);
        int month = 0;
        int day = 0;
        int year = 0;

        // Strings longer than seven characters are read as full dates; shorter ones as year-month,
        // with day left at 0.
        if (currentDate.length() > 7) {
            year = DateUtils2.getYear(currentDate);
            month = DateUtils2.getMonth(currentDate);
            day = DateUtils2.getDay(currentDate);
        } else {
            year = DateUtils2.getYearOfMonth(currentDate);
            month = DateUtils2.getMonthOfMonth(currentDate);

        }

        // The picker offers the year before, the year of and the year after today.
        datePicker.setYearRange(currentYear - 1, currentYear + 1);
        datePicker.setCurrentDate(year, month, day);

        dateDialog.setContentView(datePicker);
        dateDialog.show();
    }

    private void dismissDatePicker() {
        if (dateDialog != null) {
            dateDialog.dismiss();
            dateDialog = null;
        }
        if (datePicker != null) {
            datePicker = null;
        }
    }

    @Override
    public void onChartItemChanged(int index, boolean scrollBack) {
        if (pieChart != null) {
            if (!scrollBack) {
                pieChart.highlightValue(index, 0, true);
            } else {
                pieChart.highlightValue(null, true);
            }
        }
    }

}
