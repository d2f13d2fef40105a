/*
 * Exercises registration against the test backend. It covers the login screen's link to the React
 * Native register page and the native chain RegisterPhone, RegisterAuthCode and RegisterPassword.
 * Each step's started intent is captured and built into the next activity by hand. Issued codes
 * are read from BackendServer so that a real code can be typed. Refusals are checked through the
 * latest toast or through state that stays unchanged.
 */
package com.telmenex.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.register.RegisterAuthCode;
import com.telmenex.mobile.activity.register.RegisterPassword;
import com.telmenex.mobile.activity.register.RegisterPhone;
import com.telmenex.mobile.activity.register.RegisterRules;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends AccountTestCase {

    @Test
    public void loginRegisterOpensTheReactNativeRegisterPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = nextStartedActivity();
        assertStarted(ReactNativeActivity.class, intent);
        ReactNativeActivity page = Robolectric.buildActivity(ReactNativeActivity.class, intent).setup().get();
        // The page name carried by the intent is shown as the page's first text.
        assertEquals("RegisterHomePage", page.getPageName());
        assertTrue(texts(page).get(0).contains("page: RegisterHomePage"));
    }

    @Test
    public void registersANewPhoneThroughTheNativeChain() {
        final String phone = "13900000009";
        final RegisterPhone first = Robolectric.buildActivity(RegisterPhone.class).setup().get();
        first.findViewById(R.id.tv_register_rules).performClick();
        assertEquals(RegisterRules.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Confirm stays disabled until a phone number has been typed and accepted.
        assertFalse(first.findViewById(R.id.btn_confirm).isEnabled());
        type(first.getWindow().getDecorView(), R.id.et_register_mobile, phone);
        // Enabling follows an asynchronous check of the number, so the test polls instead of
        // asserting at once.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return first.findViewById(R.id.btn_confirm).isEnabled();
            }
        });
        first.findViewById(R.id.btn_confirm).performClick();

        final RegisterAuthCode second = Robolectric.buildActivity(RegisterAuthCode.class, nextStartedActivity()).setup().get();
        // The code screen names the phone it sent the code to, taken from the intent of the first
        // step.
        assertTrue(texts(second).contains("验证码已发送至手机 " + phone));
        waitForCode(phone);
        // Reads back the code the test backend issued for this phone, so the right code is typed.
        type(second.getWindow().getDecorView(), R.id.et_authcode, BackendServer.issuedCode(phone));
        second.findViewById(R.id.btn_confirm).performClick();
        // Confirm checks the code with the backend before starting RegisterPassword, so that start
        // has to be awaited.
        Intent third = awaitStartedActivity();
        assertStarted(RegisterPassword.class, third);

        RegisterPassword last = Robolectric.buildActivity(RegisterPassword.class, third).setup().get();
        type(last.getWindow().getDecorView(), R.id.et_register_pwd, "abc123");
        type(last.getWindow().getDecorView(), R.id.et_register_password_rest, "abc123");
        last.findViewById(R.id.btn_register).performClick();
        // Registering shows a dialog with the new account's name, U00000009, and its 确定 button
        // ends the chain.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialogTexts().contains("U00000009");
            }
        });
        clickDialogButton("确定");
        assertEquals(MainTabActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // All three steps finish, and the user is logged in with the new account and phone.
        assertTrue(first.isFinishing() && second.isFinishing() && last.isFinishing());
        assertFalse(SHGTCookie.getInstance().getToken().isEmpty());
        assertEquals("U00000009", SHGTCookie.getInstance().getUserName());
        assertEquals(phone, SHGTCookie.getInstance().getMobile());

        // The phone is taken now: the first step refuses it.
        SHGTCookie.getInstance().clearLoginData();
        RegisterPhone again = Robolectric.buildActivity(RegisterPhone.class).setup().get();
        type(again.getWindow().getDecorView(), R.id.et_register_mobile, phone);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "该手机号已注册".equals(toastText());
            }
        });
        assertFalse(again.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void aWrongCodeAndMistypedPasswordsStopTheChain() {
        final String phone = "13900000008";
        // Starts at the code step directly; the phone comes only from the phone extra, and the
        // code is sent when the screen opens.
        Intent codeStep = new Intent(SHGTApplication.getInstance(), RegisterAuthCode.class).putExtra("phone", phone);
        final RegisterAuthCode second = Robolectric.buildActivity(RegisterAuthCode.class, codeStep).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "验证码发送成功..".equals(toastText());
            }
        });
        // A wrong code gives an error toast and starts no further step.
        type(second.getWindow().getDecorView(), R.id.et_authcode, "000000");
        second.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return "验证码错误".equals(toastText());
            }
        });
        assertNull(nextStartedActivity());

        Intent passwordStep = new Intent(SHGTApplication.getInstance(), RegisterPassword.class).putExtra("phone", phone);
        RegisterPassword last = Robolectric.buildActivity(RegisterPassword.class, passwordStep).setup().get();
        View screen = last.getWindow().getDecorView();
        // A five-character password is refused with the length rule.
        type(screen, R.id.et_register_pwd, "abc12");
        type(screen, R.id.et_register_password_rest, "abc12");
        last.findViewById(R.id.btn_register).performClick();
        assertEquals(last.getString(R.string.register_password_desc), toastText());
        type(screen, R.id.et_register_pwd, "abc123");
        // Differing entries are refused, the password field is cleared, and no token is stored.
        type(screen, R.id.et_register_password_rest, "abc124");
        last.findViewById(R.id.btn_register).performClick();
        assertEquals(last.getString(R.string.register_password_notmatch), toastText());
        assertEquals("", ((TextView) last.findViewById(R.id.et_register_pwd)).getText().toString());
        assertEquals("", SHGTCookie.getInstance().getToken());
    }
}
