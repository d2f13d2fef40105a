/*
 * Shows the warehouse fee bill list as two tabs, one for the buyer side and one for the seller
 * side. onCreate sets the layout, wires the buttons through initViews, then runs initFragments.
 * initFragments builds both tab fragments and picks the starting tab from the launching intent.
 * Every tab change goes through selectBuyerTab or selectSellerTab, which set the buttons' selected
 * state and call switchFragment. switchFragment only replaces the content when the requested tag
 * differs from currentTag. onDestroy clears shared state in SHGTApplication, nulls the fields and
 * cancels the network requests tagged with this activity.
 */
package com.telmenex.mobile.activity.warehouseFee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouseFee.frame.BuyerFrame;
import com.telmenex.mobile.activity.warehouseFee.frame.SellerFrame;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

/**
 * 此类描述的是: 仓储费账单 列表入口
 *
 */
public class WarehouseFeeActivity extends BaseActivity {

    private Button buyerButton, sellerButton;

    private Fragment buyerFragment, sellerFragment;

    private FragmentManager fragmentManager;

    /**
     * Tag of the fragment now shown. It starts empty so that the first switchFragment call always
     * performs a replace.
     */
    private String currentTag = "";

    /**
     * Indexed by the position argument of switchFragment (0 buyer, 1 seller). The same string is
     * also the fragment's tag in the transaction.
     */
    private String[] tabTags = { "buyer", "seller" };

    /**
     * Attached to both back views in the action bar; either one closes this screen.
     */
    View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_warehouse_fee);
        AnalyticsHelper.setPageName(this, AliasName.WarehouseFeePage.getName());
        initViews();
        initFragments();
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
        // The application-wide refresh-tab lists and activity list are cleared when this entry
        // screen is destroyed, before its own fields are released.
        SHGTApplication.getInstance().clearSecondRefreshTabs();
        SHGTApplication.getInstance().clearThirdRefreshTabs();
        SHGTApplication.getInstance().clearActivities();
        releaseViews();
        super.onDestroy();
        // Cancels any pending OkGo requests that were tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * release views
     */
    private void releaseViews() {
        buyerFragment = null;
        sellerFragment = null;
        buyerButton = null;
        sellerButton = null;
        fragmentManager = null;
    }

    private void initViews() {
        buyerButton = (Button) findViewById(R.id.btn_buyer);
        sellerButton = (Button) findViewById(R.id.btn_seller);
        /**actionBar start*/
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backListener);
        actionbar_back.setOnClickListener(backListener);
        /**actionBar end*/
        buyerButton.setOnClickListener(tabListener);
        sellerButton.setOnClickListener(tabListener);
    }

    /**
     * Both fragments receive the same Bundle, which carries the requested tab index. That index
     * defaults to WarehouseFeeStatus.All's id when the intent has no such extra.
     */
    private void initFragments() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("intent_warehousetype", 0);
        int tabIndex = intent.getIntExtra("intent_warehousetype_tabindex", WarehouseFeeStatus.All.getId());
        Bundle bundle = new Bundle();
        bundle.putInt("intent_warehousetype_tabindex", tabIndex);
        if (buyerFragment == null) {
            buyerFragment = new BuyerFrame();
            buyerFragment.setArguments(bundle);
        }
        if (sellerFragment == null) {
            sellerFragment = new SellerFrame();
            sellerFragment.setArguments(bundle);
        }
        // A type of 0, which is also the default when the extra is absent, opens the buyer tab.
        // Any other value, for example 1 or -1, opens the seller tab.
        if (type == 0) {
            selectBuyerTab();
        } else {
            selectSellerTab();
        }
    }

    /**
     * Caches the support fragment manager lazily. After releaseViews nulls it, a later call
     * fetches it again.
     */
    public FragmentManager obtainFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * position must be 0 or 1, because tabTags has two entries. Example: tapping the buyer button
     * twice sets currentTag to "buyer" and replaces on the first tap; the second tap finds an
     * equal tag and starts no transaction.
     */
    public void switchFragment(Fragment to, int position) {
        if (!currentTag.equals(tabTags[position])) {// avoid repeated replace
            currentTag = tabTags[position];
            FragmentTransaction transaction = obtainFragmentManager().beginTransaction();
            transaction.replace(R.id.realFillContent, to, currentTag);
            // Unlike commit(), this does not throw if the activity state was already saved. The
            // change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private View.OnClickListener tabListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clicks from any view other than the two tab buttons fall through and are ignored.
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

    private void selectBuyerTab() {
        buyerButton.setSelected(true);
        sellerButton.setSelected(false);
        switchFragment(buyerFragment, 0);
    }

    private void selectSellerTab() {
        buyerButton.setSelected(false);
        sellerButton.setSelected(true);
        switchFragment(sellerFragment, 1);
    }
}
