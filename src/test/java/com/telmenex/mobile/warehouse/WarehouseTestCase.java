package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telmenex.mobile.AppTestCase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Helpers of the warehouse and package-photo tests: finding shown texts, tapping them, toasts. A tall
 * screen lets whole lists lay out.
 */
@Config(qualifiers = "w400dp-h3000dp")
abstract class WarehouseTestCase extends AppTestCase {

    /** Starts the screen the intent names, as the system does for the app's startActivity. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets animations run as the screen is drawn frame by frame (views that scroll on draw). */
    static void frames(Activity activity, long millis) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            activity.getWindow().getDecorView().draw(canvas);
            advance(16);
        }
    }

    /** Taps the text: the nearest view that reacts to clicks, else its list row. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("not shown: " + text, view);
        while (view != null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        throw new AssertionError("nothing reacts to " + text);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows all the texts; on timeout the failure lists what it shows. */
    static void waitToShow(final Activity activity, final String... wanted) {
        try {
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return texts(activity).containsAll(java.util.Arrays.asList(wanted));
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("wanted " + java.util.Arrays.toString(wanted) + ", shown " + texts(activity)
                    + ", dialog " + latestDialogTexts() + ", toast " + toast());
        }
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** The text of the latest toast, also for the app's toasts with their own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            List<String> shown = texts(toast.getView());
            return shown.isEmpty() ? "" : shown.get(0);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
