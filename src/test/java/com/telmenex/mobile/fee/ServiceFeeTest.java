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
import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3 of issue 26: service fees by status, paying the unpaid ones selected. */
public class ServiceFeeTest extends FeeTestCase {

    /** 服务费 as the home menu opens it, once the 全部 tab shows its rows. */
    private static ServiceFeeActivity serviceFees() {
        ServiceFeeActivity fees = Robolectric.buildActivity(ServiceFeeActivity.class,
                new Intent(SHGTApplication.getInstance(), ServiceFeeActivity.class)).setup().get();
        waitForRow(fees, "FW2405000002", true);
        return fees;
    }

    private static void check(ServiceFeeActivity fees, String code) {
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
        View pay = fees.findViewById(R.id.rlBottom).findViewById(R.id.btnPay);

        fees.findViewById(R.id.cbAll).performClick();
        advance(100);
        assertEquals("¥ 119.90", total(fees));
        check(fees, "FW2406000003");
        assertEquals("¥ 86.50", total(fees));
        assertTrue(pay.isEnabled());
        pay.performClick();
        Intent intent = nextStartedActivity();
        OnlineBean bill = intent.getParcelableExtra("intent_trans_bean");
        assertEquals("800001", bill.getIds());
        assertEquals("FW2406000001", bill.getOrderCodes());
        assertEquals("¥86.50", payWithBalance(intent));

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
        assertFalse(texts(row(fees, "FW2405000002")).contains("付款"));
        tap(row(fees, "FW2406000003"), "付款");
        Intent intent = nextStartedActivity();
        assertStarted(OnlinePayActivity.class, intent);
        assertEquals("800003", ((OnlineBean) intent.getParcelableExtra("intent_trans_bean")).getIds());

        tap(fees.getWindow().getDecorView(), "待支付");
        waitForRow(fees, "FW2406000003", true);
        View pay = fees.findViewById(R.id.rlBottom).findViewById(R.id.btnPay);
        assertFalse(pay.isEnabled());
        check(fees, "FW2406000001");
        assertTrue(pay.isEnabled());
        check(fees, "FW2406000001");
        assertFalse(pay.isEnabled());
        assertEquals("¥ 0.00", total(fees));
    }
}
