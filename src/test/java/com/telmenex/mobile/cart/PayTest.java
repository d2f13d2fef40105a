/*
 * Pays purchase orders in OnlinePayActivity against the backend. pay opens the screen as the order
 * list does and waits for the bill number, payFromBalance picks the balance and waits for the
 * password dialog, and typePassword types on that dialog's keypad. running builds the main tabs
 * first so that order status names are loaded before OrderActivity rows are read. The tests cover
 * a balance payment with a wrong and then a right password, and an Alipay attempt that ends
 * unpaid. They also cover points that fall short and an order already paid elsewhere.
 */
package com.telmenex.mobile.cart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.pays.PayResultActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.utility.IntentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PayTest extends TradeTestCase {

    /** The online payment of one purchase order, as the order list's 付款 opens it. */
    private static OnlinePayActivity pay(String orderId, String billNo) {
        // The amount passed is 0.0; the screen is read only once billNo shows, that is, once the
        // order has loaded.
        IntentUtils.startPayActivity(SHGTApplication.getInstance(), OnlinePayActivity.class, orderId, 0.0);
        Intent intent = awaitStarted(OnlinePayActivity.class);
        OnlinePayActivity activity = Robolectric.buildActivity(OnlinePayActivity.class, intent).setup().get();
        waitForText(activity.getWindow().getDecorView(), billNo);
        return activity;
    }

    /** Picks the balance, confirms and waits for the pay password dialog. */
    private static void payFromBalance(OnlinePayActivity activity) {
        activity.findViewById(R.id.layoutFreemoney).performClick();
        activity.findViewById(R.id.btn_pay_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogTexts().contains("请输入支付密码");
            }
        });
    }

    /** Types the digits on the pay dialog's keypad, then its 完成 key. */
    private static void typePassword(String digits) throws Exception {
        KeyboardView keyboard = null;
        // Of the dialogs that are showing and hold keyboardview, the last in getShownDialogs order
        // wins; here that is the password dialog opened by payFromBalance.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.keyboardview) != null) {
                keyboard = (KeyboardView) dialog.findViewById(R.id.keyboardview);
            }
        }
        press(keyboard, digitsThenDone(digits));
        // The 100 ms advance lets the password check answer before the caller reads the dialogs.
        advance(100);
    }

    /** The app running on its main tabs, which load the order status names the order lists need. */
    private static void running() {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The tabs fill this singleton; OrderActivity rows need it to show states such as
                // 待提货 or 待付款.
                return OrderStateListSingleton.getInstance() != null;
            }
        });
    }

    @Test
    public void balancePayAsksTheSixDigitPasswordMarksTheOrderPaidAndLowersTheBalance() throws Exception {
        signIn("buyer01");
        running();
        OnlinePayActivity activity = pay("900001", "DD2406000001");
        View root = activity.getWindow().getDecorView();
        waitForText(root, "可用余额 500,000.00元");
        // Confirm stays disabled until a payment method is picked.
        assertFalse(activity.findViewById(R.id.btn_pay_confirm).isEnabled());
        payFromBalance(activity);

        // Three digits are rejected with a dialog, and its confirm button, titled by
        // R.string.btn_confirmposition_name, must be tapped before typing again.
        typePassword("123");
        assertTrue(dialogTexts().contains("支付密码错误，请重新输入"));
        tapInDialog(activity.getString(R.string.btn_confirmposition_name));
        typePassword("123456");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogTexts().contains("支付成功");
            }
        });

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitForText(orders.getWindow().getDecorView(), "DD2406000001");
        assertTrue(texts(rowOf(orders.getWindow().getDecorView(), "DD2406000001", LinearLayout.class)).contains("待提货"));
        // A second order of pack 10001 is made outside the app. Its payment screen shows the
        // balance 100,603.02 lower: 500,000.00 − 100,603.02 = 399,396.98.
        JSONObject other = post("dd/create-contract/", "provider_code=P2001&pack_ids=10001");
        OnlinePayActivity next = pay(other.getString("order_id"), other.getString("order_code"));
        waitForText(next.getWindow().getDecorView(), "可用余额 399,396.98元");
    }

    @Test
    public void alipayReportsNotPaidAndTheResultPageShowsItAfterPostingIt() {
        signIn("buyer01");
        running();
        OnlinePayActivity activity = pay("900001", "DD2406000001");
        activity.findViewById(R.id.layoutAlipay).performClick();
        // Alipay hands over to PayResultActivity and finishes the payment screen; the result page
        // reads 支付失败 and the order stays 待付款.
        activity.findViewById(R.id.btn_pay_confirm).performClick();
        Intent resultPage = awaitStarted(PayResultActivity.class);
        assertTrue(activity.isFinishing());

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, resultPage).setup().get();
        waitForText(result.getWindow().getDecorView(), "支付失败");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitForText(orders.getWindow().getDecorView(), "DD2406000001");
        assertTrue(texts(rowOf(orders.getWindow().getDecorView(), "DD2406000001", LinearLayout.class)).contains("待付款"));
    }

    @Test
    public void shortPointsCannotBeChosenAndAnOrderPaidMeanwhileIsRefused() throws Exception {
        // No order list is read in this test, so running is not called.
        signIn("buyer01");
        OnlinePayActivity activity = pay("900001", "DD2406000001");
        View root = activity.getWindow().getDecorView();
        // 2000 points fall short for this order, so 积分不足 shows and tapping layoutPoints leaves
        // confirm disabled.
        waitForText(root, "可用积分 2000");
        assertTrue(texts(root).contains("积分不足"));
        activity.findViewById(R.id.layoutPoints).performClick();
        assertFalse(activity.findViewById(R.id.btn_pay_confirm).isEnabled());

        // The order is paid by balance (C11) through the backend after the screen has loaded it,
        // so the app's own payment of the same order is answered with 款项无需支付.
        post("pay/pay-fee/", "orderCodes=DD2406000001&payType=C11&channelCode=ZYK&payPassword=");
        payFromBalance(activity);
        typePassword("123456");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogTexts().contains("支付失败! 款项无需支付：DD2406000001");
            }
        });
    }
}
