/*
 * Shows the risk breakdown for one risk item: a summary header, a pie chart of per-party shares
 * and a list of the same entries. onCreate reads the company name, role type, detail type and a
 * parcelable RiskItemBean from the intent, shows the header and asks RiskDetailController for
 * billing (type 1), collection (type 2) or pickup (type 0) detail. Controller callbacks store the
 * result and post a message, and the handler turns it into chartItems, then draws the chart and
 * refreshes the list. chartItems is shared by chart, list adapter and scroll logic, and selection
 * flows both ways between slices and rows.
 */
package com.telmenex.mobile.activity.risk;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.risk.ItemAdpater;
import com.telmenex.mobile.controller.RiskDetailController;
import com.telmenex.mobile.controller.listenter.RiskDetailControllerListener;
import com.telmenex.mobile.controller.listenter.chart.IChartListener;
import com.telmenex.mobile.entity.chart.ChartItemBean;
import com.telmenex.mobile.entity.risk.RiskDetailForBilling;
import com.telmenex.mobile.entity.risk.RiskDetailForBillingData;
import com.telmenex.mobile.entity.risk.RiskDetailForCollection;
import com.telmenex.mobile.entity.risk.RiskDetailForCollectionData;
import com.telmenex.mobile.entity.risk.RiskDetailForPick;
import com.telmenex.mobile.entity.risk.RiskDetailForPickData;
import com.telmenex.mobile.entity.risk.RiskItemBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.ChartHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.usercontrols.widget.MyListView;

import java.util.ArrayList;

public class RiskDetailActivity extends BaseActivity implements
        RiskDetailControllerListener, IChartListener {

    /**
     * Created on the first data update and reused afterwards, so later results only call
     * updateList.
     */
    private ItemAdpater itemAdapter;
    private RiskItemBean riskItem;
    private RiskDetailForCollection collectionDetail;
    private RiskDetailForBilling billingDetail;
    private RiskDetailForPick pickDetail;
    /**
     * One list instance that every data handler clears and refills, and the adapter is handed this
     * same list when it is created.
     */
    private ArrayList<ChartItemBean> chartItems;

    private String companyName;
    private String roleType;
    /**
     * Stays -1 when the intent has no type; that matches none of 0, 1 and 2, so no request is sent
     * and no title text is set.
     */
    private int riskDetailType = -1;


    //region Define views

    // region RefreshListView
    private PullToRefreshScrollView refreshLayout;
    //endregion

    // region Title-bar views
    private TextView titleTextView;
    // endregion

    //region Header UI elements
    // region Company name UI elements
    private TextView companyNameTextView;
    // endregion

    //region Info UI elements
    private LinearLayout infoLayout;
    private TextView descTextView;
    private TextView warningDateTextView;
    private TextView secondInfoTextView;
    private TextView amountTextView;
    private TextView descInfoTextView;
    //endregion

    //region Chart elements
    private PieChart pieChart;
    //endregion
    //endregion

    //region List view
    // region Products list
    private MyListView detailListView;
    private ScrollView refreshScrollView;
    //endregion
    //endregion
    //endregion

    //region Message handler process
    private final int MSG_UPDATE_CHART = 8704;
    private final int MSG_SHOW_INFO = 8705;
    private final int MSG_BILLING_DATA = 8706;
    private final int MSG_COLLECTION_DATA = 8707;
    private final int MSG_PICK_DATA = 8708;
    private final int MSG_CHART_SELECTION = 8709;

    /**
     * Built without a looper argument, the handler binds to the thread that constructs the
     * activity, so results are applied there, in the order they are posted. The message codes only
     * need to differ from each other inside this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A result can still come in after clearViews; with the views gone it is dropped.
            if (refreshLayout == null) {
                return;
            }
            switch (msg.what) {
                // The chart is filled before the list, and both read the same chartItems.
                case MSG_UPDATE_CHART:
                    showChart();
                    updateListView();
                    break;
                case MSG_SHOW_INFO:
                    showRiskInfo();
                    break;
                case MSG_BILLING_DATA:
                    handleBillingData();
                    break;
                case MSG_COLLECTION_DATA:
                    handleCollectionData();
                    break;
                case MSG_PICK_DATA:
                    handlePickData();
                    break;
                // A slice selection changes only the selected flags, so the list is redrawn and
                // then scrolled without rebuilding the chart.
                case MSG_CHART_SELECTION:
                    updateListView();
                    scrollToSelected();
                    break;
                default:
                    break;
            }
        }
    };
    //endregion


    //region onCreate OnDestroy clearViews
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar and views must exist before loadIntentData, which sets the title and posts
        // the first info update.
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_riskdetail);

        initTitleBar();
        initViews();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        // Queued messages are removed before the views are nulled, so none of them runs against
        // cleared fields.
        messageHandler.removeCallbacksAndMessages(null);
        clearViews();

        super.onDestroy();

        OkGo.getInstance().cancelTag(this);
    }

    /**
     * clear all the views
     */
    private void clearViews() {
        riskItem = null;
        refreshLayout = null;
        refreshScrollView = null;
        titleTextView = null;
        companyNameTextView = null;
        detailListView = null;
        pieChart = null;
        infoLayout = null;
        descTextView = null;
        warningDateTextView = null;
        secondInfoTextView = null;
        amountTextView = null;
        descInfoTextView = null;
        chartItems = null;
        itemAdapter = null;
        collectionDetail = null;
        billingDetail = null;
        pickDetail = null;
    }
    //endregion

    //region initViews updateTitle
    /**
     * Init title bar views
     */
    private void initTitleBar() {
        titleTextView = (TextView) findViewById(R.id.actionbar_title);
        // Hidden until updateTitle knows the detail type.
        titleTextView.setVisibility(View.GONE);

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);


    }

    /**
     * Update title information
     */
    private void updateTitle() {
        titleTextView.setVisibility(View.VISIBLE);
        // Type 1 is billing, 2 collection and 0 pickup; any other type makes the title visible
        // without setting its text here.
        if (riskDetailType == 1) {
            titleTextView.setText(getString(R.string.risk_detail_title_billing));
        } else if (riskDetailType == 2) {
            titleTextView.setText(getString(R.string.risk_detail_title_collection));
        } else if (riskDetailType == 0) {
            titleTextView.setText(getString(R.string.risk_detail_title_pickup));
        }
    }

    /**
     * Init Views and variables
     */
    private void initViews() {
        initRefresh();
        initChart();
        initInfoViews();


        companyNameTextView = (TextView) findViewById(R.id.tvCompanyName);
        detailListView = (MyListView) findViewById(R.id.lvDetails);
        detailListView.setFocusable(false);

    }

    /**
     * Load intent data
     */
    private void loadIntentData() {
        Intent mIntent = getIntent();
        // With no intent, companyName and roleType stay null and riskDetailType stays -1.
        if (mIntent != null) {
            companyName = mIntent.getStringExtra("companyName");
            roleType = mIntent.getStringExtra("roleType");
            riskDetailType = mIntent.getIntExtra("riskDetailType", -1);
            riskItem = mIntent.getParcelableExtra("riskTarget");
            AnalyticsHelper.trackRiskDetail(RiskDetailActivity.this, roleType, riskDetailType);
        }
        //update title
        updateTitle();
        // Posted rather than called, so the header fills after onCreate returns; the request
        // starts right away in loadData.
        messageHandler.sendEmptyMessage(MSG_SHOW_INFO);
        loadData();
    }
    //endregion

    //region Refresh
    private void initRefresh() {

        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
        // Only a pull from the top is enabled, which is why onRefresh checks for the header.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView = refreshLayout.getRefreshableView();
        // 设置松开即时刷新字符
        refreshLayout.getLoadingLayoutProxy(
                true, false).setReleaseLabel("松开即刻刷新");
        //设置刷新完成后显示的最新时间
        updateRefreshTime();
        refreshLayout
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        updateRefreshTime();
                        // The time label is updated when a refresh starts, not when its data
                        // arrives.
                        if (refreshView.isHeaderShown()) {
                            requestDetail();
                        }
                    }
                });
    }

    //update last refresh time by current time stamp.
    private void updateRefreshTime() {
        // Formats the current moment as abbreviated date and time for the last-updated label under
        // the pull header.
        String label = DateUtils.formatDateTime(
                getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshLayout.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel(label);
    }
    //endregion

    //region Info Views/
    private void initInfoViews() {
        infoLayout = (LinearLayout) findViewById(R.id.layoutRiskDetailInfos);
        descTextView = (TextView) findViewById(R.id.tvDescMsg);
        warningDateTextView = (TextView) findViewById(R.id.tvWarningDate);
        secondInfoTextView = (TextView) findViewById(R.id.tvSecondInfo);
        amountTextView = (TextView) findViewById(R.id.tvAmountInfo);
        descInfoTextView = (TextView) findViewById(R.id.tvDescInfo);
    }

    //endregions

    //region Chart
    private void initChart() {
        pieChart = (PieChart) findViewById(R.id.pieChart);

        ChartHelper.stylePieChart(pieChart);

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Slices are matched to items by name: each item whose name equals the slice label
                // is marked selected and the rest cleared, so two items with the same name would
                // both be selected.
                PieEntry m = (PieEntry) e;
                for (ChartItemBean item : chartItems) {
                    if (item.getName().equals(m.getLabel())) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                // Posting moves the list update and scroll onto the handler, after the chart has
                // finished its own selection handling.
                messageHandler.sendEmptyMessage(MSG_CHART_SELECTION);
            }

            @Override
            public void onNothingSelected() {
                for (ChartItemBean item : chartItems) {
                    item.setSelected(false);
                }
                messageHandler.sendEmptyMessage(MSG_CHART_SELECTION);
            }
        });

    }
    //endregion

    //region Interface update call back
    private void loadData() {
        // showLoading is paired with hideLoading in finishRefresh, which runs on every result and
        // failure path.
        showLoading();
        requestDetail();
    }

    private void requestDetail() {
        // Type 1 goes through loadBillingDetail with roleType. Types 2 and 0 load collection and
        // pickup details, and any other type sends no request.
        if (riskDetailType == 1) {
            RiskDetailController.getInstance(this, this).loadBillingDetail(roleType);
        } else if (riskDetailType == 2) {
            RiskDetailController.getInstance(this, this).loadCollectionDetail();
        } else if (riskDetailType == 0) {
            RiskDetailController.getInstance(this, this).loadPickDetail();
        }
    }

    private void handleBillingData() {
        // With a null or empty result nothing is posted, so chart and list keep their previous
        // data, but the refresh still ends.
        if (billingDetail != null && billingDetail.getLists() != null && billingDetail.getLists().size() > 0) {
            if (chartItems == null) {
                chartItems = new ArrayList<>();
            }
            chartItems.clear();
            for (RiskDetailForBillingData item : billingDetail.getLists()) {
                // Each entry's share is its amount divided by the risk item's total amount, so
                // riskItem must be set before results arrive.
                double percent = item.getTotalAmount() / riskItem.getTotalAmount();
                ChartItemBean bean = new ChartItemBean(item.getTradingObject(), item.getOrderCount(),
                        item.getTotalWeight(), percent, item.getTotalAmount());
                chartItems.add(bean);
            }
            messageHandler.sendEmptyMessage(MSG_UPDATE_CHART);
        }
        finishRefresh();
    }

    private void handlePickData() {
        if (pickDetail != null && pickDetail.getLists() != null && pickDetail.getLists().size() > 0) {
            if (chartItems == null) {
                chartItems = new ArrayList<>();
            }
            chartItems.clear();
            for (RiskDetailForPickData item : pickDetail.getLists()) {
                // Pickup shares are by weight instead of amount, and the bean is built without an
                // amount.
                double percent = item.getTotalWeight() / riskItem.getTotalWeight();
                ChartItemBean bean = new ChartItemBean(item.getWarehouseName(), item.getPackCount(),
                        item.getTotalWeight(), percent);
                chartItems.add(bean);
            }
            messageHandler.sendEmptyMessage(MSG_UPDATE_CHART);
        }
        finishRefresh();
    }

    private void handleCollectionData() {

        if (collectionDetail != null && collectionDetail.getLists() != null && collectionDetail.getLists().size() > 0) {
            if (chartItems == null) {
                chartItems = new ArrayList<>();
            }
            chartItems.clear();
            for (RiskDetailForCollectionData item : collectionDetail.getLists()) {
                double percent = item.getTotalAmount() / riskItem.getTotalAmount();
                // Collection data has no weight, so 0 is passed in its place.
                ChartItemBean bean = new ChartItemBean(item.getBuyerName(), item.getOrderCount(),
                        0, percent, item.getTotalAmount());
                chartItems.add(bean);
            }
            messageHandler.sendEmptyMessage(MSG_UPDATE_CHART);
        }
        finishRefresh();
    }

    private SpannableString buildWarningSpan() {
        String desc = getString(R.string.risk_detail_desc_info);
        SpannableString s = new SpannableString(desc);
        // Only the first character of the description gets the colour span.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFED4000")), 0, 1, 0);
        return s;
    }


    private SpannableString buildCenterText() {
        String value;
        String unitDetail;
        // Pickup shows total weight; billing, collection and any other type show total money.
        if (riskDetailType == 0) {
            value = PriceFormatter.formatWeight(riskItem.getTotalWeight());
            unitDetail = getString(R.string.risk_detail_unit_weight_name);
        } else {
            value = PriceFormatter.formatMoney(riskItem.getTotalAmount());
            unitDetail = getString(R.string.risk_detail_unit_money_name);
        }

        // Longer values get a smaller font: up to 11 characters use 1.9x, 12 or 13 use 1.7x and 14
        // or more use 1.5x, so a 12-character value is drawn at 1.7x.
        float size = 1.9f;
        if (value.length() > 13) {
            size = 1.5f;
        } else if (value.length() > 11) {
            size = 1.7f;
        }
        String desc = String.format("%s\n%s", value, unitDetail);
        SpannableString s = new SpannableString(desc);
        // The last '.' splits whole from decimal digits, and both value spans rely on the
        // formatted value containing one. Because value starts desc, its indexes hold in desc too:
        // for "1234.50", position is 4, so "1234" is 1.9x black and ".50" is 0.8x black.
        int position = value.lastIndexOf(".");
        // The unit sits after the newline, so its last index marks the grey, normal-size second
        // line.
        int dPosition = desc.lastIndexOf(unitDetail);
        s.setSpan(new RelativeSizeSpan(size), 0, position, 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, position, 0);
        s.setSpan(new RelativeSizeSpan(0.8f), position, value.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), position, value.length(), 0);
        s.setSpan(new RelativeSizeSpan(1f), dPosition, desc.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), dPosition, desc.length(), 0);
        return s;
    }

    private void showChart() {
        // The chart is made visible once there is data to show.
        pieChart.setVisibility(View.VISIBLE);
        ChartHelper.setPieChartData(pieChart, chartItems);
    }

    private void updateListView() {
        // The adapter is built lazily on the first data, so the list stays empty until a detail
        // result with entries arrives.
        if (itemAdapter == null) {
            itemAdapter = new ItemAdpater(this, this, riskDetailType, chartItems);
            detailListView.setAdapter(itemAdapter);
        } else {
            itemAdapter.updateList(chartItems);
        }
    }

    private void scrollToSelected(){
        // Index of the first selected item, or -1 if nothing is selected.
        int position = -1;
        for(int i=0;i<chartItems.size();i++){
            if(chartItems.get(i).isSelected()){
                position = i;
                break;
            }
        }
        // No scroll when nothing or the first row is selected. Otherwise the view moves down by
        // one row height whatever the index, and since scrollBy is relative, each further
        // selection adds another row.
        if(position > 0){
            int itemHeight=0;
            // Scroll by the height of the first list row
            int len = itemAdapter.getCount();
            if (len > 0) {
                // A fresh view for row 0 is measured with spec 0, which is
                // MeasureSpec.UNSPECIFIED, to get its natural height, and the divider is added; a
                // 120-pixel row with a 2-pixel divider gives 122.
                View listItem =  itemAdapter.getView(0, null, detailListView);
                listItem.measure(0, 0);
                itemHeight = listItem.getMeasuredHeight() + detailListView.getDividerHeight();
            }
            refreshLayout.getRefreshableView().scrollBy(0, itemHeight);

        }
    }

    private void showRiskInfo() {

        companyNameTextView.setText(companyName);

        // The centre text is set while the header fills, before any chart data has arrived.
        pieChart.setCenterText(buildCenterText());

        String secondMsg = "";

        if (riskItem != null) {
            // Role "seller" covers billing and collection; any other role covers billing and
            // pickup. Other pairs leave descTextView unchanged and the second line empty.
            if (roleType.equals("seller")) {
                if (riskDetailType == 1) {
                    descTextView.setText(getString(R.string.risk_d_seller_bill_title));
                    secondMsg = getString(R.string.risk_d_bill_format, riskItem.getOrderCount(), PriceFormatter.formatAmountThreeDecimals(riskItem.getTotalWeight()));
                    descInfoTextView.setVisibility(View.GONE);
                } else if (riskDetailType == 2) {
                    descTextView.setText(getString(R.string.risk_d_seller_collection_title));
                    secondMsg = getString(R.string.risk_d_collection_format, riskItem.getOrderCount(), PriceFormatter.formatAmountThreeDecimals(riskItem.getTotalWeight()));
                    // Only the seller collection view shows the warning line.
                    descInfoTextView.setText(buildWarningSpan());
                    descInfoTextView.setVisibility(View.VISIBLE);
                }
            } else {
                if (riskDetailType == 1) {
                    descTextView.setText(getString(R.string.risk_d_buyer_bill_title));
                    secondMsg = getString(R.string.risk_d_bill_format, riskItem.getOrderCount(), PriceFormatter.formatAmountThreeDecimals(riskItem.getTotalWeight()));
                } else if (riskDetailType == 0) {
                    descTextView.setText(getString(R.string.risk_d_buyer_pick_title));
                    secondMsg = getString(R.string.risk_d_pick_format, riskItem.getOrderCount(), PriceFormatter.formatAmountThreeDecimals(riskItem.getTotalWeight()));
                }
                descInfoTextView.setVisibility(View.GONE);
            }
            // The styled background, date, amount and the layout's visibility are set only when a
            // risk item came with the intent.
            infoLayout.setBackgroundResource(R.drawable.d_content_color);

            String warningDate = getString(R.string.risk_detail_waring_date_format, riskItem.getRiskCreateDate());
            warningDateTextView.setText(warningDate);
            String amountStr = getString(R.string.risk_detail_amount_format, PriceFormatter.formatMoney(riskItem.getTotalAmount()));
            amountTextView.setText(amountStr);
            secondInfoTextView.setText(secondMsg);

            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finish refresh action
     */
    private void finishRefresh() {
        hideLoading();
        // The null check lets this run after clearViews, for example from a late failure callback
        // that does not go through the handler.
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        finishRefresh();
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        finishRefresh();
        DialogUtils.showToast(this, errorMsg);
    }

    @Override
    public void onCollectionDetail(RiskDetailForCollection result) {
        // The handler reads the field when the message runs, so if two results arrive before it
        // runs, the newer one is used twice.
        collectionDetail = result;
        messageHandler.sendEmptyMessage(MSG_COLLECTION_DATA);
    }

    @Override
    public void onBillingDetail(RiskDetailForBilling result) {
        billingDetail = result;
        messageHandler.sendEmptyMessage(MSG_BILLING_DATA);
    }

    @Override
    public void onPickDetail(RiskDetailForPick result) {
        pickDetail = result;
        messageHandler.sendEmptyMessage(MSG_PICK_DATA);
    }
    //endregion

    //region Chart listener from list adapter
    @Override
    public void onChartItemChanged(int position, boolean isSelected) {
        // A row reporting false gets its slice highlighted and one reporting true clears the
        // highlight. With callListener true the chart listener runs, updates the selected flags in
        // chartItems and posts MSG_CHART_SELECTION, so list taps and slice taps end in the same
        // path.
        if (pieChart != null) {
            if (!isSelected) {
                pieChart.highlightValue(position, 0, true);
            } else {
                pieChart.highlightValue(null, true);
            }
        }
    }

    //endregion

    //region Click listener
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Closes only this detail page.
            finish();
        }
    };
    //endregion
}
