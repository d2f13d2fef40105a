package com.telmenex.mobile.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.activity.tabs.MainTabActivity;

import org.robolectric.Robolectric;

/** Helpers of the home tab tests: the home as the welcome screen opens it, taps as a finger lands, a pull. */
abstract class HomeTestCase extends AppTestCase {

    /** The main tabs as the welcome screen opens them, once the home tab shows the price index. */
    static MainTabActivity openHome() {
        final MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return texts(tabs).contains("热轧指数") && texts(tabs).contains("螺纹钢库存连续三周下降");
            }
        });
        return tabs;
    }

    /** Taps the text as a finger would: the nearest view around it that takes clicks. */
    protected static void tap(View root, String text) {
        View view = anyWithText(root, text);
        assertNotNull("no " + text + " on the screen", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A finger scrolling the page to its top, pulling it further down and letting go. It starts
     * below the home's turning ad banner: a pager still settling takes a gesture for itself.
     */
    static void pull(View pullToRefresh) {
        ((PullToRefreshBase<?>) pullToRefresh).getRefreshableView().scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        int[] ys = {200, 250, 890};
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[2], 0));
        assertTrue("no refresh", ((PullToRefreshBase<?>) pullToRefresh).isHeaderShown());
    }
}
