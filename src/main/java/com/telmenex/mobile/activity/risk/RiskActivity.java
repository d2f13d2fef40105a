/*
 * Hosts the buyer and seller risk pages in a pager whose tab strip is hidden and which has
 * setNoScroll(true) set, so the two header buttons switch pages. onCreate binds the buttons,
 * builds the pager and adapter, then picks the starting page from the launching intent.
 * onRiskToggled, the IRiskHomeListener callback, enables or disables the opposite button. Leaving
 * the activity drops view references and cancels OkGo requests tagged with it.
 */
package com.telmenex.mobile.activity.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.risk.RiskHomePagerAdapter;
import com.telmenex.mobile.controller.listenter.risk.IRiskHomeListener;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.UserType;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.MyViewPager;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;

public class RiskActivity extends BaseActivity implements
        IRiskHomeListener {
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView tabIndicatorView;
    private RiskHomePagerAdapter tabAdapter;


    // Title bar back button
    protected ImageButton headerBackButton;
    protected ImageButton backIconButton;
    // Content main view
    protected LinearLayout contentLayout;

    protected Button buyerTabButton;
    protected Button sellerTabButton;

    /**
     * Order matters: index 0 is buyer and index 1 is seller, which selectBuyerTab, selectSellerTab
     * and onRiskToggled all assume.
     */
    ArrayList<String> tabTitles;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initSelectedTab because the select methods use the buttons,
        // and initTabs must too because setCurrentItem needs indicatorViewPager.
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_risk);
        AnalyticsHelper.setPageName(this, AliasName.RiskPage.getName());
        initViews();
        initTabs();
        initSelectedTab();

    }

    @Override
    protected void onDestroy() {
        // References are dropped before super.onDestroy, and pending requests tagged with this
        // activity are cancelled after it.
        releaseViews();

        super.onDestroy();

        //remove all network task
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews(){

        indicatorViewPager = null;
        tabIndicatorView = null;
        tabAdapter = null;
        backIconButton = null;
        headerBackButton = null;
        contentLayout = null;
        buyerTabButton = null;
        sellerTabButton = null;
    }


    protected void initViews(){
        // Header title bar elements
        contentLayout = (LinearLayout) findViewById(R.id.layout_group);

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        // Both the back layout and its icon share one listener, so a tap on either closes the
        // page.
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);

        buyerTabButton = (Button) findViewById(R.id.btn_buyer);
        sellerTabButton = (Button) findViewById(R.id.btn_seller);
        buyerTabButton.setText(getString(R.string.risk_tab_buyer));
        sellerTabButton.setText(getString(R.string.risk_tab_seller));


        // The seller button starts disabled; only onRiskToggled with tabIndex 0 and enabled true
        // turns it on.
        sellerTabButton.setEnabled(false);
        // Event binding
        buyerTabButton.setOnClickListener(tabClickListener);
        sellerTabButton.setOnClickListener(tabClickListener);
    }

    private void initTabs() {
        // The titles are built once; a later call keeps the existing list.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add(getString(R.string.risk_tab_buyer));
            tabTitles.add(getString(R.string.risk_tab_seller));
        }

        //屏蔽切换
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.moretab_viewPager);
        tabIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        tabIndicatorView.setVisibility(View.GONE);
        // A limit of 2 covers both pages, the only ones the adapter gets titles for.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(true);

        indicatorViewPager = new IndicatorViewPager(tabIndicatorView, viewPager);
        tabAdapter = new RiskHomePagerAdapter(getSupportFragmentManager(), this, this, tabTitles);
        indicatorViewPager.setAdapter(tabAdapter);

    }

    private void initSelectedTab() {
        Intent intent = getIntent();
        // A missing extra defaults to the buyer id, and any id other than Seller's, unknown ones
        // included, lands on the buyer page.
        int type = intent.getIntExtra("intent_userType", UserType.Buyer.getId());
        if (type == UserType.Seller.getId()) {
            selectSellerTab();
        } else {
            selectBuyerTab();
        }
    }

    private void selectBuyerTab() {
        buyerTabButton.setSelected(true);
        sellerTabButton.setSelected(false);
        indicatorViewPager.setCurrentItem(0, false);
    }

    private void selectSellerTab() {
        buyerTabButton.setSelected(false);
        sellerTabButton.setSelected(true);
        indicatorViewPager.setCurrentItem(1, false);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // The analytics hook sees the click first; ids other than the two tab buttons fall
            // through the switch with no effect.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.btn_buyer:
                    selectBuyerTab();
                    break;
                case R.id.btn_seller:
                    selectSellerTab();
                    break;
            }
        }
    };


    @Override
    public void onRiskToggled(int tabIndex, boolean enabled) {
        // A report about one tab changes the other tab's button: index 0 sets the seller button's
        // enabled state, index 1 the buyer's, and any other index does nothing.
        if (tabIndex == 0) {
            sellerTabButton.setEnabled(enabled);
        } else if (tabIndex == 1) {
            buyerTabButton.setEnabled(enabled);
        }
    }

    /**
     * view click listener
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

}
