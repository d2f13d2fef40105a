/*
 * Tests the update check against the server version 1.0 by changing the installed versionName
 * between builds. Both the settings item and the offer dialog of the main tabs queue the apk
 * download through Robolectric's DownloadManager shadow, and the tests inspect that queue. The
 * completion broadcasts check that only the download's own id ends the upgrade, and not after the
 * screen is destroyed. The main tabs offer an update at most once per day according to a time kept
 * in SHGTCookie, so tests that need the offer reset that time first.
 */
package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.SettingControllerActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The daily update check of the main tabs and 设置 → 检查更新 (server version 1.0). */
public class UpdateTest extends SettingsTestCase {

    /**
     * Sets the installed versionName in Robolectric's package manager; the app compares this value
     * with the server's 1.0.
     */
    private static void installedVersion(String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Exactly one request must be queued, for the apk at the test server's address, and the
     * progress dialog must be showing.
     */
    private static void assertDownloadEnqueued() {
        assertEquals(1, downloads().getRequestCount());
        assertEquals("http://127.0.0.1:8082/app/SHGTTrading.apk", shadowOf(downloads().getRequest(0)).getUri().toString());
        assertTrue(dialog().contains("正在下载新版本"));
    }

    @Test
    public void settingsSayTheSameVersionIsCurrentAndOfferANewerOne() {
        SettingControllerActivity settings = Robolectric.buildActivity(SettingControllerActivity.class).setup().get();
        waitForRequests();
        // The installed version equals the server's 1.0, so the plain version is shown and the
        // item is disabled.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(settings.findViewById(R.id.item_setting_version).isEnabled());

        installedVersion("0.9");
        settings = Robolectric.buildActivity(SettingControllerActivity.class).setup().get();
        waitForRequests();
        // With 0.9 installed, the item offers V1.0 and is enabled.
        assertEquals("发现新版本 V1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(settings.findViewById(R.id.item_setting_version).isEnabled());
        settings.findViewById(R.id.item_setting_version).performClick();
        assertDownloadEnqueued();
    }

    @Test
    public void onlyItsOwnFinishedDownloadEndsTheUpgradeAndNoneAfterLeaving() {
        installedVersion("0.9");
        ActivityController<SettingControllerActivity> settings = Robolectric.buildActivity(SettingControllerActivity.class).setup();
        waitForRequests();
        settings.get().findViewById(R.id.item_setting_version).performClick();
        assertDownloadEnqueued();
        // Another app's download finishes: the upgrade goes on.
        finished(99);
        // Id 99 is not the upgrade's download id, so the progress dialog stays.
        assertTrue(dialog().contains("正在下载新版本"));

        // The upgrade's own download (the first one enqueued) finishes after the screen was left.
        settings.pause().stop().destroy();
        finished(0);
        // After the screen is destroyed, the finished download must not produce the success toast.
        assertFalse("下载成功..".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Broadcasts a completed download with the given id, then advances the clock so the receiver
     * runs.
     */
    private static void finished(long downloadId) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        advance(100);
    }

    @Test
    public void mainTabsOfferANewerVersionOnceADay() {
        // Same version as the server: no offer appears.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitForRequests();
        assertFalse(dialog().contains("立即更新"));

        installedVersion("0.9");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // With 0.9 installed, the offer dialog lists the release notes.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialog().contains("修复已知问题");
            }
        });
        assertTrue(dialog().contains("优化交易体验"));
        clickInDialog("立即更新");
        assertDownloadEnqueued();
        // Dismisses the download dialog before the next launch.
        clickInDialog("取消");

        // A third launch on the same day offers nothing, even though 0.9 is still installed.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitForRequests();
        assertFalse(dialog().contains("立即更新"));
    }

    @Test
    public void mainTabsCancelTheUpdateDownload() {
        // No update offer shown today yet (the cookie outlives a single test).
        SHGTCookie.getInstance().setTimeNow(0);
        installedVersion("0.9");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialog().contains("立即更新");
            }
        });
        clickInDialog("立即更新");
        assertDownloadEnqueued();
        clickInDialog("取消");
        assertFalse(dialog().contains("正在下载新版本"));
        // Cancelling removes the queued request, leaving none.
        assertEquals(0, downloads().getRequestCount());
    }
}
