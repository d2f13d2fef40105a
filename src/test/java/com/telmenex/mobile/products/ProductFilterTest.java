package com.telmenex.mobile.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.products.filter.FilterDialog;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;

/** Job 2: the filter panel's choices become request parameters and narrow the list (issue 20). */
public class ProductFilterTest extends ProductScreens {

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

    private static View panel(FilterDialog dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The shown view with this text (or the first one whose text starts with it). */
    private static View find(View root, String text) {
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

    private static void tap(final FilterDialog dialog, final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return find(panel(dialog), text) != null;
            }
        });
        View view = find(panel(dialog), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        advance(500);
    }

    @Test
    public void gradeQualityAndThicknessNarrowTheList() {
        Intent intent = new Intent(SHGTApplication.getInstance(), ProductsActivity.class);
        final ProductsActivity products = openResults(intent, 10);
        FilterDialog dialog = openFilter(products);
        System.out.println("PANEL " + texts(panel(dialog)));
        ((EditText) panel(dialog).findViewById(R.id.et_thickness_min)).setText("10");
        ((EditText) panel(dialog).findViewById(R.id.et_thickness_max)).setText("16");
        tap(dialog, "牌号");
        System.out.println("GRADE " + texts(panel(dialog)));

        tap(dialog, "Q235B");
        tap(dialog, "确定");
        System.out.println("HOME " + texts(panel(dialog)));
        tap(dialog, "质量等级");
        tap(dialog, "A级");
        tap(dialog, "确定");
        System.out.println("HOME2 " + texts(panel(dialog)));
        panel(dialog).findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rows(resultList(products)).size() == 3;
            }
        });
        for (String row : rows(resultList(products))) {
            assertTrue(row, row.startsWith("中厚板 Q235B 16"));
        }
    }
}
