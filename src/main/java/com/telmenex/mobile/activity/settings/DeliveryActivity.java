/*
 * Hosts the delivery order list as three status tabs in a ViewPager with a scrolling indicator.
 * onCreate sets the title, builds the tabs over the status list with a DeliveryTabPagerAdapter,
 * and picks the starting tab from EXTRA_PAGE_DELIVERY_TYPE. onEmpty sets a go-to-products flag on
 * the application and finishes. openDeliveryDetail opens DeliveryDetailActivity for a chosen
 * logistic. On destroy the application's refresh-tab state is cleared along with the view
 * references.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.order.DeliveryTabPagerAdapter;
import com.telmenex.mobile.controller.listenter.IEmptyListener;
import com.telmenex.mobile.entity.order.MyLogistic;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 出库单
 */
public class DeliveryActivity extends BaseActivity implements IEmptyListener{

    /**
     * Intent extra holding a DeliveryStatus id; only Unentrust's id opens a tab other than the
     * first.
     */
    public static final String EXTRA_PAGE_DELIVERY_TYPE="page_deliverytype";

    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorPager;
    private ArrayList<DeliveryStatus> statuses;
    static String classPath="com/telmenex/mobile/activity/settings/DeliveryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_order);

        AnalyticsHelper.setPageName(this,AliasName.DeliveryPage.getName());

        initTitleBar();
        initTabs();
        selectInitialTab();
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

        // Refresh-tab state lives on the application singleton, so it is cleared here or it would
        // outlast this screen.
        SHGTApplication.getInstance().clearRefreshTabs();

        this.clearViews();
        super.onDestroy();
    }

    private void clearViews(){
        indicatorPager = null;
        indicator = null;
        statuses = null;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        new ActionBarHelper(this,this).setupTitleBar(getString(R.string.delivery_page_title));
    }

    /**
     * 初始化标签
     */
    private void initTabs(){
        // Built only once; the order here is the tab order, and selectInitialTab relies on
        // Unentrust being at index 1.
        if (statuses == null) {
            statuses = new ArrayList<>();
            statuses.add(DeliveryStatus.All);
            statuses.add(DeliveryStatus.Unentrust);
            statuses.add(DeliveryStatus.WaitingConfirm);
        }

        this.findViewById(R.id.actionbar_right).setVisibility(View.GONE);

        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        indicator.setScrollBar(new ColorBar(this, Color.parseColor("#E8374A"), 5));
        int selectColorId = R.color.actionbar_bg;
        int unSelectColorId = R.color.lightgray_color;
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));
        // A limit of 3 exceeds the number of tabs, so all three pages stay alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        indicatorPager = new IndicatorViewPager(indicator, viewPager);
        indicatorPager.setAdapter(new DeliveryTabPagerAdapter(getSupportFragmentManager(), this, statuses));
    }


    //选择定位标签
    private void selectInitialTab() {
        Intent intent = getIntent();
        // Defaults to All's id, which maps to tab 0; WaitingConfirm's id or an unknown id also
        // falls through to tab 0.
        int type = intent.getIntExtra(EXTRA_PAGE_DELIVERY_TYPE, DeliveryStatus.All.getId());
        if (type == DeliveryStatus.Unentrust.getId()) {
            indicatorPager.setCurrentItem(1, false);
        } else {//默认为首个Tab
            indicatorPager.setCurrentItem(0, false);
        }
    }

    /**
     * 处理跳转商品页请求
     */
    @Override
    public void onEmpty() {

        //进入标签事件
        SHGTApplication.getInstance().setGoToProducts(true);
        finish();
    }

    /**
     *  查看运单详情
     */
    public void openDeliveryDetail(MyLogistic logistic){
        Intent intent=new Intent(this,DeliveryDetailActivity.class);
        // The logistic travels under the "deliverydata" key, which the detail screen must read
        // under the same name.
        intent.putExtra("deliverydata",logistic);
        if (!(this instanceof Context)) {
            startActivity(intent);
        } else {
            VdsAgent.startActivity(this, intent);
        }
    }

}
