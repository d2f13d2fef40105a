package com.telmenex.mobile.cart;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TabWidget;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.backend.BackendServer;
import com.telmenex.mobile.AppTestCase;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the cart, order and payment tests, on a tall screen that shows whole carts. */
@Config(qualifiers = "w360dp-h1200dp")
abstract class TradeTestCase extends AppTestCase {

    /** Puts packages into the signed-in user's cart straight through the backend. */
    static void putInCart(String... packIds) throws IOException {
        for (String packId : packIds) {
            post("cart/add-to-cart/", "pack_id=" + packId);
        }
    }

    /** A request of the signed-in user straight to the backend, as from another device; its answer. */
    static JSONObject post(String path, String form) throws IOException {
        URL url = new URL("http://" + BackendServer.HOST + ":" + BackendServer.JAVA_PORT + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(("token=" + SHGTCookie.getInstance().getToken() + "&" + form).getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            body.write(b);
        }
        in.close();
        return JSON.parseObject(body.toString("UTF-8"));
    }

    /** The main tabs with the 购物车 tab tapped, once its title shows the count. */
    static MainTabActivity openCart(String title) {
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        waitForText(main.getWindow().getDecorView(), title);
        return main;
    }

    static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? new ArrayList<String>() : texts(toast.getView());
    }

    /** The texts of the dialogs still showing, latest first. */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<String>();
        for (Dialog dialog : showingDialogs()) {
            out.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return out;
    }

    private static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<Dialog>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(0, dialog);
            }
        }
        return showing;
    }

    /** Taps the shown text: the tap lands on it or on the nearest clickable view around it. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void tapInDialog(String text) {
        for (Dialog dialog : showingDialogs()) {
            if (withText(dialog.getWindow().getDecorView(), text) != null) {
                tap(dialog.getWindow().getDecorView(), text);
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The nearest ancestor of the view showing the text that is of the given class. */
    static <T extends View> T rowOf(View root, String text, Class<T> type) {
        View view = withText(root, text);
        while (view != null && !type.isInstance(view)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("no row shows " + text, view);
        return type.cast(view);
    }
}
