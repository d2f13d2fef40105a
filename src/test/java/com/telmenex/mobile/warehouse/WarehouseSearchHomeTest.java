/*
 * Tests the warehouse home, NewWarehouseSearchActivity, and the screens it starts: filter results,
 * the city chooser, the nearby-place picker, the nearby warehouse list with its map, and the
 * favourite button on a row. openHome waits until the home shows the location address and 沪东物流园仓库.
 * filter drives the filter drawer and builds the FilterResultActivity it starts. Robolectric
 * records started screens without running them, so each test takes the intent from
 * nextStartedActivity and builds the screen with open. A result coming back, as from the city
 * chooser, is handed to the home by hand with receiveResult.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.ChoiceCityActivity;
import com.telmenex.mobile.activity.warehouse.NewWarehouseSearchActivity;
import com.telmenex.mobile.activity.warehouse.ResetPositionActivity;
import com.telmenex.mobile.activity.warehouse.packages.FilterResultActivity;

import com.baidu.mapapi.map.MapView;
import com.telmenex.mobile.activity.warehouse.NearlyWarehouseActivity;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

public class WarehouseSearchHomeTest extends WarehouseTestCase {

    /**
     * The home is started with a null intent, meaning no extras.
     */
    private ActivityController<NewWarehouseSearchActivity> openHome() {
        final ActivityController<NewWarehouseSearchActivity> home = start(NewWarehouseSearchActivity.class, null);
        waitToShow(home.get(), "上海市黄浦区人民大道200号", "沪东物流园仓库");
        return home;
    }

    /**
     * frames(home, 500) draws 32 frames, t = 0, 16, …, 496, so the drawer's animation can run.
     * but_cancel is pressed before the given labels are tapped. With no labels, the drawer is
     * confirmed as it stands.
     */
    private FilterResultActivity filter(NewWarehouseSearchActivity home, String... flags) {
        home.findViewById(R.id.actionbar_filter).performClick();
        frames(home, 500);
        home.findViewById(R.id.but_cancel).performClick();
        for (String flag : flags) {
            tap(home, flag);
        }
        home.findViewById(R.id.but_determine).performClick();
        return open(nextStartedActivity());
    }

    @Test
    public void homeShowsTheLocationAndTopWarehousesAndTheFilterDrawerNarrowsThem() {
        NewWarehouseSearchActivity home = openHome().get();
        assertEquals("上海市", ((android.widget.TextView) home.findViewById(R.id.text_city)).getText().toString());

        // 可加工 and 云寄 together still leave 沪东物流园仓库 in the results.
        final FilterResultActivity processing = filter(home, "可加工", "云寄");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(processing, "沪东物流园仓库");
            }
        });

        // 沪东 (the only warehouse in 上海) has no lamp check: nothing is left
        final FilterResultActivity lamp = filter(home, "可验灯");
        // The empty result is reported through the 仓库不存在 text of the latest dialog.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialogTexts().contains("仓库不存在");
            }
        });
        assertFalse(shows(lamp, "沪东物流园仓库"));
    }

    @Test
    public void aChosenCityFiltersThatProvince() {
        NewWarehouseSearchActivity home = openHome().get();
        home.findViewById(R.id.rel_city).performClick();
        Intent choose = nextStartedActivity();
        final ChoiceCityActivity cities = open(choose);
        View letters = cities.findViewById(R.id.letter_container);
        // 10.5 / 27 is the middle of the eleventh of 27 equal bands of the letter strip's height.
        // For a strip 540 px tall, y = 210.
        touch(letters, 10.5f / 27 * letters.getHeight()); // "J"
        advance(100);
        tap(cities, "江苏省");
        cities.findViewById(R.id.actionbar_right).performClick();
        // Robolectric does not pass results between activities, so the chooser's result intent is
        // delivered to the home with request code 17.
        org.robolectric.Shadows.shadowOf(home).receiveResult(choose, 17,
                org.robolectric.Shadows.shadowOf(cities).getResultIntent());
        assertEquals("江苏省", ((android.widget.TextView) home.findViewById(R.id.text_city)).getText().toString());

        // No flags are given, so only the chosen province limits the results: the Jiangsu
        // warehouse shows and the Shanghai one does not.
        final FilterResultActivity result = filter(home);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(result, "苏州吴中钢材库");
            }
        });
        assertFalse(shows(result, "沪东物流园仓库"));
    }

    @Test
    public void aNearbyPlaceReplacesTheShownLocation() {
        ActivityController<NewWarehouseSearchActivity> home = openHome();
        // Picking 人民广场 finishes the picker without handing any result to the home. After a pause
        // and resume, the home must show the new place.
        home.get().findViewById(R.id.tv_location).performClick();
        final ResetPositionActivity reset = open(nextStartedActivity());
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(reset, "人民广场");
            }
        });
        tap(reset, "人民广场");
        assertTrue(reset.isFinishing());
        home.pause().resume();
        assertTrue(shows(home.get(), "人民广场"));
    }

    @Test
    public void nearbyWarehousesComeNearestFirstAndAMarkerNamesItsWarehouse() {
        NewWarehouseSearchActivity home = openHome().get();
        tap(home, "附近仓库");
        final NearlyWarehouseActivity nearby = open(nextStartedActivity());
        waitToShow(nearby, "沪东物流园仓库", "苏州吴中钢材库");
        ListView list = (ListView) nearby.findViewById(R.id.lvAddresses);
        List<String> shown = texts(list);
        // The list comes nearest first, with 沪东物流园仓库 ahead of 苏州吴中钢材库, and holds 10 rows.
        assertTrue(shown.indexOf("沪东物流园仓库") < shown.indexOf("苏州吴中钢材库"));
        assertEquals(10, list.getAdapter().getCount());

        MapView map = (MapView) nearby.findViewById(R.id.mapView);
        // Clicking the marker at index 1 must be handled (returns true). The map must then show
        // 苏州吴中钢材库 as its only text.
        assertTrue(map.getMap().performMarkerClick(1));
        assertEquals(Arrays.asList("苏州吴中钢材库"), texts(map));

        // Tapping a row starts the packages screen with that warehouse's card; 苏州吴中钢材库 carries
        // code W002.
        tap(list, "苏州吴中钢材库");
        WarehouseInfoCardBean card = nextStartedActivity().getParcelableExtra("WarehousePackagesActivity");
        assertEquals("W002", card.getWarehouseCode());
    }

    /** The favourite button of the warehouse's row (its word: 收藏, in two colours). */
    private static ImageView favouriteButton(NewWarehouseSearchActivity home, String warehouse) {
        // The walk climbs from the view showing the name to the nearest ancestor that contains
        // iv_favorite, which is that warehouse's row.
        View row = withText(home.findViewById(R.id.lv_warehouse), warehouse);
        while (row.findViewById(R.id.iv_favorite) == null) {
            row = (View) row.getParent();
        }
        return (ImageView) row.findViewById(R.id.iv_favorite);
    }

    /**
     * The drawable resource id the image was created from, as Robolectric's shadow records it.
     * Comparing ids avoids comparing bitmaps.
     */
    private static int shownImage(View button) {
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBarButtonsShowSearchAndFilterAndARowsFavouriteTurnsToTheFilledImage() {
        signIn("buyer02");
        final NewWarehouseSearchActivity home = openHome().get();
        // Both bar buttons show their icons, and the row's favourite starts as the unfilled
        // icon_shoucang_n.
        assertEquals(R.drawable.search_icon, shownImage(home.findViewById(R.id.actionbar_iv_search)));
        assertEquals(R.drawable.ic_filter, shownImage(home.findViewById(R.id.actionbar_iv_filter)));
        assertEquals(R.drawable.icon_shoucang_n, shownImage(favouriteButton(home, "沪东物流园仓库")));

        // Each check draws one 16 ms frame before reading the image again. The image must turn to
        // icon_shoucang for this row only, while the 广州黄埔钢材库 row keeps icon_shoucang_n.
        favouriteButton(home, "沪东物流园仓库").performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                frames(home, 16);
                return shownImage(favouriteButton(home, "沪东物流园仓库")) == R.drawable.icon_shoucang;
            }
        });
        assertEquals(R.drawable.icon_shoucang_n, shownImage(favouriteButton(home, "广州黄埔钢材库")));
    }

    /**
     * Sends a down and then an up 10 ms later at x = 5 and the given y, straight to the view, with
     * no meta keys.
     */
    private static void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
