/*
 * Shows one warehouse fee bill with its itemized lines, and offers payment, a warehouse lookup and
 * an objection form. The bill id comes from a Parcelable FeeBean extra, which is bound at once as
 * a summary, or from a "PaymentReminder" string extra, which takes precedence. Screen updates run
 * as messages on the handler: the intent data queues a summary bind and a detail request.
 * WarehouseFeeDetailController answers through the listener callbacks, which store the result and
 * queue MSG_SHOW_DETAIL to fill the header and the list. A pull-down gesture, or a resume while
 * the application's refresh flag is set, requests the detail again. onDestroy unregisters the
 * activity, drops queued messages, nulls the fields and cancels tagged requests.
 */
package com.telmenex.mobile.activity.warehouseFee;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.feedback.CommentsActivity;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.adapter.warehousefee.WareFeeDetailAdapter;
import com.telmenex.mobile.controller.WarehouseFeeDetailController;
import com.telmenex.mobile.controller.listenter.WarehouseFeeDetailControllerListener;
import com.telmenex.mobile.entity.feedback.FeedbackBean;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.entity.warehouseFee.FeeBean;
import com.telmenex.mobile.entity.warehouseFee.FeeDetailBean;
import com.telmenex.mobile.entity.warehouseFee.FeeDetailBeanList;
import com.telmenex.mobile.entity.warehouseFee.FeeDetailHead;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.FeeFromConverter;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

public class WarehouseFeeDetailActivity extends BaseActivity implements WarehouseFeeDetailControllerListener {

    /**
     * Extra key under which the warehouse name is passed to WarehouseSearchResultActivity.
     */
    public static final String WAREHOUSE_NAME_EXTRA = "WarehouseSearchResultActivity";

    /**
     * Message codes for the handler. SHOW_DETAIL binds loaded data, REQUEST_DETAIL shows loading
     * and then requests, BIND_FEE binds the intent's bill, and REFRESH requests without the
     * loading dialog, since the pull-to-refresh header shows its own progress.
     */
    private final int MSG_SHOW_DETAIL = 8704;
    private final int MSG_REQUEST_DETAIL = 8705;
    private final int MSG_BIND_FEE = 8706;
    private final int MSG_REFRESH = 8707;

    /**
     * actionBar
     */
    private TextView actionBarTitle;
    /**
     * 支付状态
     */
    private TextView payMsgView;
    /**
     * 支付说明
     */
    private TextView payVerboseView;
    /**
     * 账单状态标志
     */
    private ImageView penalSumView;
    /**
     * 仓库名称
     */
    private TextView companyView;
    /**
     * 票据编号
     */
    private TextView documentNumberView;
    /**
     * 发票号
     */
    private TextView invoiceNumberView;
    /**
     * 仓费总计
     */
    private TextView totalView;
    /**
     * 异议区域
     */
    private RelativeLayout representLayout;
    /**
     * 支付按钮
     */
    private LinearLayout payButtonLayout;
    /**
     * 支付按钮
     */
    private Button payButton;
    /**
     * "异议"action按钮
     */
    private Button yiyiButton;
    /**
     * "仓库名称"action按钮
     */
    private RelativeLayout companyLayout;
    /**
     * 仓费账单对象
     */
    private FeeBean feeBean;
    /**
     * 账单明细对象
     */
    private FeeDetailBeanList feeDetailBeanList;
    /**
     * 账单明细头
     */
    private FeeDetailHead feeDetailHead;
    /**
     * 账单明细列表
     */
    private ArrayList<FeeDetailBean> feeDetailList;
    /**
     * 账单明细列表适配器
     */
    private WareFeeDetailAdapter feeDetailAdapter;
    /**
     * list view
     */
    private PullToRefreshListView refreshListView;
    /**
     * 账单明细列表
     */
    private ListView listView;
    /**
     * 账单id
     */
    private String feeId;

    /**
     * The handler is created during construction on the main thread, so every binding it triggers
     * runs on the UI thread. Its messages run in the order they were posted and only after
     * onCreate returns, when the views exist.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A response can still come in after clearFields; with the views gone it is dropped.
            if (refreshListView == null) {
                return;
            }
            switch (msg.what) {
            case MSG_SHOW_DETAIL:
                updateDetailList();
                break;
            case MSG_REQUEST_DETAIL:
                refreshDetail();
                break;
            case MSG_BIND_FEE:
                bindFeeBean();
                break;
            case MSG_REFRESH:
                requestDetailData();
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_warehousefee_detail);
        AnalyticsHelper.setPageName(this, AliasName.WarehouseFeePage.getName());
        initActionBar();
        initViews();
        readIntentData();
        // Registers this screen in the application's stacked list; onDestroy removes it.
        SHGTApplication.getInstance().stackedActivities.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared as soon as it is seen, so one reload is queued and later resumes do
        // not reload again until something sets the flag.
        if (SHGTApplication.getInstance().getRefreshFeeDetail()) {
            handler.sendEmptyMessage(MSG_REQUEST_DETAIL);
            SHGTApplication.getInstance().setRefreshFeeDetail(false);
        }
    }


    @Override
    protected void onDestroy() {
        if (SHGTApplication.getInstance().stackedActivities != null
                && SHGTApplication.getInstance().stackedActivities.contains(this)) {
            SHGTApplication.getInstance().stackedActivities.remove(this);
        }
        // Pending messages are removed before clearFields so that none of them runs against nulled
        // views.
        handler.removeCallbacksAndMessages(null);
        clearFields();
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 释放内存
     */
    private void clearFields() {
        feeBean = null;
        actionBarTitle = null;
        payMsgView = null;
        payVerboseView = null;
        payButtonLayout = null;
        invoiceNumberView = null;
        documentNumberView = null;
        companyView = null;
        yiyiButton = null;
        payButton = null;
        penalSumView = null;
        companyLayout = null;
        representLayout = null;
        feeDetailAdapter = null;
        feeDetailBeanList = null;
        feeDetailList = null;
        feeDetailHead = null;
        refreshListView = null;
        listView = null;
        totalView = null;
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        actionBarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionBarTitle.setVisibility(View.VISIBLE);
        actionBarTitle.setText(R.string.cangfei_detail);
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backListener);
        actionbar_back.setOnClickListener(backListener);
    }

    /**
     * 获取消息传过来的参数和对象
     */
    private void readIntentData() {
        // get intent
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // When a bill object is passed, its id becomes feeId and its summary is bound before
            // the detail arrives. BIND_FEE is queued ahead of REQUEST_DETAIL, so it runs first.
            feeBean = mIntent.getParcelableExtra("INTENT_FEEBEAN");
            if (feeBean != null) {
                // 账单id
                feeId = feeBean.getId();
                handler.sendEmptyMessage(MSG_BIND_FEE);
            }

            // 支付提醒传过来的id
            String id = mIntent.getStringExtra("PaymentReminder");
            // A non-empty reminder id replaces the bill's id when both are given; an empty string
            // leaves feeId unchanged.
            if (id != null && !id.isEmpty()) {
                feeId = id;
            }
        }
        // Always queued, even with no id. requestDetailData then calls hideLoading instead of making
        // a request.
        handler.sendEmptyMessage(MSG_REQUEST_DETAIL);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        payButtonLayout = (LinearLayout) findViewById(R.id.layout_pay_button);
        representLayout = (RelativeLayout) findViewById(R.id.rlRepresent);
        penalSumView = (ImageView) findViewById(R.id.iv_penal_sum);
        payMsgView = (TextView) findViewById(R.id.wf_tvTitle);
        payVerboseView = (TextView) findViewById(R.id.tvMsg);
        companyView = (TextView) findViewById(R.id.tv_warehousefee_company);
        invoiceNumberView = (TextView) findViewById(R.id.tv_invoiceNumber);
        documentNumberView = (TextView) findViewById(R.id.tv_documentNumber);

        yiyiButton = (Button) findViewById(R.id.btn_warehousefee_yiyi);
        yiyiButton.setOnClickListener(actionListener);
        payButton = (Button) findViewById(R.id.btnPay);
        payButton.setOnClickListener(actionListener);
        companyLayout = (RelativeLayout) findViewById(R.id.rl_company);
        companyLayout.setOnClickListener(actionListener);
        refreshListView = (PullToRefreshListView) findViewById(R.id.prs_warehousefee_details);
        // Only the top-start pull is enabled, so refreshes come through the header; onRefresh also
        // checks isHeaderShown.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshListView.getRefreshableView();
        // The footer is inflated without a parent and holds the total view, so the total is shown
        // below the last detail row.
        View view = LayoutInflater.from(this).inflate(R.layout.footerview_list_pay_default_to_thaw, null, false);
        listView.addFooterView(view);
        totalView = (TextView) view.findViewById(R.id.tv_bill_pay_total);
        // getLoadingLayoutProxy(false, true) targets the end loading layout; updateRefreshTime
        // uses (true, false) for the start layout.
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("下拉刷新");
        updateRefreshTime();
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                updateRefreshTime();
                if (refreshView.isHeaderShown()) {
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
            }
        });
    }

    /**
     * 更新刷新时间
     */
    private void updateRefreshTime() {
        // Builds an abbreviated date-and-time string for the current moment, following the device
        // locale.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    /**
     * 更新账单明细列表
     */
    private void updateDetailList() {
        // Requires feeDetailBeanList to be set, as onDetailLoaded does before queuing this. The
        // adapter is created on the first load; later loads hand the new list to updateListView.
        feeDetailList = feeDetailBeanList.getLists();
        feeDetailHead = feeDetailBeanList.getHead();
        // When the response has no header, the previous header texts and buttons stay as they
        // were.
        if (feeDetailHead != null) {
            bindDetailHeader();
        }
        if (feeDetailAdapter == null) {
            feeDetailAdapter = new WareFeeDetailAdapter(this, feeDetailList);
            listView.setAdapter(feeDetailAdapter);
        } else {
            feeDetailAdapter.updateListView(feeDetailList);
        }
    }

    /**
     * 绑定账单明细头
     */
    public void bindDetailHeader() {
        payMsgView.setText(feeDetailHead.getPayMsg());
        payVerboseView.setText(feeDetailHead.getPayVerbose());
        companyView.setText(feeDetailHead.getWarehouseName());
        penalSumView.setVisibility(View.VISIBLE);

        // Total = sum of the line amounts, e.g. lines of 12.5 and 7.5 give 20.0. With no lines it
        // falls back to the bill's handled storage fee, and with neither it stays 0.
        double price = 0d;
        if (feeDetailList != null && feeDetailList.size() > 0) {
            for (int i = 0; i < feeDetailList.size(); i++) {
                price += feeDetailList.get(i).getItemAmount();
            }
        } else if (feeBean != null) {
            price = feeBean.getStorageHandled();
        }

        totalView.setText(PriceFormatter.buildAmountSpan(this, price, 15));

        documentNumberView.setText(getString(R.string.documentNumber, feeDetailHead.getPrintBatchCode()));
        invoiceNumberView.setText(getString(R.string.invoiceNumber, feeDetailHead.getVatinvoicecode()));

        // The objection area and the pay button follow the server's flags on every bind and can be
        // hidden as well as shown.
        if (feeDetailHead.isCanOppose()) {
            representLayout.setVisibility(View.VISIBLE);
        } else {
            representLayout.setVisibility(View.GONE);
        }

        if (feeDetailHead.isCanPay()) {
            payButtonLayout.setVisibility(View.VISIBLE);
        } else {
            payButtonLayout.setVisibility(View.GONE);
        }

        // 账单状态图标
        if (feeDetailHead.getStorageStatus() == WarehouseFeeStatus.Unpaid.getId()) {
            penalSumView.setBackgroundResource(R.drawable.daifukuan);
        } else if (feeDetailHead.getStorageStatus() == WarehouseFeeStatus.Paided.getId()) {
            penalSumView.setBackgroundResource(R.drawable.yifukuan);
        } else if (feeDetailHead.getStorageStatus() == WarehouseFeeStatus.Billed.getId()) {
            penalSumView.setBackgroundResource(R.drawable.yikaipiao);
        } else if (feeDetailHead.getStorageStatus() == WarehouseFeeStatus.Checking.getId()) {
            penalSumView.setBackgroundResource(R.drawable.hechazhong);
        }
    }

    /**
     * 绑定仓费账单
     */
    public void bindFeeBean() {
        // The bill object carries no payment message, so those texts are emptied and the icon is
        // hidden. INVISIBLE keeps its layout space until bindDetailHeader shows it.
        payMsgView.setText("");
        payVerboseView.setText("");
        penalSumView.setVisibility(View.INVISIBLE);

        companyView.setText(feeBean.getWarehouseName());
        totalView.setText(PriceFormatter.buildAmountSpan(this, feeBean.getStorageHandled(), 15));

        documentNumberView.setText(getString(R.string.documentNumber, feeBean.getPrintBatchCode()));
        invoiceNumberView.setText(getString(R.string.invoiceNumber, feeBean.getVatinvoicecode()));

        // This only ever shows the pay button, for unpaid bills; a later header bind decides its
        // visibility from isCanPay.
        if (feeBean.getStatus() == WarehouseFeeStatus.Unpaid.getId()) {
            if (payButtonLayout.getVisibility() != View.VISIBLE) {
                payButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the loading dialog. It is closed by finishLoading in a callback, or at once by
     * requestDetailData when there is no id.
     */
    private void refreshDetail() {
        showLoading();
        requestDetailData();
    }

    private void requestDetailData() {
        // With no id, no request is sent, so no callback will follow; hideLoading is called directly
        // instead.
        if (feeId != null && !feeId.isEmpty()) {
            WarehouseFeeDetailController.getInstance(this, this).requestFeeDetail(feeId);
        } else {
            hideLoading();
        }
    }

    /**
     * 结束刷新视图
     */
    private void finishLoading() {
        // Closes the loading dialog and ends the pull-to-refresh animation. The null check covers
        // a callback that arrives after clearFields.
        hideLoading();
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    /**
     * 按钮监听事件
     */
    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
            // 在线支付
            case R.id.btnPay:
                // Opened from a payment reminder there is no bill object; the detail header then
                // describes the bill. Before either exists there is nothing to pay.
                if (feeBean == null && feeDetailHead == null) {
                    break;
                }
                // The payment bean is filled from the bill object when present, otherwise from the
                // detail header. In that case the role is derived from the header's fee source.
                Bundle payBundle = new Bundle();
                OnlineBean oBean = new OnlineBean();
                if (feeBean != null) {
                    // Formats the id with %s to get its string form for the payment ids.
                    oBean.setIds(String.format("%s",feeBean.getId()));
                    oBean.setAmount(feeBean.getStorageHandled());
                    oBean.setOrderCodes(feeBean.getPrintBatchCode());
                    oBean.setOrderInfo(feeBean.getWarehouseName());
                    oBean.setOrderInfoType(feeBean.getFeeTypeDesc());
                    oBean.setRoleType(feeBean.getRoleType());
                } else {
                    oBean.setIds(feeId);
                    oBean.setAmount(feeDetailHead.getStorageHandled());
                    oBean.setOrderCodes(feeDetailHead.getPrintBatchCode());
                    oBean.setOrderInfo(feeDetailHead.getWarehouseName());
                    oBean.setOrderInfoType(feeDetailHead.getFeeTypeDesc());
                    oBean.setRoleType(FeeFromConverter.feeFromToRole(feeDetailHead.getFeeFrom()));
                }
                oBean.setPayModes("");
                oBean.setPayType("C41");
                payBundle.putParcelable("intent_trans_bean", oBean);
                IntentUtils.startActivity(WarehouseFeeDetailActivity.this, OnlinePayActivity.class, payBundle);
                break;
            // 查看仓库
            case R.id.rl_company:
                Bundle bundle = new Bundle();
                // An empty name is passed if the detail header has not loaded yet.
                bundle.putString(WAREHOUSE_NAME_EXTRA, feeDetailHead == null ? "" : feeDetailHead.getWarehouseName());
                IntentUtils.startActivity(WarehouseFeeDetailActivity.this, WarehouseSearchResultActivity.class, bundle);
                break;
            // 提交异议
            case R.id.btn_warehousefee_yiyi:
                // feeId and the fee's side may come from the payment reminder and the detail header
                // rather than from feeBean.
                FeedbackBean fbean = new FeedbackBean(6, getString(R.string.feedback_type_cangfei), feeId,
                        feeBean != null ? feeBean.isBuyer() : feeDetailHead != null
                                && FeeFromConverter.isBuyerFeeFrom(feeDetailHead.getFeeFrom()), true);
                IntentUtils.startActivity(WarehouseFeeDetailActivity.this, CommentsActivity.class, fbean);
                break;
            }
        }
    };

    @Override
    public void onRequestFailed(String errorMsg) {
        finishLoading();
        DialogUtils.showToast(this, errorMsg);
    }

    @Override
    public void onDetailLoaded(FeeDetailBeanList bean) {
        feeDetailBeanList = bean;
        handler.sendEmptyMessage(MSG_SHOW_DETAIL);
        finishLoading();
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        finishLoading();
    }
}
