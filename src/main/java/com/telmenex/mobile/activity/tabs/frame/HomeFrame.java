/*
 * Builds the home tab as a pull-to-refresh scroll page. The page holds an ad banner, a menu grid,
 * a notice flipper, price and stock index figures, recommended store pages and a news list.
 * Controller requests started by refreshAll report back through listener callbacks, which store
 * the result in a field and post a what-code to messageHandler; the handler then rebuilds the
 * matching views. Two helper threads download festival icons and a menu background and also hand
 * their results back by message. A scheduled executor rotates the banner and is shut down when the
 * tab is hidden or destroyed.
 */
package com.telmenex.mobile.activity.tabs.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.extras.ObservableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.bulletin.BulletinActivity;
import com.telmenex.mobile.activity.capture.MipcaActivityCapture;
import com.telmenex.mobile.activity.contractThaw.DefaultToThawActivity;
import com.telmenex.mobile.activity.news.NewsDetailActivity;
import com.telmenex.mobile.activity.photoupload.UploadHomeActivity;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.products.ProductsSearchActivity;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.risk.RiskActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.activity.systemNotice.NoticeActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.activity.tabs.home.HomeMoreActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeActivity;
import com.telmenex.mobile.adapter.bulletin.BannerPagerAdapter;
import com.telmenex.mobile.adapter.home.HomeMenuAdpater;
import com.telmenex.mobile.adapter.home.HomeSalesAdpater;
import com.telmenex.mobile.adapter.home.HomeSalesPagerAdpter;
import com.telmenex.mobile.adapter.home.HomeZXItemAdpater;
import com.telmenex.mobile.controller.AdController;
import com.telmenex.mobile.controller.FeeCountController;
import com.telmenex.mobile.controller.HomeController;
import com.telmenex.mobile.controller.listenter.AdListener;
import com.telmenex.mobile.controller.listenter.FestivalListener;
import com.telmenex.mobile.controller.listenter.GetFeeCountControllerListener;
import com.telmenex.mobile.controller.listenter.HomeControllerListener;
import com.telmenex.mobile.controller.listenter.HomeDataLoader;
import com.telmenex.mobile.controller.listenter.OuyeelToolListener;
import com.telmenex.mobile.controller.listenter.home.IHomeListener;
import com.telmenex.mobile.entity.ad.AdBean;
import com.telmenex.mobile.entity.home.FestvalBean;
import com.telmenex.mobile.entity.home.GetFeeCountBean;
import com.telmenex.mobile.entity.home.HomeIndexBean;
import com.telmenex.mobile.entity.home.HomeIndexList;
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.entity.home.HomeStoreBean;
import com.telmenex.mobile.entity.home.OuyeelJsonBean;
import com.telmenex.mobile.entity.home.RecommendStoreList;
import com.telmenex.mobile.entity.home.ZXItemBean;
import com.telmenex.mobile.entity.home.ZXList;
import com.telmenex.mobile.entity.news.ArticleBean;
import com.telmenex.mobile.entity.news.ArticleList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.utility.AdImageLoaderManager;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.AppDownloader;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.libs.usercontrols.ScrollViewPager;
import com.telmenex.mobile.libs.usercontrols.indicator.CirclePageIndicator;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;
import com.telmenex.mobile.libs.usercontrols.MGridView;
import com.telmenex.mobile.usercontrols.widget.MyListView;
import com.viewpagerindicator.view.indicator.Indicator;
import com.viewpagerindicator.view.indicator.IndicatorViewPager;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页fragment
 */


public class HomeFrame extends BaseFrame implements View.OnClickListener,
        AdListener, FestivalListener, GetFeeCountControllerListener, HomeControllerListener, OuyeelToolListener, IHomeListener {

    static String classPath = "com/telmenex/mobile/activity/tabs/frame/HomeFrame";

    // 搜索
    private LinearLayout searchLayout;
    private TextView scanText;
    private PullToRefreshObservableScrollView refreshScrollView;
    private ObservableScrollView scrollView;

    // menu
    private MGridView menuGrid;
    /**
     * Menu items shown by the grid. refreshMenuIfSorted and the icon thread in onOuyeelJson
     * replace this list, and refreshMenuCounts writes badge counts into its items in place.
     */
    private ArrayList<HomeMenuBean> menuBeans;
    private HomeMenuAdpater menuAdapter;
    /**
     * Snapshot of HomeMenuBean.getSortMenusString() taken at setup. onResume compares it with the
     * current value to detect that the menu order has changed.
     */
    private String sortMenusString;
    // 用户账户信息
    private GetFeeCountBean feeCountBean;

    private RelativeLayout menuBackground;
    /**
     * Set only by the msgSetBackground step. While it is non-null, refreshMenuGrid applies
     * menuTextColor to the menu labels.
     */
    private Bitmap menuBackgroundBitmap;

    // notice
    private ViewFlipper noticeFlipper;
    private ImageButton noticeButton;
    /**
     * Set by onNewsLoaded and turned into flipper pages by buildNoticeViews.
     */
    private ArticleList articleList;

    // ad
    private ScheduledExecutorService adScheduler;
    public static String cacheKey = AdImageLoaderManager.adCacheDir;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private FrameLayout adLayout;
    private ViewPager adViewPager;
    private IndicatorViewPager adIndicatorPager;
    private BannerPagerAdapter adPagerAdapter;
    /**
     * Banner pages. loadAdCache builds them from the cached file paths only while this is still
     * null. fetchAds replaces them with freshly downloaded ads. AdRotateTask wraps its page index
     * by this list's size.
     */
    private ArrayList<View> adViews;

    // Festival
    private String[] festivalMenuImages;
    /**
     * Assigned only after every festival image has loaded, so it is either complete or left as
     * before.
     */
    private List<Drawable> festivalDrawables;

    // sales
    private CirclePageIndicator salesIndicator;

    private LinearLayout newsLayout;
    private MyListView zxListView;
    private Button zxMoreButton;
    private HomeZXItemAdpater zxAdapter;
    private ZXList zxList;
    private AppDownloader appDownloader;
    private AdBean adBean;

    private LinearLayout topBar;

    // 消息通知
    private TextView noticeCountView;

    // 点价查询
    private HomeIndexList homeIndexList;
    private TextView rzPriceTitle;
    private TextView lzPriceTitle;
    private TextView rzPriceValue;
    private TextView rzPricePercent;
    private TextView lzPriceValue;
    private TextView lzPricePercent;

    private TextView rzMarketTitle;
    private TextView lzMarketTitle;

    private TextView rzMarketValue;
    private TextView lzMarketValue;

    private TextView totalStockTitle;
    private TextView lzStockTitle;
    private TextView rzStockTitle;
    private TextView totalStockValue;
    private TextView totalStockPercent;
    private TextView lzStockValue;
    private TextView lzStockPercent;
    private TextView rzStockValue;
    private TextView rzStockPercent;

    // 精品商铺
    private ScrollViewPager salesViewPager;
    /**
     * Stores from the last non-empty recommendation result, paged by refreshSalesPages.
     */
    private ArrayList<HomeStoreBean> recommendStores;


    /**
     * What-codes dispatched by messageHandler. Posting a code instead of calling the step directly
     * runs that step on the thread whose looper the handler was created with. Callbacks and the
     * helper threads depend on this when they update views.
     */
    private final int msgRequestAds = 0x1004;
    private final int msgLoadAds = 0x1005;
    private final int msgLoadAdCache = 0x1006;
    private final int msgRefreshMenus = 0x1007;
    private final int msgLoadArticles = 0x1008;
    private final int msgRefreshNotices = 0x1009;
    private final int msgLoadFeeCount = 0x1011;
    private final int msgShowArticleCount = 0x1012;
    private final int msgRefreshSales = 0x1013;
    private final int msgRefreshZX = 0x1014;
    private final int msgRefreshPrices = 0x1015;
    private final int msgLoadRecommendedStores = 0x1016;
    private final int msgRefreshMenuCounts = 0x1017;
    private final int msgLoadNews = 0x1018;
    private final int msgLoadMarketIndex = 0x1019;
    private final int msgSetBackground = 0x1020;


    /**
     * Festival background image URL, read by backgroundThread.
     */
    private String appBackgroundUrl = null;
    /**
     * True once cached banner pages have been built. onHiddenChanged restarts rotation on show
     * only when this is true.
     */
    private boolean hasAdCache = false;
    /**
     * Index of the banner page to show next. AdRotateTask advances it and rotateHandler applies
     * it.
     */
    private int adPageIndex = 0;
    /**
     * Menu label colour as a string for Color.parseColor. A festival background replaces it, and
     * it is applied only when a background bitmap exists.
     */
    private String menuTextColor = "#FF666666";
    /**
     * Last article count shown in the notice badge, compared with the application's count to
     * decide whether to reload.
     */
    private int articleCount = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the inflated view is returned for the caller to attach,
        // not added to the container here.
        return inflater.inflate(R.layout.activity_home, container, false);
    }

    @Override
    protected void initViews() {
        // View setup has to finish before loadInitialData, because refreshAll calls showLoading
        // right away and the queued steps read the view fields.
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.HomeFragment.getName());
        initHomeViews();
        loadInitialData();
    }

    @Override
    protected void setupActionBar() {
    }

    // 刷新表头
    private void initRefreshView() {
        refreshScrollView = (PullToRefreshObservableScrollView) rootView.findViewById(R.id.refresh_scroll);
        // Only a pull from the top is allowed, and onRefresh also checks that the header is the
        // one shown.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView = refreshScrollView.getRefreshableView();
        // getLoadingLayoutProxy(true, false) addresses only the header loading layout, matching
        // the pull-from-start mode.
        refreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");

        // Seeds the last-updated label before the first pull.
        updateRefreshTime();

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                updateRefreshTime();

                // Reloads everything only for a header pull. When the host is MainTabActivity,
                // that activity is also told to refresh its messages.
                if (refreshView.isHeaderShown()) {
                    refreshAll();
                    if (getActivity() != null && getActivity() instanceof MainTabActivity) {
                        ((MainTabActivity) getActivity()).onMessageRefresh();
                    }
                }
            }
        });

        // The scroll listener changes this bar's background.
        topBar = (LinearLayout) rootView.findViewById(R.id.layoutTopBar);
    }

    private void updateRefreshTime() {
        // Formats the current time with both date and time, abbreviated, for the header's
        // last-updated label.
        String label = DateUtils.formatDateTime(getActivity()
                        .getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                label);

    }

    private void initHomeViews() {
        initRefreshView();
        initImageLoader();
        initAdViews();
        initMenuViews();
        bindScrollListener();
    }

    private void bindScrollListener() {

        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // With an ad area 400 px tall, any y above 300 switches the bar to normal_sender.
                // Below that threshold, an upward scroll (y smaller than oldy) restores
                // home_bar_bg, and a downward scroll leaves the bar unchanged.
                if (y > adLayout.getHeight() - 100)
                    topBar.setBackgroundResource(R.drawable.normal_sender);
                else if (y - oldy < 0)
                    topBar.setBackgroundResource(R.drawable.home_bar_bg);
            }
        });
    }

    private void initMenuViews() {
        scanText = (TextView) rootView.findViewById(R.id.tv_warehousefee_scan);
        scanText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The camera permission is checked before the capture screen opens. Without it,
                // only a toast is shown.
                if (CommonUtils.hasCameraPermission(getActivity())) {
                    Bundle bundle = new Bundle();
                    // Tells the capture screen not to refresh its previous page.
                    bundle.putBoolean("capter_pacakge_prev_page_refresh", false);
                    IntentUtils.startActivity(getActivity(), MipcaActivityCapture.class, bundle);
                } else {
                    DialogUtils.showToast(getActivity(), getString(R.string.camera_permission));
                }
            }
        });
        // 搜索
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_search);
        searchLayout.setOnClickListener(this);

        // 菜单
        menuGrid = (MGridView) rootView.findViewById(R.id.homeMenus);
        // Taken before the menus are read so that refreshMenuIfSorted has a baseline to compare
        // against.
        sortMenusString = HomeMenuBean.getSortMenusString();
        // Only loads the items. The grid adapter is attached later, when the msgRefreshMenus step
        // runs refreshMenuGrid.
        menuBeans = HomeMenuBean.getHomeMenus(getActivity());

        // 消息通知
        noticeFlipper = (ViewFlipper) rootView.findViewById(R.id.homeFillerMsg);
        noticeButton = (ImageButton) rootView.findViewById(R.id.homeNotice);
        noticeButton.setOnClickListener(this);
        noticeCountView = (TextView) rootView.findViewById(R.id.tvHomeNoticeCount);

        menuBackground = (RelativeLayout) rootView.findViewById(R.id.rel_menu_background);

        initPriceViews();
        initSalesViews();
        initNewsViews();
    }

    private void initSalesViews() {
        salesViewPager = (ScrollViewPager) rootView.findViewById(R.id.homeSalesViewpager);
        salesIndicator = (CirclePageIndicator) rootView.findViewById(R.id.homeSalesIndicator);
    }

    private void initPriceViews() {
        rzPriceTitle = (TextView) rootView.findViewById(R.id.home_price_type_title_rz);
        lzPriceTitle = (TextView) rootView.findViewById(R.id.home_price_type_title_lz);
        rzPriceValue = (TextView) rootView.findViewById(R.id.tv_point_price_rz);
        rzPricePercent = (TextView) rootView.findViewById(R.id.tv_point_price_rz_percent);
        lzPriceValue = (TextView) rootView.findViewById(R.id.tv_point_price_lz);
        lzPricePercent = (TextView) rootView.findViewById(R.id.tv_point_price_lz_percent);

        rzMarketTitle = (TextView) rootView.findViewById(R.id.home_market_type_title_rz);
        lzMarketTitle = (TextView) rootView.findViewById(R.id.home_market_type_title_lz);
        rzMarketValue = (TextView) rootView.findViewById(R.id.tv_point_market_rz);
        lzMarketValue = (TextView) rootView.findViewById(R.id.tv_point_market_lz);

        totalStockTitle = (TextView) rootView.findViewById(R.id.home_total_stock_title);
        lzStockTitle = (TextView) rootView.findViewById(R.id.home_lz_stock_title);
        rzStockTitle = (TextView) rootView.findViewById(R.id.home_rz_stock_title);

        totalStockValue = (TextView) rootView.findViewById(R.id.tv_point_stock_total);
        totalStockPercent = (TextView) rootView.findViewById(R.id.tv_point_stock_total_percent);
        lzStockValue = (TextView) rootView.findViewById(R.id.tv_point_stock_lz);
        lzStockPercent = (TextView) rootView.findViewById(R.id.tv_point_stock_lz_percent);
        rzStockValue = (TextView) rootView.findViewById(R.id.tv_point_stock_rz);
        rzStockPercent = (TextView) rootView.findViewById(R.id.tv_point_stock_rz_percent);
    }

    private void initNewsViews() {
        newsLayout = (LinearLayout) rootView.findViewById(R.id.layoutHomeOuyeelNews);
        zxListView = (MyListView) rootView.findViewById(R.id.lvZX);
        zxMoreButton = (Button) rootView.findViewById(R.id.btnZXMore);
        zxMoreButton.setOnClickListener(this);
    }

    private void refreshZX() {
        // A null list or an empty result hides the whole news section instead of showing an empty
        // list.
        if (zxList == null || zxList.getLists() == null || zxList.getLists().size() <= 0) {
            newsLayout.setVisibility(View.GONE);
        }
        else {
            ArrayList<ZXItemBean> mZXItems = zxList.getLists();
            // The adapter is created on the first non-empty result. Later results reuse it through
            // updateListView.
            if (zxAdapter == null) {
                zxAdapter = new HomeZXItemAdpater(getActivity(), mZXItems);
                zxListView.setAdapter(zxAdapter);
            } else {
                zxAdapter.updateListView(mZXItems);
            }

            newsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPriceIndex() {
        // setCompoundDrawables draws with the drawable's existing bounds, so each arrow's bounds
        // are set to its minimum size first.
        Drawable mDrawableUp = getResources().getDrawable(R.drawable.home_up);
        mDrawableUp.setBounds(0, 0, mDrawableUp.getMinimumWidth(), mDrawableUp.getMinimumHeight());

        Drawable mDrawableDown = getResources().getDrawable(R.drawable.home_down);
        mDrawableDown.setBounds(0, 0, mDrawableDown.getMinimumWidth(), mDrawableDown.getMinimumHeight());

        // Rising figures are shown in red, falling ones in green, and unchanged ones in black.
        int redColor = getResources().getColor(R.color.red_color);
        int greenColor = getResources().getColor(R.color.green_color);
        int blackColor = getResources().getColor(R.color.black);

        // 点价信息
        if (homeIndexList != null && homeIndexList.getLists() != null
                && homeIndexList.getLists().size() > 6) {
            // Entries are read by position: 0 and 1 are the rz and lz prices, 2 to 4 the total, lz
            // and rz stock, and 5 and 6 the rz and lz market figures.
            HomeIndexBean beanRZPrice = homeIndexList.getLists().get(0);
            HomeIndexBean beanLZPrice = homeIndexList.getLists().get(1);

            rzPriceTitle.setText(beanRZPrice.getTypeName());
            rzPriceValue.setText(PriceFormatter.formatInteger(beanRZPrice.getValue()));
            // The sign of the percent picks the colour and arrow, while formatAbsPercent prints
            // its absolute value. For example, -1.5 shows in green with the down arrow, and its
            // text carries no minus sign.
            if (beanRZPrice.getPercent() > 0.0) {
                rzPriceValue.setTextColor(redColor);
                rzPriceValue.setCompoundDrawables(null, null, mDrawableUp,
                        null);
            } else if (beanRZPrice.getPercent() < 0.0) {
                rzPriceValue.setTextColor(greenColor);
                rzPriceValue.setCompoundDrawables(null, null,
                        mDrawableDown, null);
            } else {
                rzPriceValue.setTextColor(blackColor);
                rzPriceValue.setCompoundDrawables(null, null, null,
                        null);
            }
            rzPricePercent.setText(PriceFormatter.formatAbsPercent(beanRZPrice.getPercent()));

            lzPriceTitle.setText(beanLZPrice.getTypeName());
            lzPriceValue.setText(PriceFormatter.formatInteger(beanLZPrice.getValue()));
            if (beanLZPrice.getPercent() > 0.0) {
                lzPriceValue.setTextColor(redColor);
                lzPriceValue.setCompoundDrawables(null, null, mDrawableUp,
                        null);
            } else if (beanLZPrice.getPercent() < 0.0) {
                lzPriceValue.setTextColor(greenColor);
                lzPriceValue.setCompoundDrawables(null, null,
                        mDrawableDown, null);
            } else {
                lzPriceValue.setTextColor(blackColor);
                lzPriceValue.setCompoundDrawables(null, null, null,
                        null);
            }
            lzPricePercent.setText(PriceFormatter.formatAbsPercent(beanLZPrice.getPercent()));

            // The stock entries follow the same sign, colour and arrow rules as the price entries.
            HomeIndexBean beanTotalStock = homeIndexList.getLists().get(2);
            HomeIndexBean beanLZStock = homeIndexList.getLists().get(3);
            HomeIndexBean beanRZStock = homeIndexList.getLists().get(4);

            totalStockTitle.setText(beanTotalStock.getTypeName());
            totalStockValue.setText(PriceFormatter.formatInteger(beanTotalStock.getValue()));
            if (beanTotalStock.getPercent() > 0.0) {
                totalStockValue.setTextColor(redColor);
                totalStockValue.setCompoundDrawables(null, null, mDrawableUp,
                        null);
            } else if (beanTotalStock.getPercent() < 0.0) {
                totalStockValue.setTextColor(greenColor);
                totalStockValue.setCompoundDrawables(null, null,
                        mDrawableDown, null);
            } else {
                totalStockValue.setTextColor(blackColor);
                totalStockValue.setCompoundDrawables(null, null, null,
                        null);
            }
            totalStockPercent.setText(PriceFormatter.formatAbsPercent(beanTotalStock.getPercent()));

            lzStockTitle.setText(beanLZStock.getTypeName());
            lzStockValue.setText(PriceFormatter.formatInteger(beanLZStock.getValue()));
            if (beanLZStock.getPercent() > 0.0) {
                lzStockValue.setTextColor(redColor);
                lzStockValue.setCompoundDrawables(null, null, mDrawableUp,
                        null);
            } else if (beanLZStock.getPercent() < 0.0) {
                lzStockValue.setTextColor(greenColor);
                lzStockValue.setCompoundDrawables(null, null, mDrawableDown,
                        null);
            } else {
                lzStockValue.setTextColor(blackColor);
                lzStockValue
                        .setCompoundDrawables(null, null, null, null);
            }
            lzStockPercent.setText(PriceFormatter.formatAbsPercent(beanLZStock.getPercent()));

            rzStockTitle.setText(beanRZStock.getTypeName());
            rzStockValue.setText(PriceFormatter.formatInteger(beanRZStock.getValue()));
            if (beanRZStock.getPercent() > 0.0) {
                rzStockValue.setTextColor(redColor);
                rzStockValue.setCompoundDrawables(null, null, mDrawableUp,
                        null);
            } else if (beanRZStock.getPercent() < 0.0) {
                rzStockValue.setTextColor(greenColor);
                rzStockValue.setCompoundDrawables(null, null, mDrawableDown,
                        null);
            } else {
                rzStockValue.setTextColor(blackColor);
                rzStockValue
                        .setCompoundDrawables(null, null, null, null);
            }
            rzStockPercent.setText(PriceFormatter.formatAbsPercent(beanRZStock.getPercent()));


            // The market entries use the sign of the value, not the percent, and show no arrow.
            HomeIndexBean beanMarketRZ = homeIndexList.getLists().get(5);
            HomeIndexBean beanMarketLZ = homeIndexList.getLists().get(6);

            rzMarketTitle.setText(beanMarketRZ.getTypeName());
            // For a value of 2.3, the text is "+" followed by formatOneDecimal(2.3), shown in red.
            // Negative values keep the sign the formatter gives them.
            String valueRZ = PriceFormatter.formatOneDecimal(beanMarketRZ.getValue());
            if (beanMarketRZ.getValue() > 0.0) {
                rzMarketValue.setText("+" + valueRZ);
                rzMarketValue.setTextColor(redColor);
            } else if (beanMarketRZ.getValue() < 0.0) {
                rzMarketValue.setText(valueRZ);
                rzMarketValue.setTextColor(greenColor);
            } else {
                rzMarketValue.setText(valueRZ);
                rzMarketValue.setTextColor(blackColor);
            }

            String valueLZ = PriceFormatter.formatOneDecimal(beanMarketLZ.getValue());
            lzMarketTitle.setText(beanMarketLZ.getTypeName());
            if (beanMarketLZ.getValue() > 0.0) {
                lzMarketValue.setText("+" + valueLZ);
                lzMarketValue.setTextColor(redColor);
            } else if (beanMarketLZ.getValue() < 0.0) {
                lzMarketValue.setText(valueLZ);
                lzMarketValue.setTextColor(greenColor);
            } else {
                lzMarketValue.setText(valueLZ);
                lzMarketValue.setTextColor(blackColor);
            }
        }
    }

    private void loadNews() {
        // Each loader asks the HomeController instance for one request with this fragment as
        // listener. The result comes back through the matching on...Loaded callback.
        HomeController.getInstance(getActivity(), this).requestHomeNews();
    }

    private void loadRecommendedStores() {
        HomeController.getInstance(getActivity(), this).requestRecommendedSteelWorks();
    }

    private void loadMarketIndex() {
        HomeController.getInstance(getActivity(), this).requestHomeIndex();
    }

    private void loadArticles() {
        HomeController.getInstance(getActivity(), this).requestNewlyArticle();
    }

    private void loadFeeCount() {
        // Fee counts are requested only for a logged-in user.
        if (CommonUtils.isLoggedIn()) {
            FeeCountController.getInstance(getActivity(), this).requestFeeCount();
        }
    }

    /**
     * Runs every what-code step. Each case either starts a request or rebuilds views from a field
     * that a callback or helper thread has already filled.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgRequestAds:
                    requestAds();
                    break;
                case msgLoadAds:
                    loadAds();
                    break;
                case msgLoadAdCache:
                    // If reading the cached images throws IOException, the banner is left unbuilt
                    // and a garbage collection is requested.
                    try {
                        loadAdCache();
                    } catch (IOException e) {
                        System.gc();
                    }
                    break;
                case msgRefreshMenus:
                    refreshMenuGrid();
                    break;
                case msgLoadArticles:
                    loadArticles();
                    break;
                case msgRefreshNotices:
                    refreshNotices();
                    break;
                case msgLoadFeeCount:
                    loadFeeCount();
                    break;
                case msgShowArticleCount:
                    showArticleCount();
                    break;
                case msgRefreshSales:
                    refreshSalesPages();
                    break;
                case msgRefreshZX:
                    refreshZX();
                    break;
                case msgRefreshPrices:
                    refreshPriceIndex();
                    break;
                case msgLoadRecommendedStores:
                    loadRecommendedStores();
                    break;
                case msgRefreshMenuCounts:
                    refreshMenuCounts();
                    break;
                case msgLoadNews:
                    loadNews();
                    break;
                case msgLoadMarketIndex:
                    loadMarketIndex();
                    break;
                case msgSetBackground:
                    // The bitmap is stored before refreshMenuGrid runs so that the grid already
                    // picks up the festival text colour.
                    menuBackgroundBitmap = (Bitmap) msg.obj;
                    // 设置菜单字体颜色和背景
                    refreshMenuGrid();
                    // 设置menu背景
                    ViewTreeObserver vto = menuGrid.getViewTreeObserver();
                    // The grid's size is known only after layout, so the sizing waits for a layout
                    // pass. The listener removes itself to run just once.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            menuGrid.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            int w = menuGrid.getWidth();
                            int h = menuBackgroundBitmap.getHeight();
                            int backgroundheight;
                            // With more than five menu items, the background matches the grid's
                            // height. With five or fewer it is twice the height minus 70 px; for
                            // example, a 200 px grid gives 330 px.
                            if (menuAdapter.getCount() > 5) {
                                backgroundheight = menuGrid.getHeight();
                            }
                            else {
                                backgroundheight = menuGrid.getHeight() * 2 - 70;
                            }
                            if (menuBackgroundBitmap != null) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, backgroundheight);
                                menuBackground.setLayoutParams(layoutParams);
                                menuBackground.setBackground(new BitmapDrawable(menuBackgroundBitmap));
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Passes the message on to the base Handler after the switch.
            super.handleMessage(msg);
        }
    };

    private void startNoticeFlipping() {
        // Starting is skipped while the flipper is already flipping, and stopping is skipped while
        // it is idle.
        if (noticeFlipper != null && !noticeFlipper.isFlipping()) {
            noticeFlipper.startFlipping();
        }
    }

    private void stopNoticeFlipping() {
        if (noticeFlipper != null && noticeFlipper.isFlipping()) {
            noticeFlipper.stopFlipping();
        }
    }

    private void refreshNotices() {
        ArrayList<View> list = buildNoticeViews();
        int size = list.size();
        // The new list replaces the old pages on every refresh. Flipping runs only while there is
        // at least one page.
        if (noticeFlipper != null && noticeFlipper.getChildCount() > 0) {
            noticeFlipper.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            noticeFlipper.addView(list.get(i));
        }
        if (noticeFlipper != null) {
            if (size > 0) {
                // The push-up animations are set again on each refresh that has pages, before
                // flipping starts.
                noticeFlipper.setInAnimation(getActivity(), R.anim.push_up_in);
                noticeFlipper.setOutAnimation(getActivity(), R.anim.push_up_out);
                startNoticeFlipping();
            } else {
                stopNoticeFlipping();
            }
        }
    }

    /**
     * Counts above 99 show as "99+", 1 to 99 show as digits, and zero or less hides the badge.
     */
    private void showArticleCount() {
        if (articleCount > 0) {
            setNoticeCount(articleCount > 99 ? "99+"
                    : String.format("%d", articleCount));
        } else {
            setNoticeCount(null);
        }
    }

    /**
     * Text of up to two characters uses 11 sp and longer text uses 9 sp. For example, "7" gets 11
     * sp and "99+" gets 9 sp. Null or empty text hides the badge.
     */
    private void setNoticeCount(String count) {
        if (count != null && !count.isEmpty() && !count.equals("")) {
            int size = 11;
            if (!count.equals("") && count.length() > 2) {
                size = 9;
            }
            noticeCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            noticeCountView.setText(count);
            noticeCountView.setVisibility(View.VISIBLE);
        } else {
            noticeCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Groups articles from getLimitLists into pages of showCount items, with the page count
     * rounded up. Because showCount is 1, 5 articles give 5 pages with one row each. The emptiness
     * check is made on getLists.
     */
    private ArrayList<View> buildNoticeViews() {
        final int showCount = 1;
        ArrayList<View> mLayoutData = new ArrayList<View>();
        if (articleList != null && articleList.getLists() != null && articleList.getLists().size() > 0) {
            List<ArticleBean> list = articleList.getLimitLists();
            int wCount = list.size() / showCount;
            int value = list.size() % showCount;
            if (value > 0)
                wCount++;
            for (int i = 0; i < wCount; i++) {
                LinearLayout parentView = new LinearLayout(getActivity());
                // Each page's id is its page index.
                parentView.setId(i);
                parentView.setOrientation(LinearLayout.VERTICAL);

                for (int j = 0; j < showCount; j++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_msg, null);
                    RelativeLayout itemLayout = (RelativeLayout) view
                            .findViewById(R.id.itemHomeRecord);
                    TextView itemTitle = (TextView) view
                            .findViewById(R.id.itemHomeMsg);
                    TextView itemDate = (TextView) view
                            .findViewById(R.id.itemHomeMsgDate);
                    // Rows route their clicks to this fragment. onClick reads the ArticleBean
                    // stored in the row's tag.
                    itemLayout.setOnClickListener(this);
                    int position = showCount * i + j;
                    // Stops filling the last page when it holds fewer than showCount articles.
                    if (position >= list.size()) {
                        break;
                    }
                    ArticleBean bean = list.get(position);
                    itemTitle.setText(bean.getTitle());
                    itemDate.setText(bean.getShowDateTime());
                    itemLayout.setTag(bean);
                    parentView.addView(view);
                }
                mLayoutData.add(parentView);
            }
        } else {
            // No articles yields an empty list, so refreshNotices clears the flipper and stops
            // flipping.
            mLayoutData.clear();
        }
        return mLayoutData;
    }

    /**
     * Starts the festival lookup, then queues a menu render with the default icons, starts all
     * remote loads, and queues the cached banner. The handler runs these queued steps in the order
     * they were posted.
     */
    private void loadInitialData() {
        // 获得节日设置数据
        HomeDataLoader.create(getActivity(), this).loadFestival();
        // 初始化菜单
        messageHandler.sendEmptyMessage(msgRefreshMenus);
        refreshAll();

        // 获取本地缓存的广告，显示首页广告
        messageHandler.sendEmptyMessage(msgLoadAdCache);
    }

    /**
     * Shows the loading indicator, then queues the six load steps. finishRefresh hides the
     * indicator from onNewsLoaded, onFeeCountLoaded and the failure callbacks.
     */
    private void refreshAll() {
        tabFrameListener.showLoading();
        messageHandler.sendEmptyMessage(msgRequestAds);
        messageHandler.sendEmptyMessage(msgLoadMarketIndex);
        messageHandler.sendEmptyMessage(msgLoadRecommendedStores);
        messageHandler.sendEmptyMessage(msgLoadArticles);
        messageHandler.sendEmptyMessage(msgLoadNews);
        messageHandler.sendEmptyMessage(msgLoadFeeCount);
    }

    private void requestAds() {
        AdController.getInstance(getActivity(), this).requestHomeAd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            updateArticleCount();
            if (hasAdCache) {
                startAdRotation();
            }
            startNoticeFlipping();
        } else {
            stopNoticeFlipping();

            if (adScheduler != null) {
                adScheduler.shutdown();
                adScheduler = null;
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // The refresh flag is cleared once handled, so only the first resume after it is set
        // reloads the fee counts.
        if (SHGTApplication.getInstance().getRefreshHomeTab()) {
            tabFrameListener.showLoading();
            messageHandler.sendEmptyMessage(msgLoadFeeCount);
            SHGTApplication.getInstance().setRefreshHomeTab(false);
        }

        updateArticleCount();
        // Reloads the menus only if their order changed while the tab was away.
        refreshMenuIfSorted();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the rotation thread so it no longer posts page changes after the fragment is
        // destroyed.
        if (adScheduler != null) {
            adScheduler.shutdown();
            adScheduler = null;
        }
        super.onDestroy();
    }

    private void refreshMenuIfSorted() {
        // When the order string changes, the snapshot and menus are reloaded. msgRefreshMenuCounts
        // then copies the last fee counts onto the new items and redraws the grid.
        if (!sortMenusString.equals(HomeMenuBean.getSortMenusString())) {
            sortMenusString = HomeMenuBean.getSortMenusString();
            menuBeans = HomeMenuBean.getHomeMenus(getActivity());
            messageHandler.sendEmptyMessage(msgRefreshMenuCounts);
        }
    }

    /**
     * Called on resume and whenever the tab becomes visible.
     */
    public void updateArticleCount() {

        // The badge is updated only when the application's articleCount differs from the last value
        // shown. The articles are reloaded at the same time.
        if (SHGTApplication.getInstance().articleCount != articleCount) {
            loadArticles();
            articleCount = SHGTApplication.getInstance().articleCount;
            messageHandler.sendEmptyMessage(msgShowArticleCount);
        }
    }

    private void initAdViews() {
        adLayout = (FrameLayout) rootView.findViewById(R.id.layout_ads);
        adViewPager = (ViewPager) rootView.findViewById(R.id.ads_viewPager);
        Indicator indicator = (Indicator) rootView.findViewById(R.id.ads_indicator);
        // Links the indicator to the pager. The adapter is attached once the banner pages exist.
        adIndicatorPager = new IndicatorViewPager(indicator, adViewPager);
    }

    private void initImageLoader() {
        // The loader manager is initialised before its display options are read, and those options
        // are later used by fetchAds.
        AdImageLoaderManager.getInstance().init(getActivity());
        imageLoader = ImageLoader.getInstance();
        imageOptions = AdImageLoaderManager.getInstance().getDisplayOptions();
    }

    /**
     * Runs only while adViews is still null, so after the first build a cache reload does nothing.
     * A null or empty cache string just clears hasAdCache.
     */
    private void loadAdCache() throws IOException {
        if (adViews == null) {
            String homeAdCache = SHGTCookie.getInstance().getHomeAdCache();
            if (homeAdCache == null || homeAdCache.equals("")) {
                hasAdCache = false;
            } else {
                // The cache is a comma-joined list of file paths written by fetchAds. For example,
                // "a,b" builds two pages in that order.
                String[] adPaths = homeAdCache.split(",");
                adViews = new ArrayList<View>();
                for (String path : adPaths) {
                    Bitmap bm = ImageLoaderHelper.decodeBoundedBitmap(path);
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(bm);
                    adViews.add(imageView);
                }

                // The pager adapter is created once and reused afterwards through setImages.
                if (adPagerAdapter == null) {
                    adPagerAdapter = new BannerPagerAdapter(getActivity(), adViews);
                    adIndicatorPager.setAdapter(adPagerAdapter);
                } else {
                    adPagerAdapter.setImages(adViews);
                }
                hasAdCache = true;
                startAdRotation();
            }
        }
    }

    /**
     * Saves the ad version, then builds one page per ad from its URL. Each ad's disk-cache path is
     * recorded so loadAdCache can show the same banner on the next launch. An empty ad list
     * changes nothing except the saved version.
     */
    private void fetchAds() {
        if (adBean != null) {
            SHGTCookie.getInstance().setAdVersion(adBean.getVersion());
            if (adBean.getLists() != null && adBean.getLists().size() > 0) {
                adViews = new ArrayList<View>();
                StringBuilder sBuilder = new StringBuilder();
                for (int i = 0; i < adBean.getLists().size(); i++) {

                    ImageView imageView = new ImageView(getActivity());
                    ImageLoader.getInstance().displayImage(adBean.getLists().get(i).getSrc(), imageView, imageOptions);
                    // The image's file in the loader's disk cache, looked up by the ad's URL.
                    String path = ImageLoader.getInstance().getDiskCache().get(adBean.getLists().get(i).getSrc()).getPath();
                    sBuilder.append(path).append(",");

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    adViews.add(imageView);
                }
                // Drops the trailing comma. For example, "p1,p2," becomes "p1,p2". A non-empty ad
                // list guarantees at least one comma.
                String adCache = sBuilder.substring(0, sBuilder.length() - 1);
                SHGTCookie.getInstance().setHomeAdCache(adCache);

                if (adPagerAdapter == null) {
                    adPagerAdapter = new BannerPagerAdapter(getActivity(), adViews);
                    adIndicatorPager.setAdapter(adPagerAdapter);
                } else {
                    adPagerAdapter.setImages(adViews);
                }

                startAdRotation();
            }
        }
    }

    private void loadAds() {
        fetchAds();
    }

    private void startAdRotation() {
        // A new scheduler is created only when none is running. Its first tick comes after 2
        // seconds, then one every 4 seconds, on the scheduler's own thread.
        if (adScheduler == null || adScheduler.isShutdown()) {
            adScheduler = Executors.newSingleThreadScheduledExecutor();
            adScheduler.scheduleAtFixedRate(new AdRotateTask(), 2,
                    4, TimeUnit.SECONDS);
        }
    }

    /**
     * Downloads each festival menu image and sizes it to home_btn_fucangfei's minimum width and
     * height so that it matches the normal icons. The first image that fails ends the run without
     * touching festivalDrawables. Only a full success posts a menu refresh.
     */
    Thread festivalIconThread = new Thread() {
        @Override
        public void run() {

            int iconWidth = getResources().getDrawable(R.drawable.home_btn_fucangfei).getMinimumWidth();
            int iconHeight = getResources().getDrawable(R.drawable.home_btn_fucangfei).getMinimumHeight();

            List<Drawable> loadedDrawables = new ArrayList<Drawable>();
            for (int i = 0; i < festivalMenuImages.length; i++) {
                Drawable mDrawable = null;
                try {
                    // Each image is fetched from its URL under the file name "menu" + index +
                    // "_festval.png".
                    mDrawable = BitmapUtils.getDrawableFromUrl("" + festivalMenuImages[i], "menu" + i + "_festval.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A missing image clears the partial list and stops the thread, so festival icons
                // are applied either all together or not at all.
                if (mDrawable == null) {
                    loadedDrawables.clear();
                    return;
                }
                // 再调用setBounds方法
                mDrawable.setBounds(0, 0, iconWidth, iconHeight);
                loadedDrawables.add(mDrawable);
            }
            festivalDrawables = loadedDrawables;
            messageHandler.sendEmptyMessage(msgRefreshMenus);
            super.run();
        }
    };

    /**
     * Downloads the festival background and hands the bitmap to the handler in a msgSetBackground
     * message. If the download yields null, nothing is posted and the default menu look stays.
     */
    Thread backgroundThread = new Thread() {
        @Override
        public void run() {
            Bitmap bitmap = BitmapUtils.getBitmapFromUrl(appBackgroundUrl);

            if (bitmap != null) {
                Message mMessage = new Message();
                mMessage.obj = bitmap;
                mMessage.what = msgSetBackground;
                messageHandler.sendMessage(mMessage);
                super.run();
            }
        }
    };

    @Override
    public void onFestival(FestvalBean bean) {
        // Without the flag, only the default menus are drawn. With it, the menu-icon window and
        // the background window are checked separately. Both bounds are exclusive; for example,
        // start 1000, end 2000 and now 1500 is inside.
        if (bean.isFlag()) {
            long nowTime = System.currentTimeMillis();
            Log.d("Menu当前是否是节日：", (bean.getMenuStart() < nowTime && bean.getMenuEnd() > nowTime) + "");
            if (bean.getMenuStart() < nowTime && bean.getMenuEnd() > nowTime) {
                festivalMenuImages = bean.getMenuImg();
                festivalIconThread.start();
            }

            if (bean.getAppBackgroundStart() < nowTime && bean.getAppBackgroundEnd() > nowTime) {
                // The text colour is stored before the download starts so that it is ready when
                // the background message arrives.
                menuTextColor = bean.getMenuTextColor();
                appBackgroundUrl = bean.getAppBackground();
                backgroundThread.start();
            }
        } else {
            messageHandler.sendEmptyMessage(msgRefreshMenus);
        }
    }

    /**
     * Runs on the scheduler thread. It only advances the index and posts to rotateHandler, so the
     * pager itself is changed on the handler's thread. With three pages the index goes 1, 2, 0, 1
     * and so on.
     */
    private class AdRotateTask implements Runnable {
        public void run() {
            // The update and the post happen while holding the pager's monitor.
            synchronized (adViewPager) {
                adPageIndex = (adPageIndex + 1) % adViews.size();
                rotateHandler.obtainMessage().sendToTarget();
            }
        }
    }

    private Handler rotateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adViewPager.setCurrentItem(adPageIndex);
        }
    };

    /**
     * Turns each entry into a type-3 menu item with no resource id, keyed by its app id. A
     * background thread then downloads every icon into a map keyed by the same id. After that it
     * stores items and icons through HomeMenuBean, rebuilds menuBeans and posts a grid refresh. A
     * null list is ignored.
     */
    @Override
    public void onOuyeelJson(List<OuyeelJsonBean> list) {
        if (list != null) {
            final List<HomeMenuBean> menuBeans = new ArrayList<HomeMenuBean>();
            for (int i = 0; i < list.size(); i++) {
                OuyeelJsonBean jsonBean = list.get(i);
                HomeMenuBean menuBean = new HomeMenuBean();

                menuBean.setImageUrl(jsonBean.getIconImg());
                menuBean.setKey(jsonBean.getAppId());
                menuBean.setName(jsonBean.getAppName());
                // The pinyin field carries the download URL, which onMenuClick passes as
                // downLoadUrl.
                menuBean.setPinyin(jsonBean.getDownloadUrl());
                menuBean.setResouceId(0);
                menuBean.setType(3);
                menuBeans.add(menuBean);
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap;
                    HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();
                    for (int i = 0; i < menuBeans.size(); i++) {
                        bitmap = BitmapUtils.getBitmapFromUrl(menuBeans.get(i).getImageUrl());
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        drawables.put(menuBeans.get(i).getKey(), drawable);
                    }

                    HomeMenuBean.setOuyeelMenu(getContext(), menuBeans);
                    HomeMenuBean.setDrawables(drawables);

                    // Assigned on the background thread, and the grid redraw is handed back to the
                    // handler.
                    HomeFrame.this.menuBeans = HomeMenuBean.getHomeMenus(getActivity());
                    messageHandler.sendEmptyMessage(msgRefreshMenus);
                }
            }).start();
        }
    }

    private void refreshMenuGrid() {
        // The adapter is created on the first call. The festival text colour is applied only when
        // a background bitmap exists. Later calls keep the adapter and push new items, festival
        // icons and the colour argument through updateListView.
        if (menuAdapter == null) {
            menuAdapter = new HomeMenuAdpater(getActivity(), this, menuBeans);
            if (festivalDrawables != null && festivalDrawables.size() > 0) {
                menuAdapter.setFestivalIcons(festivalDrawables);
            }
            if (menuBackgroundBitmap != null)
                menuAdapter.setmColor(Color.parseColor(menuTextColor));
            menuGrid.setAdapter(menuAdapter);
        } else {

            if (festivalDrawables != null && festivalDrawables.size() > 0) {
                menuAdapter.setFestivalIcons(festivalDrawables);
            }
            if (menuBackgroundBitmap != null) {
                menuAdapter.updateListView(menuBeans, Color.parseColor(menuTextColor));
            } else {
                menuAdapter.updateListView(menuBeans, R.color.lightgray_color);
            }
        }
    }

    private void refreshSalesPages() {
        // Shows six stores per page with the page count rounded up, so 14 stores give 3 pages
        // holding 6, 6 and 2. Each page gets its own grid and a HomeSalesAdpater that is given the
        // full list, its page index and the page size.
        final int mPageSize = 6;
        // 总的页数
        int totalPage = (int) Math.ceil(recommendStores.size() * 1.0 / mPageSize);
        List<View> viewPagerList = new ArrayList<View>();
        // 循环在ViewPager添加View
        // 这里简单起见 只用GradView代表一个View
        for (int i = 0; i < totalPage; i++) {
            // 每个页面都是inflate出一个新实例
            MGridView gridView = (MGridView) View.inflate(getActivity(),
                    R.layout.item_home_sales_gridview, null);
            gridView.setAdapter(new HomeSalesAdpater(getActivity(), this, recommendStores, i, mPageSize));
            viewPagerList.add(gridView);
        }
        // 填充ViewPager的数据适配器
        HomeSalesPagerAdpter mHomeSalesPagerAdapter = new HomeSalesPagerAdpter(viewPagerList);
        // A new pager adapter is built on every refresh, and the indicator is attached to it
        // again.
        salesViewPager.setAdapter(mHomeSalesPagerAdapter);

        salesIndicator.setVisibility(View.VISIBLE);
        salesIndicator.setViewPager(salesViewPager);
    }

    private void refreshMenuCounts() {

        // Badge counts are matched to items by their icon resource: pay gets purchases, fucangfei
        // gets fees, weiyue gets penalties and order gets pickups. The grid is redrawn even when
        // no counts have been loaded yet.
        if (feeCountBean != null) {
            // 更改menu的提示个数
            for (HomeMenuBean item : menuBeans) {
                if (item.getResouceId() == R.drawable.home_btn_pay) {
                    item.setCount(feeCountBean.getPurchaseCount());
                } else if (item.getResouceId() == R.drawable.home_btn_fucangfei) {
                    item.setCount(feeCountBean.getFeeCount());
                } else if (item.getResouceId() == R.drawable.home_btn_weiyue) {
                    item.setCount(feeCountBean.getPenaltyCount());
                } else if (item.getResouceId() == R.drawable.home_btn_order) {
                    item.setCount(feeCountBean.getPickupCount());
                }
            }
        }

        messageHandler.sendEmptyMessage(msgRefreshMenus);
    }

    private void finishRefresh() {
        // Hides the loading indicator and closes the pull header in one step. The callbacks use it
        // whether a request succeeded or failed.
        tabFrameListener.hideLoading();
        refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onFailed(String errorMsg) {
        finishRefresh();
        // Ends the refresh first, then shows the error text.
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onLoadError(String errorMsg) {
        finishRefresh();
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onFeeCountLoaded(GetFeeCountBean bean) {
        finishRefresh();
        // The counts are kept so a later menu reload can apply them again through
        // refreshMenuCounts.
        feeCountBean = bean;
        messageHandler.sendEmptyMessage(msgRefreshMenuCounts);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // Ends the refresh without showing any message.
        finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onAdLoaded(AdBean adbean) {
        adBean = adbean;
        // The ad data is kept in a field and turned into pages on the handler's thread.
        messageHandler.sendEmptyMessage(msgLoadAds);
    }

    @Override
    public void onRetryAdCache() {
        // Once the banner has been built, this reload finds adViews set and does nothing.
        messageHandler.sendEmptyMessage(msgLoadAdCache);
    }

    @Override
    public void onMenuClick(HomeMenuBean bean) {
        // Three app keys open an external app through AppDownloader, using the key and the
        // download URL stored in pinyin. The other menus are matched by display name against
        // string resources.
        if ("com.ouyeelf.business".equals(bean.getKey()) || "com.oycl.cloudhousekeeper".equals(bean.getKey()) || "com.bsteel.online".equals(bean.getKey())) {
            appDownloader = new AppDownloader(getActivity());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("appPackageName", bean.getKey());
            params.put("downLoadUrl", bean.getPinyin());
            appDownloader.openApp(params);
        } else if (getString(R.string.home_btn_warehousesearch).equals(bean.getName())) {
            openWarehouseSearch();
        } else if (getString(R.string.home_btn_photo).equals(bean.getName())) {
            IntentUtils.startActivity(getActivity(), UploadHomeActivity.class, null);
        } else if (getString(R.string.home_btn_more).equals(bean.getName())) {
            IntentUtils.startActivity(getActivity(), HomeMoreActivity.class, null);
        } else {
            // Every remaining menu needs login. Without it the user is sent to LoginActivity
            // instead.
            if (!isLoggedIn()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                if (getString(R.string.home_btn_pay).equals(bean.getName())) {
                    openOrderList(OrderStatus.TAB_All.getId());
                } else if (getString(R.string.home_btn_plan).equals(bean.getName())) {
                    openPickupPlan();
                } else if (getString(R.string.home_btn_ti_order).equals(bean.getName())) {
                    openDeliveryList(DeliveryStatus.All.getId());
                } else if (getString(R.string.home_btn_tradingletters).equals(bean.getName())) {
                    IntentUtils.startActivity(getActivity(), BulletinActivity.class, null);
                } else if (getString(R.string.home_btn_risk).equals(bean.getName())) {
                    IntentUtils.startActivity(getActivity(), RiskActivity.class, null);
                } else if (getString(R.string.home_btn_fucangfei).equals(bean.getName())) {
                    IntentUtils.startActivity(getActivity(), WarehouseFeeActivity.class, null);
                } else if (getString(R.string.home_btn_weiyue).equals(bean.getName())) {
                    IntentUtils.startActivity(getActivity(), DefaultToThawActivity.class, null);
                } else if (getString(R.string.home_btn_salesorder).equals(bean.getName())) {
                    IntentUtils.startActivity(getActivity(), SalesOrderActivity.class, null);
                } else if (getString(R.string.home_btn_fapiao).equals(bean.getName())) {
                    // Three menus show only a toast placeholder.
                    DialogUtils.showToast(getActivity(), "敬请期待");
                } else if (getString(R.string.home_btn_wodezichan).equals(bean.getName())) {
                    DialogUtils.showToast(getActivity(), "敬请期待");
                } else if (getString(R.string.home_btn_duizhangdan).equals(bean.getName())) {
                    DialogUtils.showToast(getActivity(), "敬请期待");
                } else if (getString(R.string.home_btn_baike).equals(bean.getName()) || getString(R.string.home_btn_quexiantong).equals(bean.getName()) ||getString(R.string.home_btn_paihaotong).equals(bean.getName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "TrademarkPage");
                    bundle.putString("title", bean.getName());
                    IntentUtils.startActivity(getActivity(), ReactNativeActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void onStoreClick(HomeStoreBean bean) {
        Intent i = new Intent(getActivity(), ProductsActivity.class);
        // The cast requires HomeStoreBean to implement Parcelable, or it throws
        // ClassCastException.
        i.putExtra("HomeStoreBean", (Parcelable) bean);
        startActivity(i);
    }

    @Override
    public void onNewsLoaded(ArticleList lists) {
        articleList = lists;
        // The notice pages are rebuilt on the handler, and the refresh is ended here.
        messageHandler.sendMessage(messageHandler.obtainMessage(msgRefreshNotices));
        finishRefresh();
    }

    @Override
    public void onRecommendLoaded(RecommendStoreList lists) {
        // A null or empty result changes nothing, so the previous store pages stay.
        if (lists == null || lists.getLists() == null || lists.getLists().size() <= 0) {
        } else {
            recommendStores = lists.getLists();
            messageHandler.sendEmptyMessage(msgRefreshSales);
        }
    }

    @Override
    public void onZXLoaded(ZXList lists) {
        // The result is stored and the news list is rebuilt on the handler.
        zxList = lists;
        messageHandler.sendEmptyMessage(msgRefreshZX);
    }

    @Override
    public void onIndexLoaded(HomeIndexList lists) {
        // The result is stored and the index figures are redrawn on the handler.
        homeIndexList = lists;
        messageHandler.sendEmptyMessage(msgRefreshPrices);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Dispatches by view id. itemHomeRecord rows come from buildNoticeViews and carry their
        // ArticleBean as tag.
        switch (view.getId()) {
            case R.id.homeNotice:
                IntentUtils.startActivity(getActivity(), NoticeActivity.class, null);
                break;
            case R.id.btnZXMore:
                Bundle bundle1 = new Bundle();
                // Opens ReactNativeActivity on the "NewsListPage" page.
                bundle1.putString("page", "NewsListPage");
                IntentUtils.startActivity(getActivity(), ReactNativeActivity.class, bundle1);
                break;
            case R.id.ll_home_search:
                // 搜索
                IntentUtils.startActivity(getActivity(), ProductsSearchActivity.class, null);
                break;
            case R.id.itemHomeRecord:
                ArticleBean bean = (ArticleBean) view.getTag();
                Bundle bundle = new Bundle();
                // Opens the article's detail screen, passing its id as newsdetailId.
                bundle.putString("newsdetailId", bean.getId());
                IntentUtils.startActivity(getActivity(), NewsDetailActivity.class, bundle);
                break;
        }
    }
}
