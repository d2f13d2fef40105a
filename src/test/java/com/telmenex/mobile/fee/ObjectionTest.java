/*
 * Tests the objection screens against the test backend. These are the buyer's
 * BuyersObjectionActivity with its 协商, 受理 and 理赔 tabs, the seller's SellerObjectionActivity, and
 * the open-objection count beside 异议中 on the 我的 tab. Withdrawals go through confirmOn, which taps
 * a row's button and answers the confirmation dialog. Results are checked by toast, by the row
 * texts of the visible tab page, and by reopened screens. One test keeps a screen loaded from
 * before a withdrawal, to show that withdrawing the same objection again from it fails.
 */
package com.telmenex.mobile.fee;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.telmenex.mobile.activity.objection.BuyersObjectionActivity;
import com.telmenex.mobile.activity.objection.SellerObjectionActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The buyer's 异议中 and the seller's 异议管理, withdrawing and applying. */
public class ObjectionTest extends FeeTestCase {

    /**
     * Builds any objection screen from a plain intent and returns only once the visible list shows
     * the text, so callers can read rows right away.
     */
    private static <T extends FragmentActivity> T objections(Class<T> screen, String shown) {
        T activity = Robolectric.buildActivity(screen, new Intent(SHGTApplication.getInstance(), screen)).setup().get();
        waitForRow(activity, shown, true);
        return activity;
    }

    /** Taps the row's button and confirms the question it asks. */
    private static void confirmOn(FragmentActivity screen, String order, String button) {
        // row confines the tap to that order's row, so a button with the same text on another row
        // is not hit.
        tap(row(screen, order), button);
        // The buyer's 撤销 and the seller's 撤销申请 both raise this same question, so the message is
        // fixed here.
        answer("确认撤销异议?", "确定");
    }

    /** Waits until 我的 shows this count beside 异议中. */
    private static void waitForOpenObjections(final String count) {
        // A new MainTabActivity is built on each call, so the count is loaded fresh, not left over
        // from an earlier screen.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        final View root = tabs.getWindow().getDecorView();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                List<String> shown = texts(root);
                // The count is the text right after 异议中 in view order. For example, [..., "异议中",
                // "3", ...] gives at + 1 pointing to "3". The size check keeps a label that comes
                // last from indexing past the end.
                int at = shown.indexOf("异议中");
                return at >= 0 && at + 1 < shown.size() && count.equals(shown.get(at + 1));
            }
        });
    }

    @Test
    public void buyerWithdrawsAnObjectionUnderNegotiation() {
        signIn("buyer01");
        // The count starts at 3, and the withdrawal below brings it to 2.
        waitForOpenObjections("3");
        BuyersObjectionActivity screen = objections(BuyersObjectionActivity.class, "DD2405000004");
        assertShows(rowTexts(screen), "等待协商", "PK0070013", "已开票", "螺纹钢", "HRB400E", "重量偏差", "20.882吨", "撤销");

        confirmOn(screen, "DD2405000004", "撤销");
        waitForToast("撤销成功");
        // The row switches to 已撤诉 and loses its 撤销 button without a reload.
        assertShows(rowTexts(screen), "已撤诉");
        assertFalse(rowTexts(screen).contains("撤销"));

        // A freshly built screen shows that the server, not only the adapter, holds the
        // withdrawal.
        screen = objections(BuyersObjectionActivity.class, "已撤诉");
        assertFalse(rowTexts(screen).contains("撤销"));
        waitForOpenObjections("2");
    }

    @Test
    public void acceptedAndClaimTabsShowTheirObjectionsAndAStaleWithdrawalFails() {
        signIn("buyer01");
        // This screen is loaded on 受理 before the withdrawal, and it is used again at the end
        // without refreshing.
        BuyersObjectionActivity stale = objections(BuyersObjectionActivity.class, "DD2405000004");
        tap(stale.getWindow().getDecorView(), "受理");
        waitForRow(stale, "DD2406000003", true);
        BuyersObjectionActivity screen = objections(BuyersObjectionActivity.class, "DD2405000004");
        tap(screen.getWindow().getDecorView(), "理赔");
        waitForRow(screen, "PC2405000003", true);
        assertShows(rowTexts(screen), "等待理赔", "票前撤单/货款退回", "¥ 1,200.00", "20.882吨");
        // DD2406000003 appears only on 受理, so the tabs filter by status.
        assertFalse(rowTexts(screen).contains("DD2406000003"));

        tap(screen.getWindow().getDecorView(), "受理");
        waitForRow(screen, "DD2406000003", true);
        assertShows(rowTexts(screen), "等待受理", "表面锈蚀", "撤销");
        confirmOn(screen, "DD2406000003", "撤销");
        waitForToast("撤销成功");
        assertShows(rowTexts(screen), "已撤诉");

        // The stale row still offers 撤销, but the server answers 撤销失败, and the row keeps 等待受理.
        confirmOn(stale, "DD2406000003", "撤销");
        waitForToast("撤销失败");
        assertShows(rowTexts(stale), "等待受理");
    }

    @Test
    public void pullingATabWithNoObjectionsEndsTheRefresh() {
        signIn("buyer03");
        // buyer03 has no objections, so every tab shows only the 暂无数据 row.
        BuyersObjectionActivity screen = objections(BuyersObjectionActivity.class, "暂无数据");
        for (String tab : new String[] {"协商", "受理", "理赔"}) {
            tap(screen.getWindow().getDecorView(), tab);
            waitForRow(screen, "暂无数据", true);
            // Waiting for requests means the tab switch's own load has ended before the pull
            // starts.
            waitForRequests();
            final PullToRefreshBase<?> list = (PullToRefreshBase<?>) shownList(screen).getParent();
            pullToRefresh(list);
            // The header shows while refreshing. An empty answer that left the refresh running
            // would keep it shown, and the waitUntil below would fail.
            assertTrue(tab, list.isHeaderShown());
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return !list.isHeaderShown();
                }
            });
        }
    }

    @Test
    public void sellerAppliesOnceToWithdrawAnObjection() {
        signIn("seller01");
        SellerObjectionActivity screen = objections(SellerObjectionActivity.class, "DD2405000004");
        assertShows(rowTexts(screen), "等待协商", "撤销申请");
        assertFalse(rowTexts(screen).contains("DD2406000003"));

        confirmOn(screen, "DD2405000004", "撤销申请");
        waitForToast("申请已提交");
        // Applying removes the 撤销申请 button but keeps 等待协商, because the seller only asks for the
        // withdrawal.
        assertFalse(rowTexts(screen).contains("撤销申请"));
        // After a reload the button stays gone, so a seller can apply only once per objection.
        screen = objections(SellerObjectionActivity.class, "DD2405000004");
        assertTrue(rowTexts(screen).contains("等待协商"));
        assertFalse(rowTexts(screen).contains("撤销申请"));
        tap(screen.getWindow().getDecorView(), "理赔");
        waitForRow(screen, "PC2405000003", true);
    }
}
