package com.telmenex.mobile.products;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.framework.SHGTApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the product tests share: the rows a list shows, the result screen, a pull on its list. */
abstract class ProductScreens extends AppTestCase {

    /** The texts of every row the list's adapter shows, one string per row. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            rows.add(String.join(" ", texts(row)));
        }
        return rows;
    }

    /** Every row the list's adapter builds, without the headers and footers around them. */
    static List<View> rowViews(ListView list) {
        List<View> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static ListView resultList(ProductsActivity products) {
        return results(products).getRefreshableView();
    }

    static PullToRefreshListView results(ProductsActivity products) {
        return (PullToRefreshListView) products.findViewById(R.id.main_lv_search_results);
    }

    /** The result screen's intent for a search by this keyword ("" for all products). */
    static Intent keyword(String keyword) {
        Intent intent = new Intent(SHGTApplication.getInstance(), ProductsActivity.class);
        intent.putExtra("search_filter_keyword", keyword);
        return intent;
    }

    /** Opens the result screen with the intent another screen started and waits for its first page. */
    static ProductsActivity openResults(Intent intent, int rows) {
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        waitForRows(products, rows);
        return products;
    }

    /** Waits until the result list has this many rows. */
    static void waitForRows(final ProductsActivity products, final int count) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows(resultList(products)).size() == count;
            }
        });
    }

    /** Scrolls the list to its end and drags it upwards far enough to load more. */
    static void pullForMore(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // the last row (the pull-to-refresh footer frame under it can't be selected)
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        advance(100);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** The shown view with this text (or the first one whose text starts with it), or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text where a finger would: on it or on the row that takes the tap. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + texts(root));
        }
        tapView(view);
    }

    /** The text of the app's latest toast (a toast with its own view), or null. */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.join(" ", texts(toast.getView()));
    }
}
