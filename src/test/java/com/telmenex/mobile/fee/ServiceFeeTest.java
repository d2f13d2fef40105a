/*
 * Tests ServiceFeeActivity's 全部, 待支付 and 已支付 tabs and its selection bar. On 待支付, checking rows
 * sums their amounts into tvTotalAmount and enables btnPay. Paying starts OnlinePayActivity with
 * the ids and codes selected, and a paid fee then moves from 待支付 to 已支付. The last test reaches the
 * unpaid fees from a payment reminder on the message tab and checks the stored fee row after
 * paying. Each fee screen opens through serviceFees, which waits for the 全部 rows.
 */
package com.telmenex.mobile.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.servicesFee.ServiceFeeActivity;
import com.telmenex.mobile.activity.systemNotice.PaymentReminderActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Service fees by status, paying the unpaid ones selected. */
public class ServiceFeeTest extends FeeTestCase {

    /** 服务费 as the home menu opens it, once the 全部 tab shows its rows. */
    private static ServiceFeeActivity serviceFees() {
        ServiceFeeActivity fees = Robolectric.buildActivity(ServiceFeeActivity.class,
                new Intent(SHGTApplication.getInstance(), ServiceFeeActivity.class)).setup().get();
        // FW2405000002 shows on 全部 but not on 待支付, so seeing it marks the 全部 list as loaded.
        waitForRow(fees, "FW2405000002", true);
        return fees;
    }

    private static void check(ServiceFeeActivity fees, String code) {
        // The row's own checkbox is clicked, and advance lets the total and the pay button update.
        row(fees, code).findViewById(R.id.cbCode).performClick();
        advance(100);
    }

    private static String total(ServiceFeeActivity fees) {
        return ((TextView) fees.findViewById(R.id.tvTotalAmount)).getText().toString();
    }

    @Test
    public void selectedUnpaidFeesArePaidTogether() throws Exception {
        signIn("buyer01");
        ServiceFeeActivity fees = serviceFees();
        tap(fees.getWindow().getDecorView(), "待支付");
        waitForRow(fees, "FW2406000003", true);
        assertShows(rowTexts(fees), "FW2406000001", "螺纹钢", "¥ 33.40", "16.700吨");
        assertFalse(rowTexts(fees).contains("FW2405000002"));
        // btnPay is looked up inside rlBottom, so the bar's button is found rather than another
        // view with that id.
        View pay = fees.findViewById(R.id.rlBottom).findViewById(R.id.btnPay);

        // cbAll checks both unpaid fees: ¥86.50 + ¥33.40 = ¥119.90. Unchecking FW2406000003
        // (¥33.40) leaves FW2406000001's ¥86.50.
        fees.findViewById(R.id.cbAll).performClick();
        advance(100);
        assertEquals("¥ 119.90", total(fees));
        check(fees, "FW2406000003");
        assertEquals("¥ 86.50", total(fees));
        assertTrue(pay.isEnabled());
        pay.performClick();
        Intent intent = nextStartedActivity();
        OnlineBean bill = intent.getParcelableExtra("intent_trans_bean");
        // Only the fee still checked is sent, so there is one id and one code with no comma.
        assertEquals("800001", bill.getIds());
        assertEquals("FW2406000001", bill.getOrderCodes());
        // The payment screen formats the amount without the space the list uses.
        assertEquals("¥86.50", payWithBalance(intent));

        // A new screen reloads both tabs from the server, where FW2406000001 has moved to 已支付.
        fees = serviceFees();
        tap(fees.getWindow().getDecorView(), "已支付");
        waitForRow(fees, "FW2406000001", true);
        tap(fees.getWindow().getDecorView(), "待支付");
        waitForRow(fees, "FW2406000003", true);
        assertFalse(rowTexts(fees).contains("FW2406000001"));
    }

    @Test
    public void onlyUnpaidRowsPayAndNothingSelectedPaysNothing() {
        signIn("buyer01");
        ServiceFeeActivity fees = serviceFees();
        // A paid fee's row has no 付款 button, and an unpaid row's button pays just that fee.
        assertFalse(texts(row(fees, "FW2405000002")).contains("付款"));
        tap(row(fees, "FW2406000003"), "付款");
        Intent intent = nextStartedActivity();
        assertStarted(OnlinePayActivity.class, intent);
        assertEquals("800003", ((OnlineBean) intent.getParcelableExtra("intent_trans_bean")).getIds());

        tap(fees.getWindow().getDecorView(), "待支付");
        waitForRow(fees, "FW2406000003", true);
        View pay = fees.findViewById(R.id.rlBottom).findViewById(R.id.btnPay);
        // With nothing checked, the pay button is disabled and the total is ¥ 0.00. Checking the
        // same row twice toggles it back to that state.
        assertFalse(pay.isEnabled());
        check(fees, "FW2406000001");
        assertTrue(pay.isEnabled());
        check(fees, "FW2406000001");
        assertFalse(pay.isEnabled());
        assertEquals("¥ 0.00", total(fees));
    }

    /** 消息 → 付款提醒 → a service fee's reminder opens the unpaid fees, one is paid. */
    @Test
    public void aPaymentReminderInTheMessageTabOpensTheServiceFeesToPay() throws Exception {
        signIn("buyer01");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Tab index 2 is the message tab that lists the notices.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        waitForText(tabs, "订单DD2406000001待付款，请及时支付。");
        // The 付款提醒 entry is found inside the notice list, so other text on the tab is not matched.
        tapView(withText(tabs.findViewById(R.id.prs_notice_details), "付款提醒"));
        // awaitStarted waits for the reminder tap's intent before the screen is built from it.
        PaymentReminderActivity reminders = open(PaymentReminderActivity.class, awaitStarted(PaymentReminderActivity.class));
        waitForText(reminders, "交易服务费FW2406000003待付款，请及时支付。");
        tapView(withText(reminders.getWindow().getDecorView(), "交易服务费FW2406000003待付款，请及时支付。"));

        ServiceFeeActivity fees = open(ServiceFeeActivity.class);
        waitForRow(fees, "FW2406000003", true);
        // The reminder opens the unpaid fees, so the paid FW2405000002 is absent.
        assertFalse(rowTexts(fees).contains("FW2405000002"));
        tap(row(fees, "FW2406000003"), "付款");
        // The no-argument payWithBalance takes the next started payment intent, here the one from
        // this row's 付款.
        assertEquals("¥33.40", payWithBalance());
        // the server holds FW2406000003 (the seed's third fee) as paid
        assertEquals(20, server.rows("service_fees").get(2).getIntValue("status"));
    }
}
