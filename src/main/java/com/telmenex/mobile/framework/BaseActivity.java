/*
 * Base screen for the app's activities: on creation it drops the window title and tints the status
 * bar, and it adds helpers that walk up to the top-level parent activity, send the user to the
 * launcher home screen, and show or hide one loading dialog at a time. The dialog is built on the
 * root activity that getRootActivity finds. The loadingDialog field holds the only reference to
 * it, so showLoading and hideLoading both work through that field.
 */
package com.telmenex.mobile.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.R;
import com.telmenex.mobile.libs.usercontrols.dialog.LoadingDialog;
import com.telmenex.mobile.usercontrols.widget.StatusBarHelper;

public class BaseActivity extends FragmentActivity {

    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any setContentView call, such as the one in setLayoutRes, because
        // window features cannot be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setColor(this, 0xffe8374a);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only asks for a collection, and the VM is free to ignore the request.
        System.gc();
    }

    protected Activity getRootActivity() {
        return findRootActivity(this);
    }

    /**
     * Recurses through getParent while the activity is embedded as a child, so an activity nested
     * two levels deep resolves to the outermost one.
     */
    private Activity findRootActivity(Activity act) {
        if (act.isChild()) {
            return findRootActivity(act.getParent());
        }
        return act;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only in embedded child activities, so their parent handles it;
        // top-level activities fall through to the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChild()) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void setLayoutRes(int layoutResId) {
        setContentView(layoutResId);
    }

    public void goToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        VdsAgent.startActivity(this, intent);
    }

    public void showLoading() {
        // Any dialog still showing is dismissed first, so repeated calls never stack dialogs and
        // the field never loses track of a visible one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = LoadingDialog.buildLoadingDialog(getRootActivity());
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
