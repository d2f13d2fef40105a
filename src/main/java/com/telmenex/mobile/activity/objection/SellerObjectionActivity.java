/*
 * Shows a seller's objection cases in two tabs, negotiation and claims, built once in initPager
 * and bound to the ViewPager and indicator through IndicatorViewPager and ObjectionTabAdapter.
 * Both fragments share one Bundle whose "Objection" value is 20, and onCreate opens the first tab
 * once initPager has run.
 */
package com.telmenex.mobile.activity.objection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.objection.fragment.ClaimsFragment;
import com.telmenex.mobile.activity.objection.fragment.NegotiationFragment;
import com.telmenex.mobile.adapter.objection.ObjectionTabAdapter;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class SellerObjectionActivity extends BaseActivity {
    private TextView titleView;

    private ViewPager viewPager;
    private ScrollIndicatorView indicator;

    private IndicatorViewPager indicatorViewPager;
    private List<Fragment> fragments;
    /**
     * Titles pair with the fragment list by index: negotiation at 0, claims at 1.
     */
    private String[] tabTitles = new String[] { "协商", "理赔" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_seller_objection);

        AnalyticsHelper.setPageName(this, AliasName.BuyersObjectionPage.getName());

        initTitleBar();
        initPager();

        // Needs indicatorViewPager from initPager; index 0 is the negotiation tab, selected
        // without animation.
        indicatorViewPager.setCurrentItem(0, false);
    }

    private void initTitleBar() {
        new ActionBarHelper(this, this).setupTitleBar(getString(R.string.seller_objection));
    }

    private void initPager() {

        // Built only on the first call, so later calls keep the same fragment instances.
        if (fragments == null) {
            Bundle bundle = new Bundle();
            // Both fragments receive this same Bundle; the buyers' screen puts 10 under this key
            // instead.
            bundle.putInt("Objection", 20);

            fragments = new ArrayList<Fragment>();
            NegotiationFragment negotiationFragment = new NegotiationFragment();
            negotiationFragment.setArguments(bundle);
            fragments.add(negotiationFragment);

            ClaimsFragment claimsFragment = new ClaimsFragment();
            claimsFragment.setArguments(bundle);
            fragments.add(claimsFragment);
        }

        viewPager = findViewById(R.id.sellerViewPage);
        indicator = findViewById(R.id.seller_objection_indicator);
        // The indicator bar under the selected tab is drawn in the tab_select color.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.tab_select), 5));

        int selectColorId = R.color.tab_select;
        int unSelectColorId = R.color.lightgray_color;
        // Tab text shifts between the selected and light-gray colors while swiping.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));

        // With two pages, a limit of 3 keeps both alive at all times.
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new ObjectionTabAdapter(getSupportFragmentManager(),
                tabTitles, this, fragments));
    }

}
