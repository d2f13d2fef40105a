/*
 * Abstract base for the main tab fragments. It inflates the content view once and keeps it across
 * view recreation, takes a TabFrameListener from the hosting activity, reports lifecycle and click
 * events to VdsAgent, and offers helpers that open order, delivery, sales, warehouse and pickup
 * screens with a tab index in the extras. Subclasses supply the content view, the action bar and
 * the view setup through abstract hooks. On first creation these run in that order, after the
 * listener is set, and subclasses must also implement onActivityResult.
 */
package com.telmenex.mobile.activity.tabs.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.activity.pickup.PickupPlanActivity;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.activity.systemNotice.NoticeActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.activity.warehouse.NewWarehouseSearchActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeActivity;
import com.telmenex.mobile.controller.listenter.CartAndMessageControllerListener;
import com.telmenex.mobile.entity.product.ShopCart;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.listener.TabFrameListener;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;

@Instrumented
public abstract class BaseFrame extends Fragment implements CartAndMessageControllerListener {
    static String className = "com/telmenex/mobile/activity/tabs/frame/BaseFrame";
    /**
     * Cached content view, built on the first onCreateView and reused afterwards, so subclass
     * setup runs once per fragment instance.
     */
    protected View rootView;
    /**
     * Host callbacks, filled from the activity by ensureTabListener.
     */
    protected TabFrameListener tabFrameListener;

    /**
     * The host must be a MainTabActivity, or this cast throws ClassCastException.
     */
    public void ensureTabListener() {
        if (tabFrameListener == null) {
            tabFrameListener = (MainTabActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the subclass hooks run only the first time. tabFrameListener is
        // set before setupActionBar and initViews, so both can use it.
        if (rootView == null) {
            rootView = createContentView(inflater, container);

            ensureTabListener();
            setupActionBar();
            initViews();
        }

        // A reused rootView may still be attached to its old container. It is detached so it can
        // be added again, because Android rejects adding a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // tabFrameListener is already set here, since onCreateView runs before onResume.
        updateCategoryTab();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this,hidden);
        super.onHiddenChanged(hidden);
    }

    protected boolean isLoggedIn() {
        return CommonUtils.isLoggedIn();
    }

    public void showToast(String msg) {
        DialogUtils.showToast(getActivity(), msg);
    }

    /**
     * Consumes a one-shot flag on the application: when it is set, the tab switches to
     * Main_Category and the flag is cleared, so the switch happens once.
     */
    private void updateCategoryTab() {
        if (SHGTApplication.getInstance().getGoToProducts()) {
            // 跳转完成以后还原设置
            tabFrameListener.switchToTab("Main_Category");
            SHGTApplication.getInstance().setGoToProducts(false);
        }
    }

    /***********
     * CartAndMessageControllerListener
     **********/
    @Override
    public void onShopCartChanged(ShopCart shopCart) {

    }

    @Override
    public void onCartCountChanged(int flag) {

    }

    /**
     * Failures show their message in a dialog. The other listener callbacks here are empty, for
     * subclasses to override.
     */
    @Override
    public void onFailed(String errorMsg) {
        DialogUtils.showMessageOnly(getActivity(),errorMsg);
    }


    @Override
    public void onCommonFaied(String errorMsg) {

    }

    /**
     * Each open helper starts its screen and, where needed, passes the tab index in the extras
     * under a key specific to that screen.
     */
    protected void openOrderList(int tabIndex) {
        Bundle tabIndexBundle = new Bundle();
        tabIndexBundle.putInt("ordertype", tabIndex);
        IntentUtils.startActivity(getActivity(), OrderActivity.class, tabIndexBundle);
    }

    protected void openWarehouseSearch() {
        IntentUtils.startActivity(getActivity(), NewWarehouseSearchActivity.class, null);
    }

    protected void openPickupPlan(){
        IntentUtils.startActivity(getActivity(), PickupPlanActivity.class, null);
    }

    protected void openDeliveryList(int tabindex) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_deliverytype", tabindex);
        IntentUtils.startActivity(getActivity(), DeliveryActivity.class, bundle);
    }

    protected void openSalesOrder(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_saleordertype", tabIndex);
        IntentUtils.startActivity(getActivity(), SalesOrderActivity.class, bundle);
    }

    /**
     * Passes both a type code and a tab index.
     */
    protected void openWarehouseFee(int typecode, int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_warehousetype", typecode);
        bundle.putInt("intent_warehousetype_tabindex", tabIndex);
        IntentUtils.startActivity(getActivity(), WarehouseFeeActivity.class, bundle);
    }

    /*************
     * Call back
     **************/

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initViews();

    protected abstract void setupActionBar();

    /**
     * Shared handler that subclasses can attach to a notice button; it opens NoticeActivity.
     */
    protected View.OnClickListener noticeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this,v);
            Intent intent  = new Intent(getActivity(),NoticeActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);

    }

    /**
     * Redeclared abstract so every tab fragment must implement it.
     */
    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
