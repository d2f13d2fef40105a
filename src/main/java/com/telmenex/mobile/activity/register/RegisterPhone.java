/*
 * First registration step: watches the mobile input and, whenever the text passes
 * CommonUtils.isMobileNumber, stores it in phone and asks RegisterController to check it, showing
 * loading meanwhile. Within this activity only onMobileChecked enables the next button, and any
 * edit that fails the format check disables it again. The next button opens RegisterAuthCode with
 * phone as the "phone" extra, while the rules label opens RegisterRules. Controller failures hide
 * loading and show up as a dialog (onCommonFaied) or a toast (onError).
 */
package com.telmenex.mobile.activity.register;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.RegisterController;
import com.telmenex.mobile.controller.listenter.RegisterControllerListener;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;

public class RegisterPhone extends BaseActivity implements View.OnClickListener,
		RegisterControllerListener {

	static String classPath = "com/telmenex/mobile/activity/register/RegisterPhone";
	private TextView titleView;
	private TextView rulesView;
	private EditText mobileInput;
	private Button nextButton;
	Resources resources;

	String phone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_register);
		AnalyticsHelper.setPageName(RegisterPhone.this, AliasName.RegisterPhone.getName());
		// resources must be set before initActionBar, which reads the title string from it.
		resources = getResources();
		// Joins cartActivities so this first step is among the screens finishCartActivities acts
		// on after registration.
		SHGTApplication.getInstance().cartActivities.add(this);
		initActionBar();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//在onDestroy中取消对应检查手机的请求
		OkGo.getInstance().cancelTag(this);
	}

	private void initActionBar() {
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) this.findViewById(R.id.actionbar_iv_back);
		titleView = (TextView) this.findViewById(R.id.actionbar_title);

		actionbar_back.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(resources.getString(R.string.register_name));

		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);
	}

	private void initViews() {
		mobileInput = (EditText) findViewById(R.id.et_register_mobile);
		rulesView = (TextView) findViewById(R.id.tv_register_rules);
		nextButton = (Button) findViewById(R.id.btn_confirm);

		rulesView.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		mobileInput.addTextChangedListener(new MobileTextWatcher());
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_register_rules: // 会员注册服务条款
			intent = new Intent(this, RegisterRules.class);
			if (!(this instanceof Context)) {
				startActivity(intent);
			} else {
				VdsAgent.startActivity(this, intent);
			}
			break;
		case R.id.btn_confirm: // 下一步
			intent = new Intent(this, RegisterAuthCode.class);
			
			// phone holds the last text that passed the format check, and any edit that fails the
			// check disables this button.
			intent.putExtra("phone", phone);
			if (!(this instanceof Context)) {
				startActivity(intent);
			} else {
				VdsAgent.startActivity(this, intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送手机号码验证请求
	 * 当用户输入有效的手机号码时，会发送此请求，验证通过后可点下一步，进入短信验证码界面
	 * RegisterPhone --> RegisterAuthCode --> RegisterPassword
	 * @param phone
	 */
	public void checkMobile(String phone){
		// Each check calls showLoading; onMobileChecked, onCommonFaied and onError each
		// call hideLoading.
		showLoading();
		RegisterController.getInstance(this, this).checkMobile(phone);
	}
	
	/**
	 * 手机号码输入监听
	 */
	private class MobileTextWatcher implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Each change that yields a valid number sends a new check request, so editing one
			// valid number into another sends another check.
			if(CommonUtils.isMobileNumber("" + VdsAgent.trackEditTextSilent(mobileInput))){
				phone = "" + VdsAgent.trackEditTextSilent(mobileInput);
				checkMobile(phone);
			}else{
				// The toast fires only at exactly 11 characters: 10 digits just disable the button
				// silently, while 11 digits that fail the check also show the error toast.
				if(("" + VdsAgent.trackEditTextSilent(mobileInput)).length() == 11){
					DialogUtils.showToast(RegisterPhone.this, "手机号码输入错误");
				}
				nextButton.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}


	@Override
	public void onMobileChecked(String msg) {
		hideLoading();
		// The msg argument is ignored; any successful check enables the button.
		nextButton.setEnabled(true);
	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	@Override
	public void onCommonFaied(String msg) {
		hideLoading();
		DialogUtils.showMessageOnly(RegisterPhone.this, msg);
	}


	/**
	 * Registration itself happens in RegisterPassword, so this callback does nothing here.
	 */
	@Override
	public void onRegisterSuccess(String tCode) {

	}


	@Override
	public void onError(String msg) {
		hideLoading();
		DialogUtils.showToast(RegisterPhone.this, msg);

	}

}
