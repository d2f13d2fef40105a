/*
 * Final registration step: collects a password twice, checks it locally, and sends the phone from
 * the intent plus the trimmed password to RegisterController, with this activity as its listener.
 * The submit click runs validateInput, and only a fully valid form leads on to submitRegister and
 * register. onRegisterSuccess shows the returned non-empty code in a dialog whose button opens
 * MainTabActivity and then asks the application to finish its cartActivities, the list this screen
 * and the earlier registration screens add themselves to. Failures come back through onError,
 * which shows a message, or onCommonFaied.
 */
package com.telmenex.mobile.activity.register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.controller.RegisterController;
import com.telmenex.mobile.controller.listenter.RegisterControllerListener;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

public class RegisterPassword extends BaseActivity implements RegisterControllerListener {

	static String classPath = "com/telmenex/mobile/activity/register/RegisterPassword";
	private TextView titleView;
	private EditText confirmPwdInput;
	private EditText newPwdInput;
	private Button submitButton;

	String phone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_register_password);
		AnalyticsHelper.setPageName(RegisterPassword.this, AliasName.RegisterPassword.getName());
		initActionBar();
		initPhone();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OkGo.getInstance().cancelTag(this);
	}

	private void initPhone() {
		// phone arrives as the "phone" extra from RegisterAuthCode and is sent unchanged along
		// with the password.
		phone = getIntent().getStringExtra("phone");
		SHGTApplication.getInstance().cartActivities.add(this);
	}

	private void initActionBar() {
		titleView = (TextView) this.findViewById(R.id.actionbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.register_name));

		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) this.findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(backClickListener);
		actionbar_back.setOnClickListener(backClickListener);
	}

	private void initViews() {
		newPwdInput = (EditText) findViewById(R.id.et_register_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_register_password_rest);
		submitButton = (Button) findViewById(R.id.btn_register);

		submitButton.setOnClickListener(new SubmitClickListener());
	}

	private boolean validateInput() {
		// Returns true only when every check passes; the first failing check shows one toast and
		// the rest are skipped.
		boolean result = false;
		String newPwd = "";
		String confirmPwd = "";
		// Both fields are read trimmed, so "abc123 " and "abc123" count as matching, and
		// whitespace-only input counts as empty.
		if (VdsAgent.trackEditTextSilent(newPwdInput) != null
				&& !VdsAgent.trackEditTextSilent(newPwdInput).toString().trim()
						.equals("")) {
			newPwd = VdsAgent.trackEditTextSilent(newPwdInput).toString().trim();
		}
		if (VdsAgent.trackEditTextSilent(confirmPwdInput) != null
				&& !VdsAgent.trackEditTextSilent(confirmPwdInput).toString().trim()
						.equals("")) {
			confirmPwd = VdsAgent.trackEditTextSilent(confirmPwdInput).toString()
					.trim();
		}
		if (newPwd.equals("")) {
			DialogUtils.showToast(RegisterPassword.this, getResources().getString(R.string.register_password_hint));
		} else if (confirmPwd.equals("")) {
			DialogUtils.showToast(RegisterPassword.this, getResources().getString(R.string.register_password_reset_hint));
		} else if (newPwd.length() < 6) {
			DialogUtils.showToast(RegisterPassword.this, getResources().getString(R.string.register_password_desc));
		} else if (!newPwd.equals(confirmPwd)) {
			DialogUtils.showToast(RegisterPassword.this, getResources().getString(R.string.register_password_notmatch));
			// A mismatch clears both fields so the user enters the pair again.
			newPwdInput.setText("");
			confirmPwdInput.setText("");
		} else {
			result = true;
		}
		return result;
	}

	private class SubmitClickListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			switch (view.getId()) {
			case R.id.btn_register: // 注册

				// showLoading and the request happen only for a fully valid form; each callback
				// below calls hideLoading.
				if (validateInput()) {
					showLoading();
					submitRegister();
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 注册
	 */
	private void submitRegister() {
		String newPwd = "";

		// Re-reads the same trimmed value validateInput approved, so newPwd is non-empty when
		// reached from the submit click.
		if (VdsAgent.trackEditTextSilent(newPwdInput) != null
				&& !VdsAgent.trackEditTextSilent(newPwdInput).toString().trim()
						.equals("")) {
			newPwd = VdsAgent.trackEditTextSilent(newPwdInput).toString().trim();
		}
		
		register(phone, newPwd);
	}
	
	/**
	 * 注册
	 * @param phone
	 * @param pwd
	 */
	public void register(String phone, String pwd){
		RegisterController.getInstance(this, this).register(phone, pwd);
	}

	/**
	 * 注册
	 * @param tCode
	 */
	@Override
	public void onRegisterSuccess(String tCode) {
		hideLoading();
		// A null or empty code only hides the loading indicator; no dialog appears and the user
		// stays on this screen.
		if (tCode != null && !tCode.equals("")) {
			DialogUtils.showMessageWithButtonListener(RegisterPassword.this, tCode, "确定",
				new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick (DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						Intent intent = new Intent(RegisterPassword.this, MainTabActivity.class);
						RegisterPassword activity = RegisterPassword.this;
						if (!(activity instanceof Context)) {
							activity.startActivity(intent);
						} else {
							VdsAgent.startActivity(activity, intent);
						}

						// Runs after the main tab activity has been started, closing the
						// registration screens held in cartActivities.
						SHGTApplication.getInstance().finishCartActivities();
					}
				}
			);
		}
	}

	@Override
	public void onError(String msg) {
		hideLoading();
		// Unlike onCommonFaied, errors here are shown to the user in a message dialog.
		DialogUtils.showMessageOnly(this, msg);
	}
	

	/**
	 * The mobile check belongs to RegisterPhone, so this screen leaves the callback empty.
	 */
	@Override
	public void onMobileChecked(String msg) {
	}

	
	
	// 返回事件监听
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	/**
	 * Common failures only call hideLoading; no message is shown on this screen.
	 */
	@Override
	public void onCommonFaied(String msg) {
		hideLoading();
	}

}
