/*
 * Drives the results screen's filter panel under Robolectric. Each test opens the results for all
 * products and waits for the first 10 rows, then opens the panel from the action bar and types or
 * taps its choices. It confirms the panel and waits for the list to shrink to the expected count
 * before checking the rows. Row strings come from ProductScreens.rows, which joins a row's texts
 * with spaces, so a prefix check covers a row's leading texts in order.
 */
package com.telmenex.mobile.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.products.filter.FilterDialog;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;

/** The filter panel's choices become request parameters and narrow the list. */
public class ProductFilterTest extends ProductScreens {

    /**
     * Clicking the filter action and advancing 500 ms lets the dialog fragment attach. The first
     * FilterDialog among the support fragments is returned. If none was added, an AssertionError
     * stops the test here rather than on a null later.
     */
    private static FilterDialog openFilter(ProductsActivity products) {
        products.findViewById(R.id.actionbar_filter).performClick();
        advance(500);
        for (Fragment fragment : products.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterDialog) {
                return (FilterDialog) fragment;
            }
        }
        throw new AssertionError("no filter panel");
    }

    /**
     * Lookups go through the dialog window's root view, so views that the panel's own choice lists
     * open inside that window can be found too.
     */
    private static View panel(FilterDialog dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Waits until the text, or a text starting with it (find matches prefixes), is shown in the
     * panel, then clicks it. The extra 500 ms lets the panel react before the next tap, which may
     * target a list this tap opened.
     */
    private static void tap(final FilterDialog dialog, final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return find(panel(dialog), text) != null;
            }
        });
        click(panel(dialog), text);
        advance(500);
    }

    @Test
    public void gradeQualityAndThicknessNarrowTheList() {
        // An intent without extras opens the results for all products.
        Intent intent = new Intent(SHGTApplication.getInstance(), ProductsActivity.class);
        final ProductsActivity products = openResults(intent, 10);
        FilterDialog dialog = openFilter(products);
        ((EditText) panel(dialog).findViewById(R.id.et_thickness_min)).setText("10");
        ((EditText) panel(dialog).findViewById(R.id.et_thickness_max)).setText("16");
        // The thickness bounds are typed before any tap. The rows checked at the end start with
        // thickness 16, which lies inside 10..16.
        tap(dialog, "牌号");

        // Inside the grade list Q235B is picked and 确定 closes that list; the quality level follows
        // the same pattern.
        tap(dialog, "Q235B");
        tap(dialog, "确定");
        tap(dialog, "质量等级");
        tap(dialog, "A级");
        tap(dialog, "确定");
        // btn_confirm applies every choice at once. The wait keeps polling while the list still
        // shows the unfiltered 10 rows or any count other than 3.
        panel(dialog).findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows(resultList(products)).size() == 3;
            }
        });
        // Each remaining row must start with category, grade and thickness; the row text doubles
        // as the failure message.
        for (String row : rows(resultList(products))) {
            assertTrue(row, row.startsWith("中厚板 Q235B 16"));
        }
    }

    @Test
    public void categoryOriginStorageAndStampNarrowTheList() {
        Intent intent = new Intent(SHGTApplication.getInstance(), ProductsActivity.class);
        final ProductsActivity products = openResults(intent, 10);
        FilterDialog dialog = openFilter(products);
        // The category is picked in two levels, 冷轧 then 镀锌卷, with no 确定 between them. Origin and
        // warehouse each close with 确定, while the stamp 绿印 is a single tap.
        tap(dialog, "品种");
        tap(dialog, "冷轧");
        tap(dialog, "镀锌卷");
        tap(dialog, "产地");
        tap(dialog, "华中冶金");
        tap(dialog, "确定");
        tap(dialog, "仓库");
        tap(dialog, "广州");
        tap(dialog, "确定");
        tap(dialog, "绿印");
        panel(dialog).findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows(resultList(products)).size() == 1;
            }
        });
        // Exactly one row is left, and its leading texts give category, grade and thickness.
        assertTrue(rows(resultList(products)).get(0).startsWith("镀锌卷 SGCC 2.50"));
    }
}
