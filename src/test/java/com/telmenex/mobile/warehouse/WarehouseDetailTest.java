/*
 * Checks the warehouse detail screen, reached by passing a warehouse name as an extra, and the
 * favourites list. One test reads the detail texts and follows the contact dialog to a dial
 * intent, the share button to an SMS body, and the capability dialog. Another signs in, adds a
 * favourite, removes it from the list and reopens the list to see it gone. The last two tap the
 * favourite icon when no warehouse was found and when not signed in.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.MyFavoriteActivity;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;

import org.junit.Test;

import java.util.Arrays;

public class WarehouseDetailTest extends WarehouseTestCase {

    private static WarehouseSearchResultActivity openDetail(String name) {
        // The extra's key is the activity's own simple name, and its value is the name searched
        // for.
        Intent intent = new Intent().putExtra("WarehouseSearchResultActivity", name);
        WarehouseSearchResultActivity detail = start(WarehouseSearchResultActivity.class, intent).get();
        // Waiting for the name itself ensures the detail has loaded before the caller reads it.
        waitToShow(detail, name);
        return detail;
    }

    private static MyFavoriteActivity openFavorites() {
        Intent intent = new Intent().putExtra("myFavorite_search_for", "warehouses");
        return start(MyFavoriteActivity.class, intent).get();
    }

    @Test
    public void detailShowsWorkHoursContactsAndCapabilities() {
        WarehouseSearchResultActivity detail = openDetail("沪东物流园仓库");
        assertTrue(texts(detail).containsAll(Arrays.asList("地址：上海市浦东新区沪东路88号", "张经理  021-61234567",
                "4件 / 68.538吨", "周一至周六", "08:00-17:30", "周一至周日", "07:30-18:00", "2", "开平、纵剪", "热轧卷板")));

        detail.findViewById(R.id.rl_warehouse_contact).performClick();
        advance(100);
        tap(latestDialogView(), "021-61234567");
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number exactly as listed, as a tel URI.
        assertEquals(Uri.parse("tel:021-61234567"), dial.getData());

        detail.findViewById(R.id.image_share).performClick();
        assertTrue(nextStartedActivity().getStringExtra("sms_body").contains("仓库地址 ：上海市浦东新区沪东路88号"));

        detail.findViewById(R.id.rl_warehouse_capacity).performClick();
        advance(100);
        assertTrue(latestDialogTexts().containsAll(Arrays.asList("仓库支持加工", "仓库支持云寄云购业务", "仓库支持融资业务")));
        // Three of the checked capability lines must be present in the dialog and the fourth
        // absent.
        assertFalse(latestDialogTexts().contains("仓库有一体机"));
    }

    @Test
    public void aFavouriteToggledOnShowsInMyFavouritesAndOffRemovesIt() {
        signIn("buyer02");
        WarehouseSearchResultActivity detail = openDetail("苏州吴中钢材库");
        detail.findViewById(R.id.image_collection).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "收藏成功".equals(toast());
            }
        });

        MyFavoriteActivity favorites = openFavorites();
        waitToShow(favorites, "我的收藏(1)", "苏州吴中钢材库");
        favorites.findViewById(R.id.iv_favorite).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "取消收藏".equals(toast());
            }
        });
        assertFalse(shows(favorites, "苏州吴中钢材库"));
        assertTrue(shows(favorites, "暂无收藏的仓库"));

        // A newly started favourites screen also shows none, so the removal holds beyond the first
        // screen's own list.
        MyFavoriteActivity later = openFavorites();
        waitToShow(later, "暂无收藏的仓库");
        assertFalse(shows(later, "苏州吴中钢材库"));
    }

    @Test
    public void theFavouriteIconDoesNothingWhenNoWarehouseWasFound() {
        // Started directly rather than through openDetail, because no name will ever show; the
        // no-data toast is awaited instead.
        Intent intent = new Intent().putExtra("WarehouseSearchResultActivity", "无此仓库");
        WarehouseSearchResultActivity detail = start(WarehouseSearchResultActivity.class, intent).get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "没有找到数据".equals(toast());
            }
        });
        detail.findViewById(R.id.image_collection).performClick();
        advance(100);
        // This test is not signed in either, yet the re-login dialog must not appear, unlike the
        // next test, where a warehouse was found.
        assertFalse(latestDialogTexts().contains("登录已失效，请重新登录"));
    }

    @Test
    public void aFavouriteWithoutSigningInAsksToSignInAgain() {
        WarehouseSearchResultActivity detail = openDetail("苏州吴中钢材库");
        detail.findViewById(R.id.image_collection).performClick();
        // This wait is the test's only check.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialogTexts().contains("登录已失效，请重新登录");
            }
        });
    }
}
