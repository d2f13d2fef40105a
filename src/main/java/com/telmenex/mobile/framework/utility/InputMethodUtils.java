/*
 * Shows and hides the soft keyboard through InputMethodManager. showKeyboard focuses the field
 * first and defers the show request by 200 ms on a Timer. hideKeyboard also resets the field to
 * plain text with a search action. The two Context-based helpers act only when given an Activity,
 * and they catch any exception.
 */
package com.telmenex.mobile.framework.utility;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class InputMethodUtils {

    /**
     * The private constructor leaves the class usable only through its static helpers.
     */
    private InputMethodUtils() {
    }

    public static void showKeyboard(final EditText editText) {
        // The field is made focusable and given focus before the delayed request, so showSoftInput
        // targets a view that already holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // A new Timer is created on each call, and its task cancels it after the single run so its
        // thread ends. The task runs on that Timer thread, not on the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        }, 200);
    }


    public static void hideKeyboard(final EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // After hiding, the field is forced to plain text input with a search action key,
        // replacing whatever input type and IME action it had.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }


    /**
     * 是否打开输入法
     */
    public static void toggleKeyboard(Context context) {
        // A non-Activity context does nothing. Any exception is swallowed without being logged.
        if (context instanceof Activity) {
            try {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS); //activity的InputMethodManager
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 隐藏activity的输入法
     */
    public static void hideKeyboardInActivity(Context context) {
        if (context instanceof Activity) {
            try {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // Without a focused view there is no window token to pass, so nothing is
                    // hidden.
                    if (((Activity) context).getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(((Activity) context)
                                .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
