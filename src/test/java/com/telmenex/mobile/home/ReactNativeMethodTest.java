/*
 * Drives the native module that a React page's script reaches, calling its handlers directly and
 * checking what the app does in return: signing in and opening the main tabs, showing a toast or a
 * dialog, starting a dial intent, resolving a promise and finishing the page. Each test first
 * opens a page through the home menu so that a current React context exists. nativeMethod() looks
 * the module up in that context, so it must be called after registerPage() or trademarkPage().
 */
package com.telmenex.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.rn.JsReactModle;
import com.telmenex.mobile.framework.rn.ReactCacheManager;

import org.junit.Test;

/**
 * What a React page's script calls on the app's native module ("NativeMethod"): the module the
 * React Native stand-in made from JsReactPackage for the page, called as the script would.
 */
public class ReactNativeMethodTest extends HomeTestCase {

    @Test
    public void registerCompletedSignsTheAccountInAndOpensTheMainTabs() {
        ReactNativeActivity page = registerPage();
        // The JSON argument carries the account code and password as the register page's script
        // sends them. The test expects a successful sign-in to start the main tabs, store the user
        // name and a non-empty token, and finish the register page.
        nativeMethod().handleRegisterCompleted("{\"tCode\":\"T20001\",\"psw\":\"abc123\"}");
        awaitStarted(MainTabActivity.class);
        assertEquals("T20001", SHGTCookie.getInstance().getUserName());
        assertFalse(SHGTCookie.getInstance().getToken().isEmpty());
        assertTrue(page.isFinishing());
    }

    @Test
    public void registerCompletedWithAWrongAccountShowsTheRefusal() {
        registerPage();
        // A refused account leaves the token empty; only the toast reports the refusal.
        nativeMethod().handleRegisterCompleted("{\"tCode\":\"T29999\",\"psw\":\"abc123\"}");
        waitForToast("用户名或密码错误");
        assertEquals("", SHGTCookie.getInstance().getToken());
    }

    @Test
    public void shareShowsTheShareDialog() {
        trademarkPage();
        // The first argument is left empty. The check relies only on the title text reaching the
        // share dialog next to its share option.
        nativeMethod().handleShare("", "螺纹钢牌号", "HRB400E", "http://127.0.0.1/t/1");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return latestDialogTexts().contains("螺纹钢牌号");
            }
        });
        assertTrue(latestDialogTexts().contains("分享到微信"));
    }

    @Test
    public void dialPhoneDialsTheNumber() {
        trademarkPage();
        // The handler is expected to start an ACTION_DIAL intent with a tel: URI, which opens the
        // dialer without placing the call.
        nativeMethod().handleDialPhone("4008201234");
        Intent dial = lastStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008201234", dial.getDataString());
    }

    @Test
    public void dataPromiseResolvesWithTheUsersInfo() {
        trademarkPage();
        // The one-element array lets the anonymous Promise hand the resolved value back to the
        // test method. Any reject fails the test at once.
        final Object[] resolved = new Object[1];
        nativeMethod().getDataPromise("info", new Promise() {
            @Override
            public void resolve(Object value) {
                resolved[0] = value;
            }

            @Override
            public void reject(Throwable reason) {
                throw new AssertionError(reason);
            }
        });
        // The resolved value is compared through its toString form, so the expected text follows
        // the key order of the resolved map. The token is read back from SHGTCookie because
        // sign-in creates it.
        assertEquals("{nick_name=王采购, company_name=华东建材贸易有限公司, company_code=C1001, user_id=41, user_name=buyer01, token="
                + SHGTCookie.getInstance().getToken() + "}", String.valueOf(resolved[0]));
    }

    @Test
    public void closePageFinishesThePage() {
        ReactNativeActivity page = trademarkPage();
        nativeMethod().handleClosePage();
        assertTrue(page.isFinishing());
    }

    /** 注册 on the login screen the main tabs open for 牌号通 when nobody is signed in. */
    private static ReactNativeActivity registerPage() {
        // With nobody signed in, the menu entry leads to LoginActivity instead of the React page,
        // and its register link opens the page.
        MainTabActivity home = openHome();
        tap(home.findViewById(R.id.homeMenus), "牌号通");
        LoginActivity login = open(LoginActivity.class, lastStarted());
        login.findViewById(R.id.tv_register).performClick();
        return open(ReactNativeActivity.class);
    }

    private static ReactNativeActivity trademarkPage() {
        // Signing in first makes the same menu entry open the React page directly.
        signIn("buyer01");
        MainTabActivity home = openHome();
        tap(home.findViewById(R.id.homeMenus), "牌号通");
        return open(ReactNativeActivity.class, lastStarted());
    }

    /** The module the page's script reaches as NativeMethod. */
    private static JsReactModle nativeMethod() {
        // The lookup uses the context that the opened page's React instance created, so a page
        // must be open first.
        return ReactCacheManager.getReactInstanceManager().getCurrentReactContext().getNativeModule(JsReactModle.class);
    }
}
