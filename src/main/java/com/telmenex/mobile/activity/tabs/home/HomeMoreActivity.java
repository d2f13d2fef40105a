/*
 * Shows the editable home menu. An EasyTipDragView is filled with four TipItem lists from
 * HomeMenuBean, and a tap in any list goes through handleMenuClick, which opens a page, starts an
 * app download, or sends the user to login first. When editing completes, the chosen order is
 * saved in SHGTCookie as a comma-joined string of package names. Back, from the hardware key or
 * the action bar, is first offered to the drag view and only leaves the page when the drag view
 * does not consume it. While pendingInstall is set, onResume offers apkFile for installation if
 * packageName is not installed.
 */
package com.telmenex.mobile.activity.tabs.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.telmenex.mobile.activity.settings.WebViewActivity;
import com.telmenex.mobile.activity.warehouse.NewWarehouseSearchActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeActivity;
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppDownloader;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.EasyTipDragView;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipEntity;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipItem;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.listener.ToastListener;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.widget.TipItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeMoreActivity extends BaseActivity implements View.OnClickListener {

    static String classPath = "com/telmenex/mobile/activity/tabs/home/HomeMoreActivity";

    private EasyTipDragView tipDragView;
    private String TAG = HomeMoreActivity.class.getSimpleName();
    /**
     * pendingInstall, apkFile and packageName are read together in onResume: the flag gates the
     * check, packageName is looked up on the device, and apkFile is the file offered for install.
     */
    private boolean pendingInstall = false;
    private File apkFile = null;
    private String packageName = "";
    private Button operateButton;
    /**
     * Holds the downloader created by the latest type-3 tap; each such tap replaces it with a new
     * instance.
     */
    private AppDownloader appDownloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_home_more);
        AnalyticsHelper.setPageName(this, AliasName.HomeMorePage.getName());

        // Order matters: initViews must run first because initTipDragView hands operateButton to
        // the drag view, and swapping the calls would pass a null button.
        initViews();
        initTipDragView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (tipDragView != null) {
                    // onKeyBackDown returns true when the drag view handled back itself, in which
                    // case the page must stay open.
                    consumed = tipDragView.onKeyBackDown();
                }
                // back is consumed when the drag view handles it
                if (consumed) {
                    return true;
                }

            // A back press that the drag view did not take falls through to here and is passed on
            // to super.onKeyDown.
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // References are dropped before the base teardown; backClickListener checks tipDragView
        // for null, so a late click after this skips the drag view and just finishes.
        clearViews();
        super.onDestroy();
    }

    private void clearViews() {
        operateButton = null;
        tipDragView = null;

    }

    private void initData() {

    }

    private void initViews() {

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);

        Button actionBarBtnSearch = (Button) findViewById(R.id.actionBarBtnSearch);
        actionBarBtnSearch.setOnClickListener(this);

        // No listener is set on the right action-bar button here; it is only handed to the drag
        // view in initTipDragView.
        operateButton = (Button) findViewById(R.id.actionBarBtnRight);

    }

    private void initTipDragView() {
        tipDragView = (EasyTipDragView) findViewById(R.id.easy_tip_drag_view);

        // All four lists must hold TipItem objects, since every selection listener and the
        // completion callback cast to TipItem.
        tipDragView.setAddData(HomeMenuBean.getAddTips(this));
        tipDragView.setDragData(HomeMenuBean.getDragTips(this));
        tipDragView.setToolsData(HomeMenuBean.getToolsTips(this));
        tipDragView.setOuyeelData(HomeMenuBean.getOuyeelTips(this));
        tipDragView.setOperateButton(operateButton);

        // The four selection listeners are identical, so whichever list an item sits in, the tap
        // reaches handleMenuClick.
        tipDragView.setSelectedListener(new TipItemView.ItemSelectedListener() {
            @Override
            public void onItemSelected(TipEntity data, int position,
                                       View view) {
                handleMenuClick((TipItem) data);
            }
        });

        tipDragView.setAddSelectedListener(new TipItemView.ItemSelectedListener() {
            @Override
            public void onItemSelected(TipEntity data, int position,
                                       View view) {
                handleMenuClick((TipItem) data);
            }
        });

        tipDragView.setToolsSelectedListener(new TipItemView.ItemSelectedListener() {
            @Override
            public void onItemSelected(TipEntity data, int position,
                                       View view) {
                handleMenuClick((TipItem) data);
            }
        });

        tipDragView.setOuyeelSelectedListener(new TipItemView.ItemSelectedListener() {
            @Override
            public void onItemSelected(TipEntity data, int position,
                                       View view) {
                handleMenuClick((TipItem) data);
            }
        });

        tipDragView.setOnCompleteCallback(new EasyTipDragView.CompleteCallback() {

            @Override
            public void onCompleted(
                    ArrayList<TipEntity> tips) {
                String sortString;
                if (tips != null && tips.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (TipEntity tip : tips) {
                        sb.append(((TipItem) tip)
                                .getPackageName()).append(",");
                    }
                    // Each name is followed by a comma, so the last character is cut: tips with
                    // package names a and b build "a,b," and store "a,b".
                    sortString = sb.substring(0, sb.length() - 1).toString();
                } else {
                    // A null or empty list stores the marker deleteAll instead of an empty string,
                    // so an empty selection is recorded explicitly.
                    sortString = "deleteAll";
                }
                SHGTCookie.getInstance().setHomeMenuQuickSort(sortString);
            }
        });

        tipDragView.setToastListener(new ToastListener() {
            @Override
            public void onToast(String msg) {
                DialogUtils.showToast(HomeMoreActivity.this, msg);
            }
        });

        // The view is opened only after all data, the button and the listeners are set, so its
        // first display already has them.
        tipDragView.open();
    }

    private void handleMenuClick(TipItem tip) {
        // The warehouse search and photo entries are checked first and open without a login check;
        // all other icon-based entries below require login.
        if (tip.getResourceId() == R.drawable.home_btn_warehousesearch) {
            IntentUtils.startActivity(this, NewWarehouseSearchActivity.class, null);
        } else if (tip.getResourceId() == R.drawable.home_btn_paizhao) {
            IntentUtils.startActivity(this, UploadHomeActivity.class, null);
        } else if (tip.getResourceId() == 0 && tip.getType() == 3) {
            // tips without an icon and of type 3 are external apps to download
            appDownloader = new AppDownloader(this);
            // The downloader receives the package name and download URL in a map under the keys
            // appPackageName and downLoadUrl; every other entry is matched by its drawable
            // resource id.
            Map<String, Object> data = new HashMap<>();
            data.put("appPackageName", tip.getPackageName());
            data.put("downLoadUrl", tip.getDownloadUrl());
            appDownloader.download(data);
        } else {
            // Anything not matched above needs a logged-in user; otherwise the login page opens
            // and nothing else happens on this tap.
            if (!CommonUtils.isLoggedIn()) {
                IntentUtils.startActivity(this, LoginActivity.class, null);
                return;
            }
            Bundle bundle;
            // The drawable resource id identifies the entry; an id with no case, such as 0 on a
            // tip whose type is not 3, falls to default and does nothing.
            switch (tip.getResourceId()) {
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
                    // DeliveryActivity and OrderActivity each receive the id of their All status
                    // under their own key.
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
                case R.drawable.home_btn_baike:
                case R.drawable.home_btn_quexiantong:
                case R.drawable.home_btn_paihaotong:
                    // These three entries share one React Native page, TrademarkPage, told apart
                    // only by the tip title passed with it.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("page", "TrademarkPage");
                    bundle2.putString("title", tip.getTitle());
                    IntentUtils.startActivity(this, ReactNativeActivity.class, bundle2);
                    break;
                case R.drawable.home_btn_tradingletters:
                    IntentUtils.startActivity(this, NewBulletinActivity.class, null);
                    break;
                case R.drawable.home_btn_fapiao:
                case R.drawable.home_btn_wodezichan:
                case R.drawable.home_btn_duizangdan:
                    // These three entries open nothing and only show a fixed toast.
                    DialogUtils.showToast(this, "敬请期待");
                    break;
                // The two web tools load local HTML files from the app's assets in
                // WebViewActivity, one file per entry.
                case R.drawable.icon_yingduhuansuan:
                    bundle = new Bundle();
                    bundle.putString("url", "file:///android_asset/www/index1.html");
                    IntentUtils.startActivity(HomeMoreActivity.this, WebViewActivity.class, bundle);
                    break;
                case R.drawable.icon_gusuangongju:
                    bundle = new Bundle();
                    bundle.putString("url", "file:///android_asset/www/index.html");
                    IntentUtils.startActivity(HomeMoreActivity.this, WebViewActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // offer the downloaded package for installation while it is not installed yet
        if (pendingInstall) {
            PackageInfo info = null;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, leaving
                // info null, which is the case that triggers the install prompt; if the package is
                // already installed, the flag stays set and nothing is launched.
                info = this.getPackageManager()
                        .getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info == null) {
                // Clearing the flag before launching means the prompt is shown once, not again on
                // every later resume.
                pendingInstall = false;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // A file URI with the package-archive MIME type lets the system installer take the
                // intent.
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                if (!(this instanceof Context)) {
                    startActivity(intent);
                } else {
                    // The start is routed through VdsAgent rather than called directly.
                    VdsAgent.startActivity(this, intent);
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick runs first in each click handler, before any navigation.
        VdsAgent.onClick(this, v);
        // In initViews, only the search button is registered with this listener, so any other id
        // falls to default.
        switch (v.getId()) {
            case R.id.actionBarBtnSearch:
                IntentUtils.startActivity(this, HomeSearchActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the back arrow and its surrounding layout, so a tap on either behaves the same.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            boolean isSupper = true;
            // the drag view may consume back itself instead of closing the page
            if (tipDragView != null && tipDragView.onKeyBackDown()) {
                isSupper = false;
            }
            // Unlike the hardware key path, this calls finish directly instead of passing to the
            // base class.
            if (isSupper) {
                finish();
            }
        }
    };
}
