/*
 * Tests the package list of one warehouse. openPackages starts WarehousePackagesActivity with a
 * card for warehouse W001 and waits until all four packages in ALL are shown. The tests cover the
 * state counts in the header, opening a package's photos, narrowing by keyword through search,
 * reusing a keyword from the history, the sort order, the photo-state filter and favourites for a
 * signed-in user. Lists are read through rows, the texts of lv_warehouse_packages. Each change of
 * the list is awaited with waitUntil and a Condition rather than asserted at once.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

public class WarehousePackagesTest extends WarehouseTestCase {

    /**
     * The four package numbers W001 lists before any keyword, sort or filter is applied. Their
     * last digits step by ten, from 0001 to 0031.
     */
    private static final String[] ALL = {"PK0010001", "PK0010011", "PK0010021", "PK0010031"};

    /**
     * The card holds name, address, code W001 and a flag. It goes under the same extra key that
     * the search screens use when they start this activity.
     */
    private static WarehousePackagesActivity openPackages() {
        Intent intent = new Intent().putExtra("WarehousePackagesActivity",
                new WarehouseInfoCardBean("沪东物流园仓库", "上海市浦东新区沪东路88号", "W001", true));
        WarehousePackagesActivity packages = start(WarehousePackagesActivity.class, intent).get();
        waitToShow(packages, ALL);
        return packages;
    }

    private static List<String> rows(WarehousePackagesActivity packages) {
        return texts(packages.findViewById(R.id.lv_warehouse_packages));
    }

    /**
     * Clicks the search bar, types the keyword and submits it with the IME search action. It does
     * not wait, so each caller waits for the list to change.
     */
    private static void search(WarehousePackagesActivity packages, String keyword) {
        packages.findViewById(R.id.ll_warehouse_search).performClick();
        EditText input = (EditText) packages.findViewById(R.id.search_et_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void packagesShowTheirStatesAndOpenTheirPhotos() {
        WarehousePackagesActivity packages = openPackages();
        // The counts add up to the whole list: 2 awaiting photos plus 0 awaiting review, 1 passed
        // and 1 rejected gives 4, the size of ALL.
        assertTrue(shows(packages, "待拍照 2 件"));
        assertTrue(shows(packages, "待审核 0 件 已通过 1 件 已驳回 1 件"));
        tap(packages.findViewById(R.id.lv_warehouse_packages), "PK0010011");
        Intent photos = nextStartedActivity();
        assertStarted(PackageImagesActivity.class, photos);
        // The photos screen receives the package id without its PK00 prefix, so tapping PK0010011
        // gives "10011".
        assertEquals("10011", photos.getStringExtra(PackageImagesActivity.EXTRA_PACK_ID));
    }

    @Test
    public void aKeywordNarrowsTheListAndIsKeptInTheHistory() {
        final WarehousePackagesActivity packages = openPackages();
        // The wait ends once PK0010001 drops out. Then the searched package must still be listed.
        search(packages, "PK0010021");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !rows(packages).contains("PK0010001");
            }
        });
        assertTrue(rows(packages).contains("PK0010021"));

        // search_iv_delete clears the keyword, and the full list of four must come back.
        packages.findViewById(R.id.search_iv_delete).performClick();
        waitToShow(packages, ALL);

        // Clicking the input shows the history in lv_history_search. Tapping the kept keyword
        // there searches again, which is confirmed when PK0010031 drops out.
        packages.findViewById(R.id.search_et_input).performClick();
        View history = packages.findViewById(R.id.lv_history_search);
        advance(100);
        tap(history, "PK0010021");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !rows(packages).contains("PK0010031");
            }
        });
    }

    @Test
    public void theSortAndThePhotoStateChangeTheList() {
        final WarehousePackagesActivity packages = openPackages();
        // 排序 opens the sort menu, and 捆包号降序 sorts by package number, highest first.
        tap(packages, "排序");
        advance(100);
        tap(packages, "捆包号降序");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                List<String> shown = rows(packages);
                // The first check guards against a missing row: indexOf gives -1 then, which would
                // otherwise pass as "earlier".
                return shown.indexOf("PK0010031") >= 0 && shown.indexOf("PK0010031") < shown.indexOf("PK0010001");
            }
        });

        // 筛选 is tapped twice, once to open menuViewDrop and pick 未拍照 (no photo yet), and once more
        // after the pick. Only PK0010011 and PK0010031 may remain, the two behind the header's
        // "待拍照 2 件".
        tap(packages, "筛选");
        advance(100);
        tap(packages.findViewById(R.id.menuViewDrop), "未拍照");
        tap(packages, "筛选");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !rows(packages).contains("PK0010021");
            }
        });
        List<String> shown = rows(packages);
        assertTrue(shown.contains("PK0010011") && shown.contains("PK0010031"));
        assertFalse(shown.contains("PK0010001"));
    }

    @Test
    public void aFavouriteChangeReloadsTheSearchedListOnReturn() {
        // The controller is kept so that the screen can later be paused and resumed, as when
        // coming back from another screen.
        signIn("buyer02");
        Intent intent = new Intent().putExtra("WarehousePackagesActivity",
                new WarehouseInfoCardBean("沪东物流园仓库", "上海市浦东新区沪东路88号", "W001", true));
        ActivityController<WarehousePackagesActivity> controller = start(WarehousePackagesActivity.class, intent);
        final WarehousePackagesActivity packages = controller.get();
        waitToShow(packages, ALL);
        search(packages, "PK0010021");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !rows(packages).contains("PK0010001");
            }
        });
        packages.findViewById(R.id.iv_favorite).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "收藏成功".equals(toast());
            }
        });

        // After the resume the screen must finish its reload with the keyword still applied.
        // PK0010021 must appear exactly once, so the reload adds no duplicate row, and PK0010001
        // must stay out.
        controller.pause().resume();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(1, Collections.frequency(rows(packages), "PK0010021"));
        assertFalse(rows(packages).contains("PK0010001"));
    }

    @Test
    public void aSignedInUserKeepsTheWarehouseAsFavourite() {
        // The same favourite tap on the unfiltered list. Success is seen only through the 收藏成功
        // toast.
        signIn("buyer02");
        WarehousePackagesActivity packages = openPackages();
        packages.findViewById(R.id.iv_favorite).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "收藏成功".equals(toast());
            }
        });
    }
}
