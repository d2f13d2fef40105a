package com.telmenex.mobile.account;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Screen helpers of the account tests (log in, register, reset the password, log out). */
abstract class AccountTestCase extends AppTestCase {

    /** Text of the latest toast, plain or DialogUtils' own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null && view.findViewById(R.id.tvTextToast) != null) {
            return ((TextView) view.findViewById(R.id.tvTextToast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Texts of the latest dialog still showing, or none. */
    static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return Collections.emptyList();
        }
        return texts(dialog.getWindow().getDecorView());
    }

    /** Waits for the next activity the app starts. */
    static Intent awaitStartedActivity() {
        final Intent[] started = new Intent[1];
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                if (started[0] == null) {
                    started[0] = nextStartedActivity();
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks the view under root that shows exactly this text. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    static void clickDialogButton(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
