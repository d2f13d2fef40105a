/*
 * Drives the 我的 tab of the main tabs against the test backend and checks what a signed-in member
 * sees. The first test reads the member's texts, counts and level views, then clicks every menu
 * entry and row and compares the screen each one starts with the expected activity. The second
 * test checks the view that buyer01 gets. Each test calls signIn before mine, because mine waits
 * for the member data to show the given company name.
 */
package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.tabs.MainTabActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The 我的 tab shows the member's data and counts and opens each of its menus. */
public class MineTest extends SettingsTestCase {

    @Test
    public void mineTabShowsTheMemberAndOpensEachMenu() {
        signIn("T20001");
        MainTabActivity tabs = mine("恒通钢铁销售有限公司");
        List<String> shown = texts(tabs);
        // The member code, the 0-0-10 value and the amount in 万 units must all be somewhere among
        // the texts shown on the tab.
        assertTrue(shown.containsAll(Arrays.asList("T20001", "0-0-10", "5.00万")));
        // texts lists the views in layout order, so the entry right after the 异议管理 label is its
        // count. If the label were missing, indexOf would return -1 and the first text would be
        // read instead.
        assertEquals("2", shown.get(shown.indexOf("异议管理") + 1));
        // The level rows are checked by how many child views they hold: one under the buyer level
        // and three under the seller level.
        assertEquals(1, ((ViewGroup) tabs.findViewById(R.id.rlBuyerLevel)).getChildCount());
        assertEquals(3, ((ViewGroup) tabs.findViewById(R.id.rlSellerLevel)).getChildCount());

        String[][] menus = {{"待付款", "OrderActivity"}, {"待提货", "PickupPlanActivity"}, {"买家仓费", "WarehouseFeeActivity"},
                {"异议中", "BuyersObjectionActivity"}, {"待生效", "SalesOrderActivity"}, {"待回款", "SalesOrderActivity"},
                {"卖家仓费", "WarehouseFeeActivity"}, {"异议管理", "SellerObjectionActivity"}, {"采购订单", "OrderActivity"},
                {"销售订单", "SalesOrderActivity"}, {"提货计划", "PickupPlanActivity"}, {"我的提单", "DeliveryActivity"},
                {"违约解冻", "DefaultToThawActivity"}, {"加工订单", "ReactNativeActivity"}, {"意见反馈", "NewFeedbackActivity"},
                {"分享", "ShareCommendActivity"}};
        View root = tabs.getWindow().getDecorView();
        for (String[] menu : menus) {
            anyWithText(root, menu[0]).performClick();
            // The menu label is the assertion message, so a failure names the entry whose click
            // started the wrong screen.
            assertEquals(menu[0], menu[1], opened());
        }
        // 待开票 starts no screen; the only expected result is a toast containing 敬请期待.
        anyWithText(root, "待开票").performClick();
        assertTrue(toast().contains("敬请期待"));

        Object[][] rows = {{R.id.item_mine_setting, "SettingControllerActivity"}, {R.id.layoutPersonInfo, "PersonActivity"},
                {R.id.tv_mine_person_status, "DefaultToThawActivity"}, {R.id.lin_model_value, "PaymentModelActivity"},
                {R.id.lin_credit_MoneyValue, "CreditLineActivity"}, {R.id.lin_buyer_level, "BuyerStarActivity"},
                {R.id.lin_seller_level, "SellerStarActivity"}};
        // These rows are found by view id rather than by text; the Integer cast unboxes the id
        // stored in the Object array.
        for (Object[] row : rows) {
            tabs.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1], opened());
        }
    }

    @Test
    public void accountRowsShowOnlyForTradingCodeUsers() {
        signIn("buyer01");
        MainTabActivity tabs = mine("华东建材贸易有限公司");
        // Signed in as buyer01, the user info layout is hidden, while the 异议中 count still shows as
        // 3.
        assertEquals(View.GONE, tabs.findViewById(R.id.layoutUserInfo).getVisibility());
        List<String> shown = texts(tabs);
        assertEquals("3", shown.get(shown.indexOf("异议中") + 1));
    }
}
