/*
 * Shows a trade report for one role, picked by the "bulletin_int_tab" argument, over a day, week
 * or month period. Data is fetched in a chain of requests. The trade-data request fills the chart
 * page of the current period. A point chosen on that chart comes back through onDataSelected. That
 * triggers the statistics request, which fills the pie chart, its legend list and the product
 * popup. It then goes on through onTabChanged to the grade-ranking request. Each request calls
 * listener.showLoading, and each path of the chain ends in finishLoading, which hides the loader
 * and ends any pull-to-refresh. The shared state is dateIndex, the period's stored TradeData and
 * the chartItems list.
 */
package com.telmenex.mobile.activity.bulletin.frame;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.adapter.bulletin.PieChartAdapter;
import com.telmenex.mobile.controller.ApiRequestController;
import com.telmenex.mobile.controller.ApiRequestController.ResultCallback;
import com.telmenex.mobile.controller.listenter.bulletin.IBulletinLisenter;
import com.telmenex.mobile.controller.listenter.chart.IChartListener;
import com.telmenex.mobile.activity.bulletin.baen.MainListBean;
import com.telmenex.mobile.entity.bulletin.StatisicItemBean;
import com.telmenex.mobile.entity.bulletin.StatisicItemList;
import com.telmenex.mobile.entity.bulletin.TradeData;
import com.telmenex.mobile.entity.chart.ChartItemBean;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.enums.RoleAndPeriod;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.ChartHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.usercontrols.MyViewPager;
import com.telmenex.mobile.usercontrols.widget.MyListView;
import com.viewpagerindicator.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据报表
 *
 */
public class MainFrame1 extends LazyFragment implements View.OnClickListener, ChartFragment.OnDataSelectedListener, IChartListener {

    /**
     * Role index from the fragment arguments. It indexes RoleAndPeriod.ROLES and picks titles and
     * tracking: 0 uses the buyer strings and shows the ranking area, any other value uses the
     * seller strings and hides it.
     */
    private int tabIndex = 0;
    /**
     * Current period: 0 day, 1 week, 2 month. It indexes dataTypes, the chart pager page and the
     * three stored TradeData fields, so all of them must stay in step.
     */
    private int dateIndex = 0;
    private TextView statisticsType;
    private PullToRefreshScrollView refreshScroll;
    private IBulletinLisenter listener;
    private TextView weekButton;
    private TextView monthButton;
    private TextView dayButton;
    private Resources resources;
    private MyViewPager chartPager;
    private ChartPagerAdapter pagerAdapter;

    private PieChart pieChart;
    private MyListView pieListView;
    private MyListView statisticalList;
    private TextView messageText;
    private ImageView noDataImage;
    /**
     * Shared with the pie chart data, the pie legend adapter and the chart selection listener. It
     * is cleared and refilled in place by each statistics response.
     */
    private ArrayList<ChartItemBean> chartItems = new ArrayList<>();

    // viewPager data start
    public static final String[] dataTypes = {"day", "week", "month"};
    /**
     * The trade point last chosen on each period's chart, stored by onDataSelected.
     * getCurrentTradeData returns the one that matches dateIndex, and it stays null until its
     * period has had a point chosen.
     */
    private TradeData dayData;
    private TradeData weekData;
    private TradeData monthData;
    private LinearLayout bottomLayout;
    private TextView titleText;
    private TextView chartTradeTip;
    private TextView chartUntradeTip;
    private TextView tradeText;
    private TextView untradeText;
    private Button detailsButton;
    // viewPager data end
    private ArrayList<MainListBean> gradeList;
    private MainListAdapter gradeAdapter;

    /**
     * Product choices for filtering the ranking. They are rebuilt from each non-empty statistics
     * response, with one entry per product.
     */
    private BulletinPopupAdapter popupAdapter;
    private MyListView popupList;
    private List<BulletinItem> popupItems;
    private ImageView arrowImage;

    private String className = MainFrame1.class.getSimpleName();

    private PieChartAdapter pieAdapter;
    /**
     * Total weight from the last non-empty statistics response. Only buildCenterText reads it, to
     * draw the pie chart's centre label.
     */
    private double sumWeight = 0;

    /**
     * The label that statisticsType goes back to when the popup closes. Opening the popup saves
     * the current label here before showing "全部".
     */
    String previousLabel = "";

    /**
     * setListener must have been called before this runs, since loadTradeData calls
     * listener.showLoading at once. initViews must come before loadTradeData because it creates the
     * pager adapter and the views that the request callbacks use.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.frame_bulletin_main1);

        resources = getActivity().getResources();
        // A missing argument reads as 0, so the fragment then behaves as the buyer tab.
        tabIndex = getArguments().getInt("bulletin_int_tab");

        initViews();
        initPopupList();
        initRefresh();

        loadTradeData();

        //统计fragment
        trackRolePage();

        if (tabIndex == 0) {
            titleText.setText(resources.getString(R.string.bulletin_chart_buyer_detail));
            chartTradeTip.setText(resources.getString(R.string.bulletin_chart_purchase_day));
        } else {
            titleText.setText(resources.getString(R.string.bulletin_chart_seller_detail));
            chartTradeTip.setText(resources.getString(R.string.bulletin_chart_sales_day));
        }
    }

    private void initPopupList() {
        popupList = (MyListView) findViewById(R.id.listView_sign);
        arrowImage = (ImageView) findViewById(R.id.img_arrow);
        arrowImage.setOnClickListener(this);
        popupItems = new ArrayList<>();
        popupAdapter = new BulletinPopupAdapter(getActivity(), popupItems);
        popupList.setAdapter(popupAdapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BulletinItem popupBean = popupItems.get(position);
                statisticsType.setText(popupBean.getName());
                arrowImage.setImageResource(R.drawable.arrow_up_s);
                previousLabel = statisticsType.getText().toString();
                popupBean.setSelected(true);
                // The ranking is reloaded for the chosen product code at the date of the current
                // period's chosen point.
                loadGradeRanking(getCurrentTradeData().getDate(), popupBean.getCode());

                popupAdapter.update(popupBean);

                // The popup is open at this moment, so togglePopup closes it and restores
                // previousLabel. previousLabel was just set to the chosen name, so that name stays
                // shown.
                togglePopup();
            }
        });

    }

    private void trackRolePage() {
        if (tabIndex == 1) {
            AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.BulletinSellerFragment.getName());
        } else {
            AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.BulletinBuyerFragment.getName());
        }
    }

    /**
     * Binds the views and their click handlers. It also builds the three-page chart pager that
     * requestTradeData and the period buttons reach through pagerAdapter.getFragment.
     */
    private void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.lin_bottom);
        // The bottom ranking area is hidden from the start for role index 1. onTabChanged keeps it
        // hidden for any role but 0.
        if (tabIndex == 1) {
            bottomLayout.setVisibility(View.GONE);
        }

        titleText = (TextView) findViewById(R.id.tvTitle);
        statisticsType = (TextView) findViewById(R.id.tv_statistics_type);

        noDataImage = (ImageView) findViewById(R.id.img_nodata);
        messageText = (TextView) findViewById(R.id.tv_message);

        chartTradeTip = (TextView) findViewById(R.id.tv_chart_trade_tip);
        chartUntradeTip = (TextView) findViewById(R.id.tv_chart_untrade_tip);
        untradeText = (TextView) findViewById(R.id.tv_chart_untrade);
        tradeText = (TextView) findViewById(R.id.tv_chart_trade);
        chartPager = (MyViewPager) findViewById(R.id.chart_viewPage);
        weekButton = (TextView) findViewById(R.id.btn_chart_week);
        monthButton = (TextView) findViewById(R.id.btn_chart_month);
        dayButton = (TextView) findViewById(R.id.btn_chart_day);
        pieChart = (PieChart) findViewById(R.id.pieChart);
        pieListView = (MyListView) findViewById(R.id.pieChart_listView);
        statisticalList = (MyListView) findViewById(R.id.listView_statistical);
        statisticalList.setFocusable(false); //不获取焦点

        detailsButton = (Button) findViewById(R.id.btn_details);
        detailsButton.setOnClickListener(this);

        weekButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        dayButton.setOnClickListener(this);
        statisticsType.setOnClickListener(this);

        gradeList = new ArrayList<>();
        gradeAdapter = new MainListAdapter(getContext(), gradeList);
        statisticalList.setAdapter(gradeAdapter);

        ChartHelper.stylePieChartWithMarker(pieChart, 30, 10, 30, 10, 70F, "没有记录显示");

        // MPAndroidChart calls these when a slice is tapped or the highlight is cleared, including
        // highlights set by onChartItemChanged with callListener true.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight hightLigt) {
                PieEntry m = ((PieEntry) entry);

                // Selection goes by name: every item whose name equals the slice label is marked
                // selected. If two products share a name, both end up selected.
                for (ChartItemBean i : chartItems) {
                    if (i.getName().equals(m.getLabel())) {
                        i.setSelected(true);
                    } else {
                        i.setSelected(false);
                    }
                }
                updatePieList();
            }

            @Override
            public void onNothingSelected() {
                // Clearing the highlight unmarks every legend row, then pushes the list to the
                // existing adapter.
                for (ChartItemBean i : chartItems) {
                    i.setSelected(false);
                }
                pieAdapter.updateList(chartItems);
            }
        });

        pagerAdapter = new ChartPagerAdapter(getChildFragmentManager());
        chartPager.setAdapter(pagerAdapter);

        chartPager.setCurrentItem(0);

        // With a limit of 2, ViewPager keeps all three period pages alive. Their loaded data
        // therefore survives switching periods, which the isEmpty checks in onClick rely on.
        chartPager.setOffscreenPageLimit(2);

        chartPager.setNoScroll(true);

    }

    /**
     * The centre text is built from sumWeight before the entries are handed to ChartHelper. The
     * caller must set sumWeight first.
     */
    private void updatePieChart() {
        if (chartItems != null) {
            pieChart.setCenterText(buildCenterText());
            ChartHelper.setPieChartData(pieChart, chartItems);
        }
    }

    public TradeData getCurrentTradeData() {
        // Example: dateIndex 1 returns weekData; any value other than 1 or 2 falls through to
        // dayData.
        return dateIndex == 2 ? monthData : (dateIndex == 1 ? weekData : dayData);
    }

    private void setCurrentTradeData(TradeData data) {
        if (dateIndex == 2) {
            monthData = data;
        } else if (dateIndex == 1) {
            weekData = data;
        } else {
            dayData = data;
        }
    }

    /**
     * The adapter is created on first use, with this fragment as its IChartListener. Later calls
     * hand it the same chartItems list again.
     */
    private void updatePieList() {
        if (pieAdapter == null) {
            pieAdapter = new PieChartAdapter(getActivity(), this, chartItems);
            pieListView.setAdapter(pieAdapter);
        } else {
            pieAdapter.updateList(chartItems);
        }
    }

    @Override
    public void onChartItemChanged(int index, boolean isSelected) {
        if (pieChart != null) {
            if (!isSelected) {
                pieChart.highlightValue(index, 0, true);
            } else {
                pieChart.highlightValue(null, true);
            }
        }
    }

    private void initRefresh() {
        refreshScroll = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
        // Only pulling down from the top starts a refresh, and the labels below are set on that
        // start (header) layout only.
        refreshScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        refreshScroll.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");

        updateRefreshTime();

        refreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 更新最后刷新的时间
                updateRefreshTime();

                // Only a header pull reloads. It refetches the current period's trade data and
                // restarts the whole chain; finishLoading later ends the refresh animation.
                if (refreshView.isHeaderShown()) {
                    loadTradeData();
                }
            }
        });
    }

    /**
     * 交易数据请求
     */
    private void loadTradeData() {
        // The loader stays up until some later step calls finishLoading. On success that step is
        // further down the chain, not in requestTradeData itself.
        listener.showLoading();
        requestTradeData(RoleAndPeriod.ROLES[tabIndex], dataTypes[dateIndex]);
    }

    /**
     * 请求每个列表的交易数据
     *
     * @param roleType 角色
     * @param dataType 数据类型：day | week | month
     */
    private void requestTradeData(String roleType, String dataType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        params.put("data_type", dataType);
        // dateIndex when the request is sent. The callback compares it with dateIndex to detect a
        // period switch made while the request was pending.
        final int pageIndex = dateIndex;
        ApiRequestController.getInstance(getContext()).getTradeData(params, new ResultCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // A period left while its data were pending keeps its page as it was (an empty one
                // loads when chosen again): its chart would select a point into the period now
                // shown, whose own load finishes loading.
                if (pageIndex != dateIndex) {
                    return;
                }
                // The "data" array is parsed into TradeData and handed to the chart page of the
                // current period. Loading is finished here when the result, its JSON or its data
                // is null, or the array is empty; failures finish in onFailure.
                if (result != null && result.getJson() != null && result.getJson().get("data") != null) {
                    String jsonBody = result.getJson().get("data").toString();
                    List<TradeData> tList = JSON.parseArray(jsonBody, TradeData.class);
                    AppLogger.debug("-parseArray--", tList.toString());

                    if (tList != null && tList.size() > 0) {
                        // After the pageIndex check, dateIndex still names the page this request
                        // was made for.
                        ChartFragment chart = pagerAdapter.getFragment(dateIndex);
                        chart.setData(tList);
                    } else {
                        finishLoading();
                    }


                } else {
                    finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                finishLoading();
            }
        });
    }

    public void setListener(IBulletinLisenter listener) {
        this.listener = listener;
    }


    /**
     * Shows the current time as an abbreviated date and time, in the device's format, as the pull
     * header's last-updated label.
     */
    private void updateRefreshTime() {
        String refreshTime = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshScroll.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(refreshTime);
    }

    /**
     * Closing restores previousLabel and points the arrow up. Opening saves the label, shows "全部"
     * and points the arrow down.
     */
    private void togglePopup() {
        if (popupList.getVisibility() == View.VISIBLE) {
            arrowImage.setImageResource(R.drawable.arrow_up_s);
            popupList.setVisibility(View.GONE);
            statisticsType.setText(previousLabel);
        } else {
            previousLabel = statisticsType.getText().toString();
            statisticsType.setText("全部");
            // The popup gets bottom padding of at least the ranking list's height plus 50 px.
            // Example: popup 200 px and list 500 px gives padding 500 - 200 + 50 = 350. A popup
            // already as tall as the list gets 50.
            if (popupList.getHeight() < statisticalList.getHeight()) {
                popupList.setPadding(0, 0, 0, statisticalList.getHeight() - popupList.getHeight() + 50);
            } else {
                popupList.setPadding(0, 0, 0, 50);
            }

            arrowImage.setImageResource(R.drawable.arrow_down_s);
            popupList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chart_day:
                // 第天视图
                if (dateIndex != 0) {
                    // A period button only acts when it changes the period. The page is switched
                    // without animation, and the tips and button styles are updated.
                    dateIndex = 0;
                    chartPager.setCurrentItem(0, false);
                    updateDateButtons();

                    // A period page with no data fetches trade data for that period. Otherwise the
                    // statistics are reloaded for the point already stored for that period.
                    if (pagerAdapter.getFragment(dateIndex).isEmpty()) {
                        loadTradeData();
                    } else {
                        loadStatistics(getCurrentTradeData().getDate());
                    }
                }
                break;
            case R.id.btn_chart_month:
                // 月视图
                if (dateIndex != 2) {
                    dateIndex = 2;
                    updateDateButtons();
                    chartPager.setCurrentItem(2, false);

                    if (pagerAdapter.getFragment(dateIndex).isEmpty()) {
                        loadTradeData();
                    } else {
                        loadStatistics(getCurrentTradeData().getDate());
                    }
                }
                break;
            case R.id.btn_chart_week:
                // 周视图
                if (dateIndex != 1) {
                    dateIndex = 1;
                    updateDateButtons();
                    chartPager.setCurrentItem(1, false);

                    if (pagerAdapter.getFragment(dateIndex).isEmpty()) {
                        loadTradeData();
                    } else {
                        loadStatistics(getCurrentTradeData().getDate());
                    }
                }
                break;
            case R.id.btn_details:
                // Each role opens its order list on the "all" tab, under the extra key that list
                // reads.
                if (tabIndex == 0) {
                    // btn_details
                    Bundle b = new Bundle();
                    b.putInt("ordertype", OrderStatus.TAB_All.getId());
                    IntentUtils.startActivity(getActivity(), OrderActivity.class, b);
                } else if (tabIndex == 1) {
                    // btn_details
                    Bundle b = new Bundle();
                    b.putInt("intent_saleordertype", OrderStatus.TAB_All.getId());
                    IntentUtils.startActivity(getActivity(), SalesOrderActivity.class, b);
                }

                break;
            case R.id.tv_statistics_type:
                // This only acts while the popup is open. Opening sets the label to "全部", so a tap
                // there picks all products.
                if (popupList.getVisibility() == View.VISIBLE && "全部".equals(statisticsType.getText())) {
                    statisticsType.setText("全部");
                    previousLabel = "全部";
                    // An empty product code is what this fragment sends for the "全部" choice.
                    loadGradeRanking(getCurrentTradeData().getDate(), "");
                    togglePopup();
                }
                break;
            case R.id.img_arrow:
                togglePopup();
                break;
            default:
                break;
        }
    }

    /**
     * 更新每个折线图的类型button状态
     */
    private void updateDateButtons() {
        // Each period sets the trade tip from the role's strings and the unpaid tip. It marks its
        // own button pressed with white text and resets the other two to normal with grey text.
        if (dateIndex == 0) {
            if (tabIndex == 0) {
                chartTradeTip.setText(resources.getString(R.string.bulletin_chart_purchase_day));
            } else {
                chartTradeTip.setText(resources.getString(R.string.bulletin_chart_sales_day));
            }

            chartUntradeTip.setText(resources.getString(R.string.bulletin_chart_topay_day));

            dayButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_pressed));
            dayButton.setTextColor(resources.getColor(R.color.white));

            weekButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
            weekButton.setTextColor(resources.getColor(R.color.lightgray_color2));

            monthButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
            monthButton.setTextColor(resources.getColor(R.color.lightgray_color2));
        } else if (dateIndex == 1) {
            if (tabIndex == 0) {
                chartTradeTip.setText(resources.getString(R.string.bulletin_chart_purchase_week));
            } else {
                chartTradeTip.setText(resources.getString(R.string.bulletin_chart_sales_week));
            }

            chartUntradeTip.setText(resources.getString(R.string.bulletin_chart_topay_week));

            weekButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_pressed));
            weekButton.setTextColor(resources.getColor(R.color.white));

            dayButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
            dayButton.setTextColor(resources.getColor(R.color.lightgray_color2));

            monthButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
            monthButton.setTextColor(resources.getColor(R.color.lightgray_color2));
        } else {
            if (tabIndex == 0) {
                chartTradeTip.setText(resources.getString(R.string.bulletin_chart_purchase_month));
            } else {
                chartTradeTip.setText(resources.getString(R.string.bulletin_chart_sales_month));
            }

            chartUntradeTip.setText(resources.getString(R.string.bulletin_chart_topay_month));

            monthButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_pressed));
            monthButton.setTextColor(resources.getColor(R.color.white));

            weekButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
            weekButton.setTextColor(resources.getColor(R.color.lightgray_color2));

            dayButton.setBackground(resources.getDrawable(R.drawable.border_tv_circle_normal));
            dayButton.setTextColor(resources.getColor(R.color.lightgray_color2));
        }
    }

    /**
     * This is the end of every request path. It hides the loader and stops any running
     * pull-to-refresh.
     */
    private void finishLoading() {
        listener.hideLoading();

        if (refreshScroll != null) {
            refreshScroll.onRefreshComplete();
        }
    }

    @Override
    public void onDataSelected(Map<String, Object> data) {
        // The chosen point arrives under the "data" key and is stored for the current period. The
        // statistics for its date are then loaded.
        TradeData d = (TradeData) data.get("data");
        setCurrentTradeData(d);
        loadStatistics(d.getDate());
    }

    private void loadStatistics(String date) {
        // The trade and unpaid totals are shown from the stored point before the request is sent.
        // They update even if the request fails.
        tradeText.setText(PriceFormatter.buildWeightSpan(getContext(),getCurrentTradeData().getTotalWeight(),16));
        untradeText.setText(PriceFormatter.buildWeightSpan(getContext(),getCurrentTradeData().getUnpayWeight(),16));

        listener.showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("date", date);

        httpParams.put("token", SHGTCookie.getInstance().getToken());
        httpParams.put("role_type", RoleAndPeriod.ROLES[tabIndex]);
        // The server is asked for at most 10 product rows for the chosen date, role and period.
        httpParams.put("record_limit", "10");
        httpParams.put("data_type", dataTypes[dateIndex]);
        ApiRequestController.getInstance(getContext()).getTradeStatistic(httpParams, new ResultCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                StatisicItemList listBean;
                JSONObject data = result.getJson();
                if (data != null) {
                    listBean = new StatisicItemList(data);
                    // Old slices are dropped whenever a JSON body arrives, even if the new list
                    // turns out empty.
                    chartItems.clear();
                    if (listBean != null && listBean.getLists() != null && listBean.getLists().size() > 0) {
                        popupItems.clear();
                        showPieChart();
                        // sumWeight must be set before updatePieChart builds the centre text from
                        // it.
                        sumWeight = listBean.getSumWeight();

                        // Each product row yields one pie entry and one popup choice, in the same
                        // order.
                        for (StatisicItemBean item : listBean.getLists()) {
                            ChartItemBean chartItem = new ChartItemBean(item.getProductName(), 0,
                                    item.getWeight(), item.getPercent(), item.getAmount());
                            chartItems.add(chartItem);
                            popupItems.add(new BulletinItem(item.getProductName(), item.getProductCode()));
                        }
                        updatePieChart();
                        updatePieList();
                        // Passes the role index on. For role 0 this goes on to load the ranking,
                        // which ends the loading; otherwise onTabChanged ends it.
                        onTabChanged(tabIndex);
                    } else {
                        // With no rows, the legend is refreshed with the now-empty list and the
                        // empty view replaces the chart.
                        bottomLayout.setVisibility(View.GONE);
                        updatePieList();
                        showEmptyView();
                        finishLoading();
                    }
                } else {
                    // With no JSON body, only the loading ends. The chart and the lists keep their
                    // previous contents.
                    finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                finishLoading();
                DialogUtils.showToast(getActivity(), result.getMessage());
            }
        });
    }

    private void showPieChart() {
        // The chart's views are only swapped when the chart is GONE, which happens only after
        // showEmptyView.
        if (pieChart.getVisibility() == View.GONE) {
            pieChart.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        pieChart.setVisibility(View.GONE);
        noDataImage.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
    }


    public void onTabChanged(int position) {
        // Tab切换
        if (position == 0) {
            // For role 0 the chain continues to the all-products ranking, whose callbacks end the
            // loading. Any other role ends the loading here.
            loadGradeRanking(getCurrentTradeData().getDate(), "");
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            // 销售ui
            finishLoading();
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void loadGradeRanking(String date, String productCode) {
        listener.showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", SHGTCookie.getInstance().getToken());
        httpParams.put("date", date);
        httpParams.put("role_type", RoleAndPeriod.ROLES[tabIndex]);
        httpParams.put("product_code", productCode);
        httpParams.put("data_type", dataTypes[dateIndex]);
        ApiRequestController.getInstance(getContext()).getTradeRanking(httpParams, new ResultCallback() {
            @Override
            public void onSuccess(ApiResult result) {

                // An empty or missing ranking leaves the earlier rows in gradeList. Only a
                // non-empty result replaces them.
                if(result.getJson().get("data") != null) {
                    String jsonBody = result.getJson().get("data").toString();
                    List<MainListBean> tList = JSON.parseArray(jsonBody, MainListBean.class);

                    if (tList != null && tList.size() > 0) {
                        gradeList.clear();
                        gradeList.addAll(tList);

                        gradeAdapter.notifyDataSetChanged();
                    }
                }

                // The loading ends on every success, whatever the result held.
                finishLoading();
                AppLogger.debug("getTradeRanking", gradeList.toString());
            }

            @Override
            public void onFailure(ApiResult result) {
                finishLoading();
                DialogUtils.showToast(getActivity(), result.getMessage());
            }
        });
    }

    private SpannableString buildCenterText() {
        // The text is the formatted weight, then a line break, then the role's unit. The integer
        // part is enlarged and the decimal part shrunk.
        String weight = PriceFormatter.formatWeight(sumWeight);
        String unit;
        float weightSize = 1.9f;

        if (tabIndex == 0) {
            unit = getString(R.string.statistics_buyer_unit);
        } else {
            unit = getString(R.string.statistics_seller_unit1);
        }

        // Longer weight strings get a smaller integer part: lengths up to 11 use 1.9x, 12 to 13
        // use 1.7x, and over 13 use 1.5x.
        if (weight.length() > 13) {
            weightSize = 1.5f;
        } else if (weight.length() > 11) {
            weightSize = 1.7f;
        }

        String content = String.format("%s\n%s", weight, unit);
        SpannableString s = new SpannableString(content);

        int weightStart = 0;
        // The integer part ends at the last '.' in the weight text. For a formatted weight of
        // "1234.567", weightEnd is 4, so "1234" is drawn at 1.9x and ".567" at 0.8x, both black.
        int weightEnd = weight.lastIndexOf(".");
        int unitStart = content.lastIndexOf(unit);
        int unitEnd = content.length();

        // set weight span bigger
        if (weightEnd > 0) {
            // These spans are only added when the weight text has a '.' after its first character.
            // Otherwise the weight keeps the default size and colour.
            RelativeSizeSpan weightSpan = new RelativeSizeSpan(weightSize);
            s.setSpan(weightSpan, weightStart, weightEnd, 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), weightStart, weightEnd, 0);
            RelativeSizeSpan decimalSpan = new RelativeSizeSpan(0.8f);
            s.setSpan(decimalSpan, weightEnd, weight.length(), 0);
            s.setSpan(new ForegroundColorSpan(Color.BLACK), weightEnd, weight.length(), 0);
        }
        // The unit is found in content after the line break and drawn grey at normal size.
        RelativeSizeSpan unitSpan = new RelativeSizeSpan(1f);
        s.setSpan(unitSpan, unitStart, unitEnd, 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), unitStart, unitEnd, 0);
        return s;
    }

    /**
     * Holds one chart page per period in dataTypes order, created up front. getFragment(dateIndex)
     * therefore returns the instance built for that page.
     */
    class ChartPagerAdapter extends FragmentPagerAdapter {

        List<ChartFragment> fragments = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * All three pages are built here because requestTradeData and onClick fetch them by index
         * before the pager may have shown them.
         */
        public ChartPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(createFragment(0));
            fragments.add(createFragment(1));
            fragments.add(createFragment(2));
        }

        public ChartFragment getFragment(int pos) {
            return fragments.get(pos);
        }

        private ChartFragment createFragment(int pos) {
            ChartFragment fragment = new ChartFragment();
            Bundle bundle = new Bundle();
            fragment.setOnDataSelectedListener(MainFrame1.this);
            // Each page gets the role and its period as arguments, and reports chosen points back
            // to this fragment through onDataSelected.
            bundle.putString("chartType", RoleAndPeriod.ROLES[tabIndex]);
            bundle.putString("dateType", dataTypes[pos]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
