/*
 * Walks a signed-in user from tab 4 into the settings screen and logs out there. It then checks
 * that the cookie's login fields are cleared and that a fresh MainTabActivity is started.
 */
package com.telmenex.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.settings.SettingControllerActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutTest extends AccountTestCase {

    @Test
    public void logsOutFromTheSettingsOfTheMineTab() {
        // signIn stores buyer01's login first, so tab 4 opens its own content instead of asking
        // for a login.
        signIn("buyer01");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        advance(500);
        // The settings item starts SettingControllerActivity, and its intent is built into the
        // activity below.
        tabs.findViewById(R.id.item_mine_setting).performClick();
        Intent settings = nextStartedActivity();
        assertStarted(SettingControllerActivity.class, settings);

        final SettingControllerActivity activity = Robolectric.buildActivity(SettingControllerActivity.class, settings).setup().get();
        activity.findViewById(R.id.btn_logout).performClick();
        // Logout is answered asynchronously, and the settings screen finishes once it is done.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Token and company code are emptied, but the user name is kept, which the login form
        // shows at the end.
        assertEquals("", SHGTCookie.getInstance().getToken());
        assertEquals("", SHGTCookie.getInstance().getCompanyCode());
        Intent home = nextStartedActivity();
        assertStarted(MainTabActivity.class, home);

        // The new tabs are logged out: 我的 asks for a login, which offers the last user name.
        MainTabActivity after = Robolectric.buildActivity(MainTabActivity.class, home).setup().get();
        after.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        advance(100);
        Intent login = nextStartedActivity();
        assertStarted(LoginActivity.class, login);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertTrue(!form.isFinishing());
        assertEquals("buyer01", ((TextView) form.findViewById(R.id.login_name)).getText().toString());
    }
}
