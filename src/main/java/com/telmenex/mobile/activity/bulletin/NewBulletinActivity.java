/*
 * Shows the buyer/seller bulletin screen as a two-page pager whose visible page is chosen by two
 * buttons rather than by a visible indicator. onCreate inflates the layout, wires the back and tab
 * buttons, builds the pager and adapter, and then picks the starting page from an int user-type
 * extra. selectBuyerTab and selectSellerTab are the only places that change the page, and each one
 * also updates both buttons' selected state. onDestroy clears the view fields and cancels OkGo
 * requests tagged with this activity.
 */
package com.telmenex.mobile.activity.bulletin;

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
import com.telmenex.mobile.adapter.bulletin.TabFragmentPagerAdapter;
import com.telmenex.mobile.controller.listenter.bulletin.IBulletinLisenter;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.UserType;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.MyViewPager;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;

public class NewBulletinActivity extends BaseActivity implements IBulletinLisenter {
    /**
     * Intent key for an int user-type id; initUserType compares it with UserType.Seller's id and
     * uses UserType.Buyer's id when the extra is absent.
     */
    public static final String EXTRA_USER_TYPE = "intent_userType";
    /**
     * Built lazily in initViewPager with buyer first and seller second, which is why page index 0
     * is buyer and index 1 is seller in the select methods.
     */
    ArrayList<String> tabTitles;
    protected ImageButton leftButton;
    protected ImageButton rightButton;
    protected LinearLayout layoutGroup;
    protected Button buyerButton;
    protected Button sellerButton;
    private final String TAG = NewBulletinActivity.class
            .getSimpleName();
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView indicatorView;
    private TabFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_newbulletin);

        AnalyticsHelper.setPageName(this, AliasName.NewBulletinPage.getName());
        // Order matters: the select methods called from initUserType use the buttons found in
        // initViews and the indicatorViewPager created in initViewPager.
        initViews();
        initViewPager();
        initUserType();
    }

    /**
     * Shared by the back arrow and its container, so a tap on either one closes the screen.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Hands the click to the GrowingIO agent before the screen handles it.
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    protected void initViews() {
        layoutGroup = (LinearLayout) findViewById(R.id.layout_group);

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);

        buyerButton = (Button) findViewById(R.id.btn_buyer);
        sellerButton = (Button) findViewById(R.id.btn_seller);

        buyerButton.setOnClickListener(tabClickListener);
        sellerButton.setOnClickListener(tabClickListener);
    }

    private void initViewPager() {
        // Only builds the titles when they are missing, so a second call keeps the existing list.
        if (tabTitles == null) {
            tabTitles = new ArrayList<String>();
            tabTitles.add(getString(R.string.buyer));
            tabTitles.add(getString(R.string.seller));
        }

        MyViewPager viewPager = (MyViewPager) findViewById(R.id.moretab_viewPager);
        indicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        // The tab strip is hidden; the buyer and seller buttons do the page switching instead.
        indicatorView.setVisibility(View.GONE);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(true);

        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), this, tabTitles);
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // Any other view id is ignored.
            switch (id) {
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
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
        // Cancels any OkGo requests still tagged with this activity, so they do not complete after
        // the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    private void releaseViews() {
        indicatorViewPager = null;
        indicatorView = null;
        tabTitles = null;
        pagerAdapter = null;

        leftButton = null;
        rightButton = null;
        layoutGroup = null;
        buyerButton = null;
        sellerButton = null;
    }

    private void initUserType() {
        Intent intent = this.getIntent();
        // A missing extra counts as Buyer, and every id except Seller's lands on the buyer page.
        int userTypeId = intent.getIntExtra(EXTRA_USER_TYPE, UserType.Buyer.getId());
        if (userTypeId == UserType.Seller.getId()) {
            selectSellerTab();
        } else {
            selectBuyerTab();
        }
    }

    private void selectBuyerTab() {
        // The button highlight and the page are set together so they never disagree.
        buyerButton.setSelected(true);
        sellerButton.setSelected(false);
        indicatorViewPager.setCurrentItem(0, false);
    }

    private void selectSellerTab() {
        buyerButton.setSelected(false);
        sellerButton.setSelected(true);
        indicatorViewPager.setCurrentItem(1, false);
    }
}
