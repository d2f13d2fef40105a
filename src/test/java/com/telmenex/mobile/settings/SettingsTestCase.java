package com.telmenex.mobile.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.tabs.MainTabActivity;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Helpers of the 我的/settings tests: views by text, the started screen, custom toasts, dialogs. */
abstract class SettingsTestCase extends AppTestCase {

    /** The main tabs with 我的 selected, once the member data shows the given text. */
    static MainTabActivity mine(final String shown) {
        final MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        waitForText(tabs.getWindow().getDecorView(), shown);
        waitForRequests();
        return tabs;
    }

    /** Clicks the view showing this text in the latest showing dialog that has it. */
    static void clickInDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? anyWithText(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Text of the latest toast; the app's toasts are custom views. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : join(texts(toast.getView()));
    }

    /** Texts of the dialogs showing now, joined; "" when none is showing. */
    static String dialog() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(join(texts(dialog.getWindow().getDecorView())));
            }
        }
        return out.toString();
    }

    static String join(List<String> parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            out.append(part).append('|');
        }
        return out.toString();
    }

    /** Types digits into a PasswordEditText one at a time, as its keypad does. */
    static void typePassword(View passwordEdit, String digits) {
        EditText edit = (EditText) passwordEdit.findViewById(R.id.pwd_edit_simple);
        for (char c : digits.toCharArray()) {
            edit.setText(String.valueOf(c));
        }
    }
}
