/*
 * Drives the app's launch under Robolectric: the welcome screen, after a delay, starts either the
 * guide or the tab screen, and each test follows that intent by building the started activity from
 * it. The guide is expected only when the first-run flag in the SHGTCookie singleton is set before
 * the welcome screen is built. The guide's start button must open the tabs and clear that flag.
 * The tab test waits on home texts, since they appear only once the home requests are answered.
 */
package com.telmenex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTestCase {

    @Test
    public void firstRunGoesThroughTheGuideToTheTabs() {
        SHGTCookie.getInstance().setFirstIn(true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Moves the test clock past the welcome screen's delay so that its start of the next
        // screen has run before the intent is read.
        advance(1000);
        Intent guide = nextStartedActivity();
        assertStarted(GuideActivity.class, guide);

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(MainTabActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertFalse(SHGTCookie.getInstance().isFirstIn());
    }

    @Test
    public void laterRunOpensTheTabsWithHomeData() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        advance(1000);
        Intent tabs = nextStartedActivity();
        assertStarted(MainTabActivity.class, tabs);

        final MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, tabs).setup().get();
        // Returns once the home index title is on screen, which needs the home data answered.
        waitForText(activity, "热轧指数");
        // the notice flipper has an answer of its own
        waitForRequests();
        List<String> shown = texts(activity);
        assertTrue(shown.containsAll(Arrays.asList("首页", "资源", "消息", "购物车", "我的")));
        assertTrue(shown.contains("平台端午节期间交易安排的通知"));
    }

    @Test
    public void theTabsHaveTheRedStatusBar() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // An opaque ARGB red, read from the colour the tab screen set on its window.
        assertEquals(0xFFE8374A, tabs.getWindow().getStatusBarColor());
    }
}
