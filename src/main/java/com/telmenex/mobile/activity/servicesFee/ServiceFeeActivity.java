/*
 * Shows the service-fee screen: a title bar whose back controls close the activity, and a
 * ViewPager of fee lists with a scrolling tab indicator. initTabs builds one tab per
 * ServiceFeeStatus in the order All, Unpaid, Paided, Billed and hands them to
 * ServiceFeePagerAdapter. When opened with the extra "PaymentReminderActivity" set to that same
 * string, it starts on the Unpaid tab. On destroy it asks the application object to clear its
 * refresh-tab and activity records, drops its view references and cancels OkGo requests tagged
 * with this activity.
 */
package com.telmenex.mobile.activity.servicesFee;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.servicefee.ServiceFeePagerAdapter;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.ServiceFeeStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 服务费
 */

public class ServiceFeeActivity extends BaseActivity {

    //标题
    private TextView titleView;

    //viewPager加上tab
    private IndicatorViewPager indicatorViewPager;

    private ScrollIndicatorView indicatorView;

    /**
     * Tab order here fixes page indexes: 0 All, 1 Unpaid, 2 Paided, 3 Billed.
     */
    private ArrayList<ServiceFeeStatus> statuses;

    private ServiceFeePagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_service_fee);
        AnalyticsHelper.setPageName(this, AliasName.ServiceFeePage.getName());
        initTitleBar();
        initTabs();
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
        // These application-wide clears run before the views are released and the base class is
        // destroyed.
        SHGTApplication.getInstance().clearRefreshTabs();
        SHGTApplication.getInstance().clearActivities();
        releaseViews();
        super.onDestroy();
        // Cancels any OkGo requests that were tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews() {
        titleView = null;

        indicatorViewPager = null;

        indicatorView = null;

        statuses = null;

        pagerAdapter = null;
    }


    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.cangfei_service_fee));
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        // The icon and its surrounding layout share one listener, so a tap on either closes the
        // screen.
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    /**
     * 添加tabs
     * */
    private void initTabs() {
        // The list is built only when it is still null.
        if (statuses == null) {
            statuses = new ArrayList<>();
            statuses.add(ServiceFeeStatus.All);
            statuses.add(ServiceFeeStatus.Unpaid);
            statuses.add(ServiceFeeStatus.Paided);
            statuses.add(ServiceFeeStatus.Billed);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        indicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        // A bar in the parsed colour marks the selected tab. Tab text colours switch between the
        // actionbar and black colour resources during transitions.
        indicatorView.setScrollBar(new ColorBar(this, Color.parseColor("#E8374A"), 4));
        int selectColorId = R.color.actionbar_bg;
        int unSelectColorId = R.color.black;
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));
        // Keeps up to four pages alive on each side of the current one, so once created, none of
        // the four fee pages is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);

        pagerAdapter = new ServiceFeePagerAdapter(getSupportFragmentManager(), this, statuses);
        indicatorViewPager.setAdapter(pagerAdapter);

        String type = getIntent().getStringExtra("PaymentReminderActivity");
        // Checking for null first avoids calling equals on a missing extra. Index 1 is Unpaid, and
        // false jumps there without a scroll animation.
        if (type != null && type.equals("PaymentReminderActivity")) {
            indicatorViewPager.setCurrentItem(1, false);
        }
    }

}
