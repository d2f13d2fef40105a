package com.telmenex.mobile.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.utility.NoticeBadgeManager;

import org.junit.Before;

import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Helpers of the push and message tests: pushes as the push service delivers them, list rows. */
abstract class MessageTestCase extends AppTestCase {

    /** SHGTCookie keeps the first application's preferences for the whole run: no earlier test's pushes. */
    @Before
    public void noPushesYet() {
        NoticeBadgeManager.clearAllBadges(SHGTApplication.getInstance());
        SHGTCookie.getInstance().setJPushRegisterId("");
    }

    /** A push broadcast to the app's receiver, with the push's JSON extra ("" for none). */
    static void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.setPackage(SHGTApplication.getInstance().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        SHGTApplication.getInstance().sendBroadcast(intent);
        advance(100);
    }

    /**
     * Hands the broadcasts sent under this action to the receivers registered for it, with the
     * activity that registered them as their context, as Android does (Robolectric hands them the
     * sender's context, and MainMessageReceiver passes pushes on only to a MainTabActivity).
     */
    static void deliver(Activity registeredFrom, String action) {
        ShadowApplication app = shadowOf(SHGTApplication.getInstance());
        List<Intent> sent = new ArrayList<Intent>(app.getBroadcastIntents());
        app.clearBroadcastIntents();
        for (Intent intent : sent) {
            for (ShadowApplication.Wrapper receiver : app.getRegisteredReceivers()) {
                if (action.equals(intent.getAction()) && receiver.intentFilter.hasAction(action)) {
                    receiver.broadcastReceiver.onReceive(registeredFrom, relay(intent));
                }
            }
        }
    }

    static String extra(int pageCode, int noticeType, String id) {
        return "{\"page_code\":" + pageCode + ",\"notice_type\":" + noticeType + ",\"id\":\"" + id + "\"}";
    }

    /** The count on the 消息 tab, "" while it is hidden. */
    static String tabCount(MainTabActivity tabs) {
        TextView count = (TextView) tabs.getTabHost().getTabWidget().getChildTabViewAt(2).findViewById(R.id.tvTabCount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    static void waitForTabCount(final MainTabActivity tabs, final String count) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return tabCount(tabs).equals(count);
            }
        });
    }

    /** Every row of a pull-to-refresh list, as its adapter builds it. */
    static List<View> rows(View root, int listId) {
        return adapterRows(((PullToRefreshListView) root.findViewById(listId)).getRefreshableView());
    }

    static List<String> rowTexts(View root, int listId) {
        return adapterRowTexts(((PullToRefreshListView) root.findViewById(listId)).getRefreshableView());
    }

    static void waitForRow(final View root, final int listId, final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return rowTexts(root, listId).contains(text);
            }
        });
    }
}
