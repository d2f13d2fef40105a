/*
 * Runs the two-step change of the account's phone number inside one frame. The current number from
 * SHGTCookie goes to an AuthenticationPageFrame, whose onNext swaps in a ChangeBundleFragment and
 * retitles the bar. That fragment's onFinish shows a success toast and closes the activity. Both
 * fragments are made once in setupFragments and kept in fields, so the listener callbacks refer to
 * the same instances that are on screen.
 */
package com.telmenex.mobile.activity.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.frame.AuthenticationPageFrame;
import com.telmenex.mobile.activity.settings.frame.ChangeBundleFragment;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

public class UnBundledPhoneActivity extends BaseActivity {
    private FrameLayout frame;
    private boolean unbundled;
    private FragmentManager fragmentManager;
    private AuthenticationPageFrame authenticationFrame;
    private ChangeBundleFragment changeBundleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbundled_phone);

        AnalyticsHelper.setPageName(this, AliasName.AuthenticationPage.getName());
        ActionBarHelper abh = new ActionBarHelper(UnBundledPhoneActivity.this, this);
        abh.setupTitleBar(getString(R.string.pay_pwd_identify_lable_title));
        frame = (FrameLayout) findViewById(R.id.frame);
        setupFragments();
    }

    /**
     * Both fragments are built up front so the verification listener can swap in an existing
     * instance. The listeners are set after commit, which works because they are only called
     * later, after user action.
     */
    private void setupFragments()
    {
        fragmentManager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString("phone", SHGTCookie.getInstance().getMobile());
        authenticationFrame = AuthenticationPageFrame.newInstance(bundle);
        changeBundleFragment = ChangeBundleFragment.newInstance(null);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaced without addToBackStack, so the verification step sits at the bottom of this
        // activity's fragment stack.
        transaction.replace(R.id.frame, authenticationFrame);
        transaction.commit();
        authenticationFrame.setListener(new AuthenticationPageFrame.PageListener() {
            @Override
            public void onNext() {
                ActionBarHelper abh = new ActionBarHelper(UnBundledPhoneActivity.this, UnBundledPhoneActivity.this);
                abh.setupTitleBar(getString(R.string.home_title_changephone));
                // Added to the back stack, so Back from the new-number step pops back to
                // verification. commitAllowingStateLoss lets the swap go through even if it
                // arrives from a controller callback after state has been saved.
                fragmentManager.beginTransaction().replace(R.id.frame,changeBundleFragment).addToBackStack(null).commitAllowingStateLoss();
            }

            @Override
            public void onFinish() {

            }
        });
        changeBundleFragment.setListener(new AuthenticationPageFrame.PageListener() {
            @Override
            public void onNext() {

            }

            @Override
            public void onFinish() {
                // By this point the change fragment has already stored the new number in
                // SHGTCookie.
                DialogUtils.showToastById(UnBundledPhoneActivity.this, Toast.LENGTH_SHORT, "更换手机号成功!");
                finish();
            }
        });
    }
    /**
     * Stacks a fragment over the frame instead of replacing it, using the tag as both the fragment
     * tag and the back-stack name.
     */
    private void addFragment(Fragment fragment, String TAG){
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.add(R.id.frame, fragment, TAG);
        transaction.addToBackStack(TAG);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the Back key; the actual handling is left to super.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Log.i("KeyEvent.KEYCODE_BACK", "---------");
        }
        return super.onKeyDown(keyCode, event);
    }
}
