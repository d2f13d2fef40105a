/*
 * Builds the personal tab: a pull-to-refresh page with the user's name and company, buyer and
 * seller star levels, payment mode, credit limit and four icon-grid menus whose items show pending
 * counts. Member info arrives from OrderController through onMemberInfo, and counts arrive from
 * FeeCountController through onFeeCountLoaded. Both callbacks only store the result and post a
 * message, and the Handler then updates the views. initViews has to run first, because it looks up
 * the views and builds the menu lists that the handler, updateBadges and the adapters work on.
 * Menu items are identified by their icon drawable id, and that id links updateBadges to
 * onMenuItemClick.
 */
package com.telmenex.mobile.activity.tabs.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.extras.ObservableScrollView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.contractThaw.DefaultToThawActivity;
import com.telmenex.mobile.activity.feedback.NewFeedbackActivity;
import com.telmenex.mobile.activity.objection.BuyersObjectionActivity;
import com.telmenex.mobile.activity.objection.SellerObjectionActivity;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.settings.BuyerStarActivity;
import com.telmenex.mobile.activity.settings.CreditLineActivity;
import com.telmenex.mobile.activity.settings.PaymentModelActivity;
import com.telmenex.mobile.activity.settings.PersonActivity;
import com.telmenex.mobile.activity.settings.SellerStarActivity;
import com.telmenex.mobile.activity.settings.SettingControllerActivity;
import com.telmenex.mobile.activity.settings.ShareCommendActivity;
import com.telmenex.mobile.activity.systemNotice.InformationActivity;
import com.telmenex.mobile.adapter.mine.MineMenuAdpater;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.FeeCountController;
import com.telmenex.mobile.controller.listenter.GetFeeCountControllerListener;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.home.GetFeeCountBean;
import com.telmenex.mobile.entity.mine.MineMenuItem;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.listener.IMenuListener;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.DensityUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.BadgeView;
import com.telmenex.mobile.libs.usercontrols.MGridView;

import java.util.ArrayList;

/**
 * 设置
 */
public class SettingsFrame extends BaseFrame implements GetFeeCountControllerListener, SettingsControllerListener, IMenuListener {
    private static final String TAG = SettingsFrame.class.getSimpleName();
    static String classPath = "com/telmenex/mobile/activity/tabs/frame/SettingsFrame";
    private PullToRefreshObservableScrollView refreshView;
    private ObservableScrollView scrollView;
    private ImageButton settingButton;
    private ImageButton shareButton;
    private TextView titleView;
    private LinearLayout userInfoLayout;
    /**
     * 用户个人信息布局
     */
    private RelativeLayout personInfoLayout;

    /**
     * 展示个人信息拓展界面
     */
    private LinearLayout panelLayout;
    private TextView userNameText;
    private TextView companyNameText;
    /**
     * 个人状态
     */
    private Button statusButton;

    /**
     * 买家菜单
     */
    private MGridView buyerGrid;

    /**
     * Built once by MineMenuItem.getBuyerMenus in initBuyerMenu. updateBadges changes the counts
     * on these same item objects, and the adapter is then refreshed with this same list.
     */
    private ArrayList<MineMenuItem> buyerMenus;

    /**
     * Null until the first msgBuyerMenu is handled. refreshBuyerAdapter creates it on that pass
     * and reuses it on later passes.
     */
    private MineMenuAdpater buyerAdapter;

    private MGridView sellerGrid;

    private ArrayList<MineMenuItem> sellerMenus;

    private MineMenuAdpater sellerAdapter;

    private MGridView toolsGrid;

    private ArrayList<MineMenuItem> toolsMenus;

    private MineMenuAdpater toolsAdapter;

    private MGridView otherGrid;

    private ArrayList<MineMenuItem> otherMenus;

    private MineMenuAdpater otherAdapter;

    /**
     * Message codes for the handler. Each one maps to exactly one UI update in handleMessage, so
     * the values only need to differ from one another.
     */
    private final int msgUserInfo = 0x5010;

    private final int msgBadge = 0x5011;

    private final int msgBuyerMenu = 0X5012;

    private final int msgSellerMenu = 0x5013;

    private final int msgToolsMenu = 0x5014;

    private final int msgOtherMenu = 0x5015;

    private final int msgFeeCount = 0x5016;

    /**
     * 购买等级
     */
    private LinearLayout buyerLevelContainer;

    /**
     * 供货等级
     */
    private LinearLayout sellerLevelContainer;

    private TextView modeText;

    private TextView creditText;

    private TextView detailText;

    /**
     * 信用额度
     */
    private LinearLayout creditLayout;

    private LinearLayout modelLayout;

    private RelativeLayout sellerLevelLayout;

    private RelativeLayout buyerLevelLayout;

    private TextView summaryText;

    /**
     * 信息提示
     */
    private BadgeView badgeView;

    /**
     * Last notice count handed to the badge. refreshBadge compares against it, so a redraw is
     * posted only when the count changes.
     */
    private int currentBadgeCount = 0;

    /**
     * Null until the first non-null member info arrives. updateUserInfo and the click listener
     * check for null, so they do nothing or send fewer extras before then.
     */
    private MineBean mineBean;

    /**
     * Null until the first fee-count response arrives. While it is null, updateBadges leaves every
     * menu count untouched.
     */
    private GetFeeCountBean feeCount;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.activity_mine, container, false);
    }

    /**
     * The order matters: initUserViews finds the views and builds the menu lists before
     * refreshData requests member info, because the responses write into those views.
     */
    @Override
    protected void initViews() {
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.MineFragment.getName());
        initUserViews();
        refreshData();
    }

    /**
     * Fee counts are requested again on every resume, so the badges pick up changes made while
     * another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFeeCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * When the user is not logged in, no request is sent, and feeCount and the badges keep their
     * previous state.
     */
    private void loadFeeCount() {
        if (CommonUtils.isLoggedIn()) {
            FeeCountController.getInstance(getActivity(), this).requestFeeCount();
        }
    }

    /**
     * Copies counts from feeCount onto menu items by matching each item's icon drawable id. Items
     * whose id matches nothing keep their current count. It then posts refreshes for the three
     * grids it may have changed. The other-menu grid gets no refresh because it carries no counts.
     */
    private void updateBadges() {
        if (feeCount != null) {
            for (MineMenuItem item : buyerMenus) {
                if (item.getResouceId() == R.drawable.mb_daifukuan) {
                    item.setCount(feeCount.getPurchaseCount()); // 待付款订单
                } else if (item.getResouceId() == R.drawable.mb_daitihuo) {
                    item.setCount(feeCount.getDeliveryCount()); // 买家待提货
                } else if (item.getResouceId() == R.drawable.mb_maijiacangfei) {
                    item.setCount(feeCount.getBuyerFeeCount()); // 买家仓储费
                } else if (item.getResouceId() == R.drawable.mb_yiyi) {
                    item.setCount(feeCount.getBuyerComplaintCount()); // 买家异议处理
                }
            }
            for (MineMenuItem item : sellerMenus) {
                if (item.getResouceId() == R.drawable.ms_daishengxiao) {
                    item.setCount(feeCount.getSellCount()); // 待生效
                } else if (item.getResouceId() == R.drawable.ms_daishoukuan) {
                    item.setCount(feeCount.getPaymentCount()); // 待收款
                } else if (item.getResouceId() == R.drawable.ms_maijiascangfei) {
                    item.setCount(feeCount.getSellerFeeFount()); // 卖家仓储费
                } else if (item.getResouceId() == R.drawable.ms_yyidaichuli) {
                    item.setCount(feeCount.getSellerComplaintCount()); // 卖家异议处理
                }
            }
            for (MineMenuItem item : toolsMenus) {
                if (item.getResouceId() == R.drawable.mt_weiyuejiedong) {
                    item.setCount(feeCount.getPenaltyCount()); // 违约解冻
                }
            }

            // 通知刷新
            handler.sendEmptyMessage(msgBuyerMenu);
            handler.sendEmptyMessage(msgSellerMenu);
            handler.sendEmptyMessage(msgToolsMenu);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. Every view update in this class goes through it, which keeps the
     * updates on that thread whichever thread the controller callbacks come from.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgUserInfo:
                    updateUserInfo();
                    break;

                case msgBadge:
                    updateBadgeCount(currentBadgeCount);
                    break;

                case msgBuyerMenu:
                    refreshBuyerAdapter();
                    break;

                case msgSellerMenu:
                    refreshSellerAdapter();
                    break;

                case msgToolsMenu:
                    refreshToolsAdapter();
                    break;

                case msgOtherMenu:
                    refreshOtherAdapter();
                    break;

                // updateBadges runs here rather than inside onFeeCountLoaded, so the menu lists
                // are only changed on the same thread that redraws them.
                case msgFeeCount:
                    updateBadges();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void refreshBadge() {
        // Posts a redraw only when the application's noticeCount differs from the last value shown,
        // so repeated calls with the same value cost nothing.
        if (SHGTApplication.getInstance().noticeCount != currentBadgeCount) {
            // The new value is stored before the message is posted, because the handler reads
            // currentBadgeCount when it runs, not at posting time.
            currentBadgeCount = SHGTApplication.getInstance().noticeCount;
            handler.sendEmptyMessage(msgBadge);
        }
    }

    @Override
    protected void setupActionBar() {
        // Both updateUserInfo and the scroll listener write to titleView, so this lookup has to
        // happen before either of them can run.
        settingButton = (ImageButton) rootView.findViewById(R.id.item_mine_setting);
        settingButton.setOnClickListener(new SettingsClickListener());
        titleView = (TextView) rootView.findViewById(R.id.actionbar_title);
    }

    private void initRefresh() {
        refreshView = (PullToRefreshObservableScrollView) rootView.findViewById(R.id.refresh_scroll);
        // Only pulling from the top is enabled. onRefresh below therefore reloads only when the
        // header is shown.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView = refreshView.getRefreshableView();

        // getLoadingLayoutProxy(true, false) targets only the header loading layout, which fits
        // the PULL_FROM_START mode set above.
        refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");
        // Called once here so that the header already shows a time before the first pull.
        updateRefreshTime();
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Stamps the time at the start of every pull, before the new data arrives.
                updateRefreshTime();
                if (refreshView.isHeaderShown()) {
                    // 刷新数据
                    loadFeeCount();
                    refreshData();
                }
            }
        });

        initScrollListener();
    }

    /**
     * 监听页面上下滑动的距离
     */
    private void initScrollListener() {
        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The threshold is recomputed on each scroll event from 30 through
                // DensityUtils.toPixels, so it scales with the screen.
                int yChange = DensityUtils.toPixels(getActivity(), 30.0F);
                // Example with a threshold of 90: scrolling to y=120 shows the title. Moving from
                // oldy=85 to y=80 hides it, because y went down. Moving from oldy=70 to y=80
                // changes nothing, because y went up while still below the threshold.
                if (y > yChange) {
                    titleView.setVisibility(View.VISIBLE);
                } else if ((y - oldy) < 0) {
                    titleView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 更新刷新控件的刷新时间
     */
    private void updateRefreshTime() {
        // Formats the current time with both date and time, abbreviated, according to the device
        // locale.
        String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    private void initUserViews() {
        // initRefresh needs rootView and sets up refreshView, which updateRefreshTime and
        // finishRefresh use, so it runs before anything can end a refresh.
        panelLayout = (LinearLayout) rootView.findViewById(R.id.layoutMinePanel);

        initRefresh();

        personInfoLayout = (RelativeLayout) rootView.findViewById(R.id.layoutPersonInfo);
        userNameText = (TextView) rootView.findViewById(R.id.tv_mine_username);
        companyNameText = (TextView) rootView.findViewById(R.id.tv_mine_company_name);
        statusButton = (Button) rootView.findViewById(R.id.tv_mine_person_status);
        // Each clickable view gets its own SettingsClickListener instance. The listener keeps no
        // state and tells the views apart only by view id.
        statusButton.setOnClickListener(new SettingsClickListener());
        personInfoLayout.setOnClickListener(new SettingsClickListener());

        modeText = (TextView) rootView.findViewById(R.id.tvModeValue);

        creditText = (TextView) rootView.findViewById(R.id.tvCreditMoneyValue);

        buyerLevelContainer = (LinearLayout) rootView.findViewById(R.id.rlBuyerLevel);
        sellerLevelContainer = (LinearLayout) rootView.findViewById(R.id.rlSellerLevel);

        userInfoLayout = (LinearLayout) rootView.findViewById(R.id.layoutUserInfo);
        creditLayout = (LinearLayout) rootView.findViewById(R.id.lin_credit_MoneyValue);
        modelLayout = (LinearLayout) rootView.findViewById(R.id.lin_model_value);
        sellerLevelLayout = (RelativeLayout) rootView.findViewById(R.id.lin_seller_level);
        buyerLevelLayout = (RelativeLayout) rootView.findViewById(R.id.lin_buyer_level);

        // 买家菜单
        initBuyerMenu();

        // 卖家菜单
        initSellerMenu();

        // 工具
        initToolsMenu();

        // 其他菜单
        initOtherMenu();

        // The panel is made visible only after all four menu grids have been set up.
        panelLayout.setVisibility(View.VISIBLE);
        creditLayout.setOnClickListener(new SettingsClickListener());
        modelLayout.setOnClickListener(new SettingsClickListener());
        sellerLevelLayout.setOnClickListener(new SettingsClickListener());
        buyerLevelLayout.setOnClickListener(new SettingsClickListener());
    }

    private void initBuyerMenu() {
        buyerGrid = (MGridView) rootView.findViewById(R.id.gv_mine_buyer);
        buyerMenus = MineMenuItem.getBuyerMenus();

        // The grid is filled through the handler instead of directly, so the adapter is attached
        // on a later loop pass, after initUserViews has returned.
        handler.sendEmptyMessage(msgBuyerMenu);
    }

    private void refreshBuyerAdapter() {
        // On the first pass the adapter is created and attached to the grid. After that,
        // updateListView hands it the same list again so it shows the changed counts.
        if (buyerAdapter == null) {
            buyerAdapter = new MineMenuAdpater(getActivity(), this, buyerMenus);
            buyerGrid.setAdapter(buyerAdapter);
        } else {
            buyerAdapter.updateListView(buyerMenus);
        }
    }

    private void initSellerMenu() {
        sellerGrid = (MGridView) rootView.findViewById(R.id.gv_mine_seller);
        sellerMenus = MineMenuItem.getSellerMenus();

        handler.sendEmptyMessage(msgSellerMenu);
    }

    private void refreshSellerAdapter() {
        if (sellerAdapter == null) {
            sellerAdapter = new MineMenuAdpater(getActivity(), this, sellerMenus);
            sellerGrid.setAdapter(sellerAdapter);
        } else {
            sellerAdapter.updateListView(sellerMenus);
        }
    }

    private void initToolsMenu() {
        toolsGrid = (MGridView) rootView.findViewById(R.id.gv_mine_tools);
        toolsMenus = MineMenuItem.getToolsMenus();

        handler.sendEmptyMessage(msgToolsMenu);
    }

    private void refreshToolsAdapter() {
        if (toolsAdapter == null) {
            toolsAdapter = new MineMenuAdpater(getActivity(), this, toolsMenus);
            toolsGrid.setAdapter(toolsAdapter);
        } else {
            toolsAdapter.updateListView(toolsMenus);
        }
    }

    private void initOtherMenu() {
        otherGrid = (MGridView) rootView.findViewById(R.id.gv_mine_other);
        otherMenus = MineMenuItem.getOtherMenus();

        handler.sendEmptyMessage(msgOtherMenu);
    }

    private void refreshOtherAdapter() {
        if (otherAdapter == null) {
            otherAdapter = new MineMenuAdpater(getActivity(), this, otherMenus);
            otherGrid.setAdapter(otherAdapter);
        } else {
            otherAdapter.updateListView(otherMenus);
        }
    }

    /**
     * Badge text is capped: 7 shows "7", 150 shows "99+", and 0 or any negative value clears the
     * text and hides the badge. If badgeView is null, nothing happens.
     */
    public void updateBadgeCount(int count) {
        if (badgeView != null) {
            if (count > 0) {
                if (count > 99) {
                    badgeView.setShowText("99+");
                } else {
                    badgeView.setShowText(String.format("%d", count));
                }
                // The isShown check keeps show from being called again on a badge that is already
                // visible.
                if (!badgeView.isShown()) {
                    badgeView.show();
                }
            } else {
                badgeView.clearText();
                badgeView.hide();
            }
        }
    }

    /**
     * 刷新界面数据
     */
    private void refreshData() {
        // The loading indicator stays up until finishRefresh runs from onMemberInfo, onLoadError
        // or onCommonFaied, or until onFailed hides it directly.
        tabFrameListener.showLoading();

        // 获取用户信息
        loadMemberInfo();
        // 检查是否显示用户信息
        updateFlagVisibility();
    }

    private void loadMemberInfo() {
        OrderController.getInstance(getActivity(), this).getMemberInfo();
    }

    /**
     * 用户名以T开头时显示用户信息
     */
    private void updateFlagVisibility() {
        // Reads the name already stored in SHGTCookie, not the reply this refresh just requested.
        // onMemberInfo updates the cookie but does not call this method, so a changed name takes
        // effect on the next refreshData. Case is ignored, so both "tom" and "Tom" show the
        // layout.
        if (SHGTCookie.getInstance().getUserName().toUpperCase().startsWith("T")) {
            userInfoLayout.setVisibility(View.VISIBLE);
        } else {
            userInfoLayout.setVisibility(View.GONE);
        }
    }

    private void updateUserInfo() {
        if (mineBean != null) {
            // The name and company come from SHGTCookie, which onMemberInfo fills in from the same
            // bean just before it posts msgUserInfo.
            titleView.setText(SHGTCookie.getInstance().getUserName());
            userNameText.setText(SHGTCookie.getInstance().getUserName());
            companyNameText.setText(SHGTCookie.getInstance().getCompanyName());

            showStars(buyerLevelContainer, mineBean.getBuyerUserLevel());
            showStars(sellerLevelContainer, mineBean.getProviderUserLevel());
            modeText.setText(mineBean.getReturnModelStr());
            // Example: a credit limit of 50 gives "50万". indexOf returns 2, so the span colors
            // characters 0 to 1 (the number) and leaves the 万 suffix in the default color.
            String money = mineBean.getCreditLimit() + "万";
            int valueEnd = money.indexOf("万");
            SpannableString spstr = new SpannableString(money);
            // The fixed ARGB color applies only to the numeric part of the credit text.
            spstr.setSpan(new ForegroundColorSpan(0xffee4000), 0, valueEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            creditText.setText(spstr);
        }
    }

    private void handleBuyerLevel(int value) {
        switch (value) {
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            case 5:

                break;
        }
    }

    private void handleSellerLevel(int value) {
        switch (value) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            case 5:

                break;
        }
    }

    public void showStars(ViewGroup group, int count) {
        // Old children are removed first, so calling this again on every member-info refresh
        // replaces the stars instead of adding more.
        group.removeAllViews();

        // A level of 0 shows the novice label instead of stars.
        if (count == 0) {
            TextView text = new TextView(getActivity());
            text.setText(getResources().getText(R.string.mine_person_star_novice));
            text.setTextSize(12);
            text.setTextColor(getResources().getColor(R.color.content_color));
            group.addView(text);
        } else if (count < 1 || count > 5) {
            TextView text = new TextView(getActivity());
            text.setText(getString(R.string.mine_default_level_name));
            text.setTextSize(12);
            text.setTextColor(getResources().getColor(R.color.content_color));
            group.addView(text);
        } else {
            // All star images share this one LayoutParams object, with margins of 2 pixels on the
            // left and right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(2, 0, 2, 0);

            // Example: a level of 3 adds three star images in a row.
            for (int i = 0; i < count; i++) {
                ImageView image = new ImageView(getActivity());
                image.setImageResource(R.drawable.xing_s);
                image.setLayoutParams(lp);
                group.addView(image);
            }
        }
    }

    @Override
    public void onMenuItemClick(MineMenuItem item) {
        // Dispatch uses the item's icon drawable id, so two items with the same icon would always
        // open the same screen. An id with no case does nothing.
        switch (item.getResouceId()) {
            // Opens the React Native screen and passes the name of the page to show under the
            // "page" key.
            case R.drawable.icon_jiagongdingdan:
                Bundle bundle = new Bundle();
                bundle.putString("page", "ProcessOrderPage");
                IntentUtils.startActivity(getActivity(), ReactNativeActivity.class, bundle);
                break;

            // 我的采购订单菜单跳转
            case R.drawable.mt_caigoudingdan:
                openOrderList(OrderStatus.TAB_All.getId());
                break;

            // 我的提单
            case R.drawable.mt_wodetidan:
                openDeliveryList(DeliveryStatus.All.getId());
                break;

            // 提货计划
            case R.drawable.mt_tihuojihua:
                openPickupPlan();
                break;

            // 销售订单
            case R.drawable.mt_xiaoshoudingdan:
                openSalesOrder(OrderStatus.TAB_All.getId());
                break;

            // 买家待付款
            case R.drawable.mb_daifukuan:
                openOrderList(OrderStatus.TAB_Unexcuted.getId());
                break;

            // 异议处理
            case R.drawable.mb_yiyi:
                IntentUtils.startActivity(getActivity(), BuyersObjectionActivity.class, null);
                break;

            // 买家待提货
            case R.drawable.mb_daitihuo:
                // The buyer to-pick-up item and the pickup plan tools item both go to
                // openPickupPlan.
                openPickupPlan();
                break;

            // 买家仓储费
            case R.drawable.mb_maijiacangfei:
                // The first argument is 0 here and 1 for the seller's storage fee item below. Both
                // pass the Unpaid status.
                openWarehouseFee(0, WarehouseFeeStatus.Unpaid.getId());
                break;

            // These placeholder items, here and at ms_qiankaipiao, only show a toast and open no
            // screen.
            case R.drawable.mb_daishoupiao:
                DialogUtils.showToast(getActivity(), "敬请期待");
                break;

            // 卖家待生效
            case R.drawable.ms_daishengxiao:
                openSalesOrder(OrderStatus.TAB_BuyerUnPaid.getId());
                break;

            // 卖家待收款
            case R.drawable.ms_daishoukuan:
                openSalesOrder(OrderStatus.TAB_LoansNotPaid.getId());
                break;

            // 卖家仓储费
            case R.drawable.ms_maijiascangfei:
                openWarehouseFee(1, WarehouseFeeStatus.Unpaid.getId());
                break;

            // 卖家异议处理
            case R.drawable.ms_yyidaichuli:
                IntentUtils.startActivity(getActivity(), SellerObjectionActivity.class, null);
                break;

            case R.drawable.ms_qiankaipiao:
                DialogUtils.showToast(getActivity(), "敬请期待");
                break;

            // 违约解冻 违约金解冻。
            case R.drawable.mt_weiyuejiedong:
                IntentUtils.startActivity(getActivity(), DefaultToThawActivity.class, null);
                break;

            // --------------其他----------------
            case R.drawable.mo_yijianfankui:
                openFeedback();
                break;

            case R.drawable.mo_fenxaing:
                openShareCommend();
                break;
        }
    }

    /**
     * Ends the pull animation and the loading indicator before showing the error text in a dialog.
     */
    @Override
    public void onLoadError(String errorMsg) {
        finishRefresh();
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onFeeCountLoaded(GetFeeCountBean bean) {
        // A null bean is dropped and the previous feeCount stays in place. A valid bean is handed
        // on to updateBadges through the handler.
        if (bean != null) {
            feeCount = bean;
            handler.sendEmptyMessage(msgFeeCount);
        }
    }

    /**
     * One handler for the action-bar settings button, the profile area, the status button and the
     * four level, mode and credit rows.
     */
    private class SettingsClickListener implements View.OnClickListener {

        @Instrumented
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // A new Bundle is made for each click. Extras taken from mineBean are only added once
            // member info has loaded, and the target screen opens either way, with an empty bundle
            // if the data is not there yet.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.item_mine_setting:
                    openSettings();
                    break;

                case R.id.lin_seller_level:
                    if (mineBean != null) {
                        bundle.putInt("starNum", mineBean.getProviderUserLevel());
                    }
                    IntentUtils.startActivity(getActivity(), SellerStarActivity.class, bundle);
                    break;

                // The payment mode screen receives both the mode text and the provider level.
                case R.id.lin_model_value:
                    if (mineBean != null) {
                        bundle.putString("modelStr", mineBean.getReturnModelStr());
                        bundle.putInt("providerUserLevel", mineBean.getProviderUserLevel());
                    }
                    IntentUtils.startActivity(getActivity(), PaymentModelActivity.class, bundle);
                    break;

                case R.id.lin_buyer_level:
                    if (mineBean != null) {
                        bundle.putInt("starNum", mineBean.getBuyerUserLevel());
                    }
                    IntentUtils.startActivity(getActivity(), BuyerStarActivity.class, bundle);
                    break;

                case R.id.lin_credit_MoneyValue:
                    IntentUtils.startActivity(getActivity(), CreditLineActivity.class, null);
                    break;
                case R.id.layoutPersonInfo:
                    // The whole MineBean is passed as a Parcelable under "intent_mine_personinfo".
                    if (mineBean != null) {
                        bundle.putParcelable("intent_mine_personinfo", mineBean);
                    }
                    IntentUtils.startActivity(getActivity(), PersonActivity.class, bundle);
                    break;

                case R.id.tv_mine_person_status:
                    // The status button opens the same screen as the mt_weiyuejiedong tools menu
                    // item.
                    IntentUtils.startActivity(getActivity(), DefaultToThawActivity.class, null);
                    break;
            }
        }
    }

    private void openFeedback() {
        startActivity(new Intent(getActivity(), NewFeedbackActivity.class));
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingControllerActivity.class));
    }

    private void openInformation() {
        startActivity(new Intent(getActivity(), InformationActivity.class));
    }

    private void openShareCommend() {
        startActivity(new Intent(getActivity(), ShareCommendActivity.class));
    }

    /**
     * Both the first load and a pull-to-refresh end here, so the indicator from refreshData and
     * the pull animation stop together.
     */
    private void finishRefresh() {
        tabFrameListener.hideLoading();
        refreshView.onRefreshComplete();
    }

    @Override
    public void onFailed(String errorMsg) {
        // Stops the same two indicators that finishRefresh stops, then shows the error in a
        // dialog.
        tabFrameListener.hideLoading();
        refreshView.onRefreshComplete();
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onChangeSuccess() {

    }

    @Override
    public void onMemberInfo(MineBean bean) {
        // A null bean leaves the previous mineBean and the cookie values unchanged.
        if (bean != null) {
            mineBean = bean;

            // 保存cookie值
            SHGTCookie.getInstance().setUserName(mineBean.getUsername());
            SHGTCookie.getInstance().setCompanyName(mineBean.getCompanyName());
            SHGTCookie.getInstance().setMobile(mineBean.getMobile());
            SHGTCookie.getInstance().setQQ(mineBean.getQq());

            // Posted after the cookie writes because updateUserInfo reads the name and company
            // from SHGTCookie, not from the bean.
            handler.sendEmptyMessage(msgUserInfo);
        }
        // Runs even when the bean is null, so the loading indicator and the pull animation stop in
        // every case.
        finishRefresh();
    }

    @Override
    public void onPenndingFlag(FlagBean flag) {

    }

    @Override
    public void onMyOrders(OrderList detailList) {

    }

    @Override
    public void onMyLogisticDetail(DetailList detailList) {

    }

    @Override
    public void onOrderDetail(BaleList detailList) {

    }

    @Override
    public void onMyLogistics(MyLogisticList detailList) {

    }

    @Override
    public void onCommonFaied(String msg) {
        finishRefresh();
    }

    @Override
    public void onSuccessApplyOrder(String result) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
