package com.telmenex.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(AppTestCase.class.getClassLoader());
        return copy;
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
