/*
 * Tests the login password change and the pay password flows through the settings screens, against
 * the test backend. Each screen is either reached by clicking through from the previous one and
 * opening the activity that was started, or built directly to check its local input rules. The pay
 * password test runs in order: it sets a password, then reuses that password to verify on the
 * reset path. It then takes the SMS path, which needs a code that the backend has issued for the
 * bound number.
 */
package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.PayPwdConfirmActivity;
import com.telmenex.mobile.activity.settings.PayPwdIdentifyActivity;
import com.telmenex.mobile.activity.settings.PayPwdIdentifyPhoneActivity;
import com.telmenex.mobile.activity.settings.PayPwdResetActivity;
import com.telmenex.mobile.activity.settings.PayPwdSetActivity;
import com.telmenex.mobile.activity.settings.PwdSetActivity;
import com.telmenex.mobile.activity.settings.SettingControllerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The login password and the pay password (set, and reset by old password or SMS code). */
public class PasswordsTest extends SettingsTestCase {

    /**
     * Builds and fully sets up a new settings screen on each call, so every click starts from a
     * fresh instance.
     */
    private static SettingControllerActivity settings() {
        return Robolectric.buildActivity(SettingControllerActivity.class).setup().get();
    }

    /** Taps 支付密码 in the settings and returns the screen the server's answer opens. */
    private static Intent payPasswordItem() {
        // The screen that starts depends on whether the server reports a pay password, so the
        // started intent is awaited rather than read at once.
        settings().findViewById(R.id.item_setting_paypwd).performClick();
        return awaitStartedActivity();
    }

    /**
     * Waits until the joined text of the showing dialogs contains the given text, for answers that
     * arrive asynchronously.
     */
    private static void waitForDialog(final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialog().contains(text);
            }
        });
    }

    /**
     * Overwrites all three fields (original, new, confirm) and taps confirm, so one screen can be
     * reused across several cases.
     */
    private static void fill(Activity screen, String origin, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.et_origin)).setText(origin);
        ((EditText) screen.findViewById(R.id.et_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_confirm)).setText(confirm);
        screen.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void loginPasswordIsChanged() {
        signIn("buyer01");
        settings().findViewById(R.id.item_setting_pwd).performClick();
        final PwdSetActivity screen = open(PwdSetActivity.class);
        fill(screen, "old12345", "abc12345", "abc12345");
        // The screen finishing is the sign that the server accepted the change.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        assertTrue(toast().contains("密码修改成功"));
        // buyer01, who has no password in the seed, now has the new one on the server
        assertEquals("buyer01", server.rows("users").get(0).getString("user_name"));
        // Only checks that a password is now stored, not its value.
        assertFalse(server.rows("users").get(0).getString("password").isEmpty());
    }

    @Test
    public void loginPasswordRulesAreCheckedBeforeSending() {
        signIn("buyer01");
        PwdSetActivity screen = Robolectric.buildActivity(PwdSetActivity.class).setup().get();
        // Each case holds the original, new and confirm entries plus the expected dialog text. A
        // confirm of one space counts as empty, and abc123 has 6 characters, below the 8–16 range.
        String[][] cases = {{"", "abc12345", "abc12345", "请输入原始密码"}, {"old12345", "", "abc12345", "请输入新密码"},
                {"old12345", "abc12345", " ", "请输入确认密码"}, {"old12345", "12345678", "12345678", "密码不能全为数字"},
                {"old12345", "abc123", "abc123", "密码应为8-16位, 不能全为数字"},
                {"old12345", "abc12345", "abc12346", "新密码与确认密码不一致, 请重新输入"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            assertTrue(c[3], dialog().contains(c[3]));
            // The dialog must be dismissed before the next case, because dialog() joins every
            // dialog still showing and an old message would match.
            clickInDialog("我知道了");
        }
        // After the last case, a mismatch, the new-password field has been cleared while the
        // original is kept. The screen stays open because no case was sent.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_new)).getText().toString());
        assertEquals("old12345", ((EditText) screen.findViewById(R.id.et_origin)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void payPasswordIsSetThenResetWithTheOldOneOrAnSmsCode() {
        signIn("seller01");
        // Before any pay password exists, the settings item leads to the set screen.
        PayPwdSetActivity set = open(PayPwdSetActivity.class, payPasswordItem());
        typePassword(set.findViewById(R.id.pwd_value), "123456");
        // Six digits on the set screen move on to the confirm screen.
        final PayPwdConfirmActivity confirm = open(PayPwdConfirmActivity.class);
        typePassword(confirm.findViewById(R.id.pwd_value), "123456");
        confirm.findViewById(R.id.btn_save).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return confirm.isFinishing();
            }
        });
        // A successful confirm also finishes the set screen underneath it.
        assertTrue(set.isFinishing());
        assertTrue(toast().contains("设置密码成功"));

        // Once a password exists, the same settings item leads to the reset screen, which names
        // the user.
        PayPwdResetActivity reset = open(PayPwdResetActivity.class, payPasswordItem());
        assertTrue(texts(reset).contains("你正在为seller01重置支付密码"));
        reset.findViewById(R.id.item_remember_paypwd).performClick();
        PayPwdIdentifyActivity identify = open(PayPwdIdentifyActivity.class);
        typePassword(identify.findViewById(R.id.pwd_value), "123456");
        identify.findViewById(R.id.btn_next).performClick();
        // Verifying with the old password 123456 leads back to the set screen.
        awaitStarted(PayPwdSetActivity.class);

        reset.findViewById(R.id.item_forget_paypwd).performClick();
        PayPwdIdentifyPhoneActivity phone = open(PayPwdIdentifyPhoneActivity.class);
        phone.findViewById(R.id.tv_send_phonecode).performClick();
        // Waits until the backend has issued a code for seller01's bound number.
        waitForCode("13800000002");
        EditText code = (EditText) phone.findViewById(R.id.et_valideCode);
        code.setText("000000");
        phone.findViewById(R.id.btn_next).performClick();
        waitForDialog("验证码错误");
        clickInDialog("我知道了");
        // After a wrong code and the dismissed error, next is disabled.
        assertFalse(phone.findViewById(R.id.btn_next).isEnabled());
        // issuedCode reads the code the test backend generated for that number, so the second try
        // passes.
        code.setText(BackendServer.issuedCode("13800000002"));
        phone.findViewById(R.id.btn_next).performClick();
        awaitStarted(PayPwdSetActivity.class);
    }

    @Test
    public void payPasswordEntriesMustMatchAndAnUnsetOneCannotBeVerified() {
        signIn("seller01");
        // Built directly, with the first entry passed in the setpassword extra.
        PayPwdConfirmActivity confirm = Robolectric.buildActivity(PayPwdConfirmActivity.class,
                new Intent().putExtra("setpassword", "123456")).setup().get();
        // Five digits leave save disabled. The sixth digit, 9, makes 123459, which differs from
        // 123456 and brings up the mismatch dialog.
        typePassword(confirm.findViewById(R.id.pwd_value), "12345");
        assertFalse(confirm.findViewById(R.id.btn_save).isEnabled());
        typePassword(confirm.findViewById(R.id.pwd_value), "9");
        confirm.findViewById(R.id.btn_save).performClick();
        assertTrue(dialog().contains("两次密码不一致请重置"));

        // In this test seller01 has set no pay password, so verifying any entry is rejected and
        // next ends up disabled.
        PayPwdIdentifyActivity identify = Robolectric.buildActivity(PayPwdIdentifyActivity.class).setup().get();
        typePassword(identify.findViewById(R.id.pwd_value), "123456");
        identify.findViewById(R.id.btn_next).performClick();
        waitForDialog("支付密码错误，请重新输入");
        assertFalse(identify.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void deleteTakesBackAPastedPayPasswordLongerThanSix() {
        // No sign-in is needed, because only local input handling is checked.
        PayPwdConfirmActivity confirm = Robolectric.buildActivity(PayPwdConfirmActivity.class,
                new Intent().putExtra("setpassword", "123456")).setup().get();
        EditText edit = (EditText) confirm.findViewById(R.id.pwd_value).findViewById(R.id.pwd_edit_simple);
        // Seven characters arrive at once. The first delete brings the entry to six and enables
        // save; the second brings it to five and disables save again.
        edit.setText("1234567");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertTrue(confirm.findViewById(R.id.btn_save).isEnabled());
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertFalse(confirm.findViewById(R.id.btn_save).isEnabled());
    }
}
