/*
 * Drives a buyer from a lading-bill list to the bill's detail and on to the route screen for its
 * warehouse address, then checks route modes and the map-app hand-off. openGuide returns the route
 * screen only after the walking search has reported no route. The test then switches mode and
 * opens the navigation dialog before and after registering the two map-app packages, reading the
 * VIEW intent each choice produces. getNextStartedActivity takes each started intent off
 * Robolectric's queue, so every read sees the latest start.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.activity.settings.DeliveryDetailActivity;
import com.telmenex.mobile.activity.warehouse.AddressGuideActivity;
import com.telmenex.mobile.delivery.ScreenTestCase;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Route to a lading bill's warehouse: the map's route search and the external map apps. */
public class AddressGuideTest extends ScreenTestCase {

    /**
     * Matched whole against the detail's text, so the label, spacing and colon must match exactly
     * what the detail screen renders.
     */
    private static final String ADDRESS = "仓库地址 : 辽宁沈阳市铁西区北二路105号";

    /** From the bill list through the detail's address row to the route screen, its walking route asked for. */
    private static AddressGuideActivity openGuide() {
        signIn("buyer01");
        final DeliveryActivity list = Robolectric.buildActivity(DeliveryActivity.class,
                new Intent(SHGTApplication.getInstance(), DeliveryActivity.class)).setup().get();
        waitForText(list, "LB2406100001");
        tap(list.getWindow().getDecorView(), "LB2406100001");
        // The detail screen is built from the exact intent the list started, so its extras come
        // from the tapped row.
        final DeliveryDetailActivity detail = Robolectric.buildActivity(DeliveryDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitForText(detail, ADDRESS);
        tap(detail.getWindow().getDecorView(), ADDRESS);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertStarted(AddressGuideActivity.class, intent);
        final AddressGuideActivity guide = Robolectric.buildActivity(AddressGuideActivity.class, intent).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "未找到步行路线".equals(toastText());
            }
        });
        return guide;
    }

    /**
     * Registers a bare PackageInfo with the shadow package manager, so lookups by that package
     * name find it installed; the test adds both names before reopening the dialog.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(SHGTApplication.getInstance().getPackageManager()).installPackage(info);
    }

    /** Chooses a map app in the navigation dialog and returns what the screen started. */
    private static Intent navigateWith(AddressGuideActivity guide, String app) {
        tap(latestDialog(), app);
        advance(0);
        Intent started = shadowOf(guide).getNextStartedActivity();
        // Both the store-page link and the app routes are expected as ACTION_VIEW intents.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }

    @Test
    public void routeModesFindNoRouteAndMapAppsOpenByIntent() {
        AddressGuideActivity guide = openGuide();
        assertTrue(texts(guide).containsAll(java.util.Arrays.asList("沈阳铁西钢材库", "辽宁沈阳市铁西区北二路105号")));
        tap(guide.getWindow().getDecorView(), "驾车");
        advance(0);
        assertEquals("未找到驾车路线", toastText());

        // Without the apps: their store pages.
        guide.findViewById(R.id.mapNavi).performClick();
        // Before any install, the same choice yields a store URI for the app's package instead of
        // a route.
        assertEquals("market://details?id=com.baidu.BaiduMap", navigateWith(guide, "百度地图").getDataString());

        install("com.baidu.BaiduMap");
        install("com.autonavi.minimap");
        // The action-bar button is a second way into the same navigation dialog.
        guide.findViewById(R.id.actionbar_right).performClick();
        Intent baidu = navigateWith(guide, "百度地图");
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        Uri route = baidu.getData();
        assertEquals("bdapp", route.getScheme());
        // getQueryParameter returns decoded text, so the name with its non-ASCII characters is
        // compared as written.
        assertEquals("latlng:41.8,123.35|name:沈阳铁西钢材库", route.getQueryParameter("destination"));
        // Only the prefix is fixed: the start coordinates are checked, and whatever follows the
        // bar may vary.
        assertTrue(route.getQueryParameter("origin").startsWith("latlng:31.2304,121.4737|"));
        assertEquals("钢材交易平台", route.getQueryParameter("src"));

        guide.findViewById(R.id.mapNavi).performClick();
        Intent amap = navigateWith(guide, "高德地图");
        assertEquals("com.autonavi.minimap", amap.getPackage());
        route = amap.getData();
        // The second app takes destination and start as separate latitude and longitude parameters
        // rather than one combined value.
        assertEquals("androidamap", route.getScheme());
        assertEquals("41.8", route.getQueryParameter("dlat"));
        assertEquals("123.35", route.getQueryParameter("dlon"));
        assertEquals("沈阳铁西钢材库", route.getQueryParameter("dname"));
        assertEquals("31.2304", route.getQueryParameter("slat"));
    }
}
