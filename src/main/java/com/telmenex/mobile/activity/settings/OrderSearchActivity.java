/*
 * Shows one order list for search results by adding an OrderFrame fragment in code and handing it
 * the search criteria from the intent. loadIntentData must run before initViews, because the
 * fragment arguments and the filter dialog are built from purchaseType and searchBean. The
 * action-bar right button is made invisible, but its click listener still lazily builds an
 * OrderFilterDialog bound to the frame and prefilled from searchBean. onEmpty just finishes the
 * screen.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.frame.OrderFrame;
import com.telmenex.mobile.controller.listenter.IEmptyListener;
import com.telmenex.mobile.entity.order.OrderBase;
import com.telmenex.mobile.entity.order.OrderSearchBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.dialog.OrderFilterDialog;

/**
 * 订单搜索列表
 */
public class OrderSearchActivity extends BaseActivity implements IEmptyListener {

    static String classPath = "com/telmenex/mobile/activity/settings/OrderSearchActivity";

    private OrderFrame orderFrame;
    private OrderSearchBean searchBean;
    private ImageButton rightButton;
    private OrderFilterDialog filterDialog;
    private boolean purchaseType;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_order_search);
        AnalyticsHelper.setPageName(this, AliasName.OrderSearchPage.getName())   ;
        //init ActionBar
        new ActionBarHelper(this , this).setupTitleBar(getString(R.string.order_search_title));

        //load intent data
        loadIntentData();

        //init view
        initViews();

    }

    private void loadIntentData() {

        Intent mIntent = getIntent();
        // When the extra is absent, purchaseType defaults to true.
        purchaseType = mIntent.getBooleanExtra("intent_int_type", true) ;

        // This is null when the intent carries no "orderSearch" extra; it is passed on unchanged
        // to the fragment and the dialog.
        searchBean = (OrderSearchBean) mIntent.getParcelableExtra("orderSearch");

    }

    private void initViews() {

        rightButton = (ImageButton) findViewById(R.id.actionbar_right);
        rightButton.setVisibility(View.INVISIBLE);

        orderFrame = new OrderFrame();
        Bundle bundle = new Bundle();
        // The fragment always receives the TAB_All tab id, along with purchaseType and the search
        // criteria.
        bundle.putInt("intent_int_tab", OrderStatus.TAB_All.getId());
        bundle.putBoolean("intent_int_type",purchaseType);
        bundle.putParcelable("orderSearch", searchBean);
        orderFrame.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.frame_list, orderFrame);
        // commit schedules the add rather than running it at once, so the fragment attaches after
        // this method returns.
        transaction.commit();


        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // fillFrom runs only when the dialog is first built; later taps reshow that same
                // instance without refilling it.
                if (filterDialog == null) {
                    filterDialog = new OrderFilterDialog(OrderSearchActivity.this , R.style.order_tags_dialog , orderFrame);
                    filterDialog.fillFrom(searchBean);
                }

                filterDialog.show();
            }
        });

    }

    public void openOrderDetail(OrderBase order) {

        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderdata", order);
        intent.putExtra("getOrder_tag",order.getOrder_tags());

        // An Activity is always a Context, so the VdsAgent branch is the one taken.
        if (!(this instanceof Context)) {
            startActivity(intent);
        } else {
            VdsAgent.startActivity(this, intent);
        }
    }

    @Override
    public void onEmpty() {
        finish();
    }
}
