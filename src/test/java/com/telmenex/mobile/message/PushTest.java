/*
 * Checks how the app reacts to push broadcasts. The registration id is stored and sent to the
 * server for the signed-in user, received pushes record their ids by notice type, and opened
 * pushes start the screen their page code maps to. Each broadcast is followed by advancing the
 * looper, so the receivers run before the assertions. The main tabs learn of a push only when
 * deliver hands the relayed broadcast on with them as the context.
 */
package com.telmenex.mobile.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.news.NewsDetailActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.broadcast.MainMessageReceiver;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** Push registration, received notifications and their badges, opened ones. */
public class PushTest extends MessageTestCase {

    /**
     * Reads a user's stored registration id from the server's users rows. It throws when no such
     * user exists, so a misspelt name fails at once instead of reading as null.
     */
    private String registrationIdOf(String userName) {
        for (JSONObject user : server.rows("users")) {
            if (userName.equals(user.getString("user_name"))) {
                return user.getString("registration_id");
            }
        }
        throw new AssertionError(userName);
    }

    private static void register(String id) {
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        // Setting the package limits the broadcast to this app's receivers.
        intent.setPackage("com.telmenex.mobile");
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id);
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Lets the receiver run before the test checks what it stored.
        advance(100);
    }

    @Test
    public void theRegistrationIdIsKeptAndSentWhileSignedIn() {
        register("160a3797c8e5b");
        assertEquals("160a3797c8e5b", SHGTCookie.getInstance().getJPushRegisterId());
        // Before sign-in the id is only kept on the device; signing in is what sends it.
        assertNull(registrationIdOf("buyer01"));

        signIn("buyer01");
        assertEquals("160a3797c8e5b", registrationIdOf("buyer01"));

        // A new id arriving while signed in is sent without a fresh sign-in. The send is
        // asynchronous, hence the wait below.
        register("1a1018970a2c7");
        assertEquals("1a1018970a2c7", SHGTCookie.getInstance().getJPushRegisterId());
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "1a1018970a2c7".equals(registrationIdOf("buyer01"));
            }
        });
    }

    @Test
    public void aReceivedNotificationCountsAsUnreadAndRefreshesTheMessageTab() {
        signIn("buyer01");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // This user starts with 6 unread messages on the tab.
        waitForTabCount(tabs, "6");

        String id = server.notice("C1001", 2, "22", "对方申请撤销订单DD2406000001，请处理。");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra(22, 2, id));
        // Ids of received pushes of notice type 2 collect in the news ids, comma-joined, so a
        // second id gives id + ",4002".
        assertEquals(id, SHGTCookie.getInstance().getNewsIds());
        // The receiver passes pushes on only to a MainTabActivity, so the broadcast is handed to
        // it with the tabs as context; the count then rises from 6 to 7.
        deliver(tabs, MainMessageReceiver.mainMessageAction);
        waitForTabCount(tabs, "7");

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra(11, 1, "3001"));
        // Pushes of notice type 1 are kept apart, as article ids.
        assertEquals("3001", SHGTCookie.getInstance().getArticalIds());
        // A custom message is counted the same way as a notification.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, extra(22, 2, "4002"));
        assertEquals(id + ",4002", SHGTCookie.getInstance().getNewsIds());
        // A push without its extra counts for nothing.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "");
        assertEquals(id + ",4002", SHGTCookie.getInstance().getNewsIds());
    }

    @Test
    public void anOpenedNotificationOpensThePageOfItsCode() {
        // Each pair maps a page code to the simple name of the activity it should start, with null
        // where nothing starts.
        Object[][] routes = {{11, "NewsDetailActivity"}, {21, "InformationActivity"}, {24, "InformationActivity"},
                {31, "InformationActivity"}, {34, "InformationActivity"}, {41, "InformationActivity"},
                {43, "InformationActivity"}, {52, "InformationActivity"}, {51, "LoginActivity"}, {25, null}, {99, null}};
        for (Object[] route : routes) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra((Integer) route[0], 2, "4001"));
            // The page code goes into the assertion message, so a failure names the code that was
            // routed wrong.
            assertEquals("page code " + route[0], route[1], opened());
        }
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "");
        assertNull(opened());

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra(11, 1, "3002"));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra(11, 1, "3003"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra(11, 1, "3002"));
        // Opening article 3002 removes its id from the unread article ids and leaves 3003.
        assertEquals("3003", SHGTCookie.getInstance().getArticalIds());
        Intent intent = nextStartedActivity();
        // The screen is started from a broadcast receiver rather than from an activity, so its
        // intent needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        final NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return texts(article.findViewById(R.id.tv_title)).contains("关于启用新版提货单的公告");
            }
        });
    }
}
