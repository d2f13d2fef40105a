/*
 * Follows a search result into DetailActivity and on to the verification dialog, the
 * quality-certificate screen and the warehouse search. openFirstResult opens ProductsActivity on a
 * keyword, taps the first row after any list headers and passes the started intent to
 * waitForDetail, which returns once the pack code is filled in. capacityDialog finds the
 * CategoryCapacityDialog fragment that the detail adds when its verification or service entries
 * are tapped. Further tests check the certificate's sign-in check, the buy bar's layout, taps
 * after a failed load, and opening a package through the app's deep link.
 */
package com.telmenex.mobile.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.DetailActivity;
import com.telmenex.mobile.activity.products.GuaranteeBookActivity;
import com.telmenex.mobile.activity.products.ProductsActivity;
import com.telmenex.mobile.activity.products.dialog.CategoryCapacityDialog;
import com.telmenex.mobile.activity.warehouse.WarehouseSearchResultActivity;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** A result row opens the package detail, its verification, certificate and warehouse. */
public class DetailTest extends ProductScreens {

    /** Searches for the keyword and taps the first result row. */
    private static DetailActivity openFirstResult(String keyword, int rows) {
        Intent intent = new Intent(SHGTApplication.getInstance(), ProductsActivity.class);
        intent.putExtra("search_filter_keyword", keyword);
        ListView list = resultList(openResults(intent, rows));
        // Headers come first in the adapter, so the first real row sits at the header count: with
        // one header it is position 1.
        int first = list.getHeaderViewsCount();
        // The row view is built from the adapter and passed to performItemClick, which calls the
        // list's item-click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent detail = nextStartedActivity();
        assertStarted(DetailActivity.class, detail);
        return waitForDetail(Robolectric.buildActivity(DetailActivity.class, detail).setup().get());
    }

    private static DetailActivity waitForDetail(final DetailActivity detail) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The detail fills its fields only after loading, so a non-empty pack code marks
                // the load as done.
                return ((TextView) detail.findViewById(R.id.tv_packcode)).length() > 0;
            }
        });
        return detail;
    }

    private static CategoryCapacityDialog capacityDialog(DetailActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryCapacityDialog) {
                return (CategoryCapacityDialog) fragment;
            }
        }
        // A test that expects the dialog fails here if the detail never added it.
        throw new AssertionError("no dialog");
    }

    @Test
    public void aResultRowShowsTheDetailWithItsVerificationAndWarehouse() {
        DetailActivity detail = openFirstResult("Q345B", 2);
        List<String> shown = texts(detail);
        // A 黄灯资源 with no services: both the certificate and the lin_yin entries stay hidden.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("热轧卷板", "Q345B", "12.00*1000*C", "17.339吨",
                "江海钢厂", "江南钢贸有限公司", "PK0050009", "武汉青山仓储中心", "武汉", "黄灯资源", "暂无服务")));
        assertEquals(View.GONE, detail.findViewById(R.id.lin_zhibao).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lin_yin).getVisibility());

        detail.findViewById(R.id.lin_verification).performClick();
        // Gives the dialog time to show before the fragments are searched.
        advance(500);
        List<String> verification = texts(capacityDialog(detail).getDialog().getWindow().getDecorView());
        assertTrue(verification.toString(), verification.containsAll(Arrays.asList("资源验证", "黄灯资源")));

        detail.findViewById(R.id.tv_ck).performClick();
        Intent warehouse = nextStartedActivity();
        assertStarted(WarehouseSearchResultActivity.class, warehouse);
        // The warehouse name travels under an extra keyed by the search activity's simple class
        // name.
        assertEquals("武汉青山仓储中心", warehouse.getStringExtra(WarehouseSearchResultActivity.class.getSimpleName()));
    }

    @Test
    public void theCertificateShowsThePictureOnFileOrSaysThereIsNone() {
        // Signed in, the detail offers 融资支付 and the certificate opens; note the pack id 10001 and
        // the pack code PK0010001 are passed separately.
        signIn("buyer01");
        DetailActivity detail = openFirstResult("PK0010001", 1);
        assertTrue(texts(detail).contains("融资支付"));
        detail.findViewById(R.id.lin_zhibao).performClick();
        Intent book = nextStartedActivity();
        assertStarted(GuaranteeBookActivity.class, book);
        assertEquals("10001", book.getStringExtra("packageId"));
        assertEquals("PK0010001", book.getStringExtra("packCode"));
        final GuaranteeBookActivity screen = Robolectric.buildActivity(GuaranteeBookActivity.class, book).setup().get();
        // The picture loads after the screen opens, so the test waits until the image view has a
        // drawable.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return ((ImageView) screen.findViewById(R.id.iv_guarantee_book)).getDrawable() != null;
            }
        });
        assertTrue(texts(screen).toString(), texts(screen).contains("货编：PK0010001\n生产厂家：东岳钢铁\n件重：15.124吨"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_guarantee_empty).getVisibility());

        // A pack without a certificate opens the same screen, which then shows 该资源暂无质保书.
        DetailActivity other = openFirstResult("PK0010031", 1);
        other.findViewById(R.id.lin_zhibao).performClick();
        final GuaranteeBookActivity none = Robolectric.buildActivity(GuaranteeBookActivity.class, nextStartedActivity()).setup().get();
        waitForText(none, "该资源暂无质保书");
    }

    @Test
    public void theCertificateNeedsASignIn() {
        DetailActivity detail = openFirstResult("PK0010001", 1);
        detail.findViewById(R.id.lin_zhibao).performClick();
        // Without a sign-in nothing starts; a dialog asks the user to sign in instead.
        assertEquals(null, nextStartedActivity());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请前往登录"));
    }

    @Test
    public void theBuyBarKeepsItsRoomBelowTheDetail() {
        DetailActivity detail = openFirstResult("PK0010001", 1);
        View bar = detail.findViewById(R.id.layout_detail_button);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ViewGroup.MarginLayoutParams top = (ViewGroup.MarginLayoutParams) detail.findViewById(R.id.layout_detail_top).getLayoutParams();
        // The top part's bottom margin equals the bar's height, so the bar never covers the end of
        // the detail.
        assertEquals(bar.getLayoutParams().height, top.bottomMargin);
    }

    @Test
    public void aDetailThatFailsToLoadLeavesItsRowsSafeToTap() {
        signIn("buyer01");
        ListView list = resultList(openResults(keyword("PK0010001"), 1));
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent intent = nextStartedActivity();
        // Stopped after the detail's intent is taken, so the list's load succeeded and only the
        // detail's own load fails.
        server.stop();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialogTexts().contains("网络不给力，请稍后重试");
            }
        });
        GridView services = (GridView) detail.findViewById(R.id.gv_service);
        // After the failure the service grid still works: its first item opens the dialog with
        // 更多服务 and 可融资.
        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
        advance(500);
        assertTrue(texts(capacityDialog(detail).getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("更多服务", "可融资")));
        // Verification and certificate taps after the failure must start no screen.
        detail.findViewById(R.id.lin_verification).performClick();
        detail.findViewById(R.id.lin_zhibao).performClick();
        advance(500);
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void theDeepLinkOpensThePackageOfItsId() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telmenex://package?id=10009"));
        // setPackage limits resolution to this app, so resolveActivity checks that the manifest
        // routes the link to DetailActivity.
        link.setPackage(SHGTApplication.getInstance().getPackageName());
        ResolveInfo target = SHGTApplication.getInstance().getPackageManager().resolveActivity(link, 0);
        assertEquals(DetailActivity.class.getName(), target.activityInfo.name);
        // Making the intent explicit lets the resolved class be built directly with the link's
        // data.
        link.setClassName(SHGTApplication.getInstance(), target.activityInfo.name);
        DetailActivity detail = waitForDetail(Robolectric.buildActivity(DetailActivity.class, link).setup().get());
        assertTrue(texts(detail).containsAll(Arrays.asList("热轧卷板", "Q345B", "PK0050009", "黄灯资源")));

        // An id that matches no package must end in a 资源不存在 dialog rather than an empty detail.
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("telmenex://package?id=99999"));
        unknown.setClassName(SHGTApplication.getInstance(), target.activityInfo.name);
        Robolectric.buildActivity(DetailActivity.class, unknown).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("资源不存在");
            }
        });
    }
}
