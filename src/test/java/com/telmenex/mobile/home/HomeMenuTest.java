/*
 * Tests of the home menu editor, its tile search and its two tools. The editor's right action bar
 * button switches edit mode on and off. In edit mode, taps move entries between the home tiles
 * grid, the add grid and the tools grid. The result is saved per user and read back by the home
 * tab when it resumes. The search screen matches tiles by part of their name or by the full pinyin
 * of it. The tools open web pages from the app's assets in a WebView screen.
 */
package com.telmenex.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.photoupload.UploadHomeActivity;
import com.telmenex.mobile.activity.risk.RiskActivity;
import com.telmenex.mobile.activity.settings.WebViewActivity;
import com.telmenex.mobile.activity.settings.ZhiGangYDHSToolsActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.activity.tabs.home.HomeMoreActivity;
import com.telmenex.mobile.activity.tabs.home.HomeSearchActivity;
import com.telmenex.mobile.activity.warehouse.NewWarehouseSearchActivity;
import com.telmenex.mobile.entity.home.HomeMenuBean;
import com.telmenex.mobile.framework.utility.PinyinUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/** 更多: the home menu editor, its search and the two tools. */
public class HomeMenuTest extends HomeTestCase {

    private static HomeMoreActivity openEditor() {
        // The editor is built on an empty intent, without a home tab behind it.
        return Robolectric.buildActivity(HomeMoreActivity.class, new Intent()).setup().get();
    }

    @Test
    public void editedMenuIsSavedPerUserAndShownOnTheHomeTab() {
        signIn("buyer01");
        // The controller is kept so the test can pause and resume the home tab after the edit.
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        final View homeMenu = tabs.get().findViewById(R.id.homeMenus);
        waitForText(homeMenu, "更多");
        tap(homeMenu, "更多");
        HomeMoreActivity editor = Robolectric.buildActivity(HomeMoreActivity.class, lastStarted()).setup().get();
        Button operate = (Button) editor.findViewById(R.id.actionBarBtnRight);
        View tiles = editor.findViewById(R.id.tagdrag_view);
        View tools = editor.findViewById(R.id.tools_gridview);

        operate.performClick();
        assertEquals("完成", operate.getText().toString());
        // With nine tiles already on the home, adding a tool is refused with a toast.
        tap(tools, "硬度换算");
        assertEquals("[最多添加9个]", texts(ShadowToast.getLatestToast().getView()).toString());
        // Removing 采购订单 frees a slot, so the same tool can be added next.
        tap(tiles, "采购订单");
        tap(tools, "硬度换算");
        // Leaving edit mode saves the new menu.
        operate.performClick();
        assertEquals("编辑", operate.getText().toString());

        // the home tab reads the new order back when it shows again
        tabs.pause().resume();
        waitForText(homeMenu, "硬度换算");
        List<String> menu = texts(homeMenu);
        assertFalse(menu.contains("采购订单"));
        // 更多 stays the last tile after the edit.
        assertEquals("更多", menu.get(menu.size() - 1));
        HomeMoreActivity again = openEditor();
        List<String> saved = texts(again.findViewById(R.id.tagdrag_view));
        // The added tool is appended last; it leaves the tools grid, and the removed tile moves to
        // the add grid.
        assertEquals("硬度换算", saved.get(saved.size() - 1));
        assertFalse(texts(again.findViewById(R.id.tools_gridview)).contains("硬度换算"));
        assertTrue(texts(again.findViewById(R.id.add_gridview)).contains("采购订单"));

        // another user keeps the default menu
        signIn("seller01");
        // The seller gets the default menu, so the saved menu is kept per user.
        List<String> other = texts(openHome().findViewById(R.id.homeMenus));
        assertTrue(other.contains("采购订单"));
        assertFalse(other.contains("硬度换算"));
    }

    @Test
    public void riskAndPhotoTilesAreAddedFromMoreAndOpenTheirScreens() {
        signIn("buyer03");
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        View homeMenu = tabs.get().findViewById(R.id.homeMenus);
        waitForText(homeMenu, "更多");
        tap(homeMenu, "更多");
        HomeMoreActivity editor = Robolectric.buildActivity(HomeMoreActivity.class, lastStarted()).setup().get();
        View tiles = editor.findViewById(R.id.tagdrag_view);
        View more = editor.findViewById(R.id.add_gridview);
        editor.findViewById(R.id.actionBarBtnRight).performClick();
        // (each tap lays the grids out anew before the next)
        String[][] taps = {{"采购订单", "风险预警"}, {"销售订单", "照片上传"}};
        for (String[] swap : taps) {
            tap(tiles, swap[0]);
            advance(10);
            tap(more, swap[1]);
            advance(10);
        }
        editor.findViewById(R.id.actionBarBtnRight).performClick();

        tabs.pause().resume();
        waitForText(homeMenu, "风险预警");
        tap(homeMenu, "风险预警");
        RiskActivity risk = open(RiskActivity.class, lastStarted());
        // The risk screen runs its check and lists the company together with its two warnings.
        waitForText(risk, "风险检测完成");
        assertTrue(texts(risk).containsAll(java.util.Arrays.asList("华南钢材商贸有限公司", "提货预警", "开单预警")));
        tap(homeMenu, "照片上传");
        assertStarted(UploadHomeActivity.class, lastStarted());

        // the menu search finds both by name
        editor.findViewById(R.id.actionBarBtnSearch).performClick();
        HomeSearchActivity search = open(HomeSearchActivity.class, lastStarted());
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        for (String name : new String[] {"风险预警", "照片上传"}) {
            // Only the first two characters of each name are typed, so part of a name is enough
            // for a match.
            input.setText(name.substring(0, 2));
            advance(10);
            assertTrue(name, texts(search.findViewById(R.id.search_lv_tips)).contains(name));
        }
    }

    @Test
    public void searchFindsTilesByNameOrPinyinAndOpensThem() {
        // No one is signed in during this test, which is why 采购订单 ends at the login screen.
        openEditor().findViewById(R.id.actionBarBtnSearch).performClick();
        Intent intent = lastStarted();
        assertStarted(HomeSearchActivity.class, intent);
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        View results = search.findViewById(R.id.search_lv_tips);

        input.setText("订单");
        advance(10);
        // 订单 is shared by both order tiles, so one query finds them both.
        assertTrue(texts(results).containsAll(java.util.Arrays.asList("采购订单", "销售订单")));
        // every tile is found by the pinyin of its name
        for (HomeMenuBean tile : HomeMenuBean.getAllTips(search)) {
            // Every tile from getAllTips is tried with the full pinyin of its name.
            input.setText(PinyinUtils.toFullPinyin(tile.getName()));
            advance(10);
            assertTrue(tile.getName(), texts(results).contains(tile.getName()));
        }
        input.setText("xyz");
        advance(10);
        assertEquals("没有找到相关功能", ((TextView) search.findViewById(R.id.search_tip_tv)).getText().toString());
        // With no match, the tip text shows and the result list is hidden.
        assertFalse(results.isShown());

        input.setText("cangku");
        advance(10);
        tap(results, "仓库查询");
        // 仓库查询 opens without a login, while 采购订单 below asks for one.
        assertStarted(NewWarehouseSearchActivity.class, lastStarted());
        input.setText("caigou");
        advance(10);
        tap(results, "采购订单");
        assertStarted(LoginActivity.class, lastStarted());
    }

    @Test
    public void toolsOpenTheirPagesFromTheAssets() throws Exception {
        HomeMoreActivity editor = openEditor();
        View tools = editor.findViewById(R.id.tools_gridview);
        tap(tools, "估算工具");
        // Signed out, the estimate tool starts the login screen first.
        assertStarted(LoginActivity.class, lastStarted());

        signIn("buyer01");
        // Each tool is paired with the asset URL its WebView screen must load.
        String[][] pages = {{"估算工具", "file:///android_asset/www/index.html"},
                {"硬度换算", "file:///android_asset/www/index1.html"}};
        for (String[] page : pages) {
            tap(tools, page[0]);
            Intent intent = lastStarted();
            assertStarted(WebViewActivity.class, intent);
            assertEquals(page[1], intent.getStringExtra("url"));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(page[1], shadowOf((WebView) web.findViewById(R.id.wb_webview)).getLastLoadedUrl());
            // Removing the asset URL prefix leaves the path inside the assets, such as
            // www/index.html; the \A delimiter reads the whole file as one token.
            InputStream asset = web.getAssets().open(page[1].substring("file:///android_asset/".length()));
            assertTrue(new Scanner(asset, "UTF-8").useDelimiter("\\A").next().contains("<title>" + page[0] + "</title>"));
        }

        // the stand-alone hardness screen is registered and shows its title
        Intent hardness = new Intent(editor, ZhiGangYDHSToolsActivity.class);
        assertNotNull(editor.getPackageManager().resolveActivity(hardness, 0));
        ZhiGangYDHSToolsActivity screen = Robolectric.buildActivity(ZhiGangYDHSToolsActivity.class, hardness).setup().get();
        // The hardness screen's only text is its title.
        assertEquals("[硬度换算]", texts(screen).toString());
    }
}
