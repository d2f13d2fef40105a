/*
 * Lets the user find a home menu entry by typing. HomeSearchView calls onSearch with the text,
 * filterTips picks matching entries from the full HomeMenuBean list, and showResults feeds them to
 * an adapter and shows or hides the result view. Picking a result calls onItemSelected, which
 * hides the keyboard and opens the matching page by drawable id, asking for login first for most
 * entries. The full list is loaded once in onCreate and reused for every search.
 */
package com.telmenex.mobile.activity.tabs.home;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.bulletin.NewBulletinActivity;
import com.telmenex.mobile.activity.contractThaw.DefaultToThawActivity;
import com.telmenex.mobile.activity.photoupload.UploadHomeActivity;
import com.telmenex.mobile.activity.pickup.PickupPlanActivity;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.risk.RiskActivity;
import com.telmenex.mobile.activity.servicesFee.ServiceFeeActivity;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.activity.warehouse.NewWarehouseSearchActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeActivity;
import com.telmenex.mobile.adapter.home.HomeResultAdpater;
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.widget.HomeSearchView;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity implements HomeSearchView.HomeSearchItemListener, HomeSearchView.HomeSearchViewListener {

    /**
     * All menu entries, loaded once in onCreate; every search filters this list, so it must be
     * loaded before the first onSearch.
     */
    private List<HomeMenuBean> allTips;
    /**
     * Created on the first search and afterwards only updated, so the search view keeps a single
     * adapter.
     */
    private HomeResultAdpater resultAdapter;

    private HomeSearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_home_more_search);
        AnalyticsHelper.setPageName(this, AliasName.HomeSearchPage.getName());
        initSearchView();
        loadAllTips();
    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    private void releaseViews() {
        allTips = null;
        resultAdapter = null;
        searchView = null;
    }

    private void loadAllTips() {
        allTips = HomeMenuBean.getAllTips(this);
    }

    private void initSearchView() {
        searchView = (HomeSearchView) findViewById(R.id.home_search_view);
        searchView.setSearchViewListener(this);
    }

    private void showResults(List<HomeMenuBean> data) {
        if (resultAdapter == null) {
            // This activity is passed both as context and as the item listener, which routes
            // result taps to onItemSelected.
            resultAdapter = new HomeResultAdpater(this, this, data);
            searchView.setAutoCompleteAdapter(resultAdapter);
        } else {
            resultAdapter.updateListView(data);
        }
        // A null or empty result hides the result view; any match shows it.
        if (data != null && data.size() > 0) {
            searchView.controlResultView(true);
        } else {
            searchView.controlResultView(false);
        }
    }

    private List<HomeMenuBean> filterTips(String text) {
        List<HomeMenuBean> results = new ArrayList<>();
        for (HomeMenuBean tip : allTips) {
            // Matching is a plain, case-sensitive substring test on the display name or its
            // pinyin; an empty query matches every entry, because every string contains the empty
            // string.
            if (tip.getName().contains(text) || tip.getPinyin().contains(text)) {
                results.add(tip);
            }
        }
        return results;
    }

    @Override
    public void onSearch(String text) {
        List<HomeMenuBean> results = filterTips(text);
        showResults(results);
    }

    @Override
    public void onBack() {
        // The keyboard is hidden before finishing so it does not stay up after the page closes.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        this.finish();
    }

    @Override
    public void onItemSelected(HomeMenuBean bean) {
        handleItemClick(bean);
    }

    private void handleItemClick(HomeMenuBean bean) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // As on the menu page, warehouse search and photo upload open without login; every other
        // entry needs a logged-in user.
        if(bean.getResouceId() == R.drawable.home_btn_warehousesearch){
            IntentUtils.startActivity(this, NewWarehouseSearchActivity.class, null);
            return;
        }

        if(bean.getResouceId() ==R.drawable.home_btn_paizhao){
            IntentUtils.startActivity(this,UploadHomeActivity.class,null);
            return;
        }

        if (!CommonUtils.isLoggedIn()) {
            IntentUtils.startActivity(this, LoginActivity.class, null);
            return;
        }
        Bundle bundle;
        // Uses the same routing as the menu page for these ids, but has no download or local web
        // page entries; ids not listed here do nothing.
        switch (bean.getResouceId()) {
            case R.drawable.home_btn_fucangfei:
                IntentUtils.startActivity(this, WarehouseFeeActivity.class, null);
                break;
            case R.drawable.home_btn_fuwufei:
                IntentUtils.startActivity(this, ServiceFeeActivity.class, null);
                break;
            case R.drawable.home_btn_plan:
                IntentUtils.startActivity(this, PickupPlanActivity.class, null);
                break;
            case R.drawable.home_btn_order:
                bundle = new Bundle();
                bundle.putInt("page_deliverytype", DeliveryStatus.All.getId());
                IntentUtils.startActivity(this, DeliveryActivity.class, bundle);
                break;
            case R.drawable.home_btn_pay:
                bundle = new Bundle();
                bundle.putInt("ordertype", OrderStatus.TAB_All.getId());
                IntentUtils.startActivity(this, OrderActivity.class, bundle);
                break;
            case R.drawable.home_btn_risk:
                IntentUtils.startActivity(this, RiskActivity.class, null);
                break;
            case R.drawable.home_btn_weiyue:
                IntentUtils.startActivity(this, DefaultToThawActivity.class, null);
                break;
            case R.drawable.home_btn_salesorder:
                IntentUtils.startActivity(this, SalesOrderActivity.class, null);
                break;
            case R.drawable.home_btn_tradingletters:
                IntentUtils.startActivity(this, NewBulletinActivity.class, null);
                break;
            case R.drawable.home_btn_fapiao:
            case R.drawable.home_btn_wodezichan:
            case R.drawable.home_btn_duizangdan:
                DialogUtils.showToast(this, "敬请期待");
                break;
            case R.drawable.home_btn_quexiantong:
            case R.drawable.home_btn_baike:
            case R.drawable.home_btn_paihaotong:
                Bundle bundle2 = new Bundle();
                bundle2.putString("page", "TrademarkPage");
                // The React Native page gets the entry's name as its title.
                bundle2.putString("title", bean.getName());
                IntentUtils.startActivity(this, ReactNativeActivity.class, bundle2);
                break;
            default:
                break;
        }


    }
}
