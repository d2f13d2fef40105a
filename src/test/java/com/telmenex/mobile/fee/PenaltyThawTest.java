/*
 * Tests DefaultToThawActivity for a buyer who owes two penalties and a seller who owes none. The
 * buyer sees both rows and one total, pays them together with the company balance through
 * payWithBalance, and on coming back finds the empty row with the pay bar and tip hidden. thaw
 * returns the ActivityController instead of the activity, so a test can run the leave-and-return
 * lifecycle with comeBack.
 */
package com.telmenex.mobile.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.contractThaw.DefaultToThawActivity;
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** 违约解冻, the penalties owed, their total and paying them. */
public class PenaltyThawTest extends FeeTestCase {

    /** 我的 违约解冻, once its list has an answer. */
    private static ActivityController<DefaultToThawActivity> thaw(final String shown) {
        // setup takes the screen through create, start and resume, and the controller is kept for
        // the later lifecycle steps.
        final ActivityController<DefaultToThawActivity> screen = Robolectric.buildActivity(DefaultToThawActivity.class,
                new Intent(SHGTApplication.getInstance(), DefaultToThawActivity.class)).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The list fills after an asynchronous load, so this waits for expected text
                // instead of reading rows at once.
                return lines(screen.get()).contains(shown);
            }
        });
        return screen;
    }

    private static List<String> lines(DefaultToThawActivity thaw) {
        return adapterRowTexts(((PullToRefreshListView) thaw.findViewById(R.id.prs_bill_details)).getRefreshableView());
    }

    @Test
    public void theTotalOfThePenaltiesIsPaidAndTheListEmpties() throws Exception {
        signIn("buyer01");
        final ActivityController<DefaultToThawActivity> screen = thaw("DD2404000009");
        DefaultToThawActivity thaw = screen.get();
        assertShows(lines(thaw), "DD2405000004", "待支付", "恒通钢铁销售有限公司", "交易中心保证金：500.00元",
                "交易中心保证金：300.00元", "合计(元)：", "800.00");
        // one total row under the two penalties
        assertEquals(1, java.util.Collections.frequency(lines(thaw), "合计(元)："));

        // One payment bundles both penalties. Their ids and order codes arrive comma-joined in
        // list order, with pay type C23.
        thaw.findViewById(R.id.btn_pay_confirm).performClick();
        Intent pay = nextStartedActivity();
        OnlineBean bill = pay.getParcelableExtra("intent_trans_bean");
        assertEquals("6001,6002", bill.getIds());
        assertEquals("DD2404000009,DD2405000004", bill.getOrderCodes());
        assertEquals("C23", bill.getPayType());
        // The amount asked is the total of the two penalties, 500.00 + 300.00 = 800.00.
        assertEquals("¥800.00", payWithBalance(pay));

        // After leaving and coming back, the screen reloads from the server, which now has no
        // penalties, so only the empty row shows.
        comeBack(screen);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return lines(screen.get()).contains("暂无违约记录，点击刷新");
            }
        });
        // thaw is still the same activity instance after comeBack, so its views can be checked
        // directly.
        assertEquals(View.GONE, thaw.findViewById(R.id.layout_pay_button).getVisibility());
        assertEquals(View.GONE, thaw.findViewById(R.id.rl_tip).getVisibility());
    }

    @Test
    public void aCompanyWithoutPenaltiesSeesNoneAndNothingToPay() {
        // seller01 owes nothing, so the screen is awaited on its empty row instead of a penalty.
        signIn("seller01");
        DefaultToThawActivity thaw = thaw("暂无违约记录，点击刷新").get();
        assertFalse(lines(thaw).contains("DD2404000009"));
        assertEquals(View.GONE, thaw.findViewById(R.id.layout_pay_button).getVisibility());
        assertEquals("违约解冻", ((TextView) thaw.findViewById(R.id.actionbar_title)).getText().toString());
    }
}
