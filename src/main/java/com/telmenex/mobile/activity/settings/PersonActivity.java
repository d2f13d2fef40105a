/*
 * Shows the signed-in user's profile fields, all read from the SHGTCookie singleton, and lets the
 * user rebind the QQ number, call the feedback number about a company change, or open the
 * phone-rebind screen. loadData fills the text views from the cookie in onCreate and again in
 * every onStart. A QQ rebind goes through an InputTextDialog: its onSubmit stores the typed number
 * in submittedQq and asks PhoneController to replace it. The controller answers through the
 * PhoneControllerListener callbacks, where onStepSuccess with flag 4 writes submittedQq into the
 * cookie and reloads the screen.
 */
package com.telmenex.mobile.activity.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.PhoneController;
import com.telmenex.mobile.controller.listenter.PhoneControllerListener;
import com.telmenex.mobile.entity.settings.PersonBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.PhoneUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.dialog.InputTextDialog;

public class PersonActivity extends BaseActivity  implements View.OnClickListener, PhoneControllerListener, InputTextDialog.OnInputListener{

    // Class path of this activity
    static String classPath = "com/telmenex/mobile/activity/settings/PersonActivity";

    private TextView actionbarTitle;

    private TextView qqView;
    private TextView tcodeView;
    private TextView companyNameView;
    private RelativeLayout wxLayout;
    private RelativeLayout qqLayout;
    private TextView mobileView;
    private RelativeLayout companyLayout;
    private RelativeLayout phoneLayout;

    private PersonBean person;

    /**
     * Holds the QQ text on screen, or "去绑定" when none is stored.
     */
    private String qqNumber = "";
    /** The number passed to onSubmit, which onSuccess saves to the cookie. */
    private String submittedQq = "";
    private InputTextDialog inputDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initActionBar and initViews look up views by id inside
        // it.
        setLayoutRes(R.layout.activity_person);
        AnalyticsHelper.setPageName(this, AliasName.PersonPage.getName());
        initActionBar();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // clearViews drops the view and bean references before the base class tears the activity
        // down.
        clearViews();
        System.gc();
        super.onDestroy();
    }

    private void clearViews() {
        actionbarTitle = null;
        tcodeView = null;
        companyNameView = null;
        mobileView = null;
        qqLayout = null;
        wxLayout = null;
        person = null;
    }

    private void initActionBar() {
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getResources().getString(R.string.mine_person_title_name));
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }
    /**
     * The back arrow and its container share this listener, so a tap on either ends the activity
     * without setting a result.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent.onClick reports the click to GrowingIO analytics before the handler does
            // its own work; every click handler in this file starts the same way.
            VdsAgent.onClick(this, v);
            finish();
        }
    };

    private void initViews() {
        qqView = (TextView) findViewById(R.id.tvQQ);
        tcodeView = (TextView) findViewById(R.id.tvTCode);
        companyNameView = (TextView) findViewById(R.id.tvCompanyName);
        mobileView = (TextView) findViewById(R.id.tvMobile);
        wxLayout = (RelativeLayout) findViewById(R.id.layoutWX);
        qqLayout = (RelativeLayout) findViewById(R.id.layoutQQ);
        companyLayout = (RelativeLayout) findViewById(R.id.layoutCompany);
        phoneLayout = (RelativeLayout) findViewById(R.id.layoutPhone);

        // The activity itself is the listener for these three rows, and onClick tells them apart
        // by view id; the WeChat row gets no listener here.
        companyLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    /**
     * A null or empty stored QQ shows the placeholder, and qqNumber keeps that placeholder until
     * the next load.
     */
    private void loadData() {
        qqNumber = SHGTCookie.getInstance().getQQ();
        // TextUtils.isEmpty is true for both null and "", so either case shows the bind
        // placeholder.
        if(TextUtils.isEmpty(qqNumber)){
            qqNumber = "去绑定";
        }
            qqView.setText(qqNumber);
            tcodeView.setText(SHGTCookie.getInstance().getUserName());
            mobileView.setText(SHGTCookie.getInstance().getMobile());
            companyNameView.setText(SHGTCookie.getInstance().getCompanyName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    private void showCompanyDialog() {
        // The first button dismisses the dialog and dials the feedback_tel string through
        // PhoneUtils; the second button only dismisses.
        DialogUtils.showConfirmMessageWithButtons(this, this.getResources().getString(R.string.mine_change_company_tip), "拨打电话", "返回", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialea, int which) {
                VdsAgent.onClick(this, dialea, which);
                dialea.dismiss();
                PhoneUtils.callPhone(PersonActivity.this, getString(R.string.feedback_tel));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialea, int which) {
                VdsAgent.onClick(this, dialea, which);
                dialea.dismiss();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layoutCompany:
                showCompanyDialog();
                break;
            case R.id.layoutQQ:
               // Each tap builds a new dialog with this activity as its listener, so onSubmit and
               // onCancel arrive here; TYPE_CLASS_NUMBER limits the keyboard to digits.
               InputTextDialog dialog = new InputTextDialog(this, R.style.dialog, this);
                dialog.setTitleHint("绑定QQ号","请输入QQ号", InputType.TYPE_CLASS_NUMBER);
                   dialog.show();
                break;
            case R.id.layoutPhone:
                // Only after the user confirms does it open UnBundledPhoneActivity with no extras;
                // when the user returns, onStart reloads the mobile from the cookie.
                DialogUtils.showConfirm(this, "提示", "确定更换绑定手机号", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        IntentUtils.startActivity(PersonActivity.this, UnBundledPhoneActivity.class, null);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Cancelling leaves qqNumber, the cookie and the view unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmit(String qq) {
        // Shows the loading state; onSuccess and onFailed each call hideLoading to end it.
        showLoading();
        // The controller reply carries only a flag, so the number is kept here for onStepSuccess
        // to save. If the user submits twice before a reply comes, the later number is the one
        // saved.
        submittedQq = qq;
        PhoneController.getInstance(this, this).replaceQq(qq);
    }

    @Override
    public void onCommonFaied(String errorMsg) {

    }

    @Override
    public void onStepSuccess(int flag) {
        hideLoading();
        // Only flag 4 counts as a successful QQ rebind; any other flag just ends the loading
        // state.
        if(flag == 4){
            DialogUtils.showToastById(this,0,"绑定QQ号成功!");
            SHGTCookie.getInstance().setQQ(submittedQq);
            // Reloading re-reads the cookie, so the view now shows the number that was just saved.
            loadData();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // The failure text from the controller is shown as-is in a message dialog, and the current
        // QQ stays unchanged.
        hideLoading();
        DialogUtils.showMessageOnly(this,errorMsg);
    }
}
