/*
 * Tests of the bell: the home tab's unread count, the article list with its unread marks and
 * mark-all-read button, and an article's detail. Marks are read from the badge beside each title
 * in the list. Reading an article in the detail, or marking all as read, clears its mark. A home
 * refresh then asks for the count again. The detail steps to older and newer articles and disables
 * the newer button at the newest one.
 */
package com.telmenex.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.news.NewsDetailActivity;
import com.telmenex.mobile.activity.systemNotice.NoticeActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.usercontrols.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The bell: the article list with its unread marks, 全部已读, and an article's detail. */
public class NoticeTest extends HomeTestCase {

    /** Whether the list shows the unread mark beside this article's title. */
    private static boolean marked(NoticeActivity notices, String title) {
        // marked() relies on the row's layout: the title's parent holds the unread badge as its
        // second child, and a visible badge means unread.
        ViewGroup withBadge = (ViewGroup) anyWithText(notices.findViewById(R.id.prs_notice_details), title).getParent();
        return ((BadgeView) withBadge.getChildAt(1)).isShown();
    }

    private static NoticeActivity openNotices(Intent intent) {
        final NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        // The newest article's title shows once the list has loaded.
        waitForText(notices, "平台端午节期间交易安排的通知");
        return notices;
    }

    @Test
    public void bellListsArticlesAndMarkAllReadClearsTheCounts() {
        signIn("buyer01");
        final MainTabActivity home = openHome();
        final TextView bell = (TextView) home.findViewById(R.id.tvHomeNoticeCount);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return bell.isShown();
            }
        });
        assertEquals("6", bell.getText().toString());
        // The bell starts the notice list, and its intent is used to build the list below.
        home.findViewById(R.id.homeNotice).performClick();
        Intent intent = lastStarted();
        assertStarted(NoticeActivity.class, intent);
        final NoticeActivity notices = openNotices(intent);
        assertTrue(marked(notices, "平台端午节期间交易安排的通知"));

        notices.findViewById(R.id.btn_all_read).performClick();
        // Marking all as read goes through the server, so the test waits for the marks to
        // disappear.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !marked(notices, "平台端午节期间交易安排的通知");
            }
        });
        // The all-read clears the other articles as well, not only the first one.
        assertFalse(marked(notices, "仓储费结算规则调整说明"));

        // back on the home tab a refresh asks for the counts again: nothing unread is left
        pull(home.findViewById(R.id.refresh_scroll));
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !bell.isShown();
            }
        });
    }

    @Test
    public void articleDetailStepsToOlderAndNewerArticlesAndMarksThemRead() {
        signIn("buyer01");
        // The list is opened on an empty intent, as it would be without the bell.
        NoticeActivity notices = openNotices(new Intent());
        tap(notices.findViewById(R.id.prs_notice_details), "关于启用新版提货单的公告");
        Intent intent = lastStarted();
        assertStarted(NewsDetailActivity.class, intent);
        assertEquals("3002", intent.getStringExtra("newsdetailId"));

        final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitForText(detail, "关于启用新版提货单的公告");
        assertTrue(texts(detail).contains("2024-06-17 09:00:00"));
        WebView content = (WebView) detail.findViewById(R.id.wv_content);
        // The body is loaded into the WebView as data, not from a URL.
        assertTrue(shadowOf(content).getLastLoadData().data.contains("关于启用新版提货单的公告。"));

        // The down button goes to the older article and the up button to the newer one; newest
        // first, the order is 端午节通知, 新版提货单公告, 仓储费说明.
        detail.findViewById(R.id.btn_down).performClick();
        waitForText(detail, "仓储费结算规则调整说明");
        detail.findViewById(R.id.btn_up).performClick();
        waitForText(detail, "关于启用新版提货单的公告");
        detail.findViewById(R.id.btn_up).performClick();
        waitForText(detail, "平台端午节期间交易安排的通知");
        // the newest article has no newer one
        assertFalse(detail.findViewById(R.id.btn_up).isEnabled());
        assertTrue(detail.findViewById(R.id.btn_down).isEnabled());

        // the three articles read are no longer marked in the list
        NoticeActivity again = openNotices(new Intent());
        // The three steps through the detail marked each article read, so a freshly built list
        // shows no marks.
        assertFalse(marked(again, "平台端午节期间交易安排的通知"));
        assertFalse(marked(again, "关于启用新版提货单的公告"));
        assertFalse(marked(again, "仓储费结算规则调整说明"));
    }

    @Test
    public void unknownArticleIsReportedAndLoggedOutListHasNoMarkAllRead() {
        // No user is signed in, and the id matches no article.
        Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("newsdetailId", "9999")).setup();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // the loading dialog shows first; the answer's message comes after it
                return ShadowDialog.getLatestDialog() != null
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("公告不存在");
            }
        });

        NoticeActivity notices = openNotices(new Intent());
        // Signed out, the list still loads, but its all-read button is hidden.
        assertFalse(notices.findViewById(R.id.btn_all_read).isShown());
    }
}
