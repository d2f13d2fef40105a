package com.telmenex.mobile.delivery;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.PickupController;
import com.telmenex.mobile.controller.listenter.PickupControllerListener;
import com.telmenex.mobile.entity.pickup.PickupPlanBeanList;
import com.telmenex.mobile.framework.SHGTApplication;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the lading-bill, pickup and route tests (issue 23): finding shown views by their
 * text, tapping them, and a new lading bill made through the app's own PickupController.
 */
public abstract class ScreenTestCase extends AppTestCase {

    /** The shown view whose text is exactly the given one, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown view with the text as a finger would: the nearest clickable view holding it
     * takes the click, else the list row holding it is tapped as its item.
     */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        View child = view;
        while (!child.isClickable() && child.getParent() instanceof View
                && !(child.getParent() instanceof AdapterView)) {
            child = (View) child.getParent();
        }
        if (!child.isClickable() && child.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) child.getParent();
            int position = list.getPositionForView(child);
            list.performItemClick(child, position, list.getItemIdAtPosition(position));
        } else {
            child.performClick();
        }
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

    /** The text of the toast shown last (the app's toasts carry their own view), or null. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    /** The window of the dialog shown last, laid out. */
    protected static View latestDialog() {
        advance(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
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
