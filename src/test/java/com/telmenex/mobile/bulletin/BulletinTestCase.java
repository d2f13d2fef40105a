package com.telmenex.mobile.bulletin;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Helpers of the bulletin, statistics and risk tests, on a tall screen. Their data are the seed's
 * recent trades of buyer03 (C1003) with seller02 (P2002): today an unpaid order of 热轧卷板 Q345B
 * 17.339 t and 线材 HPB300 12.723 t, two days ago a paid one of 镀锌卷 SGCC 28.85 t still to pick,
 * yesterday a paid order revoked (中厚板 14.787 t, to refund), 100 days ago a picked one of H型钢
 * 20.247 t.
 */
@Config(qualifiers = "w360dp-h1600dp")
abstract class BulletinTestCase extends AppTestCase {

    static final String TODAY_TONS = "30.062";
    static final String TWO_DAYS_AGO_TONS = "28.850";

    /** Waits until the root shows these texts and no loading dialog (which blocks taps) is up. */
    static void waitFor(final View root, final String... shown) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    return false;
                }
                List<String> texts = texts(root);
                for (String text : shown) {
                    if (!texts.contains(text)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The screen as the app opens it for the user, once its first page shows these texts. */
    static <T extends Activity> T open(Class<T> screen, String user, String... shown) {
        signIn(user);
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitFor(page(activity, 0), shown);
        return activity;
    }

    /** The page of the screen's tab pager at this position. */
    static View page(Activity activity, int tab) {
        return page(activity.getWindow().getDecorView(), R.id.moretab_viewPager, tab);
    }

    /** The text a line chart's x axis shows at this value. */
    static String label(LineChart chart, int x) {
        return chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page a pager shows at this position (its fragment's view, or the adapter's own view). */
    static View page(View root, int pagerId, int position) {
        ViewPager pager = (ViewPager) root.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == position * pager.getWidth()) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Lays the screen out at once, as a device draws its next frame long before the server can
     * answer: pages a tap has just shown get their charts before the answer arrives.
     */
    static void drawFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** A finger down and up at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The marker a chart shows at its selected value, with the texts it holds. */
    static List<String> marker(Chart chart) throws Exception {
        Field field = Chart.class.getDeclaredField("marker");
        field.setAccessible(true);
        MarkerView marker = (MarkerView) field.get(chart);
        assertNotNull(marker);
        return texts(marker);
    }

    /** The texts of the rows of a list that are selected (drawn grey by the chart legends). */
    static boolean selected(View row) {
        return ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor() == 0xffeeeeee;
    }

    /** The row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A day offset from today in the given pattern, e.g. day(-2, "MM/dd"). */
    static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }
}
