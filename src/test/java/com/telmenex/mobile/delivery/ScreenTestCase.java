package com.telmenex.mobile.delivery;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.controller.PickupController;
import com.telmenex.mobile.controller.listenter.PickupControllerListener;
import com.telmenex.mobile.entity.pickup.PickupPlanBeanList;
import com.telmenex.mobile.framework.SHGTApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the lading-bill, pickup and route tests: finding shown views by their
 * text, tapping them, and a new lading bill made through the app's own PickupController.
 */
public abstract class ScreenTestCase extends AppTestCase {

    /**
     * Taps the shown view with the text as a finger would: the nearest clickable view holding it
     * takes the click, else the list row holding it is tapped as its item.
     */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        tapView(view);
    }

    /** The row (child of the list or recycler) that shows the text. */
    protected static View rowOf(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof AdapterView) && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The window of the dialog shown last, laid out. */
    protected static View latestDialog() {
        advance(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** 我的提单 as the app opens it without a tab (all bills), once it shows the text. */
    protected static DeliveryActivity openBills(String shown) {
        return openBills(new Intent(SHGTApplication.getInstance(), DeliveryActivity.class), shown);
    }

    /** 我的提单 on the given tab, once it shows the text. */
    protected static DeliveryActivity openBills(int tab, String shown) {
        Intent intent = new Intent(SHGTApplication.getInstance(), DeliveryActivity.class);
        intent.putExtra(DeliveryActivity.EXTRA_PAGE_DELIVERY_TYPE, tab);
        return openBills(intent, shown);
    }

    private static DeliveryActivity openBills(Intent intent, final String shown) {
        final DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
        waitForText(activity, shown);
        return activity;
    }

    /** Puts a new lading bill (no pickup person yet) on one pickup-plan line of buyer01's paid order. */
    protected static void createBill(String packId, int pieces, double weight) {
        final String[] done = new String[1];
        PickupController.getInstance(SHGTApplication.getInstance(), new PickupControllerListener() {
            @Override
            public void onPickupPlansLoaded(PickupPlanBeanList list) {
            }

            @Override
            public void onPickupFailed(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onPickupOrderResult(String result, String failInfo, String successCount, String failCount) {
                done[0] = successCount;
            }

            @Override
            public void onCommonFaied(String msg) {
                throw new AssertionError(msg);
            }
        }).createPackageLogistics("[{\"pack_id\":\"" + packId + "\",\"delivery_pieces\":" + pieces
                + ",\"delivery_weihgt\":" + weight + "}]");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return done[0] != null;
            }
        });
    }
}
