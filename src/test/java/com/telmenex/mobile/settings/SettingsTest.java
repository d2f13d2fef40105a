/*
 * Tests three settings screens: the message switches loaded from and saved to the server, the
 * cache size shown and cleared, and the share dialog. Message settings are reached through the
 * settings item, and the started intent is checked before the screen is built from it. Dialog
 * contents are read through the shared helpers after a short clock advance, because the dialogs
 * are posted rather than shown at once.
 */
package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.SettingControllerActivity;
import com.telmenex.mobile.activity.settings.ShareCommendActivity;
import com.telmenex.mobile.activity.systemNotice.MessageSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Message settings, clearing the cache, sharing the app. */
public class SettingsTest extends SettingsTestCase {

    /**
     * Opens message settings as a user would: through the settings item, asserting that the
     * started intent targets MessageSetActivity, then building the screen from that intent.
     */
    private static MessageSetActivity messageSettings() {
        SettingControllerActivity settings = Robolectric.buildActivity(SettingControllerActivity.class).setup().get();
        settings.findViewById(R.id.item_information_push).performClick();
        Intent intent = nextStartedActivity();
        assertStarted(MessageSetActivity.class, intent);
        return Robolectric.buildActivity(MessageSetActivity.class, intent).setup().get();
    }

    private static ToggleButton toggle(MessageSetActivity screen, int id) {
        return (ToggleButton) screen.findViewById(id);
    }

    /**
     * Depth-first search for an ImageView whose drawable was created from the given resource id.
     * It returns at the first match and false when none is found.
     */
    private static boolean showsImage(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return true;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsImage(((ViewGroup) view).getChildAt(i), drawable)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messageSwitchesAreLoadedAndSaved() {
        signIn("buyer01");
        final MessageSetActivity screen = messageSettings();
        // Waits for the server's switches to load; the wuliu switch starts on for buyer01.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return toggle(screen, R.id.tb_wuliu).isChecked();
            }
        });
        toggle(screen, R.id.tb_wuliu).performClick();
        // Turning wuliu off sends a save, which must finish before the screen is reopened and
        // reread.
        waitForRequests();
        MessageSetActivity again = messageSettings();
        final MessageSetActivity reread = again;
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return toggle(reread, R.id.tb_dingdan).isChecked();
            }
        });
        // The reopened screen shows wuliu off and the other switches still on.
        assertFalse(toggle(again, R.id.tb_wuliu).isChecked());
        assertTrue(toggle(again, R.id.tb_xitong).isChecked());

        // With the server stopped, xitong is switched off, and it must go back on when the save
        // cannot be made.
        server.stop();
        toggle(again, R.id.tb_xitong).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return toggle(reread, R.id.tb_xitong).isChecked();
            }
        });
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws IOException {
        signIn("buyer01");
        // A 2048-byte file in the cache directory is shown as 2048 / 1024 = 2.00KB.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pictures.tmp");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        SettingControllerActivity settings = Robolectric.buildActivity(SettingControllerActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_clear);
        assertEquals("2.00KB", size.getText().toString());
        settings.findViewById(R.id.item_setting_clear).performClick();
        // Advancing the clock lets the posted confirmation dialog appear before it is read.
        advance(100);
        assertTrue(dialog().contains("确定清除缓存吗？"));
        clickInDialog("确定");
        assertEquals("0B", size.getText().toString());
        // Clearing deletes the file as well as resetting the shown size to 0B.
        assertFalse(cached.exists());
    }

    @Test
    public void shareShowsWhatWouldBeShared() {
        // No sign-in, because the share screen needs none.
        ShareCommendActivity share = Robolectric.buildActivity(ShareCommendActivity.class).setup().get();
        assertTrue(texts(share).contains("推荐给好友"));
        share.findViewById(R.id.btnInvite).performClick();
        advance(100);
        assertTrue(dialog().contains("分享到微信"));
        // The dialog must show the erweima_da drawable somewhere in its view tree.
        assertTrue(showsImage(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.drawable.erweima_da));
    }
}
