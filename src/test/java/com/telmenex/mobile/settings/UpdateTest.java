package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.SettingControllerActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** Job 7: the daily update check of the main tabs and 设置 → 检查更新 (server version 1.0). */
public class UpdateTest extends SettingsTestCase {

    private static void installedVersion(String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void assertDownloadEnqueued() {
        assertEquals(1, downloads().getRequestCount());
        assertEquals("http://127.0.0.1:8082/app/SHGTTrading.apk", shadowOf(downloads().getRequest(0)).getUri().toString());
        assertTrue(dialog().contains("正在下载新版本"));
    }

    @Test
    public void settingsSayTheSameVersionIsCurrentAndOfferANewerOne() {
        SettingControllerActivity settings = Robolectric.buildActivity(SettingControllerActivity.class).setup().get();
        waitForRequests();
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(settings.findViewById(R.id.item_setting_version).isEnabled());

        installedVersion("0.9");
        settings = Robolectric.buildActivity(SettingControllerActivity.class).setup().get();
        waitForRequests();
        assertEquals("发现新版本 V1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(settings.findViewById(R.id.item_setting_version).isEnabled());
        settings.findViewById(R.id.item_setting_version).performClick();
        assertDownloadEnqueued();
    }

    @Test
    public void mainTabsOfferANewerVersionOnceADay() {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitForRequests();
        assertFalse(dialog().contains("立即更新"));

        installedVersion("0.9");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialog().contains("修复已知问题");
            }
        });
        assertTrue(dialog().contains("优化交易体验"));
        clickInDialog("立即更新");
        assertDownloadEnqueued();
        clickInDialog("取消");

        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitForRequests();
        assertFalse(dialog().contains("立即更新"));
    }
}
