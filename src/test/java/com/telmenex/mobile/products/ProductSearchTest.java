/*
 * Tests the keyword search screen and the history it keeps between screens. The search helper
 * types a keyword, presses the search action and checks that the screen finishes. It also checks
 * that the results activity was started, and returns that intent so a test can open the results
 * with it. openSearch builds a fresh search activity each time, so the history it lists comes from
 * what earlier searches stored, not from a single screen's memory.
 */
package com.telmenex.mobile.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.products.ProductsSearchActivity;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Keyword search with its local history. */
public class ProductSearchTest extends ProductScreens {

    private static ProductsSearchActivity openSearch() {
        return Robolectric.buildActivity(ProductsSearchActivity.class,
                new Intent(SHGTApplication.getInstance(), ProductsSearchActivity.class)).setup().get();
    }

    /**
     * A search must close the search screen and start ProductsActivity. The returned intent
     * carries the keyword as the "search_filter_keyword" extra.
     */
    private static Intent search(ProductsSearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_et_input)).setText(keyword);
        screen.findViewById(R.id.actionbar_search).performClick();
        assertTrue(screen.isFinishing());
        Intent results = nextStartedActivity();
        assertStarted(ProductsActivity.class, results);
        return results;
    }

    @Test
    public void keywordSearchShowsTheMatchingResourcesAndIsKeptInTheHistory() {
        // The search for 螺纹钢 must yield exactly 2 rows, each naming the product and HRB400E.
        ProductsActivity products = openResults(search(openSearch(), "螺纹钢"), 2);
        for (String row : rows(resultList(products))) {
            assertTrue(row, row.contains("螺纹钢") && row.contains("HRB400E"));
        }

        ProductsSearchActivity again = openSearch();
        ListView history = (ListView) again.findViewById(R.id.lv_history_search);
        assertEquals(Collections.singletonList("螺纹钢"), rows(history));
        // Tapping the history row runs the search again with that keyword.
        history.getAdapter().getView(0, null, history).performClick();
        assertEquals("螺纹钢", nextStartedActivity().getStringExtra("search_filter_keyword"));
    }

    @Test
    public void historyListsTheNewestFirstSkipsEmptyKeywordsAndCanBeCleared() {
        // Three searches in this order. The empty one still opens all 10 rows of results, but it
        // must not be recorded, so the history holds the two keywords with the newest first.
        search(openSearch(), "线材");
        search(openSearch(), "角钢");
        Intent all = search(openSearch(), "");
        assertEquals(10, rows(resultList(openResults(all, 10))).size());

        ProductsSearchActivity screen = openSearch();
        ListView history = (ListView) screen.findViewById(R.id.lv_history_search);
        assertEquals(Arrays.asList("角钢", "线材"), rows(history));
        // Clearing empties the visible list at once. A search screen opened afterwards is empty
        // too, which shows the clear reached the stored history and not just this screen's
        // adapter.
        screen.findViewById(R.id.btn_clear_history_search).performClick();
        assertEquals(0, rows(history).size());
        List<String> stillThere = rows((ListView) openSearch().findViewById(R.id.lv_history_search));
        assertEquals(0, stillThere.size());
    }
}
