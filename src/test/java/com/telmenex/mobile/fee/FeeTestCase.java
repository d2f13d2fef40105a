package com.telmenex.mobile.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;

import com.viewpagerindicator.fragment.LazyFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the fee, penalty and objection tests: the list of the page shown, taps, the payment. */
abstract class FeeTestCase extends AppTestCase {

    /** The next screen the app started, checked to be of the given class, as it opens. */
    static <T extends FragmentActivity> T open(Class<T> screen) {
        Intent intent = nextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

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
                PullToRefreshListView list = find(view, PullToRefreshListView.class);
                if (list != null) {
                    return list.getRefreshableView();
                }
            }
        }
        return null;
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every row of the list as its adapter builds it. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<View>();
        Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static List<String> rowTexts(FragmentActivity activity) {
        List<String> out = new ArrayList<String>();
        for (View row : rows(shownList(activity))) {
            out.addAll(texts(row));
        }
        return out;
    }

    static View row(FragmentActivity activity, String text) {
        for (View row : rows(shownList(activity))) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rowTexts(activity));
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

    static void waitForText(final View root, final String text) {
        try {
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return texts(root).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

    /** Taps the view showing this text, or its nearest clickable parent. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text + " in " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, also of the app's toasts with their own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).toString();
    }

    static void waitForToast(final String text) {
        try {
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return toast().contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", latest " + toast());
        }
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
        assertNotNull("nothing started", intent);
        assertEquals(OnlinePayActivity.class.getName(), intent.getComponent().getClassName());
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
        Method keys = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        keys.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keypad = (KeyboardView.OnKeyboardActionListener)
                keys.invoke(dialog.findViewById(R.id.keyboardview));
        for (char digit : "123456".toCharArray()) {
            keypad.onKey(digit, new int[] {digit});
        }
        keypad.onKey(0, new int[] {0});
        waitForText(dialog, "支付成功");
        dialog.findViewById(R.id.actionbar_btn_close).performClick();
        advance(100);
        return amount;
    }
}
