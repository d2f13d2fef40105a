/*
 * Stand-in for the GrowingIO analytics SDK, which no registry serves: the hooks its build plugin
 * wrote into the app's code. The tracking hooks do nothing. The hooks that took the place of a
 * real call (start an activity, show a toast, dialog, dialog fragment or popup, load a URL, read
 * an edit text) do that call, because at each call site the app relies on the hook alone.
 */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class VdsAgent {

    private VdsAgent() {
    }

    // Hooks standing for a real call: they make that call.

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showDialogFragment(DialogFragment dialog, FragmentManager manager, String tag) {
        dialog.show(manager, tag);
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {
        window.showAsDropDown(anchor, xoff, yoff);
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /** The view's text as an Editable (an EditText's own Editable; otherwise a copy). */
    public static Editable trackEditTextSilent(TextView view) {
        CharSequence text = view.getText();
        if (text instanceof Editable) {
            return (Editable) text;
        }
        return Editable.Factory.getInstance().newEditable(text);
    }

    // Tracking hooks: nothing to do.

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onGroupClick(Object listener, ExpandableListView parent, View view, int groupPosition, long id) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
