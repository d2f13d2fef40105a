/*
 * Covers saving a search's conditions from the results screen and using them later from the search
 * screen's quick-search list. A signed-in member opens keyword results, and save taps the save
 * icon, checks that the dialog lists the conditions and confirms; success appears as a toast.
 * openSearchFrom follows the results screen's search bar into a new search activity. There,
 * savedList holds the saved queries, which fill after the screen opens, so tests wait on its row
 * count.
 */
package com.telmenex.mobile.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.products.ProductsSearchActivity;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** Save a search from the results, then find, open and delete it among the saved queries. */
public class SavedSearchTest extends ProductScreens {

    /** Taps 保存 on the results and confirms the conditions the dialog shows. */
    private static void save(ProductsActivity products, String conditions) {
        // The dialog must list the conditions before 确定 is clicked. Without a sign-in the save
        // icon is hidden, so callers sign in first.
        products.findViewById(R.id.iv_save).performClick();
        assertTrue(texts(latestDialogView()).contains(conditions));
        click(latestDialogView(), "确定");
    }

    private static ProductsSearchActivity openSearchFrom(ProductsActivity products) {
        // The search bar must start an activity. That intent builds the search screen, and 1000 ms
        // let it load.
        products.findViewById(R.id.main_search_layout).performClick();
        Intent intent = nextStartedActivity();
        final ProductsSearchActivity search = Robolectric.buildActivity(ProductsSearchActivity.class, intent).setup().get();
        advance(1000);
        return search;
    }

    private static ListView savedList(ProductsSearchActivity search) {
        return (ListView) search.findViewById(R.id.lv_quick_search_list);
    }

    @Test
    public void aSavedSearchIsListedOpensItsResultsAndCanBeDeleted() {
        signIn("buyer01");
        ProductsActivity products = openResults(keyword("镀锌卷"), 5);
        save(products, "镀锌卷");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "保存成功".equals(latestToast());
            }
        });

        final ProductsSearchActivity search = openSearchFrom(products);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows(savedList(search)).size() == 1;
            }
        });
        assertEquals(Collections.singletonList("镀锌卷"), rows(savedList(search)));
        ListView list = savedList(search);
        // Clicking the first saved query starts the results with its keyword. Opening them gives
        // the same 5 rows as the original search.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent again = nextStartedActivity();
        assertEquals("镀锌卷", again.getStringExtra("search_filter_keyword"));
        assertEquals(5, rows(resultList(openResults(again, 5))).size());

        // A search screen opened on its own, not from the results, must also list the one saved
        // query.
        final ProductsSearchActivity editing = Robolectric.buildActivity(ProductsSearchActivity.class,
                new Intent(SHGTApplication.getInstance(), ProductsSearchActivity.class)).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows(savedList(editing)).size() == 1;
            }
        });
        // Edit mode gives rows their delete icon. Deleting the only query hides the whole
        // quick-search layout.
        editing.findViewById(R.id.tv_qucik_search_edit).performClick();
        View row = savedList(editing).getAdapter().getView(0, null, savedList(editing));
        row.findViewById(R.id.iv_del).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return editing.findViewById(R.id.layout_quick_search).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void savingTwiceOrWithoutConditionsIsRefused() {
        signIn("buyer01");
        ProductsActivity all = openResults(keyword(""), 10);
        // The all-products results have no conditions, so the save is refused with a toast before
        // any dialog.
        all.findViewById(R.id.iv_save).performClick();
        assertEquals("无搜索条件", latestToast());

        ProductsActivity products = openResults(keyword("线材"), 4);
        save(products, "线材");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "保存成功".equals(latestToast());
            }
        });
        // The same keyword saved again is refused with the already-saved message in a dialog
        // instead of the success toast.
        save(products, "线材");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return texts(latestDialogView()).contains("该搜索条件已保存");
            }
        });
    }
}
