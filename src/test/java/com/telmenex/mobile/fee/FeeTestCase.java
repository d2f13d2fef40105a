package com.telmenex.mobile.fee;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;

import com.viewpagerindicator.fragment.LazyFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Helpers of the fee, penalty and objection tests: the list of the page shown, taps, the payment. */
abstract class FeeTestCase extends AppTestCase {

    static void assertShows(List<String> shown, String... expected) {
        for (String text : expected) {
            assertTrue("no " + text + " in " + shown, shown.contains(text));
        }
    }

    /** The list of the tab page the user sees. */
    static ListView shownList(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            if (fragment instanceof LazyFragment && fragment.getUserVisibleHint() && view != null && view.isShown()) {
                PullToRefreshListView list = firstOfType(view, PullToRefreshListView.class);
                if (list != null) {
                    return list.getRefreshableView();
                }
            }
        }
        return null;
    }

    static List<String> rowTexts(FragmentActivity activity) {
        return adapterRowTexts(shownList(activity));
    }

    static View row(FragmentActivity activity, String text) {
        return adapterRow(shownList(activity), text);
    }

    /** Waits until the list shown holds this text (or, with shown false, no longer does). */
    static void waitForRow(final FragmentActivity activity, final String text, final boolean shown) {
        try {
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return shownList(activity) != null && rowTexts(activity).contains(text) == shown;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError((shown ? "no " : "still ") + text + " in " + rowTexts(activity));
        }
    }

    /** The user leaves the screen for another and comes back to it. */
    static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
    }

    /** Waits for a showing dialog with this text and taps the button with the other. */
    static void answer(final String message, String button) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogWith(message) != null;
            }
        });
        tap(dialogWith(message).getWindow().getDecorView(), button);
    }

    static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).toString().contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Pays the bill the next started OnlinePayActivity shows with the company balance: the balance
     * row, 确认支付, the six digits and 完成 on the pay keypad, then the success page's close
     * button. Returns the amount the payment screen asked for.
     */
    static String payWithBalance() throws Exception {
        Intent intent = nextStartedActivity();
        assertStarted(OnlinePayActivity.class, intent);
        return payWithBalance(intent);
    }

    static String payWithBalance(Intent intent) throws Exception {
        final OnlinePayActivity pay = Robolectric.buildActivity(OnlinePayActivity.class, intent).setup().get();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return pay.findViewById(R.id.cbFreemoney).getVisibility() == View.VISIBLE;
            }
        });
        String amount = ((TextView) pay.findViewById(R.id.tv_online_pay_money)).getText().toString();
        pay.findViewById(R.id.layoutFreemoney).performClick();
        pay.findViewById(R.id.btn_pay_confirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return dialogWith("请输入支付密码") != null;
            }
        });
        View dialog = dialogWith("请输入支付密码").getWindow().getDecorView();
        press((KeyboardView) dialog.findViewById(R.id.keyboardview), digitsThenDone("123456"));
        waitForText(dialog, "支付成功");
        dialog.findViewById(R.id.actionbar_btn_close).performClick();
        advance(100);
        return amount;
    }
}
