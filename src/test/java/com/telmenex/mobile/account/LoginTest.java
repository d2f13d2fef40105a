/*
 * Drives the login screen through Robolectric and checks the outcome in the SHGTCookie singleton.
 * It covers signing in from a locked tab, signing in for a detail screen, refusal of empty fields
 * and unknown users, the user name history dropdown, and how the cookie stores and clears its
 * fields. Sign-ins are answered asynchronously, so the tests poll with waitUntil before asserting.
 */
package com.telmenex.mobile.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AccountTestCase {

    @Test
    public void signsInFromALockedTabAndStoresTheUser() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Tab index 4 needs a login: while logged out, clicking it starts LoginActivity, and that
        // intent is built into a real activity below.
        tabs.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        advance(100);
        Intent login = nextStartedActivity();
        assertStarted(LoginActivity.class, login);

        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(activity.getWindow().getDecorView(), R.id.login_name, "buyer01");
        type(activity.getWindow().getDecorView(), R.id.login_pwd, "123456");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        // The activity finishes once the login succeeds, so the test waits for that rather than
        // for a fixed delay.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Coming from a tab, a successful login starts MainTabActivity again.
        assertEquals(MainTabActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // What the server answered, read back through SHGTCookie (decrypted by CookieCipher).
        SHGTCookie cookie = SHGTCookie.getInstance();
        assertEquals(32, cookie.getToken().length());
        assertEquals("buyer01", cookie.getUserName());
        assertEquals("C1001", cookie.getCompanyCode());
        assertEquals("13800000001", cookie.getMobile());
        assertTrue(cookie.getUserId() > 0);
        assertFalse(cookie.getCompanyName().isEmpty());
    }

    @Test
    public void signInAskedByADetailScreenReturnsThere() {
        // With flag set to detail, a successful login finishes the form and starts no activity, so
        // the calling screen shows again.
        Intent login = new Intent(SHGTApplication.getInstance(), LoginActivity.class).putExtra("flag", "detail");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Signing in with the mobile number stores the account's user name, seller01, not the
        // number that was typed.
        type(activity.getWindow().getDecorView(), R.id.login_name, "13800000002");
        type(activity.getWindow().getDecorView(), R.id.login_pwd, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertNull(nextStartedActivity());
        assertEquals("seller01", SHGTCookie.getInstance().getUserName());
    }

    @Test
    public void emptyFieldsAndAnUnknownUserAreRefused() {
        // Blanks the stored name so the form opens with an empty name field; pressing login with
        // both fields empty shows the login_empty dialog.
        SHGTCookie.getInstance().setUserName("");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.btn_login).performClick();
        advance(100);
        assertTrue(latestDialogTexts().contains(activity.getString(R.string.login_empty)));
        clickDialogButton("我知道了");

        type(screen, R.id.login_name, "buyer01");
        // One filled field, or a password of spaces only, keeps the button disabled, so blank text
        // counts as empty.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type(screen, R.id.login_pwd, "   ");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());

        // An unknown user gets an error dialog; no token is stored, and the form stays open with
        // the password kept.
        type(screen, R.id.login_name, "nobody");
        type(screen, R.id.login_pwd, "123456");
        activity.findViewById(R.id.btn_login).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialogTexts().contains("用户名或密码错误");
            }
        });
        assertEquals("", SHGTCookie.getInstance().getToken());
        assertFalse(activity.isFinishing());
        assertEquals("123456", ((TextView) activity.findViewById(R.id.login_pwd)).getText().toString());
    }

    @Test
    public void historyDropdownFillsAndForgetsNames() {
        // Empties the stored history so that the dropdown holds exactly the two names signed in
        // below.
        for (String name : SHGTCookie.getInstance().getUserNameList()) {
            SHGTCookie.getInstance().removeUserName(name);
        }
        // Each sign-in adds its name to the history; clearLoginData then logs out but keeps the
        // name list and the last user name.
        signIn("buyer01");
        SHGTCookie.getInstance().clearLoginData();
        signIn("seller01");
        SHGTCookie.getInstance().clearLoginData();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.login_name);
        View panel = activity.findViewById(R.id.lin_recycle);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.login_recycle);
        // The last name signed in, seller01, fills the field, and the history panel starts hidden.
        assertEquals("seller01", name.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.img_dropdown).performClick();
        advance(100);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(2, list.getChildCount());
        clickText(list, "buyer01");
        assertEquals("buyer01", name.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.img_dropdown).performClick();
        advance(100);
        // The delete icon of the second row removes seller01 from both the list and the stored
        // history.
        list.getChildAt(1).findViewById(R.id.image).performClick();
        advance(100);
        assertArrayEquals(new String[]{"buyer01"}, SHGTCookie.getInstance().getUserNameList());
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.image).performClick();
        advance(100);
        // Deleting the last name hides the panel and makes the dropdown arrow invisible.
        assertEquals(0, SHGTCookie.getInstance().getUserNameList().length);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_dropdown).getVisibility());
    }

    @Test
    public void cookieFieldsAreStoredEncryptedAndLogoutDataClears() {
        // A separate preferences file keeps this test's writes away from the singleton's stored
        // data.
        SharedPreferences prefs = SHGTApplication.getInstance().getSharedPreferences("login_test", Context.MODE_PRIVATE);
        SHGTCookie cookie = new SHGTCookie(prefs);
        cookie.setToken("t0ken");
        cookie.setUserName("buyer01");
        cookie.setMobile("13800000001");
        // Adding buyer01 a second time keeps a single entry in its first place, giving buyer01
        // then seller01.
        cookie.addUserName("buyer01");
        cookie.addUserName("seller01");
        cookie.addUserName("buyer01");

        // The raw preferences hold neither the plain token nor the plain names, while the getters
        // return them readable.
        assertNotEquals("t0ken", prefs.getString("tag_token", ""));
        assertFalse(prefs.getString("user_name_list", "").contains("buyer01"));
        assertEquals("t0ken", cookie.getToken());
        assertEquals("13800000001", cookie.getMobile());
        assertArrayEquals(new String[]{"buyer01", "seller01"}, cookie.getUserNameList());

        // clearLoginData empties the token and mobile but leaves the user name and the history of
        // two names.
        cookie.clearLoginData();
        assertEquals("", cookie.getToken());
        assertEquals("", cookie.getMobile());
        assertEquals("buyer01", cookie.getUserName());
        assertEquals(2, cookie.getUserNameList().length);
    }
}
