/*
 * Turns checked cart packs into orders with the group's btn_generate_bargain, which is reached
 * through the row of pack 8.00*1000*C. Only checked packs are ordered, they leave the cart, and
 * the order then shows in OrderActivity. One test follows the dialog's 去付款 into OnlinePayActivity.
 * The other has a checked pack sold through the backend first, so the app reports the lost count
 * and orders the rest.
 */
package com.telmenex.mobile.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.entity.product.cart.GoodsBeanView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ContractTest extends TradeTestCase {

    @Test
    public void contractOfTheCheckedPacksLeavesTheCartAndOpensPayment() throws Exception {
        signIn("buyer01");
        putInCart("10001", "10025", "10015");
        MainTabActivity main = openCart("购物车(3)");
        View root = main.getWindow().getDecorView();

        // Only 1.50*1000*C is checked; 8.00*1000*C is left unchecked, which is why it is still in
        // the cart at the end.
        rowOf(root, "1.50*1000*C", GoodsBeanView.class).getSelectChild().performClick();
        rowOf(root, "8.00*1000*C", GoodsBeanView.class).findViewById(R.id.btn_generate_bargain).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogTexts().contains("去付款");
            }
        });
        String message = dialogTexts().get(0);
        assertTrue(message, message.startsWith("订单已生成，订单号：DD"));
        // The order code, starting with DD, follows the fixed prefix and is looked up in the order
        // list afterwards.
        String orderCode = message.substring("订单已生成，订单号：".length());
        tapInDialog("去付款");
        Intent pay = nextStartedActivity();
        assertStarted(OnlinePayActivity.class, pay);
        OnlineBean bean = pay.getParcelableExtra("intent_trans_bean");
        // The payment screen receives an OnlineBean under intent_trans_bean, and its pay type must
        // be C11.
        assertEquals("C11", bean.getPayType());

        waitForText(root, "购物车(2)");
        List<String> shown = texts(root);
        assertFalse(shown.contains("1.50*1000*C"));
        assertTrue(shown.contains("8.00*1000*C"));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitForText(orders.getWindow().getDecorView(), orderCode);
    }

    @Test
    public void packsSoldMeanwhileAreCountedAndTheRestIsOrdered() throws Exception {
        signIn("buyer01");
        putInCart("10001", "10025", "10015");
        MainTabActivity main = openCart("购物车(3)");
        View root = main.getWindow().getDecorView();
        View groupBar = rowOf(root, "8.00*1000*C", GoodsBeanView.class).findViewById(R.id.btn_generate_bargain);
        groupBar.performClick();
        // Ordering the group with nothing checked only toasts 请先选择商品.
        assertTrue(toast().contains("请先选择商品"));

        rowOf(root, "1.50*1000*C", GoodsBeanView.class).getSelectChild().performClick();
        rowOf(root, "8.00*1000*C", GoodsBeanView.class).getSelectChild().performClick();
        // Pack 10001 is ordered from outside the app after being checked here, so the app's own
        // order meets one pack that is no longer available.
        post("dd/create-contract/", "provider_code=P2001&pack_ids=10001&is_virtual=0");
        Thread.sleep(1100); // the adapter takes one tap a second
        groupBar.performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The lost-pack count is its own text in the dialog, apart from the message, so
                // the wait is for "1".
                return dialogTexts().contains("1");
            }
        });
        assertTrue(dialogTexts().contains("部分资源已失效，其余已生成订单。失效件数："));
        // From 3 to 1: both checked P2001 packs leave the cart, the sold one and the ordered one;
        // the new order holds only the 18.243 t pack.
        waitForText(root, "购物车(1)");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitForText(orders.getWindow().getDecorView(), "18.243吨/1件");
    }
}
