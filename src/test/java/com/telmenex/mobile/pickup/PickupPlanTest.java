/*
 * Exercises the pickup-plan screen: openPlans builds PickupPlanActivity and waits for the ANGLES
 * pack, row finds a pack's row by its text, and editAmount types into the dialog that a tapped
 * amount field opens. The tests select packs and check the 已选 line's running piece and weight
 * totals, turn a selection into a lading bill and follow it to DeliveryActivity, filter by
 * warehouse and pull to refresh. Totals trace from the two packs: ANGLES has 10 pieces of 13.295
 * t, COIL one piece of 21.874 t. chosenPlansBecomeALadingBill leaves ANGLES with 6 pieces
 * afterwards.
 */
package com.telmenex.mobile.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pickup.PickupPlanActivity;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.delivery.ScreenTestCase;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pickup plans: choose what to pick, create lading bills, filter, refresh. */
public class PickupPlanTest extends ScreenTestCase {

    /**
     * Texts as the rows show them; the tests find a pack's row by this exact text.
     */
    private static final String ANGLES = "捆包号:PK0020008";
    private static final String COIL = "捆包号:PK0010011";

    private static PickupPlanActivity openPlans() {
        final PickupPlanActivity activity = Robolectric.buildActivity(PickupPlanActivity.class,
                new Intent(SHGTApplication.getInstance(), PickupPlanActivity.class)).setup().get();
        // The plans load after the screen starts, so every test begins only once ANGLES is shown.
        waitForText(activity, ANGLES);
        return activity;
    }

    private static View row(PickupPlanActivity plans, String packCode) {
        return rowOf(plans.getWindow().getDecorView(), packCode);
    }

    /** Taps the row's amount, types into the dialog's field and taps 确定. */
    private static void editAmount(View amount, int fieldId, String typed) {
        amount.performClick();
        // Fetched after the click, so it is the dialog that this tap opened.
        View dialog = latestDialog();
        ((EditText) dialog.findViewById(fieldId)).setText(typed);
        tap(dialog, "确定");
    }

    @Test
    public void chosenPlansBecomeALadingBill() {
        signIn("buyer01");
        final PickupPlanActivity plans = openPlans();
        row(plans, ANGLES).findViewById(R.id.cb_shop_sign_pickup_plan).performClick();
        // Checking ANGLES alone selects all 10 of its pieces, 13.295 t.
        assertTrue(texts(plans).contains("已选 10 件，共 13.295 吨"));
        View pieces = row(plans, ANGLES).findViewById(R.id.et_pieces_pickup_plan_footer);
        // 11 is one more than ANGLES has; 99999999999 is also beyond Java's int range, and both
        // must give the same toast.
        editAmount(pieces, R.id.dialog_edit_amount_edtAmount, "11");
        assertEquals("提货数量不能大于可提数量", toastText());
        editAmount(pieces, R.id.dialog_edit_amount_edtAmount, "99999999999");
        assertEquals("提货数量不能大于可提数量", toastText());
        editAmount(pieces, R.id.dialog_edit_amount_edtAmount, "4");
        // 4 pieces at 1.3295 t each (13.295 / 10) make 5.318 t.
        assertTrue(texts(plans).contains("已选 4 件，共 5.318 吨"));

        tap(plans.getWindow().getDecorView(), "生成提单");
        // The bill is created after a server round trip, so the test polls for the result dialog.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return texts(latestDialog()).contains("已生成1个自提单");
            }
        });
        tap(latestDialog(), "前往提单");
        // 前往提单 finishes the plans screen and starts DeliveryActivity, which is then built from
        // that intent.
        assertTrue(plans.isFinishing());
        Intent intent = shadowOf(plans).getNextStartedActivity();
        assertStarted(DeliveryActivity.class, intent);
        final DeliveryActivity bills = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
        waitForText(bills, "仓库：苏州吴中钢材库");
        // The new bill's row has no pickup person yet and carries the 5.318 t just chosen.
        assertTrue(texts(rowOf(bills.getWindow().getDecorView(), "仓库：苏州吴中钢材库")).containsAll(
                java.util.Arrays.asList("未指定提货人", "5.318吨")));
        // Reopened plans show what is left of ANGLES: 10 − 4 = 6 pieces and 13.295 − 5.318 = 7.977
        // t.
        assertTrue(texts(row(openPlans(), ANGLES)).contains("6件/7.977吨"));
    }

    @Test
    public void amountsStayWithinWhatCanBePicked() {
        signIn("buyer01");
        PickupPlanActivity plans = openPlans();
        tap(plans.getWindow().getDecorView(), "生成提单");
        // With nothing checked, no bill is made and a toast says so.
        assertEquals("没有选中的单据", toastText());

        tap(plans.getWindow().getDecorView(), "全选");
        // Both packs: 10 + 1 = 11 pieces and 13.295 + 21.874 = 35.169 t.
        assertTrue(texts(plans).contains("已选 11 件，共 35.169 吨"));
        row(plans, ANGLES).findViewById(R.id.iv_plus).performClick();
        // ANGLES is already at its 10 pieces, so plus is refused; two minuses then take it to 8.
        assertEquals("提货件数不可以大于总数", toastText());
        row(plans, ANGLES).findViewById(R.id.iv_minus).performClick();
        row(plans, ANGLES).findViewById(R.id.iv_minus).performClick();
        assertTrue(texts(row(plans, ANGLES)).contains("8"));

        View weight = row(plans, COIL).findViewById(R.id.et_weight_pickup_plan_footer);
        // 30 t exceeds COIL's 21.874 t and is refused; 10.5 t is accepted.
        editAmount(weight, R.id.dialog_edit_weight_edtAmount, "30");
        assertEquals("提货重量不能大于可提重量", toastText());
        editAmount(weight, R.id.dialog_edit_weight_edtAmount, "10.5");
        // 8 ANGLES pieces at 1.3295 t make 10.636 t, plus COIL's 10.5 t gives 21.136 t over 9
        // pieces.
        assertTrue(texts(plans).contains("已选 9 件，共 21.136 吨"));
        tap(row(plans, COIL), "全部");
        // 全部 puts COIL back to its full 21.874 t: 10.636 + 21.874 = 32.51 t.
        assertTrue(texts(plans).contains("已选 9 件，共 32.51 吨"));
    }

    @Test
    public void filterByWarehouseAndPullToRefresh() {
        signIn("buyer01");
        final PickupPlanActivity plans = openPlans();
        tap(plans.getWindow().getDecorView(), "筛选");
        // Called before the lookup so that the dialog shown by 筛选 can be found under its tag.
        advance(0);
        final View filter = ((DialogFragment) plans.getSupportFragmentManager().findFragmentByTag("mPickupFilterDialog"))
                .getDialog().getWindow().getDecorView();
        waitForText(filter, "沪东物流园仓库");
        tap(filter, "沪东物流园仓库");
        tap(filter, "确定");
        // The filter keeps only the chosen warehouse's packs, so ANGLES leaves the list and COIL
        // stays.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !texts(plans).contains(ANGLES);
            }
        });
        assertTrue(texts(plans).contains(COIL));

        // createBill is given COIL's pack, its single piece and its 21.874 t, so after the refresh
        // the filtered list has nothing left to show.
        createBill("10011", 1, 21.874);
        pull(plans.findViewById(R.id.rv_list_activity_pickup));
        waitForText(plans, "暂无数据，点击刷新");
    }

    /** Drags the list down from its top far past the refresh header and lets go. */
    private static void pull(View list) {
        // All events share one down time and advance in 10 ms steps, with the release 50 ms after
        // the press.
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger starts near the top and ends 480 px lower.
        float[] ys = {20f, 60f, 200f, 500f};
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }
}
