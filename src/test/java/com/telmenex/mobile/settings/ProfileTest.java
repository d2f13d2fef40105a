/*
 * Tests the profile screen: binding a QQ number, and changing the bound phone with codes for the
 * old and the new number. Each screen is built from the intent its caller started, or from an
 * explicit intent when the test starts there. The results are checked in three places: the shown
 * text, the shared SHGTCookie login data, and a later refresh or sign-in that must read them back
 * from the server.
 */
package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.PersonActivity;
import com.telmenex.mobile.activity.settings.UnBundledPhoneActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The profile, QQ binding and the change of the bound phone. */
public class ProfileTest extends SettingsTestCase {

    /**
     * Reads the current text of the TextView with the given id.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void qqNumberIsBoundFromTheProfile() {
        signIn("seller01");
        MainTabActivity tabs = mine("恒通钢铁销售有限公司");
        tabs.findViewById(R.id.layoutPersonInfo).performClick();
        // The intent started by the click is used to build the profile screen, so it opens as it
        // would from the tab.
        final PersonActivity person = Robolectric.buildActivity(PersonActivity.class, nextStartedActivity()).setup().get();
        // seller01 starts with no QQ bound.
        assertEquals("去绑定", text(person, R.id.tvQQ));
        assertEquals("13800000002", text(person, R.id.tvMobile));

        person.findViewById(R.id.layoutQQ).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Submitting empty input only toasts and leaves the dialog open.
        input.findViewById(R.id.submit).performClick();
        assertTrue(toast().contains("请输入内容"));
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.edittext)).setText("20240001");
        input.findViewById(R.id.submit).performClick();
        waitForText(person.findViewById(R.id.tvQQ), "20240001");
        assertTrue(toast().contains("绑定QQ号成功!"));

        // Clearing the cached QQ and then refreshing the tab shows that the number comes back from
        // the server, not from the earlier local write.
        SHGTCookie.getInstance().setQQ("");
        pullToRefresh(tabs.findViewById(R.id.refresh_scroll));
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return SHGTCookie.getInstance().getQQ().equals("20240001");
            }
        });
        // A new profile screen reads the refreshed value from the cookie.
        PersonActivity again = Robolectric.buildActivity(PersonActivity.class, new Intent(person, PersonActivity.class)).setup().get();
        assertEquals("20240001", text(again, R.id.tvQQ));
    }

    @Test
    public void qqNumberIsBoundWhenTheProfileComesBackBeforeTheAnswer() {
        signIn("seller01");
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class)).setup();
        final PersonActivity person = controller.get();
        person.findViewById(R.id.layoutQQ).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittext)).setText("20240001");
        input.findViewById(R.id.submit).performClick();
        // The screen goes through pause and stop and back to resume before the answer is handled.
        // The bound number must still appear and be stored in the cookie.
        controller.pause().stop().restart().start().resume();
        waitForText(person.findViewById(R.id.tvQQ), "20240001");
        assertEquals("20240001", SHGTCookie.getInstance().getQQ());
    }

    @Test
    public void boundPhoneIsChangedWithCodesForTheOldAndTheNewNumber() {
        signIn("seller01");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class)).setup().get();
        person.findViewById(R.id.layoutPhone).performClick();
        // Confirms the dialog that asks whether to change the phone.
        clickInDialog("确定");
        UnBundledPhoneActivity screen = Robolectric.buildActivity(UnBundledPhoneActivity.class, nextStartedActivity()).setup().get();
        // The current number is shown masked, keeping the first three and the last four digits.
        assertEquals("138****0002", text(screen, R.id.tv_phone));

        screen.findViewById(R.id.tv_send_verification_code).performClick();
        waitForCode("13800000002");
        EditText code = (EditText) screen.findViewById(R.id.edit_verification_code);
        code.setText("000000");
        screen.findViewById(R.id.btn_next).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialog().contains("验证码错误");
            }
        });
        clickInDialog("我知道了");
        code.setText(BackendServer.issuedCode("13800000002"));
        screen.findViewById(R.id.btn_next).performClick();
        // Copied to a final local so the anonymous Condition classes can read it.
        final UnBundledPhoneActivity changing = screen;
        // Passing the old-number check switches the same screen to the new-number step, detected
        // by edit_phoneNumber appearing.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return changing.findViewById(R.id.edit_phoneNumber) != null;
            }
        });

        ((EditText) screen.findViewById(R.id.edit_phoneNumber)).setText("13900000009");
        screen.findViewById(R.id.tv_send_verification_code).performClick();
        waitForCode("13900000009");
        ((EditText) screen.findViewById(R.id.edit_verification_code)).setText(BackendServer.issuedCode("13900000009"));
        // Binds the new number with the code the backend issued for it.
        screen.findViewById(R.id.btn_bundle).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return changing.isFinishing();
            }
        });
        assertTrue(toast().contains("更换手机号成功!"));
        assertEquals("13900000009", SHGTCookie.getInstance().getMobile());

        // Clearing the login and signing in with the new number shows that the server moved the
        // seller01 account to it.
        SHGTCookie.getInstance().clearLoginData();
        signIn("13900000009");
        assertEquals("seller01", SHGTCookie.getInstance().getUserName());
    }
}
