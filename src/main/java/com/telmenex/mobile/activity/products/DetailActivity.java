/*
 * Shows the details of one product package and lets a logged-in user add it to the shop cart.
 * onCreate takes the package from a search-result extra, a cart-item extra, or the "id" query
 * parameter of a VIEW intent. It shows what the passed bean already holds, then asks
 * ProductController for the full DetailBean under the same id. Controller callbacks store their
 * results in fields and post messages to the handler, which fills the views on the main thread.
 * Pull-to-refresh repeats the request with the same choice of id, and clicks open login, the main
 * tab, service and verification dialogs, the guarantee book or a warehouse search.
 */
package com.telmenex.mobile.activity.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.products.dialog.CategoryCapacityDialog;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.adapter.products.ServiceAdpater;
import com.telmenex.mobile.controller.ProductController;
import com.telmenex.mobile.controller.listenter.ProductControllerListener;
import com.telmenex.mobile.entity.product.DetailBean;
import com.telmenex.mobile.entity.product.GoodsBeanForShopCart;
import com.telmenex.mobile.entity.product.MainSearchBean;
import com.telmenex.mobile.entity.product.MainSearchBeanList;
import com.telmenex.mobile.entity.product.ManufacturerList;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.product.ServiceBean;
import com.telmenex.mobile.entity.product.ShopCart;
import com.telmenex.mobile.entity.product.StorageList;
import com.telmenex.mobile.framework.CartAndMessageBaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.ResourceConstants;
import com.telmenex.mobile.libs.usercontrols.MGridView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DetailActivity extends CartAndMessageBaseActivity implements View.OnClickListener, ProductControllerListener {


    static String CLASS_PATH = "com/telmenex/mobile/activity/products/DetailActivity";

    private TextView warehouseNameText;
    private TextView storageSiteText;
    private TextView settlementNoteText;
    private TextView productionDateText;
    private TextView packCommentsText;
    private TextView supplierText;
    private TextView packCodeText;
    private TextView factoryResCodeText;

    private LinearLayout lightLayout;
    private LinearLayout stampLayout;
    private LinearLayout guaranteeLayout;

    private ImageView lightImage;
    private ImageView stampImage;

    private TextView lightText;
    private TextView stampText;
    private RelativeLayout serviceLayout;
    private LinearLayout verificationLayout;
    private MGridView serviceGrid;
    private TextView noServiceText;
    private ServiceAdpater serviceAdapter;

    /**
     * Set only when the screen was opened with a search-result extra; it then takes priority over
     * cartGoodsBean and queryId when choosing the id for loading and for adding to the cart.
     */
    private MainSearchBean searchBean;
    /**
     * Full detail returned by onDetailLoaded; it stays null until the first successful load, so
     * the click handlers that read it must allow for null.
     */
    private DetailBean detailBean;
    /**
     * Set only when the screen was opened from a cart item; while set, showDetail keeps the buy
     * button hidden.
     */
    private GoodsBeanForShopCart cartGoodsBean;

    /**
     * Text of the last add-to-cart reply, stored by onAddCartSuccess and read when
     * MSG_ADD_CART_RESULT is handled.
     */
    private String resultMessage;


    /**
     * Keeps the application-wide cart in step with the cart the controller reports.
     */
    @Override
    public void onShopCartChanged(ShopCart shopCart) {
        SHGTApplication.setShopCart(shopCart);
    }

    @Override
    protected void initViews() {
        setLayoutRes(R.layout.activity_detail);
    }

    private PullToRefreshScrollView refreshLayout;
    private ScrollView scrollView;
    /**
     * True only while a pull-to-refresh started the current request, so finishLoading knows it
     * must also close the refresh header.
     */
    private boolean refreshing;

    private TextView remarkText;

    private Button buyButton;

    private LinearLayout topLayout;
    /**
     * Bottom margin of topLayout as given by the layout, saved before hideBuyButton sets it to
     * zero so that showDetail can restore it when buying is allowed.
     */
    private int topLayoutBottomMargin;

    private LinearLayout buttonLayout;

    private TextView warehousePriceText;
    private TextView ckPriceText;
    private TextView warehouseDescText;
    private ImageView signImage;

    private TextView brandText;

    private TextView specificationText;

    private TextView weightText;

    private TextView manufacturerText;

    private TextView productNameText;

    private TextView priceText;
    private ImageView priceSignImage;

    private ImageView rightActionImage;

    private TextView batchText;//仓库批号

    private TextView qualityGradeText;//质量等级

    private TextView specialText;//规格信息

    /**
     * Message codes for the handler, each handled once in handleMessage: refresh from detailBean,
     * show the passed bean, and report the add-to-cart result.
     */
    private final int MSG_REFRESH_DETAIL = 16;
    private final int MSG_SHOW_GOODS = 17;
    private final int MSG_ADD_CART_RESULT = 18;

    /**
     * Package id from a deep link, or null when the intent is not ACTION_VIEW or has no "id"
     * parameter.
     */
    private String queryId = null;

    /**
     * Created on the main thread as part of the activity, so every message below runs on the main
     * thread's queue; controller callbacks post here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DETAIL:
                    showDetail();
                    break;
                case MSG_SHOW_GOODS:
                    // The search bean is checked before the cart bean, matching the order
                    // loadFromIntent uses, so only one of the two ever fills the header.
                    if (searchBean != null) {
                        showSearchBean(searchBean);

                    } else if (cartGoodsBean != null) {
                        showCartGoods(cartGoodsBean);
                    }
                    break;
                case MSG_ADD_CART_RESULT:
                    DialogUtils.showToast(DetailActivity.this, resultMessage);
                    // Success is detected by comparing the reply to the localized success string,
                    // so a reply that differs by even one character counts as a failure and the
                    // cart is not marked for refresh.
                    if (resultMessage.equals(getString(R.string.shopcart_add_detail_success))) {
                        //更新购物车的数据
                        SHGTApplication.getInstance().shouldShowLoading = false;
                        SHGTApplication.getInstance().setRefreshShopCart(true);

                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent i_getvalue = getIntent();
        String action = i_getvalue.getAction();

        // Only a VIEW intent carries a URI to read; a URI without the parameter leaves queryId
        // null.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                queryId = uri.getQueryParameter("id");
            }
        }

        AnalyticsHelper.setPageName(this, AliasName.DetailPage.getName());

        // Views are looked up before loadFromIntent, because the messages and requests it starts
        // write to those view fields.
        initViews2();
        loadFromIntent();

    }

    @Override
    protected void onDestroy() {
        // Views and beans are nulled before the base class tears down; a MSG_SHOW_GOODS or
        // MSG_REFRESH_DETAIL still queued then finds its bean null and does nothing.
        releaseViews();
        super.onDestroy();

        // Cancels OkGo requests tagged with this activity, so their callbacks do not reach a
        // screen that has been destroyed.
        OkGo.getInstance().cancelTag(this);

    }

    private void releaseViews() {

        remarkText = null;
        buyButton = null;
        topLayout = null;
        buttonLayout = null;
        warehousePriceText = null;
        ckPriceText = null;
        warehouseDescText = null;
        signImage = null;
        brandText = null;
        specificationText = null;
        weightText = null;
        manufacturerText = null;
        productNameText = null;
        priceText = null;
        priceSignImage = null;

        batchText = null;
        qualityGradeText = null;
        specialText = null;

        warehouseNameText = null;
        storageSiteText = null;
        settlementNoteText = null;
        productionDateText = null;
        packCommentsText = null;
        supplierText = null;
        packCodeText = null;
        factoryResCodeText = null;

        serviceGrid = null;
        noServiceText = null;
        serviceAdapter = null;

        searchBean = null;
        detailBean = null;
        cartGoodsBean = null;
        refreshLayout = null;
        scrollView = null;


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        //setup title bar
        new ActionBarHelper(this, this).setupTitleBar(getString(R.string.product_detail_title));
        rightActionImage = (ImageView) (findViewById(R.id.actionbar_right));
        // The right action-bar image is handled in onClick, which sends the user to the main tab
        // or to login.
        rightActionImage.setOnClickListener(this);

        //setup page
        AnalyticsHelper.setPageName(this, getString(R.string.product_detail_title));

    }

    private void initRefresh() {
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
        // Only pulling down from the top triggers a refresh; there is no load-more at the bottom.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView = refreshLayout.getRefreshableView();
        refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");
        updateRefreshTime();
        // Each refresh reloads the detail with the same id priority as loadFromIntent: search bean
        // id, then the cart item's pack id, then queryId.
        refreshLayout.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                updateRefreshTime();
                // Sets refreshing only for a header pull, so finishLoading closes the header once
                // the reply or failure arrives.
                if (refreshView.isHeaderShown()) {
                    refreshing = true;
                    if (searchBean != null) {
                        loadDetail(searchBean.getId());
                    } else if (cartGoodsBean != null) {
                        loadDetail(cartGoodsBean.getPackId());
                    } else {
                        loadDetail(queryId);
                    }
                }

            }
        });
    }

    private void updateRefreshTime() {
        // Builds the "last updated" label from the current time with both date and time in
        // abbreviated form, e.g. a short month name plus hours and minutes.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The layout may already have been released in onDestroy, so the label is set only while
        // it still exists.
        if (refreshLayout != null) {
            refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        }
    }

    private void initViews2() {
        initRefresh();
        topLayout = (LinearLayout) findViewById(R.id.layout_detail_top);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_detail_button);
        buyButton = (Button) findViewById(R.id.confirmButton);
        buyButton.setText("加入购物车");
        buyButton.setOnClickListener(this);
        // The original margin must be read here, before hideBuyButton sets it to zero; reading it
        // later would give 0 and the button row could never be restored.
        topLayoutBottomMargin = ((RelativeLayout.LayoutParams) topLayout.getLayoutParams()).bottomMargin;
        // The buy button stays hidden until a DetailBean arrives that allows buying.
        hideBuyButton();


        warehousePriceText = (TextView) findViewById(R.id.tv_warehouse_price);
        ckPriceText = (TextView) findViewById(R.id.tv_ck_price);
        warehouseDescText = (TextView) findViewById(R.id.tv_warehouse_desc);

        brandText = (TextView) findViewById(R.id.tv_brand);
        specificationText = (TextView) findViewById(R.id.tv_specification);
        weightText = (TextView) findViewById(R.id.tv_weight);
        manufacturerText = (TextView) findViewById(R.id.tv_field);
        productNameText = (TextView) findViewById(R.id.tv_small_breed);

        priceText = (TextView) findViewById(R.id.tv_price);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        priceSignImage = (ImageView) findViewById(R.id.iv_price_sign);


        serviceGrid = (MGridView) findViewById(R.id.gv_service);

        // Not focusable, so the grid does not take focus from the surrounding scroll view.
        serviceGrid.setFocusable(false);
        noServiceText = (TextView) findViewById(R.id.tv_noservice_text);

        // Both the grid and the empty-service text start hidden; showServices shows exactly one of
        // them once services are known.
        serviceGrid.setVisibility(View.GONE);
        noServiceText.setVisibility(View.GONE);

        batchText = (TextView) findViewById(R.id.tv_ckph);
        qualityGradeText = (TextView) findViewById(R.id.tv_zldj);
        specialText = (TextView) findViewById(R.id.tv_ggxq);

        warehouseNameText = (TextView) findViewById(R.id.tv_ck);
        storageSiteText = (TextView) findViewById(R.id.tv_cfd);
        settlementNoteText = (TextView) findViewById(R.id.tv_jsbz);
        productionDateText = (TextView) findViewById(R.id.tv_scrq);
        packCommentsText = (TextView) findViewById(R.id.tv_tssm);
        supplierText = (TextView) findViewById(R.id.tv_supplier);
        packCodeText = (TextView) findViewById(R.id.tv_packcode);
        factoryResCodeText = (TextView) findViewById(R.id.tv_gczyh);

        lightLayout = (LinearLayout) findViewById(R.id.lin_deng);
        lightText = (TextView) findViewById(R.id.text_deng);
        lightImage = (ImageView) findViewById(R.id.image_deng);

        stampLayout = (LinearLayout) findViewById(R.id.lin_yin);
        stampText = (TextView) findViewById(R.id.text_yin);
        serviceLayout = (RelativeLayout) findViewById(R.id.rel_service);
        verificationLayout = (LinearLayout) findViewById(R.id.lin_verification);
        stampImage = (ImageView) findViewById(R.id.image_yin);
        guaranteeLayout = (LinearLayout) findViewById(R.id.lin_zhibao);
        guaranteeLayout.setOnClickListener(this);
        verificationLayout.setOnClickListener(this);

        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The dialog lists every package service, taken from the loaded detail when
                // present and from the search bean otherwise, whichever grid item was tapped.
                CategoryCapacityDialog dialog = CategoryCapacityDialog.newInstance(detailBean != null ? detailBean.getPackageService() : searchBean.getPackageService(), "更多服务");
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                if (dialog instanceof DialogFragment) {
                    VdsAgent.showDialogFragment(dialog, supportFragmentManager, "More_service");
                } else {
                    dialog.show(supportFragmentManager, "More_service");
                }
            }
        });

    }


    private void hideBuyButton() {
        // Removing the bottom margin lets the top content reach the bottom of the screen, taking
        // the place of the hidden button row.
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) topLayout.getLayoutParams());
        params.bottomMargin = 0;
        topLayout.setLayoutParams(params);
        buttonLayout.setVisibility(View.GONE);
    }

    private void loadFromIntent() {

        // Two extras are checked in order; if both are present the search bean wins and the cart
        // bean is ignored.
        MainSearchBean bean = getIntent().getParcelableExtra("param_detail_goodsdata");
        GoodsBeanForShopCart cartbean = getIntent().getParcelableExtra("param_detail_goodsdatashopcart");

        if (bean != null) {
            searchBean = bean;
            // Posting, not calling directly, runs the header fill after onCreate returns, while
            // the full detail request goes out at once.
            handler.sendEmptyMessage(MSG_SHOW_GOODS);
            loadDetail(searchBean.getId());

        } else if (cartbean != null) {
            cartGoodsBean = cartbean;
            handler.sendEmptyMessage(MSG_SHOW_GOODS);
            loadDetail(cartGoodsBean.getPackId());

        } else {
            // With neither extra, the deep-link id is used; it may be null here.
            loadDetail(queryId);


        }
    }

    private void loadDetail(String id) {
        // hideLoading runs before every request. finishLoading, or onAddCartSuccess for cart adds,
        // ends it through hideLoading.
        hideLoading();
        ProductController.getInstance(this, this).loadPackageDetail(id, false);
    }

    private void showDetail() {
        if (detailBean != null) {
            // Fields that the passed beans do not carry are filled only from the full detail.
            supplierText.setText(detailBean.getProviderName());
            batchText.setText(detailBean.getShopSign2());
            qualityGradeText.setText(detailBean.getMergeGrade());
            specialText.setText(detailBean.getSpecial());


            factoryResCodeText.setText(detailBean.getFactoryResCode());
            packCodeText.setText(detailBean.getPackCode());

            warehouseNameText.setText(detailBean.getWarehouseName());
            // Only a non-empty warehouse name is underlined and made clickable; tapping it starts
            // a warehouse search for that name in onClick.
            if (!(warehouseNameText.getText() + "").equals("")) {
                warehouseNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                warehouseNameText.getPaint().setAntiAlias(true);
                warehouseNameText.setOnClickListener(this);
            }
            storageSiteText.setText(detailBean.getStorageSite());
            settlementNoteText.setText(detailBean.getPackComments2());
            productionDateText.setText(detailBean.getProductionDate());
            packCommentsText.setText(detailBean.getPackComments());


            // The button row, with its restored margin, is shown only when the detail allows
            // buying; otherwise hideBuyButton removes it and the margin.
            if (detailBean.isAllowBuy()) {
                AppLogger.debug("dev.log", "mDetail.isAllowBuy():" + detailBean.isAllowBuy());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                params.bottomMargin = topLayoutBottomMargin;
                topLayout.setLayoutParams(params);
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                hideBuyButton();
                AppLogger.debug("dev.log", "mDetail.isAllowBuy():" + detailBean.isAllowBuy());
            }

            // A package opened from the cart never shows the buy button, whatever isAllowBuy says.
            if (cartGoodsBean != null) {
                hideBuyButton();
            }

            // A deep link has no passed bean to fill the header from, so the header fields are
            // filled from the detail instead.
            if (queryId != null && !queryId.isEmpty()) {
                showDetailBean();
            }

            showServices(detailBean.getPackageService());
            String danwei = "元/(天.吨)";
            String danwei2 = "元/吨";

            // Storage rate is shown per day per ton and the outbound fee per ton, both through
            // PriceFormatter.formatAmount.
            warehousePriceText.setText(PriceFormatter.formatAmount(detailBean.getStorateRate()).concat(danwei));
            ckPriceText.setText(PriceFormatter.formatAmount(detailBean.getOutFee()).concat(danwei2));

            // With a positive number of free days, e.g. 5, the warning string is formatted with
            // that count; zero or negative uses the no-free-days text.
            if (detailBean.getStorateFreedays() > 0) {
                warehouseDescText.setText(getResources().getString(R.string.pdetail_warning_cangchu, detailBean.getStorateFreedays()));
            } else {
                warehouseDescText.setText(getResources().getString(R.string.pdetail_warning_cangchu_nofree));
            }

        }
    }

    private void showServices(ArrayList<ServiceBean> lists) {

        // A null or empty list shows the "no service" text instead of the grid.
        if (lists != null && lists.size() > 0) {
            serviceGrid.setVisibility(View.VISIBLE);
            noServiceText.setVisibility(View.GONE);
            // The first list creates the adapter; later lists, for example after a refresh, update
            // the same adapter in place.
            if (serviceAdapter == null) {
                serviceAdapter = new ServiceAdpater(this, lists);
                serviceGrid.setAdapter(serviceAdapter);
            } else {
                serviceAdapter.updateListView(lists);
            }
        } else {
            serviceGrid.setVisibility(View.GONE);
            noServiceText.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Turns full-width brackets, braces, parentheses, "!" and "+" into their ASCII forms, removes
     * 『 and 』, then trims. Example: "（A）『B』 " gives "(A)B". None of the replaced characters is
     * special in a regex, so each replaceAll matches it literally. A null input throws
     * NullPointerException at the first replaceAll.
     */
    public String normalizeText(String str) throws PatternSyntaxException {
        String res = str.replaceAll("【", "[");
        res = res.replaceAll("】", "]");
        res = res.replaceAll("！", "!");
        res = res.replaceAll("（", "(");
        res = res.replaceAll("）", ")");
        res = res.replaceAll("＋", "+");
        res = res.replaceAll("｛", "{");
        res = res.replaceAll("｝", "}");

        String regEx = "[『』]"; // 替换特殊符号
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(res);
        return m.replaceAll("").trim();
    }

    @SuppressLint("NewApi")
    private void showCartGoods(GoodsBeanForShopCart goodsBean) {

        // Fills the header from a cart item, which carries the supplier name and a stamp icon id
        // of its own.
        if (goodsBean != null) {
            brandText.setText(normalizeText(goodsBean.getShopSign()));//品牌厂家
            specificationText.setText(goodsBean.getSpecification());//材质规格
            // Weight is shown with the ton unit appended, e.g. 2.5 becomes "2.5吨".
            weightText.setText(goodsBean.getWeight() + "吨");//件重
            productNameText.setText(goodsBean.getProductName());//品名
            manufacturerText.setText(goodsBean.getManufacturer());
            supplierText.setText(goodsBean.getProviderName());//供应商
            SpannableString amount = PriceFormatter.buildLargePriceSpan(this, goodsBean.getPrice());
            priceText.setText(amount);//价格
            // The light icon and label both come from the resource status, so they always agree
            // with each other.
            lightImage.setImageResource(BitmapUtils.getLightIconRes(goodsBean.getResStatus()));
            lightText.setText(getLightName(goodsBean.getResStatus()));
            int stampSignIconID = goodsBean.getStampSignIconId();
            showStampIcon(stampSignIconID);
            // The bargaining sign is shown only for packages that allow bargaining.
            if (goodsBean.isCanBargaining()) {
                priceSignImage.setVisibility(View.VISIBLE);
            } else {
                priceSignImage.setVisibility(View.GONE);
            }
            goodsBean.getCanBargaining();

            // The guarantee row is shown only when the package has a guarantee book; tapping it
            // opens GuaranteeBookActivity.
            if (goodsBean.isHasZhibaoshu()) {
                guaranteeLayout.setVisibility(View.VISIBLE);
            } else {
                guaranteeLayout.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NewApi")
    private void showDetailBean() {

        if (detailBean != null) {
            brandText.setText(normalizeText(detailBean.getShopSign()));//品牌厂家
            specificationText.setText(detailBean.getSpecification());//材质规格
            weightText.setText(detailBean.getWeight() + "吨");//件重
            productNameText.setText(detailBean.getProductName());//品名
            manufacturerText.setText(detailBean.getManufacturer());
            supplierText.setText(detailBean.getProviderName());//供应商
            SpannableString amount = PriceFormatter.buildLargePriceSpan(this, detailBean.getPrice());
            priceText.setText(amount);//价格

            // Unlike the other header fills, the light icon and label use getLightSignIconId
            // rather than the resource status.
            lightImage.setImageResource(BitmapUtils.getLightIconRes(detailBean.getLightSignIconId()));
            lightText.setText(getLightName(detailBean.getLightSignIconId()));
            int stampSignIconID = detailBean.getStampSignIconId();
            showStampIcon(stampSignIconID);
            // The bargaining sign is always shown here; the other two header fills decide it from
            // isCanBargaining.
            priceSignImage.setVisibility(View.VISIBLE);
            if (detailBean.isHasZhibaoshu()) {
                guaranteeLayout.setVisibility(View.VISIBLE);
            } else {
                guaranteeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showStampIcon(int stampSignIconID) {
        // Only ids 1 and 3 have a stamp: 1 shows the green stamp label, 3 the red one, and both
        // index protectIcons directly. Any other id, e.g. 0 or 2, hides the whole stamp row.
        if (stampSignIconID == 1 || stampSignIconID == 3) {
            stampImage.setImageResource(ResourceConstants.protectIcons[stampSignIconID]);
            stampLayout.setVisibility(View.VISIBLE);
            if (stampSignIconID == 1) {
                stampText.setText("绿印资源");
            } else if (stampSignIconID == 3) {
                stampText.setText("红印资源");
            }
        } else {
            stampLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private void showSearchBean(MainSearchBean goodsBean) {

        if (goodsBean != null) {
            brandText.setText(normalizeText(goodsBean.getShopSign()));//品牌厂家
            specificationText.setText(goodsBean.getSpec());//材质规格

            weightText.setText(goodsBean.getWeight() + "吨");//件重
            manufacturerText.setText(goodsBean.getManufacturer());
            productNameText.setText(goodsBean.getProductName());//品名
            SpannableString amount = PriceFormatter.buildLargePriceSpan(this, goodsBean.getPrice());
            priceText.setText(amount);//价格
            lightImage.setImageResource(BitmapUtils.getLightIconRes(goodsBean.getResStatus()));
            lightText.setText(getLightName(goodsBean.getResStatus()));
            int stampSignIconID = goodsBean.getJewelStatus();
            showStampIcon(stampSignIconID);
            if (goodsBean.isHasZhibaoshu()) {
                guaranteeLayout.setVisibility(View.VISIBLE);
            } else {
                guaranteeLayout.setVisibility(View.GONE);
            }
            if (goodsBean.isCanBargaining()) {
                priceSignImage.setVisibility(View.VISIBLE);
            } else {
                priceSignImage.setVisibility(View.GONE);
            }

            showServices(searchBean.getPackageService());

        }
    }

    @Override
    public void onFailed(String errorMsg) {
        finishLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    private void finishLoading() {
        // Stops the loading indicator, and closes the pull-to-refresh header only when a pull
        // started this request.
        hideLoading();
        if (refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
    }

    @Override
    public void onManufacturerListLoaded(ManufacturerList lists) {

    }

    @Override
    public void onDetailLoaded(DetailBean bean) {

        // Loading ends even when the bean is null; a null bean leaves the current detail and views
        // unchanged.
        finishLoading();
        if (bean != null) {
            detailBean = bean;
            // The view update goes through the handler so that it runs on the main thread.
            handler.sendEmptyMessage(MSG_REFRESH_DETAIL);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.actionbar_right:
                // Logged-in users go to the main tab; others go to login with "toShopCart" set to
                // true.
                if (this.isLoggedIn()) {
                    this.goToMainTab();
                } else {
                    goToLogin(true);
                }

                break;
            case R.id.confirmButton:
                if (this.isLoggedIn()) {
                    // The id and price come from the search bean when one was passed, otherwise
                    // from the deep-link id with the detail's price; the supplier code always
                    // comes from the detail. A screen opened from a cart item has neither, so the
                    // tap does nothing.
                    if (searchBean != null) {
                        addToCart(searchBean.getId(), detailBean.getProviderCode(), searchBean.getPrice());
                    } else {
                        if (queryId != null && !queryId.isEmpty()) {
                            addToCart(queryId, detailBean.getProviderCode(), detailBean.getPrice());
                        }
                    }

                } else {
                    goToLogin(false);
                }
                break;
            case R.id.lin_verification:
                // Nothing is shown until the full detail has been loaded.
                if (detailBean == null) {
                    break;
                }
                // The verification dialog always lists the light entry for the resource status,
                // plus one stamp entry when the stamp id is 1 or 3, so it holds one or two items.
                ArrayList<ServiceBean> beans = new ArrayList<ServiceBean>();
                beans.add(new ServiceBean(getLightName(detailBean.getResStatus()),
                        BitmapUtils.getLightIconRes(detailBean.getResStatus()),
                        getVerificationText(detailBean.getResStatus())));
                if (detailBean.getStampSignIconId() == 1 || detailBean.getStampSignIconId() == 3) {
                    if (detailBean.getStampSignIconId() == 1) {
                        beans.add(new ServiceBean("绿印资源",
                                ResourceConstants.protectIcons[detailBean.getStampSignIconId()],
                                "该资源质量信息等信息已通过钢厂认证，可放心购买"));
                    } else if (detailBean.getStampSignIconId() == 3) {
                        beans.add(new ServiceBean("红印资源",
                                ResourceConstants.protectIcons[detailBean.getStampSignIconId()],
                                "该资源质量信息等与钢厂出场信息不符，请谨慎购买"));
                    }
                }

                CategoryCapacityDialog dialog = CategoryCapacityDialog.newInstance(beans, "资源验证");
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                if (dialog instanceof DialogFragment) {
                    VdsAgent.showDialogFragment(dialog, supportFragmentManager, "Resource_verification");
                } else {
                    dialog.show(supportFragmentManager, "Resource_verification");
                }

                break;
            case R.id.lin_zhibao:
                // A guest sees a dialog asking them to log in; a logged-in user with no loaded
                // detail gets no response.
                if (!isLoggedIn()) {
                    DialogUtils.showMessageOnly(this, "请前往登录");
                } else if (detailBean != null) {
                    Bundle bundle = null;
                    bundle = new Bundle();
                    bundle.putString("packageId", detailBean.getId());
                    // Every value goes into the bundle as a string, so the weight number is turned
                    // into text first.
                    bundle.putString("weight", detailBean.getWeight() + "");
                    bundle.putString("qualityType", detailBean.getQualityType());
                    bundle.putString("providerCode", detailBean.getNewProviderCode());//供应商代码
                    bundle.putString("packCode", detailBean.getPackCode());//货编
                    bundle.putString("manufactureName", detailBean.getManufactureName());
                    bundle.putString("factoryResCode", detailBean.getNewFactoryResCode());

                    bundle.putString("productTypeCode", detailBean.getProductTypeCode());
                    IntentUtils.startActivity(this, GuaranteeBookActivity.class, bundle);
                }
                break;


            case R.id.tv_ck:
                Intent intent = new Intent(this, WarehouseSearchResultActivity.class);
                // The warehouse name is passed under the simple class name of the target activity
                // as its extra key.
                intent.putExtra(WarehouseSearchResultActivity.class.getSimpleName(), warehouseNameText.getText() + "");
                // The activity is always a Context, so the branch that starts through VdsAgent is
                // the one that runs.
                if (!(this instanceof Context)) {
                    startActivity(intent);
                } else {
                    VdsAgent.startActivity(this, intent);
                }
                break;
            default:
                break;
        }
    }

    private void goToLogin(boolean flag) {
        Intent intent = new Intent();
        // The "flag" extra is set to "detail" and "toShopCart" tells the login screen whether the
        // action-bar tap (true) or the buy button (false) sent the user there.
        intent.putExtra("flag", "detail");
        intent.putExtra("toShopCart", flag);
        intent.setClass(getApplicationContext(), LoginActivity.class);
        if (!(this instanceof Context)) {
            startActivity(intent);
        } else {
            VdsAgent.startActivity(this, intent);
        }
    }

    private void goToMainTab() {
        // The detail screen finishes before loginRequired is set and the main tab is started with
        // CLEAR_TOP, which clears activities above an existing main tab in the task.
        finish();
        SHGTApplication.getInstance().loginRequired = true;

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(this instanceof Context)) {
            startActivity(intent);
        } else {
            VdsAgent.startActivity(this, intent);
        }
    }

    @Override
    public void onSearchResult(MainSearchBeanList result) {

    }

    @Override
    public void onDeleteResult(String result) {

    }

    @Override
    public void onAddCartSuccess(String result) {

        // Adding to the cart ends only the loading indicator; the reply text is shown through the
        // handler on the main thread.
        hideLoading();
        if (result != null) {
            resultMessage = result;
            handler.sendEmptyMessage(MSG_ADD_CART_RESULT);
        }
    }

    @Override
    public void onStorageList(StorageList storageLists) {

    }

    @Override
    public void onCommonFaied(String errorMsg) {
        finishLoading();
    }

    @Override
    public void onSaveSearchSuccess(String result) {

    }

    private void addToCart(String id, String code, double price) {
        // As in loadDetail, the loading indicator is cleared before the request goes out.
        hideLoading();
        ProductController.getInstance(this, this).addToCart(id, code, price);
    }


    @Override
    public void onQuickSearchLoaded(QuickSearchBeanList list) {

    }

    @Override
    public void onInfoReceived(String info) {

    }

    /**
     * Maps light codes 0 to 7 to their Chinese light labels; any other code, e.g. -1 or 8, keeps
     * the default "other light" label.
     */
    private String getLightName(int lightId) {
        String lightName = "其他灯资源";
        switch (lightId) {
            case 0:
                lightName = "白灯资源";
                break;
            case 1:
                lightName = "绿灯资源";
                break;
            case 2:
                lightName = "黄灯资源";
                break;
            case 3:
                lightName = "红灯资源";
                break;
            case 4:
                lightName = "黑灯资源";
                break;
            case 5:
                lightName = "蓝灯资源";
                break;
            case 6:
                lightName = "绿融灯资源";
                break;
            case 7:
                lightName = "紫灯资源";
                break;
            default:
                break;
        }
        return lightName;
    }

    /**
     * Gives the explanation shown under the light entry in the verification dialog, using the same
     * codes as getLightName; codes 4 and 7 give only the light name, and any code outside 0 to 7
     * gives the same default label as getLightName.
     */
    private String getVerificationText(int resStatus) {
        String verificationText = "其他灯资源";
        switch (resStatus) {
            case 0:
                verificationText = "该资源所在仓库暂不具备网上验证能力，仅支持撮合交易";
                break;
            case 1:
                verificationText = "经认证，该资源在仓库信息完全符合，可放心购买";
                break;
            case 2:
                verificationText = "经认证，该资源真实在库，但货主信息不符，购买后需等待供应商过户，2天后未转绿的订单自动撤销";
                break;
            case 3:
                verificationText = "经认证，该资源供应商上传信息与仓库实物信息不符，不支持购买";
                break;
            case 4:
                verificationText = "黑灯资源";
                break;
            case 5:
                verificationText = "钢厂直销资源，该资源所在仓库暂不具备网上验证能力";
                break;
            case 6:
                verificationText = "供应商通过平台融资，该资源真实在库，可放心购买";
                break;
            case 7:
                verificationText = "紫灯资源";
                break;
            default:
                break;
        }
        return verificationText;
    }
}
