/*
 * Checks the payment model (account level) screen, the credit line screen and the buyer and seller
 * star pages for different signed-in members. paymentModel opens the model screen directly with
 * the "modelStr" and "providerUserLevel" extras. The first test instead reaches that screen by
 * tapping the model row on the mine tab. The screens load their data after opening, so each test
 * first waits for a text that only the loaded state shows. The upgrade path depends on the day of
 * the month at test time.
 */
package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.BuyerStarActivity;
import com.telmenex.mobile.activity.settings.CreditLineActivity;
import com.telmenex.mobile.activity.settings.PaymentModelActivity;
import com.telmenex.mobile.activity.settings.SellerStarActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Account level (payment model) with its conditions and upgrade, credit line, star pages. */
public class AccountLevelTest extends SettingsTestCase {


    /**
     * Fills the extras the model screen reads and builds it through setup(), which takes it
     * through create, start and resume.
     */
    private static PaymentModelActivity paymentModel(String model, int providerLevel) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaymentModelActivity.class);
        intent.putExtra("modelStr", model);
        intent.putExtra("providerUserLevel", providerLevel);
        return Robolectric.buildActivity(PaymentModelActivity.class, intent).setup().get();
    }


    @Test
    public void memberWithAllConditionsUpgradesThePaymentModel() {
        signIn("T20001");
        MainTabActivity tabs = mine("0-0-10");
        tabs.findViewById(R.id.lin_model_value).performClick();
        Intent intent = nextStartedActivity();
        // The screen is built from the intent that tapping the model row started, so it gets the
        // extras the mine tab passes.
        PaymentModelActivity screen = Robolectric.buildActivity(PaymentModelActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // 已达标 appears once the conditions have loaded and are all met. The top text then promises
        // 100% of the payment.
        waitForText(root, "已达标");
        assertTrue(texts(screen).contains("平台收到发票且结清仓储费后，平台支付100%货款"));
        assertEquals("100%货款", ((android.widget.TextView) screen.findViewById(R.id.tv_top_cpjq)).getText().toString());

        screen.findViewById(R.id.tv_feedback_rule).performClick();
        assertEquals("SellerRuleActivity", opened());
        screen.findViewById(R.id.lin_seller_stars).performClick();
        // The seller-star row opens a dialog. Its 查看星级 button starts SellerStarActivity with
        // starNum 3.
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitForText(page, "卖家星级");
        anyWithText(page, "查看星级").performClick();
        Intent stars = nextStartedActivity();
        assertStarted(SellerStarActivity.class, stars);
        assertEquals(3, stars.getIntExtra("starNum", -1));

        Button upgrade = (Button) screen.findViewById(R.id.btn_upgrade);
        Calendar today = Calendar.getInstance();
        // Days left in the month are the month's length minus today's day. In a 30-day month on
        // the 28th, 30 − 28 = 2 < 3, so the button must show the not-allowed text and be disabled,
        // and the test ends there.
        if (today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) < 3) {
            assertEquals("每月最后三个工作日不允许升级", upgrade.getText().toString());
            assertFalse(upgrade.isEnabled());
            return;
        }
        assertEquals("升级", upgrade.getText().toString());
        // The upgrade moves the member from 0-0-10 to 0-8-2, and the mine tab must then show the
        // new model.
        upgrade.performClick();
        waitForText(root, "已升级为0-8-2");

        mine("0-8-2");
    }

    @Test
    public void upgradeStaysClosedWhileConditionsAreUnmetOrAtTheTop() {
        signIn("buyer01");
        // With model 0-0-10 and provider level 0 this member misses conditions. Stars and
        // warehouse fees are unmet, the invoice row is settled, and the upgrade stays disabled.
        PaymentModelActivity screen = paymentModel("0-0-10", 0);
        waitForText(screen.getWindow().getDecorView(), "不满足升级条件");
        assertFalse(screen.findViewById(R.id.btn_upgrade).isEnabled());
        assertTrue(texts(screen.findViewById(R.id.lin_seller_stars)).contains("未达标"));
        assertTrue(texts(screen.findViewById(R.id.lin_buyer_warehouse_fee)).contains("未结清"));
        assertTrue(texts(screen.findViewById(R.id.lin_invoice)).contains("已结清"));

        // 0-10-0 is the top model, so the screen reports the highest level instead of conditions.
        screen = paymentModel("0-10-0", 0);
        waitForText(screen.getWindow().getDecorView(), "已达最高等级");

        // Built without an intent. The test polls until the no-IOU layout is shown, which marks
        // the loaded state for a member without an IOU.
        final CreditLineActivity credit = Robolectric.buildActivity(CreditLineActivity.class).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return credit.findViewById(R.id.lin_no_IOU).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(texts(credit).contains("暂未开通白条"));
        assertTrue(texts(credit.findViewById(R.id.lin_credit)).contains("80000"));
    }

    @Test
    public void creditLineAndStarPagesShowTheMembersLevels() {
        signIn("T20001");
        CreditLineActivity credit = Robolectric.buildActivity(CreditLineActivity.class).setup().get();
        // 15000 appears only after the data has loaded. The credit row then shows 50000 and the
        // IOU row 5000.
        waitForText(credit.getWindow().getDecorView(), "15000");
        assertTrue(texts(credit.findViewById(R.id.lin_credit)).contains("50000"));
        assertTrue(texts(credit.findViewById(R.id.lin_IOU)).contains("5000"));

        Intent intent = new Intent().putExtra("starNum", 3);
        BuyerStarActivity buyer = Robolectric.buildActivity(BuyerStarActivity.class,
                intent.setClass(credit, BuyerStarActivity.class)).setup().get();
        // starNum 3 gives three child views in the star group. The margin benefit is enjoyed and
        // the bill benefit is not.
        assertEquals(3, ((ViewGroup) buyer.findViewById(R.id.lin_group_star)).getChildCount());
        assertTrue(texts(buyer.findViewById(R.id.vip_margin_layout)).contains("已享有"));
        assertTrue(texts(buyer.findViewById(R.id.vip_bill_layout)).contains("未享有"));
        SellerStarActivity seller = Robolectric.buildActivity(SellerStarActivity.class,
                new Intent(credit, SellerStarActivity.class).putExtra("starNum", 0)).setup().get();
        // starNum 0 shows the novice level, with the order benefit not enjoyed.
        assertTrue(texts(seller).contains("新手"));
        assertTrue(texts(seller.findViewById(R.id.vip_order_layout)).contains("未享有"));
    }
}
