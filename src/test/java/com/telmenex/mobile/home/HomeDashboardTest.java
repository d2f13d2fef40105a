/*
 * Tests of the home tab inside the main tabs, run against canned server data. The tests check the
 * price and stock index, the recommended stores, the news and notice flipper, the unread bell, the
 * tile badges and the intents each tap starts. Tiles that need a login start the login screen
 * while no one is signed in, and the others open directly. A pull on the scroll view reloads the
 * counts and rebuilds the flipper's pages. The news, trademark and processing order entries open
 * React pages named by a page extra.
 */
package com.telmenex.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.news.NewsDetailActivity;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.activity.tabs.home.HomeMoreActivity;
import com.telmenex.mobile.activity.warehouse.NewWarehouseSearchActivity;
import com.telmenex.mobile.entity.home.HomeStoreBean;
import com.telmenex.mobile.framework.enums.OrderStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The home tab (HomeFrame) with the backend replacement's data, its tiles and its React pages. */
public class HomeDashboardTest extends HomeTestCase {

    @Test
    public void dashboardShowsTheServersDataAndOpensStoresAndNotices() {
        signIn("buyer01");
        final MainTabActivity home = openHome();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The bell's count shows only once the counts have arrived, so the texts below are
                // read after that answer.
                return home.findViewById(R.id.tvHomeNoticeCount).isShown();
            }
        });
        // the notice flipper has an answer of its own
        waitForRequests();
        List<String> shown = texts(home);
        // price and stock index: values, percents without sign, signed market changes
        assertTrue(shown.containsAll(java.util.Arrays.asList("3905", "0.52%", "社会库存", "1286", "1.2%", "-20.0", "+15.0")));
        // recommended stores, news, the newest notice in the flipper and the unread articles on the bell
        assertTrue(shown.containsAll(java.util.Arrays.asList("恒通钢铁", "江南钢贸", "六月钢材市场综述", "冷轧市场需求回暖")));
        // (the flipper turns on a timer, so its first page is looked at whether shown or not)
        ViewGroup flipper = (ViewGroup) home.findViewById(R.id.homeFillerMsg);
        assertNotNull(anyWithText(flipper.getChildAt(0), "平台端午节期间交易安排的通知"));
        assertEquals("6", ((TextView) home.findViewById(R.id.tvHomeNoticeCount)).getText().toString());
        // the fee counts badge their tiles: 采购订单, 我的提单, 付仓费 each have one open item
        View purchase = anyWithText(home.findViewById(R.id.homeMenus), "采购订单");
        // The tile is the label's grandparent; its texts are the label and the badge count "1".
        assertEquals("[采购订单, 1]", texts((View) purchase.getParent().getParent()).toString());

        tap(home.getWindow().getDecorView(), "恒通钢铁");
        Intent store = lastStarted();
        assertStarted(ProductsActivity.class, store);
        // The store tap passes the whole store bean as a parcelable, and its provider name matches
        // the tapped text.
        assertEquals("恒通钢铁", ((HomeStoreBean) store.getParcelableExtra("HomeStoreBean")).getProviderName());

        tap(home.findViewById(R.id.homeFillerMsg), "平台端午节期间交易安排的通知");
        Intent notice = lastStarted();
        assertStarted(NewsDetailActivity.class, notice);
        // The notice is opened by its id, passed as a string extra.
        assertEquals("3001", notice.getStringExtra("newsdetailId"));
    }

    @Test
    public void tilesOpenTheirScreensAndAskForALoginWhereTheCodeDoes() {
        // No one is signed in yet, so 采购订单 and 牌号通 start the login screen while 仓库查询 and 更多 open
        // without one.
        MainTabActivity home = openHome();
        View menu = home.findViewById(R.id.homeMenus);
        tap(menu, "采购订单");
        assertStarted(LoginActivity.class, lastStarted());
        tap(menu, "牌号通");
        assertStarted(LoginActivity.class, lastStarted());
        tap(menu, "仓库查询");
        assertStarted(NewWarehouseSearchActivity.class, lastStarted());
        tap(menu, "更多");
        assertStarted(HomeMoreActivity.class, lastStarted());

        signIn("buyer01");
        tap(menu, "采购订单");
        Intent orders = lastStarted();
        assertStarted(OrderActivity.class, orders);
        // Once signed in, the purchase orders open on the 全部 tab; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(OrderStatus.TAB_All.getId(), orders.getIntExtra("ordertype", -1));
    }

    @Test
    public void pullToRefreshLoadsTheFeeCountsOnceSignedIn() {
        final MainTabActivity home = openHome();
        final View purchase = (View) anyWithText(home.findViewById(R.id.homeMenus), "采购订单").getParent().getParent();
        // Signed out, the tile has only its label and no badge.
        assertEquals("[采购订单]", texts(purchase).toString());

        signIn("buyer01");
        // The home was opened before the sign-in, so only the pull loads the counts for the
        // signed-in user.
        pull(home.findViewById(R.id.refresh_scroll));
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return texts(purchase).contains("1") && home.findViewById(R.id.tvHomeNoticeCount).isShown();
            }
        });
        // The header's refreshing text is gone once the refresh has finished.
        assertFalse(texts(home).contains("正在刷新..."));
    }

    @Test
    public void aRefreshReplacesTheNoticePages() {
        MainTabActivity home = openHome();
        final ViewGroup flipper = (ViewGroup) home.findViewById(R.id.homeFillerMsg);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The flipper fills its pages only after its own answer arrives.
                return flipper.getChildCount() > 0;
            }
        });
        List<String> first = pageTitles(flipper);
        assertTrue(first.contains("平台端午节期间交易安排的通知"));
        final View firstPage = flipper.getChildAt(0);
        pull(home.findViewById(R.id.refresh_scroll));
        // the pages the refresh built are in
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // A last child other than the first page shows that the refresh has added its
                // pages.
                return flipper.getChildAt(flipper.getChildCount() - 1) != firstPage;
            }
        });
        // Equal titles in equal number mean the old pages were removed and not kept beside the new
        // ones.
        assertEquals(first, pageTitles(flipper));
    }

    /** The notice titles of the flipper's pages, shown or not. */
    private static List<String> pageTitles(ViewGroup flipper) {
        List<String> titles = new ArrayList<String>();
        for (int p = 0; p < flipper.getChildCount(); p++) {
            // Each page holds its title in itemHomeMsg, read whether or not the page is the one
            // showing.
            titles.add(((TextView) flipper.getChildAt(p).findViewById(R.id.itemHomeMsg)).getText().toString());
        }
        return titles;
    }

    @Test
    public void newsAndTrademarkTilesOpenTheirReactPages() {
        signIn("buyer01");
        MainTabActivity home = openHome();
        tap(home.findViewById(R.id.lvZX), "螺纹钢库存连续三周下降");
        Intent news = lastStarted();
        assertStarted(ReactNativeActivity.class, news);
        ReactNativeActivity page = Robolectric.buildActivity(ReactNativeActivity.class, news).setup().get();
        // The React page's only text names the module, then the props from the intent: channel
        // code, news id 2002 and page name.
        assertEquals("[SHGTTradingSeed\nchannel_code: news\nnews_id: 2002\npage: NewsDetail]", texts(page).toString());

        home.findViewById(R.id.btnZXMore).performClick();
        // The news 更多 button opens the React news list.
        assertEquals("NewsListPage", lastStarted().getStringExtra("page"));

        tap(home.findViewById(R.id.homeMenus), "百科");
        Intent trademark = lastStarted();
        assertEquals("TrademarkPage", trademark.getStringExtra("page"));
        // The trademark tile passes its label as the page title.
        assertEquals("百科", trademark.getStringExtra("title"));

        // 我的 → 加工订单
        home.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        // Gives the 我的 tab time to lay out before its entry is tapped.
        advance(100);
        tap(home.getWindow().getDecorView(), "加工订单");
        Intent processing = lastStarted();
        assertStarted(ReactNativeActivity.class, processing);
        assertEquals("ProcessOrderPage", processing.getStringExtra("page"));
    }
}
