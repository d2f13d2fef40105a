/*
 * Drives the cart through the backend. A package added from its detail page while signed out leads
 * to login, and once signed in the add shows in the cart tab. A three-pack cart is then trimmed by
 * a checked delete and emptied by check-all. After each step the test waits for the cart title's
 * count before it reads the totals and rows.
 */
package com.telmenex.mobile.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.products.DetailActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.product.cart.GoodsBeanView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class CartTest extends TradeTestCase {

    @Test
    public void addToCartFromTheDetailShowsInTheCartTab() {
        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("telmenex://package?id=10001"))).setup().get();
        // The confirm button is tapped only after layout_detail_button is visible, which is taken
        // as the sign that the package has loaded.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return detail.findViewById(R.id.layout_detail_button).getVisibility() == View.VISIBLE;
            }
        });
        // Still signed out here, so the tap starts LoginActivity instead of adding to the cart;
        // the same tap after signIn adds the package.
        detail.findViewById(R.id.confirmButton).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        signIn("buyer01");
        detail.findViewById(R.id.confirmButton).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return toast().contains("加入购物车成功");
            }
        });
        // actionbar_right only records the MainTabActivity intent, so the tabs are built from that
        // intent by hand.
        detail.findViewById(R.id.actionbar_right).performClick();
        Intent tabs = nextStartedActivity();
        assertStarted(MainTabActivity.class, tabs);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, tabs).setup().get();
        waitForText(main.getWindow().getDecorView(), "购物车(1)");
        List<String> shown = texts(main);
        assertTrue(shown.contains("恒通钢铁销售有限公司"));
        assertTrue(shown.contains("1.50*1000*C"));
    }

    @Test
    public void deleteOneThenClearAllAndTheTotalsFollow() throws Exception {
        signIn("buyer01");
        putInCart("10001", "10025", "10015");
        MainTabActivity main = openCart("购物车(3)");
        View root = main.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.containsAll(java.util.Arrays.asList("恒通钢铁销售有限公司", "江南钢贸有限公司")));
        // group P2001: 3790 x 15.124 + 4300 x 18.243
        assertTrue(shown.contains("¥ 135,764.86"));

        // 删除 with nothing checked must toast 请先选择商品 rather than ask for confirmation.
        tap(root, "编辑");
        tap(root, "删除");
        assertTrue(toast().contains("请先选择商品"));
        rowOf(root, "1.50*1000*C", GoodsBeanView.class).getSelectChild().performClick();
        tap(root, "删除");
        assertTrue(dialogTexts().contains("是否删除所选资源？"));
        tapInDialog("确定");
        waitForText(root, "购物车(2)");
        shown = texts(root);
        assertFalse(shown.contains("1.50*1000*C"));
        // Once 1.50*1000*C (3790 x 15.124 = 57,319.96) is gone, group P2001 keeps only 4300 x
        // 18.243 = 78,444.90, and the group total drops to that amount.
        assertTrue(shown.contains("¥ 78,444.90"));

        // Check-all takes both remaining packs, so one confirmed delete empties the cart and the
        // empty state 暂无数据 / 去逛逛 shows.
        main.findViewById(R.id.cb_checkall).performClick();
        tap(root, "删除");
        tapInDialog("确定");
        waitForText(root, "购物车(0)");
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("暂无数据", "去逛逛")));
    }
}
