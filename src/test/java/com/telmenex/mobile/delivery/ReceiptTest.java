/*
 * Drives the receipt confirmation of bill LB2406100001 under Robolectric. From the bill list it
 * taps 确认收货, builds the DeliveryConfirmActivity from the intent that tap started, types the mobile
 * and requests a code. Each test then submits a code together with the rules checkbox. One test
 * sends the issued code and checks the success toast and the bill's new status. The other sends a
 * wrong code, then the right code with the box unchecked, and checks that the screen stays open
 * and the bill stays out. Both tests sign in as buyer01 before calling openConfirmAndSendCode.
 */
package com.telmenex.mobile.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.activity.settings.DeliveryConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Confirming the receipt of a lading bill that has left the warehouse, with an SMS code. */
public class ReceiptTest extends ScreenTestCase {

    /**
     * The same number is typed, passed to waitForCode and passed to issuedCode, so the code read
     * back is the one sent to this mobile.
     */
    private static final String MOBILE = "13900000011";

    /** From the bill's 确认收货 button to the code screen, with the mobile typed and a code sent. */
    private DeliveryConfirmActivity openConfirmAndSendCode() {
        // openBills returns only once the list shows the bill, so the row lookup below finds it.
        DeliveryActivity list = openBills("LB2406100001");
        // Scoping the tap to the bill's row keeps it from hitting a 确认收货 button on another bill.
        tap(rowOf(list.getWindow().getDecorView(), "LB2406100001"), "确认收货");
        // Under Robolectric the tap only records the intent; building the screen from that intent
        // carries the bill's extras into it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertStarted(DeliveryConfirmActivity.class, intent);
        DeliveryConfirmActivity activity = Robolectric.buildActivity(DeliveryConfirmActivity.class, intent).setup().get();
        // The send button has to start disabled, before any mobile is typed.
        assertFalse(activity.findViewById(R.id.bt_send_verify).isEnabled());
        ((EditText) activity.findViewById(R.id.et_register_mobile)).setText(MOBILE);
        activity.findViewById(R.id.bt_send_verify).performClick();
        // Blocks until a code has gone to this mobile, so issuedCode has one to return.
        waitForCode(MOBILE);
        return activity;
    }

    @Test
    public void codeConfirmsTheReceipt() {
        signIn("buyer01");
        final DeliveryConfirmActivity activity = openConfirmAndSendCode();
        ((EditText) activity.findViewById(R.id.et_verify)).setText(BackendServer.issuedCode(MOBILE));
        ((CheckBox) activity.findViewById(R.id.cb_rules)).setChecked(true);
        activity.findViewById(R.id.btn_confirm).performClick();
        // Success finishes the screen, so waiting on isFinishing lets the confirm request complete
        // before the toast and the list are read.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals("收货确认成功", toastText());
        // A freshly built list loads again, so 已收货确认 shows what the server now holds.
        DeliveryActivity list = openBills("LB2406100001");
        assertTrue(texts(rowOf(list.getWindow().getDecorView(), "LB2406100001")).contains("已收货确认"));
    }

    @Test
    public void wrongCodeOrRulesNotAcceptedLeaveTheBillOut() {
        signIn("buyer01");
        final DeliveryConfirmActivity activity = openConfirmAndSendCode();
        // The valid code is kept now for the second attempt, after the wrong one.
        String code = BackendServer.issuedCode(MOBILE);
        ((EditText) activity.findViewById(R.id.et_verify)).setText("000000");
        ((CheckBox) activity.findViewById(R.id.cb_rules)).setChecked(true);
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "验证码错误".equals(toastText());
            }
        });

        ((EditText) activity.findViewById(R.id.et_verify)).setText(code);
        ((CheckBox) activity.findViewById(R.id.cb_rules)).setChecked(false);
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "请先阅读并同意收货规则".equals(toastText());
            }
        });
        // Neither rejected attempt finishes the screen, and the reloaded list still shows 已出库.
        assertFalse(activity.isFinishing());
        DeliveryActivity list = openBills("LB2406100001");
        assertTrue(texts(rowOf(list.getWindow().getDecorView(), "LB2406100001")).contains("已出库"));
    }
}
