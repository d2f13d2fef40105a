/*
 * Tests the results list's paging, its sort controls and the list a home store tile opens. Paging
 * tests pull up past the last row with pullForMore and wait on row counts. They read the
 * pull-to-refresh mode as the sign of what is left: BOTH while a later page remains,
 * PULL_FROM_START after the last one. prices reads each row's tv_price and ascending checks the
 * order, and the sort test polls both until the list has been reloaded. One test stops the shared
 * backend server field and assigns a fresh one to make a page fail.
 */
package com.telmenex.mobile.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The results list: paging and sort, and a store's resources. */
public class ProductsListTest extends ProductScreens {

    /** The prices the rows show, in list order. */
    private static List<Double> prices(ProductsActivity products) {
        // Every character but digits and dots is stripped before parsing. A text such as
        // "3,680.00元" becomes 3680.00, while a price text with no digits would make Double.valueOf
        // throw.
        ListView list = resultList(products);
        List<Double> prices = new ArrayList<>();
        for (View row : rowViews(list)) {
            TextView price = (TextView) row.findViewById(R.id.tv_price);
            prices.add(Double.valueOf(price.getText().toString().replaceAll("[^\\d.]", "")));
        }
        return prices;
    }

    /**
     * Equal neighbours pass, so this is a non-decreasing check, and an empty or one-element list
     * counts as ascending.
     */
    private static boolean ascending(List<Double> values) {
        for (int i = 1; i < values.size(); i++) {
            if (values.get(i) < values.get(i - 1)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLastOneAndSavingNeedsASignIn() {
        // The save icon stays hidden while no one is signed in.
        ProductsActivity products = openResults(keyword(""), 10);
        assertEquals(View.GONE, products.findViewById(R.id.iv_save).getVisibility());
        // Pages hold 10 rows, so two pulls give 10 → 20 → 30. The 1500 ms after each lets the
        // refresh finish before the next pull starts.
        pullForMore(results(products));
        waitForRows(products, 20);
        advance(1500);
        pullForMore(results(products));
        waitForRows(products, 30);
        advance(1500);
        // the last page leaves only the pull from the start (a refresh)
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, results(products).getMode());
        // A pull after the last page loads nothing and the count stays at 30.
        pullForMore(results(products));
        advance(1500);
        assertEquals(30, rows(resultList(products)).size());
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextPull() {
        ProductsActivity products = openResults(keyword(""), 10);
        // With the server stopped, the page-2 request fails and the test waits for the network
        // error text in the latest dialog.
        server.stop();
        pullForMore(results(products));
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialogTexts().contains("网络不给力，请稍后重试");
            }
        });
        // The field is replaced with a new instance. The next pull then loads page 2, so the
        // failed request did not advance the page number.
        server = BackendServer.start();
        advance(1500);
        pullForMore(results(products));
        waitForRows(products, 20);
        advance(1500);
        // page 2 came, so page 3 is still to load
        assertEquals(PullToRefreshBase.Mode.BOTH, results(products).getMode());
    }

    @Test
    public void sortTabsAndTheSortPopupReorderTheList() {
        final ProductsActivity products = openResults(keyword(""), 10);
        // The default order must not already be ascending; otherwise the later check that the
        // popup restores it would prove nothing.
        final List<Double> unsorted = prices(products);
        assertFalse(ascending(unsorted));
        // The price tab sorts ascending, with 3680.0 first; get(0) is unboxed for the comparison
        // with the double literal.
        products.findViewById(R.id.btn_search_price_prior).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return ascending(prices(products)) && prices(products).get(0) == 3680.0;
            }
        });

        // The sort button shows a popup and the mask view behind it. Choosing rb_sort_filter_item1
        // must bring back the original order, close the popup, hide the mask and reset the arrow
        // icon.
        products.findViewById(R.id.btn_search_sort).performClick();
        PopupWindow popup = shadowOf(SHGTApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View mask = products.findViewById(R.id.products_activity_mask_view);
        assertEquals(View.VISIBLE, mask.getVisibility());
        popup.getContentView().findViewById(R.id.rb_sort_filter_item1).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return prices(products).equals(unsorted);
            }
        });
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, mask.getVisibility());
        ImageView arrow = (ImageView) products.findViewById(R.id.iv_search_sort);
        // getCreatedFromResId tells which resource the shown drawable was loaded from.
        assertEquals(R.drawable.search_icon, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aHomeStoreTileOpensThatStoresResourcesUnderItsHeader() {
        final MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(SHGTApplication.getInstance(), MainTabActivity.class)).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return find(tabs.findViewById(R.id.homeSalesViewpager), "江南钢贸") != null;
            }
        });
        // Drains every queued started activity, so the next nextStartedActivity call returns the
        // one the store tile starts.
        while (nextStartedActivity() != null) {
            // what the home tab started on its own (the permission request)
        }
        click(tabs.findViewById(R.id.homeSalesViewpager), "江南钢贸");
        Intent store = nextStartedActivity();
        assertStarted(ProductsActivity.class, store);

        ProductsActivity products = openResults(store, 10);
        ListView list = resultList(products);
        // the store's header under the pull-to-refresh header frame
        assertEquals(2, list.getHeaderViewsCount());
        // Header views take adapter positions, so position 1 is the store header, with its name
        // and main products.
        assertEquals(Arrays.asList("江南钢贸", "螺纹钢、型钢"), texts(list.getAdapter().getView(1, null, list)));
        // the store has 11 of the 30 resources on sale
        pullForMore(results(products));
        // The second page adds only 1 row, since 11 is the store's full count.
        waitForRows(products, 11);
    }
}
