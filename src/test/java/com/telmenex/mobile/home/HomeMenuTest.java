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
        return Robolectric.buildActivity(HomeMoreActivity.class, new Intent()).setup().get();
    }

    @Test
    public void editedMenuIsSavedPerUserAndShownOnTheHomeTab() {
        signIn("buyer01");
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
        tap(tools, "硬度换算");
        assertEquals("[最多添加9个]", texts(ShadowToast.getLatestToast().getView()).toString());
        tap(tiles, "采购订单");
        tap(tools, "硬度换算");
        operate.performClick();
        assertEquals("编辑", operate.getText().toString());

        // the home tab reads the new order back when it shows again
        tabs.pause().resume();
        waitForText(homeMenu, "硬度换算");
        List<String> menu = texts(homeMenu);
        assertFalse(menu.contains("采购订单"));
        assertEquals("更多", menu.get(menu.size() - 1));
        HomeMoreActivity again = openEditor();
        List<String> saved = texts(again.findViewById(R.id.tagdrag_view));
        assertEquals("硬度换算", saved.get(saved.size() - 1));
        assertFalse(texts(again.findViewById(R.id.tools_gridview)).contains("硬度换算"));
        assertTrue(texts(again.findViewById(R.id.add_gridview)).contains("采购订单"));

        // another user keeps the default menu
        signIn("seller01");
        List<String> other = texts(openHome().findViewById(R.id.homeMenus));
        assertTrue(other.contains("采购订单"));
        assertFalse(other.contains("硬度换算"));
    }

    @Test
    public void searchFindsTilesByNameOrPinyinAndOpensThem() {
        openEditor().findViewById(R.id.actionBarBtnSearch).performClick();
        Intent intent = lastStarted();
        assertStarted(HomeSearchActivity.class, intent);
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        View results = search.findViewById(R.id.search_lv_tips);

        input.setText("订单");
        advance(10);
        assertTrue(texts(results).containsAll(java.util.Arrays.asList("采购订单", "销售订单")));
        // every tile is found by the pinyin of its name
        for (HomeMenuBean tile : HomeMenuBean.getAllTips(search)) {
            input.setText(PinyinUtils.toFullPinyin(tile.getName()));
            advance(10);
            assertTrue(tile.getName(), texts(results).contains(tile.getName()));
        }
        input.setText("xyz");
        advance(10);
        assertEquals("没有找到相关功能", ((TextView) search.findViewById(R.id.search_tip_tv)).getText().toString());
        assertFalse(results.isShown());

        input.setText("cangku");
        advance(10);
        tap(results, "仓库查询");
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
        assertStarted(LoginActivity.class, lastStarted());

        signIn("buyer01");
        String[][] pages = {{"估算工具", "file:///android_asset/www/index.html"},
                {"硬度换算", "file:///android_asset/www/index1.html"}};
        for (String[] page : pages) {
            tap(tools, page[0]);
            Intent intent = lastStarted();
            assertStarted(WebViewActivity.class, intent);
            assertEquals(page[1], intent.getStringExtra("url"));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(page[1], shadowOf((WebView) web.findViewById(R.id.wb_webview)).getLastLoadedUrl());
            InputStream asset = web.getAssets().open(page[1].substring("file:///android_asset/".length()));
            assertTrue(new Scanner(asset, "UTF-8").useDelimiter("\\A").next().contains("<title>" + page[0] + "</title>"));
        }

        // the stand-alone hardness screen is registered and shows its title
        Intent hardness = new Intent(editor, ZhiGangYDHSToolsActivity.class);
        assertNotNull(editor.getPackageManager().resolveActivity(hardness, 0));
        ZhiGangYDHSToolsActivity screen = Robolectric.buildActivity(ZhiGangYDHSToolsActivity.class, hardness).setup().get();
        assertEquals("[硬度换算]", texts(screen).toString());
    }
}
