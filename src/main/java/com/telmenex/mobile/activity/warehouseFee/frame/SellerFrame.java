/*
 * The seller version of the warehouse fee tab screen: a tab strip over a view pager, with one page
 * for each of the five fee statuses. onCreateView inflates the layout once and keeps it in
 * rootView. On that pass it records the screen with AnalyticsHelper, builds the pager in setupTabs
 * and then selects the starting page in selectInitialTab, which depends on the indicatorViewPager
 * that setupTabs creates. Later calls only detach the kept view from its old parent and return it.
 * The lifecycle overrides pass hidden, pause, resume and visibility changes to VdsAgent after
 * calling super.
 */
package com.telmenex.mobile.activity.warehouseFee.frame;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.warehousefee.WarehouseFeePagerAdapter;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

@Instrumented
public class SellerFrame extends Fragment {

    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView scrollIndicatorView;

    protected View rootView;
    /**
     * The list order sets the page positions that selectInitialTab hard-codes: All 0, Unpaid 1,
     * Paided 2, Billed 3, Checking 4.
     */
    private ArrayList<WarehouseFeeStatus> statuses;

    private WarehouseFeePagerAdapter pagerAdapter;

    /**
     * Given to the pager adapter so its pages are built for the seller role.
     */
    private String tabType = "seller";
    /**
     * Replaced in selectInitialTab by the value from the arguments.
     */
    private int tabIndex = WarehouseFeeStatus.All.getId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only the first time, so a recreated view keeps its existing pager, adapter
        // and current page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.include_frame_warehouse_fee, container, false);

            AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.WarehouseFeeSellerFragment.getName());
            setupTabs();
            selectInitialTab();
        }

        // rootView is reused across onCreateView calls, so detach it from its old parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void setupTabs() {
        // The status list is filled once and kept for later setupTabs calls.
        if (statuses == null) {
            statuses = new ArrayList<>();

            statuses.add(WarehouseFeeStatus.All);
            statuses.add(WarehouseFeeStatus.Unpaid);
            statuses.add(WarehouseFeeStatus.Paided);
            statuses.add(WarehouseFeeStatus.Billed);
            statuses.add(WarehouseFeeStatus.Checking);
        }
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.moretab_viewPager);
        // BuyerFrame's pager has the same layout id, and the pages of both sit in the activity's
        // fragment manager under tags made from it: the seller's pager gets its own id.
        viewPager.setId(R.id.seller_fee_viewPager);
        scrollIndicatorView = (ScrollIndicatorView) rootView.findViewById(R.id.moretab_indicator);

        scrollIndicatorView.setScrollBar(new ColorBar(getActivity(), Color.parseColor("#E8374A"), 5));

        int selectColorId = R.color.actionbar_bg;
        int unSelectColorId = R.color.black;

        // Tab titles change between actionbar_bg for the selected tab and black for the others.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColorId(getActivity(),
                selectColorId, unSelectColorId));

        // With the limit equal to the five statuses, no page is destroyed while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(statuses.size());
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);

        // The pages belong to the activity's support fragment manager, which is also why the pager
        // needs its own id.
        pagerAdapter = new WarehouseFeePagerAdapter(getActivity().getSupportFragmentManager(),
                getActivity(), statuses, tabType);

        indicatorViewPager.setAdapter(pagerAdapter);
    }

    private void selectInitialTab() {
        // Needs a non-null arguments bundle. When the key is missing, the value is All's id.
        tabIndex = getArguments().getInt("intent_warehousetype_tabindex", WarehouseFeeStatus.All.getId());
        // Maps a status id to its index in statuses, for example Checking's id gives page 4. Any
        // other id, including All's, selects page 0.
        if (tabIndex == WarehouseFeeStatus.Unpaid.getId()) {
            indicatorViewPager.setCurrentItem(1, false);
        } else if (tabIndex == WarehouseFeeStatus.Paided.getId()) {
            indicatorViewPager.setCurrentItem(2, false);
        } else if (tabIndex == WarehouseFeeStatus.Billed.getId()) {
            indicatorViewPager.setCurrentItem(3, false);
        } else if (tabIndex == WarehouseFeeStatus.Checking.getId()) {
            indicatorViewPager.setCurrentItem(4, false);
        } else {
            indicatorViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * The overrides below call super first and then tell VdsAgent about the change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
