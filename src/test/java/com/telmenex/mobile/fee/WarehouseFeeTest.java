/*
 * Tests of the storage fee screens for a buyer and a seller. The list is built on a role type and
 * the unpaid tab, and a row tap leads to the fee's detail. From the detail a fee is paid or
 * disputed through the comments screen. Each test signs a user in, checks the texts of the list
 * and the detail, then comes back to the list and looks for the fee under another status tab. The
 * static helpers share the steps of building the list, opening a row's detail and reading the
 * detail's item rows.
 */
package com.telmenex.mobile.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.feedback.CommentsActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeActivity;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeDetailActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The storage fees of a buyer and a seller, paying one, a dissent. */
public class WarehouseFeeTest extends FeeTestCase {

    /** 我的 买家仓费 (type 0) or 卖家仓费 (type 1): the fee screen on its 待支付 tab. */
    private static ActivityController<WarehouseFeeActivity> fees(int type) {
        Intent intent = new Intent(SHGTApplication.getInstance(), WarehouseFeeActivity.class);
        // The type extra picks the role: 0 for buyer fees and 1 for seller fees, as the tests use
        // it.
        intent.putExtra("intent_warehousetype", type);
        // The tab index is taken from WarehouseFeeStatus.Unpaid so the list starts on 待支付, which
        // every test here relies on before it taps another tab.
        intent.putExtra("intent_warehousetype_tabindex", WarehouseFeeStatus.Unpaid.getId());
        // setup() runs the activity through create, start and resume, so its views exist before
        // the caller waits for rows.
        return Robolectric.buildActivity(WarehouseFeeActivity.class, intent).setup();
    }

    /**
     * Reads the item rows from the ListView inside the pull-to-refresh widget, because the adapter
     * rows live in its refreshable view and not in the wrapper.
     */
    private static List<String> lines(WarehouseFeeDetailActivity detail) {
        return adapterRowTexts(((PullToRefreshListView) detail.findViewById(R.id.prs_warehousefee_details))
                .getRefreshableView());
    }

    private static WarehouseFeeDetailActivity detail(WarehouseFeeActivity list, String code) {
        tap(row(list, code), code);
        final WarehouseFeeDetailActivity detail = open(WarehouseFeeDetailActivity.class);
        // Waiting for the status text means the fee's data has arrived before the caller asserts
        // on the detail.
        waitForText(detail.getWindow().getDecorView(), "待支付");
        return detail;
    }

    @Test
    public void buyerPaysAFeeFromItsDetailAndItMovesToThePaidTab() throws Exception {
        signIn("buyer01");
        ActivityController<WarehouseFeeActivity> screen = fees(0);
        WarehouseFeeActivity list = screen.get();
        waitForRow(list, "LB2406100001", true);
        // The row total 287.82 is the sum of the two detail lines checked below: 47.97 + 239.85 =
        // 287.82.
        assertShows(rowTexts(list), "待支付", "沈阳铁西钢材库", "¥ 287.82", "9.594吨", "申诉", "付款");

        WarehouseFeeDetailActivity detail = detail(list, "LB2406100001");
        assertShows(texts(detail), "仓储费明细", "沈阳铁西钢材库", "单据号：LB2406100001", "提出异议", "付款");
        assertShows(lines(detail), "捆包号：PK0070003", "仓储费", "47.97元", "出库费", "239.85元");
        tap(detail.getWindow().getDecorView(), "沈阳铁西钢材库");
        // The warehouse name is a link: it starts the warehouse search with the name as the extra
        // keyed by the search class's own name.
        Intent warehouse = nextStartedActivity();
        assertStarted(WarehouseSearchResultActivity.class, warehouse);
        assertEquals("沈阳铁西钢材库", warehouse.getStringExtra("WarehouseSearchResultActivity"));

        tap(detail.getWindow().getDecorView(), "付款");
        // The amount to pay is the detail's total with no space after the sign, and the detail
        // closes once the payment goes through.
        assertEquals("¥287.82", payWithBalance());
        assertTrue(detail.isFinishing());

        comeBack(screen);
        // Back on the unpaid tab the paid fee must be gone before the paid tab is tried.
        waitForRow(list, "LB2406100001", false);
        tap(list.getWindow().getDecorView(), "已支付");
        waitForRow(list, "LB2406100001", true);
        assertFalse(rowTexts(list).contains("付款"));
    }

    @Test
    public void statusTabsSelectTheFeesOfTheStatusAndRole() {
        signIn("buyer01");
        WarehouseFeeActivity list = fees(0).get();
        waitForRow(list, "LB2406100001", true);
        // LB2405090002 is already paid, so the unpaid tab leaves it out and only 全部 shows it.
        assertFalse(rowTexts(list).contains("LB2405090002"));
        tap(list.getWindow().getDecorView(), "全部");
        waitForRow(list, "LB2405090002", true);
        assertShows(rowTexts(list), "LB2406100001", "已支付", "待支付");
        // CK2405310001 is a seller fee, so even 全部 leaves it out for the buyer role.
        assertFalse(rowTexts(list).contains("CK2405310001"));
        tap(list.getWindow().getDecorView(), "已开票");
        waitForRow(list, "暂无数据", true);
        // Switching to the seller role on the 已开票 tab still finds no fee for this buyer.
        list.findViewById(R.id.btn_seller).performClick();
        waitForRow(list, "暂无数据", true);
        // One controller hands each answer to the page that asked last: no answer of these pages
        // may come while the next screen's pages wait for theirs.
        waitForRequests();

        signIn("seller01");
        list = fees(1).get();
        // The seller's unpaid tab is empty; its only fee appears under 全部 below.
        waitForRow(list, "暂无数据", true);
        waitForRequests();
        tap(list.getWindow().getDecorView(), "全部");
        waitForRow(list, "CK2405310001", true);
        assertShows(rowTexts(list), "已支付", "广州黄埔钢材库", "¥ 250.29");
        assertFalse(rowTexts(list).contains("LB2405090002"));
    }

    @Test
    public void dissentFromTheDetailPutsTheFeeUnderCheck() {
        signIn("buyer01");
        ActivityController<WarehouseFeeActivity> screen = fees(0);
        WarehouseFeeActivity list = screen.get();
        waitForRow(list, "LB2406100001", true);
        // The detail gets a controller of its own here, unlike detail(), so that comeBack(opened)
        // can resume it after the comments screen closes.
        ActivityController<WarehouseFeeDetailActivity> opened = Robolectric.buildActivity(
                WarehouseFeeDetailActivity.class, started(list, "LB2406100001")).setup();
        WarehouseFeeDetailActivity detail = opened.get();
        waitForText(detail.getWindow().getDecorView(), "待支付");

        tap(detail.getWindow().getDecorView(), "提出异议");
        CommentsActivity comments = open(CommentsActivity.class);
        assertTrue(texts(comments).contains("仓储费反馈"));
        ((android.widget.EditText) comments.findViewById(R.id.etComments)).setText("计费天数多算了两天");
        comments.findViewById(R.id.btnCommit).performClick();
        waitForToast("异议已提交");
        assertTrue(comments.isFinishing());

        comeBack(opened);
        // The detail shows the new status together with the dissent's text, and hides both the pay
        // bar and the dissent row.
        waitForText(detail.getWindow().getDecorView(), "异议核查中：计费天数多算了两天");
        assertEquals(View.GONE, detail.findViewById(R.id.layout_pay_button).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rlRepresent).getVisibility());
        comeBack(screen);
        waitForRow(list, "LB2406100001", false);
        tap(list.getWindow().getDecorView(), "异议核查中");
        waitForRow(list, "LB2406100001", true);
        // A fee under check loses its row's 申诉 button.
        assertFalse(rowTexts(list).contains("申诉"));
    }

    @Test
    public void anEmptyDissentIsRefusedAndAFeeUnderCheckTakesNoOther() {
        signIn("buyer01");
        WarehouseFeeActivity list = fees(0).get();
        waitForRow(list, "LB2406100001", true);
        // This dissent starts from the row's 申诉 button instead of the detail.
        tap(row(list, "LB2406100001"), "申诉");
        CommentsActivity comments = open(CommentsActivity.class);
        comments.findViewById(R.id.btnCommit).performClick();
        // An empty comment is refused with a single toast, and the screen stays open for another
        // try.
        assertEquals("[请输入您对仓储费的意见]", toastTexts());
        assertFalse(comments.isFinishing());

        ((android.widget.EditText) comments.findViewById(R.id.etComments)).setText("重量不符");
        comments.findViewById(R.id.btnCommit).performClick();
        waitForToast("异议已提交");
        // A new comments screen is built from the same intent, so the second dissent names the
        // same fee, which is now under check.
        comments = Robolectric.buildActivity(CommentsActivity.class, comments.getIntent()).setup().get();
        ((android.widget.EditText) comments.findViewById(R.id.etComments)).setText("再次提出");
        comments.findViewById(R.id.btnCommit).performClick();
        // The server refuses a second dissent and the screen stays open.
        waitForToast("该费用单不能提出异议");
        assertFalse(comments.isFinishing());
    }

    /** 付款提醒 of a storage fee (type 32) opens the detail with the fee's id alone, no bill. */
    @Test
    public void aFeeOpenedFromAPaymentReminderShowsItsTotalAndIsPaid() throws Exception {
        signIn("buyer01");
        Intent reminder = new Intent(SHGTApplication.getInstance(), WarehouseFeeDetailActivity.class);
        reminder.putExtra("PaymentReminder", "7001");
        WarehouseFeeDetailActivity detail = Robolectric.buildActivity(WarehouseFeeDetailActivity.class, reminder)
                .setup().get();
        waitForText(detail.getWindow().getDecorView(), "待支付");
        // Opened by id alone, the detail still loads both item lines and their total of 287.82.
        assertShows(lines(detail), "47.97元", "239.85元", "287.82");

        tap(detail.getWindow().getDecorView(), "提出异议");
        // Dissent from a detail opened this way still starts the comments screen.
        assertStarted(CommentsActivity.class, nextStartedActivity());
        tap(detail.getWindow().getDecorView(), "付款");
        assertEquals("¥287.82", payWithBalance());
    }

    /** The intent a tap on the row opens the detail with. */
    private static Intent started(WarehouseFeeActivity list, String code) {
        // The tap starts the detail, and the intent is read back without building that activity.
        tap(row(list, code), code);
        return nextStartedActivity();
    }
}
