package com.telmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.controller.SessionController;
import com.telmenex.mobile.controller.listenter.SessionControllerListener;
import com.telmenex.mobile.entity.User;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the job tests: the backend replacement runs on 127.0.0.1 for each test with fresh
 * data, the app starts logged out past its first run, and helpers let the main looper run until
 * the server's answer is on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public interface Condition {
        boolean holds();
    }

    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        SHGTCookie.getInstance().clearLoginData();
        SHGTCookie.getInstance().setFirstIn(false);
    }

    @After
    public void stopBackend() throws Exception {
        // Answers still on their way go to this test's screens, not into the next test's start.
        waitForRequests();
        server.stop();
        // On a device the process ends with its Application; here the next test brings a new one
        // into the same class loader, so the image loader helper must not keep the old one.
        Field helper = ImageLoaderHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** Runs the main looper (and delayed messages due within 100 ms) until the condition holds. */
    protected static void waitUntil(Condition condition) {
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting", condition.holds());
    }

    /** Lets every request the app has sent be answered and handled. */
    protected static void waitForRequests() {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
                return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
            }
        });
        advance(100);
    }

    /** Drags a pull-to-refresh view down from its top and lets go. */
    protected static void pullToRefresh(View view) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, 1200, 1200};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 10, actions[i], 10, ys[i], 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    /** Waits until the backend replacement has sent an SMS code to this mobile number. */
    protected static void waitForCode(final String mobile) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return BackendServer.issuedCode(mobile) != null;
            }
        });
    }

    /** Lets delayed work of the app run, e.g. a screen's timer. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs a seed user in through the app's own session controller. */
    protected static void signIn(String userName) {
        // The wait below is for a token: drop the one of a user signed in before, or a second
        // sign-in in a test would return before its answer came (and act as the first user).
        SHGTCookie.getInstance().clearLoginData();
        SessionController.getInstance(SHGTApplication.getInstance(), new NoSession())
                .login(SHGTApplication.getInstance().dataHelper.loginUrl, userName, "123456");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !SHGTCookie.getInstance().getToken().isEmpty();
            }
        });
    }

    /**
     * The next activity the app started, or null; its intent as the started screen receives it on a
     * device, written to a Parcel and read back, so the beans it carries make the same trip.
     */
    protected static Intent nextStartedActivity() {
        Intent intent = shadowOf(SHGTApplication.getInstance()).getNextStartedActivity();
        return intent == null ? null : relay(intent);
    }

    /** The intent after a trip through a parcel, as another activity (or a receiver) gets it. */
    protected static Intent relay(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(AppTestCase.class.getClassLoader());
        return copy;
    }

    /** Waits for the next activity the app starts. */
    protected static Intent awaitStartedActivity() {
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

    /** Waits for the app to start this screen and gives its intent (other starts are passed over). */
    protected static Intent awaitStarted(final Class<?> screen) {
        final List<Intent> found = new ArrayList<Intent>();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                Intent next = nextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(screen.getName())) {
                    found.add(next);
                }
                return !found.isEmpty();
            }
        });
        return found.get(0);
    }

    /** The screen the app started last; earlier starts (e.g. permission requests) are dropped. */
    protected static Intent lastStarted() {
        Intent last = nextStartedActivity();
        assertNotNull("nothing started", last);
        while (nextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    /** Simple class name of the screen started next, or null. */
    protected static String opened() {
        Intent intent = nextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The screen the intent was checked to start, as it opens. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertStarted(screen, intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app started, checked to be of the given class, as it opens. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, nextStartedActivity());
    }

    /** Waits until the view shows this text; on timeout the failure lists what it shows. */
    protected static void waitForText(final View root, final String text) {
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

    protected static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** The shown view whose text is exactly the given one, or null (hidden views are skipped). */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view whose text is exactly the given one, shown or not, or null. */
    protected static View anyWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = anyWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root (root included) of the given class, or null. */
    protected static <V> V firstOfType(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = firstOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text, or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text + " in " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Taps the view as a finger would: the nearest clickable view holding it takes the click, else
     * the list row holding it is tapped as its item.
     */
    protected static void tapView(View view) {
        while (!view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** Every row of the list as its adapter builds it (the screen shows only a few); none for no list. */
    protected static List<View> adapterRows(ListView list) {
        List<View> rows = new ArrayList<View>();
        Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The texts of every row of the list, as its adapter builds them. */
    protected static List<String> adapterRowTexts(ListView list) {
        List<String> out = new ArrayList<String>();
        for (View row : adapterRows(list)) {
            out.addAll(texts(row));
        }
        return out;
    }

    /** The row of the list (as its adapter builds it) that shows this text. */
    protected static View adapterRow(ListView list, String text) {
        for (View row : adapterRows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + adapterRowTexts(list));
    }

    /** Text of the latest toast, plain or DialogUtils' own view (its tvTextToast), or null. */
    protected static String toastText() {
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

    /** The latest toast as the list of its texts ("[a, b]"; plain toasts: their text), or null. */
    protected static String toastTexts() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).toString();
    }

    /** Waits for a toast holding this text; on timeout the failure tells the latest toast. */
    protected static void waitForToast(final String text) {
        try {
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return toastTexts() != null && toastTexts().contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", latest " + toastTexts());
        }
    }

    /** Texts of the latest dialog still showing, or none. */
    protected static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return new ArrayList<String>();
        }
        return texts(dialog.getWindow().getDecorView());
    }

    /** The window of the dialog shown last. */
    protected static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Presses keys of one of the app's number keypads (KeyboardView with the pwd_hexkbd keys, as
     * PaymentKeyboard and NumberKeyboardHelper set them up): -5 删除, '0'-'9' digits, 0 完成.
     */
    protected static void press(KeyboardView keypad, int... codes) throws Exception {
        Method method = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        method.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) method.invoke(keypad);
        for (int code : codes) {
            keys.onKey(code, null);
        }
    }

    /** The codes of typing the digits and pressing 完成. */
    protected static int[] digitsThenDone(String digits) {
        int[] codes = new int[digits.length() + 1];
        for (int i = 0; i < digits.length(); i++) {
            codes[i] = digits.charAt(i);
        }
        return codes;
    }

    /** Every text shown under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static class NoSession implements SessionControllerListener {
        @Override
        public void onSessionSuccess(User data) {
        }

        @Override
        public void onSessionFail(String msg) {
            throw new AssertionError(msg);
        }

        @Override
        public void onLogout(String msg) {
        }

        @Override
        public void onCommonFaied(String message) {
            throw new AssertionError(message);
        }
    }
}
