/*
 * Lists orders in a swipeable pager with two status tabs, TAB_All and TAB_Unexcuted, and opens on
 * the tab chosen by the "ordertype" intent extra. onCreate builds the pager before reading the
 * intent, because loadIntentData moves indicatorViewPager's current item. The action-bar right
 * button opens an OrderFilterDialog that is built around the pager adapter. The public
 * openOrderDetail and openOnlinePay methods start the detail and payment screens. onEmpty, from
 * IEmptyListener, flags the application to go to products and then finishes this screen.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.adapter.order.OrderStatusPagerAdapter;
import com.telmenex.mobile.controller.listenter.IEmptyListener;
import com.telmenex.mobile.entity.order.OrderBase;
import com.telmenex.mobile.entity.order.PurchaseOrder;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.dialog.OrderFilterDialog;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderActivity extends BaseActivity implements IEmptyListener {

    static String classPath = "com/telmenex/mobile/activity/settings/OrderActivity";

    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView scrollIndicatorView;

    private OrderStatusPagerAdapter adapter;

    /**
     * Tab order matters: index 0 is TAB_All and index 1 is TAB_Unexcuted, which are the indexes
     * loadIntentData passes to setCurrentItem.
     */
    private ArrayList<OrderStatus> statuses;

    private ImageButton rightButton;
    private OrderFilterDialog filterDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_order);
        AnalyticsHelper.setPageName(this, AliasName.OrderPage.getName())   ;
        //init ActionBar
        new ActionBarHelper(this , this).setupTitleBar(getString(R.string.purchase_title));

        //init view
        initViews();

        //load intent data
        loadIntentData();

        //init right button
        initRightButton();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // Application-wide cleanup runs first, then the view references are dropped, and only then
        // does super.onDestroy run.
        SHGTApplication.getInstance().clearRefreshTabs();
        SHGTApplication.getInstance().clearActivities();

        releaseViews();
        super.onDestroy();
        // Cancels any OkGo requests that were tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews() {
        indicatorViewPager = null;
        scrollIndicatorView = null;

        statuses = null;
        adapter = null;

        // A dialog still showing is dismissed before its reference is dropped, so its window does
        // not outlive the destroyed activity.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        filterDialog = null;
    }

    private void initViews() {

        // The list is built only when null, so a repeated initViews keeps the existing list until
        // releaseViews nulls it.
        if (statuses == null) {
            statuses = new ArrayList<>();
            statuses.add(OrderStatus.TAB_All);
            statuses.add(OrderStatus.TAB_Unexcuted);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setScrollBar(new ColorBar(this, Color.parseColor("#E8374A"), 5));
        int selectColorId = R.color.actionbar_bg;
        int unSelectColorId = R.color.lightgray_color;
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));

        // With only two tabs, a limit of 2 keeps both pages alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        adapter = new OrderStatusPagerAdapter(getSupportFragmentManager(), this,statuses);
        indicatorViewPager.setAdapter(adapter);
    }

    private void loadIntentData() {

        Intent intent = getIntent();
        // A missing extra defaults to TAB_All's id. For example, an extra equal to
        // TAB_Unexcuted.getId() selects index 1, while any other id, including an unknown one,
        // falls back to index 0.
        int type = intent.getIntExtra("ordertype", OrderStatus.TAB_All.getId());

        if (type == OrderStatus.TAB_Unexcuted.getId()) {
            indicatorViewPager.setCurrentItem(1, false);
        } else {
            indicatorViewPager.setCurrentItem(0, false);
        }
    }

    private void initRightButton() {

        rightButton = (ImageButton) findViewById(R.id.actionbar_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterDialog();
            }
        });
    }

    private void showFilterDialog() {

        // The dialog is created on the first tap and reused afterwards; it keeps the adapter it
        // was built with until releaseViews drops it.
        if (filterDialog == null) {
            filterDialog = new OrderFilterDialog(this , R.style.order_tags_dialog , adapter);
        }

        filterDialog.show();
    }

    @Override
    public void onEmpty() {
        SHGTApplication.getInstance().setGoToProducts(true);
        finish();
    }

    /**
     * Sends the whole order under "orderdata" and its tags separately under "getOrder_tag".
     */
    public void openOrderDetail(OrderBase order) {

        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderdata", order);
        intent.putExtra("getOrder_tag",order.getOrder_tags());

        // An Activity is always a Context, so the launch goes through VdsAgent.startActivity.
        if (!(this instanceof Context)) {
            startActivity(intent);
        } else {
            VdsAgent.startActivity(this, intent);
        }
    }

    public void openOnlinePay(PurchaseOrder order) {
        // IntentUtils receives the order id and amount and opens OnlinePayActivity.
        IntentUtils.startPayActivity(this, OnlinePayActivity.class, order.getOrderId(), order.getAmount());
    }
}
