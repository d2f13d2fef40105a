/*
 * Checks the upload home screen and the upload history for warehouse staff. The home list opens
 * with no intent and is expected to order packages by warehouse distance. From it the test reaches
 * the photo screen, the nearby-warehouse and search screens and the history, and without sign-in a
 * package tap leads to login. The history test reads its counters and applies the rejected-state
 * filter.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.photoupload.UploadHomeActivity;
import com.telmenex.mobile.activity.warehouse.NearlyWarehouseActivity;
import com.telmenex.mobile.activity.warehouse.UploadHistoryActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchActivity;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;

import org.junit.Test;

import java.util.List;

public class UploadHomeTest extends WarehouseTestCase {

    private static UploadHomeActivity openHome() {
        // Started with a null intent, so the screen must load its list without any extras.
        UploadHomeActivity home = start(UploadHomeActivity.class, null).get();
        waitToShow(home, "上海市黄浦区人民大道200号", "PK0010011");
        return home;
    }

    @Test
    public void packagesWaitingForPhotosComeNearestFirstAndOpenTheirPhotos() {
        signIn("staff01");
        final UploadHomeActivity home = openHome();
        // 沪东 is the nearest warehouse: its packages without photos or with rejected photos first
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                List<String> shown = texts(home.findViewById(R.id.lv_warehouse));
                // indexOf gives -1 for an absent code, so this holds only once both codes are
                // listed and PK0010011 comes first.
                return shown.indexOf("PK0010011") >= 0 && shown.indexOf("PK0010011") < shown.indexOf("PK0020008");
            }
        });
        List<String> shown = texts(home.findViewById(R.id.lv_warehouse));
        assertTrue(shown.contains("PK0010021"));
        // PK0010001 must be absent from the home list, though the history test finds it among this
        // user's uploads.
        assertFalse(shown.contains("PK0010001"));

        tap(home.findViewById(R.id.lv_warehouse), "PK0010011");
        Intent photos = nextStartedActivity();
        assertStarted(PackageImagesActivity.class, photos);
        assertEquals("10011", photos.getStringExtra(PackageImagesActivity.EXTRA_PACK_ID));

        tap(home, "附近仓库");
        Intent nearby = nextStartedActivity();
        assertStarted(NearlyWarehouseActivity.class, nearby);
        // The nearby and search screens both receive "packages" as their mode, under different
        // extra keys.
        assertEquals("packages", nearby.getStringExtra("nearlywarehouse_search_for"));
        home.findViewById(R.id.actionbar_iv_right).performClick();
        assertEquals("packages", nextStartedActivity().getStringExtra("warehouseSearchFlag"));
        tap(home, "上传记录");
        assertEquals(UploadHistoryActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutSigningInAPackageAsksToSignIn() {
        UploadHomeActivity home = openHome();
        tap(home.findViewById(R.id.lv_warehouse), "PK0010011");
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyCountsTheUploadsAndFiltersThemByPhotoState() {
        signIn("staff01");
        final UploadHistoryActivity history = start(UploadHistoryActivity.class, new Intent()).get();
        waitToShow(history, "PK0010001", "上传时间：2024-06-01 10:00:00", "累计获得积分：5");
        List<String> header = texts(history);
        // The header numbers are matched as separate texts, each count with its own unit string.
        assertTrue(header.containsAll(java.util.Arrays.asList("1", "0件", "1件")));

        tap(history, "筛选");
        // The first 筛选 tap opens the drop menu and advance lets it appear before a state is chosen
        // in menuViewDrop; the empty-list toast is awaited after the second 筛选 tap.
        advance(100);
        tap(history.findViewById(R.id.menuViewDrop), "已驳回");
        tap(history, "筛选");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "暂无上传记录".equals(toast());
            }
        });
        assertFalse(shows(history, "PK0010001"));
    }
}
