/*
 * Exercises the warehouse keyword search screen under Robolectric, always through openSearch,
 * which optionally sets the warehouseSearchFlag extra and clicks the search bar before any typing.
 * Text that is only typed brings up suggestions. Text submitted with the keyboard's search action
 * lists every match, or gives the "没有找到数据" toast. Picking a suggestion starts
 * WarehouseSearchResultActivity, or WarehousePackagesActivity with the warehouse's card when the
 * flag is "packages". The first test also checks that a picked name stays in the history on a
 * fresh search screen until the history is cleared.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;

import org.junit.Test;

public class WarehouseKeywordSearchTest extends WarehouseTestCase {

    /**
     * A null flag leaves the extra out, so the screen starts in its default mode. The search bar
     * is clicked here so that callers can go straight to search_et_input through input.
     */
    private static WarehouseSearchActivity openSearch(String flag) {
        Intent intent = new Intent();
        if (flag != null) {
            intent.putExtra("warehouseSearchFlag", flag);
        }
        WarehouseSearchActivity search = start(WarehouseSearchActivity.class, intent).get();
        search.findViewById(R.id.ll_warehouse_search).performClick();
        return search;
    }

    private static EditText input(WarehouseSearchActivity search) {
        return (EditText) search.findViewById(R.id.search_et_input);
    }

    @Test
    public void aSuggestionOpensTheWarehouseAndIsKeptInTheHistory() {
        WarehouseSearchActivity search = openSearch(null);
        input(search).setText("苏州");
        // The text is set but not submitted, so the names shown are suggestions made while typing.
        // Both the name and its address must appear before the tap.
        waitToShow(search, "苏州吴中钢材库", "江苏苏州市吴中区钢城路12号");
        tap(search, "苏州吴中钢材库");
        // The result screen receives the picked name under an extra whose key is that screen's
        // class name.
        Intent detail = nextStartedActivity();
        assertStarted(WarehouseSearchResultActivity.class, detail);
        assertEquals("苏州吴中钢材库", detail.getStringExtra("WarehouseSearchResultActivity"));

        // This is a new search screen, so a name shown here has outlived the first activity.
        // Clearing the history needs confirmation in a dialog, and time is advanced before
        // checking that the name is gone.
        WarehouseSearchActivity again = openSearch(null);
        assertTrue(shows(again, "苏州吴中钢材库"));
        tap(again, "清除历史记录");
        tap(latestDialogView(), "确定");
        advance(100);
        assertFalse(shows(again, "苏州吴中钢材库"));
    }

    @Test
    public void inPackageModeASignedInUserGoesToThePackagesOfTheWarehouse() {
        // The user signs in as staff01 before the screen opens in packages mode.
        signIn("staff01");
        WarehouseSearchActivity search = openSearch("packages");
        input(search).setText("宁波");
        waitToShow(search, "宁波北仑港仓库");
        tap(search, "宁波北仑港仓库");
        Intent packages = nextStartedActivity();
        assertStarted(WarehousePackagesActivity.class, packages);
        // The extra key is the packages screen's class name and holds a WarehouseInfoCardBean.
        // W003 is the code behind 宁波北仑港仓库.
        WarehouseInfoCardBean card = packages.getParcelableExtra("WarehousePackagesActivity");
        assertEquals("W003", card.getWarehouseCode());
    }

    @Test
    public void aSubmittedKeywordListsTheMatchesOrSaysNothingWasFound() {
        WarehouseSearchActivity search = openSearch(null);
        input(search).setText("钢材库");
        // onEditorAction with IME_ACTION_SEARCH submits as the keyboard's search key would. All
        // four names that contain 钢材库 must appear, and 沪东物流园仓库, which lacks that word, must not.
        input(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToShow(search, "苏州吴中钢材库", "广州黄埔钢材库", "沈阳铁西钢材库", "青岛黄岛钢材库");
        assertFalse(shows(search, "沪东物流园仓库"));

        // A keyword with no match ends in the toast, and the earlier matches must no longer be
        // shown.
        input(search).setText("火星");
        input(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "没有找到数据".equals(toast());
            }
        });
        assertFalse(shows(search, "苏州吴中钢材库"));
    }
}
