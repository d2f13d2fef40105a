/*
 * Lets a user change their password. The three text fields are read and checked locally, then the
 * original and new values go to PasswordController, which reports back through the
 * PwdControllerListener callbacks implemented here. onCreate binds the views and click listeners
 * in initActionBar and initViews, so those must run before any click is handled. A confirm click
 * shows a loading indicator and submits; onSuccess closes the screen with a toast, and onFailed
 * shows the error and empties all three fields. onDestroy drops the view references and cancels
 * any OkGo requests tagged with this activity.
 */
package com.telmenex.mobile.activity.settings;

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
import com.telmenex.mobile.controller.PasswordController;
import com.telmenex.mobile.controller.listenter.PwdControllerListener;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdSetActivity extends BaseActivity implements PwdControllerListener {
	
	private TextView titleView;
	private EditText originPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setLayoutRes(R.layout.activity_pwd_set);
		AnalyticsHelper.setPageName(this, AliasName.PwdSetPage.getName());	
		
		initActionBar();		
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		clearViews();
		super.onDestroy();
		OkGo.getInstance().cancelTag(this);
	}

	/**
	 * Drops the view references before super.onDestroy runs.
	 */
	private void clearViews(){
		titleView = null;
		originPwdEdit = null;
		newPwdEdit = null;
		confirmPwdEdit = null;
		confirmButton = null;
	}

	private void initActionBar(){
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("密码设置");
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(backListener);
		actionbar_back.setOnClickListener(backListener);
	}

	private void initViews(){
		originPwdEdit = (EditText) findViewById(R.id.et_origin);
		newPwdEdit = (EditText) findViewById(R.id.et_new);
		confirmPwdEdit = (EditText) findViewById(R.id.et_confirm);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener());
	}

	private void initData(){

	}

	private void				 submitPwdChange(){
		// Each field is read through VdsAgent.trackEditTextSilent and trimmed, and a null or blank
		// value becomes "", so "  abc1  " is sent as "abc1". The confirm field is not sent because
		// validateInput has already required it to equal the new password.
		String originPwd = VdsAgent.trackEditTextSilent(originPwdEdit)!= null
				&& !VdsAgent.trackEditTextSilent(originPwdEdit).toString().trim().equals("")
				? VdsAgent.trackEditTextSilent(originPwdEdit).toString().trim() : "";
		String newPwd = VdsAgent.trackEditTextSilent(newPwdEdit)!= null
				&& !VdsAgent.trackEditTextSilent(newPwdEdit).toString().trim().equals("")
				? VdsAgent.trackEditTextSilent(newPwdEdit).toString().trim() : "";
		PasswordController.getInstance(this, this)
						  .changePassword(originPwd, newPwd);
	}

	/**
	 * Runs the checks in a fixed order and shows only the first failing message. For example,
	 * "12345678" has a valid length but is caught first by the all-digits check, and "abc" fails
	 * the length check. Returns true only when every check passes, which lets the click handler
	 * submit.
	 */
	private boolean validateInput(){
		boolean result = false;
		String originPwd = VdsAgent.trackEditTextSilent(originPwdEdit)!= null
				&& !VdsAgent.trackEditTextSilent(originPwdEdit).toString().trim().equals("")
				? VdsAgent.trackEditTextSilent(originPwdEdit).toString().trim() : "";
		String newPwd = VdsAgent.trackEditTextSilent(newPwdEdit)!= null
				&& !VdsAgent.trackEditTextSilent(newPwdEdit).toString().trim().equals("")
				? VdsAgent.trackEditTextSilent(newPwdEdit).toString().trim() : "";
		String confirmPwd = VdsAgent.trackEditTextSilent(confirmPwdEdit)!= null
				&& !VdsAgent.trackEditTextSilent(confirmPwdEdit).toString().trim().equals("")
				? VdsAgent.trackEditTextSilent(confirmPwdEdit).toString().trim() : "";
		if(originPwd.equals("")){
			DialogUtils.showMessageOnly(this, "请输入原始密码");
		}else if(newPwd.equals("")){
			DialogUtils.showMessageOnly(this, "请输入新密码");
		}else if(confirmPwd.equals("")){
			DialogUtils.showMessageOnly(this, "请输入确认密码");
		}else if(isAllDigits(newPwd)){
			DialogUtils.showMessageOnly(this,"密码不能全为数字");
		}else if(newPwd.length() < 8 || newPwd.length() > 16){
			DialogUtils.showMessageOnly(this, "密码应为8-16位, 不能全为数字");
		}else if(!newPwd.equals(confirmPwd)){
			DialogUtils.showMessageOnly(this, "新密码与确认密码不一致, 请重新输入");
			// On a mismatch, only the new and confirm fields are emptied; the original password
			// stays as typed.
			newPwdEdit.setText("");
			confirmPwdEdit.setText("");
		}else{
			result = true;
		}
		return result;
	}

	/**
	 * matches() requires the whole string to consist of ASCII 0-9, at least one digit. "123a"
	 * gives false and "" gives false, though empty input never reaches here because earlier checks
	 * catch it.
	 */
	private boolean isAllDigits(String inputString){
		Pattern pattern = Pattern.compile("[0-9]{1,}");
		Matcher matcher = pattern.matcher(inputString);
		return matcher.matches();
	}

	private void clearInputs(){
		confirmPwdEdit.setText("");
		newPwdEdit.setText("");
		originPwdEdit.setText("");
	}

	/**
	 * Attached only to btn_confirm, so the default branch is never expected to run.
	 */
	private class ConfirmClickListener implements View.OnClickListener{

		@Override
		@Instrumented
		public void onClick(View v) {
			// Reports the click to the GrowingIO analytics agent before it is handled.
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.btn_confirm:
				if(validateInput()){
					// Every result callback below calls hideLoading, which pairs with this call.
					showLoading();
					submitPwdChange();
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Hides the loading indicator, shows the server's tip as a toast and closes the screen.
	 */
	@Override
	public void onSuccess(String tip) {
		hideLoading();
		DialogUtils.showToast(this, tip);
		finish();
	}

	/**
	 * Shows the error and empties all three fields, so the user types everything again.
	 */
	@Override
	public void onFailed(String errorMsg) {
		hideLoading();
		DialogUtils.showMessageOnly(this, errorMsg);
		clearInputs();
	}

	/**
	 * Created as a field initializer, so it already exists when initActionBar attaches it to both
	 * back views.
	 */
	View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	/**
	 * Only hides the loading indicator; no message is shown to the user.
	 */
	@Override
	public void onCommonFaied(String message) {
		hideLoading();
	}
}
