package com.telmenex.mobile.account;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telmenex.mobile.AppTestCase;

import org.robolectric.shadows.ShadowDialog;

/** Screen helpers of the account tests (log in, register, reset the password, log out). */
abstract class AccountTestCase extends AppTestCase {

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks the view under root that shows exactly this text. */
    static void clickText(View root, String text) {
        View view = anyWithText(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    static void clickDialogButton(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
