/*
 * Follows a lading bill made by createBill through DeliveryActivity and DeliveryDetailActivity.
 * The detail's warehouse contact dials its number, and 撤销提单 removes the bill from list tab 0. The
 * second test shows that tab 1 starts empty, lists the new bill and does not list LB2406100001,
 * which tab 0 shows.
 */
package com.telmenex.mobile.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.activity.settings.DeliveryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LadingBillTest extends ScreenTestCase {

    @Test
    public void billDetailCallAndCancel() {
        signIn("buyer01");
        createBill("10008", 10, 13.295);
        DeliveryActivity list = openBills(0, "仓库：苏州吴中钢材库");
        tap(list.getWindow().getDecorView(), "仓库：苏州吴中钢材库");
        // Taps only record the started intent; each next screen is built from it by hand.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertStarted(DeliveryDetailActivity.class, detailIntent);
        final DeliveryDetailActivity detail = Robolectric.buildActivity(DeliveryDetailActivity.class, detailIntent).setup().get();
        waitForText(detail, "仓库地址 : 江苏苏州市吴中区钢城路12号");
        detail.findViewById(R.id.rl_warehouse_contact).performClick();
        // The contact dialog offers the number, and tapping it must start ACTION_DIAL with a tel:
        // URI rather than a direct call.
        tap(latestDialog(), "022-61234568");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:022-61234568", dial.getDataString());

        tap(detail.getWindow().getDecorView(), "撤销提单");
        tap(latestDialog(), "确定");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return detail.isFinishing();
            }
        });
        assertEquals("撤销提单成功!", toastText());
        // LB2406100001 is waited for as the sign that tab 0 has reloaded; only then is the
        // cancelled bill checked to be gone.
        DeliveryActivity after = openBills(0, "LB2406100001");
        assertFalse(texts(after).contains("仓库：苏州吴中钢材库"));
    }

    @Test
    public void unassignedTabListsOnlyBillsWithoutPicker() {
        signIn("buyer01");
        openBills(1, "暂无数据");
        createBill("10008", 10, 13.295);
        DeliveryActivity tab = openBills(1, "仓库：苏州吴中钢材库");
        assertFalse(texts(tab).contains("LB2406100001"));
    }
}
