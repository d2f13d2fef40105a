/*
 * Opens MainTabActivity on its second tab, the 资源 category screen, then picks a top category in
 * the tools strip and an entry on the goods pager, checking the screen that the tap starts.
 * openCategoryTab returns once 型材 appears in the strip, and showPage returns once the chosen entry
 * appears on the pager, so every tap lands on loaded content. The started ProductsActivity intent
 * is then opened with the ProductScreens helpers and its result rows checked.
 */
package com.telmenex.mobile.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 资源 tab's categories lead to the resources of the chosen category. */
public class CategoryTest extends ProductScreens {

    private static MainTabActivity openCategoryTab() {
        final MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(SHGTApplication.getInstance(), MainTabActivity.class)).setup().get();
        FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
        // Index 1 is the 资源 tab; it is tapped as a user would, rather than by setting the tab
        // directly.
        host.getTabWidget().getChildTabViewAt(1).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The categories load after the tab opens; 型材 in the strip shows they have
                // arrived.
                return find(tabs.findViewById(R.id.tools), "型材") != null;
            }
        });
        return tabs;
    }

    private static void showPage(final MainTabActivity tabs, String tab, final String item) {
        click(tabs.findViewById(R.id.tools), tab);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Tapping a category changes the pager's page, so the test waits until this page's
                // entry is there before tapping it.
                return find(tabs.findViewById(R.id.goodsPager), item) != null;
            }
        });
    }

    @Test
    public void aCategoryOfATopCategoryPageOpensItsResources() {
        MainTabActivity tabs = openCategoryTab();
        showPage(tabs, "型材", "H型钢");
        click(tabs.findViewById(R.id.goodsPager), "H型钢");
        Intent results = nextStartedActivity();
        assertStarted(ProductsActivity.class, results);
        // A category entry must open results in which every row starts with that category's name.
        for (String row : rows(resultList(openResults(results, 4)))) {
            assertTrue(row, row.startsWith("H型钢"));
        }
    }

    @Test
    public void theRecommendedPageSearchesByService() {
        MainTabActivity tabs = openCategoryTab();
        showPage(tabs, "为您推荐", "质保书");
        click(tabs.findViewById(R.id.goodsPager), "质保书");
        Intent results = nextStartedActivity();
        // The recommended page searches by service, passing 质保 under MESSAGE_SEARCH_RECOMMEND, and
        // every result row must show the certificate icon.
        assertEquals("质保", results.getStringExtra("MESSAGE_SEARCH_RECOMMEND"));
        ListView list = resultList(openResults(results, 10));
        for (View row : rowViews(list)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_zhibaoshu).getVisibility());
        }
    }
}
