/*
 * Second registration step: sends an SMS code to the phone passed in the intent, runs a 60-step
 * countdown ticking once per second before a resend is allowed, and validates the typed code.
 * PhoneController gets this activity as both context and listener, so results come back through
 * onStepSuccess, onCommonFaied and onError. The countdown lives in the countdown field and
 * timerHandler, which reschedules itself each second until the count reaches 1 and then turns the
 * resend label into an enabled button. A successful validation opens RegisterPassword with the
 * same phone, and onDestroy cancels pending requests and timer ticks.
 */
package com.telmenex.mobile.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.telmenex.mobile.controller.PhoneController;
import com.telmenex.mobile.controller.listenter.PhoneControllerListener;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

public class RegisterAuthCode extends BaseActivity implements
		View.OnClickListener, PhoneControllerListener {

	static String classPath = "com/telmenex/mobile/activity/register/RegisterAuthCode";
	private TextView titleView;
	private TextView tipView;
	private TextView resendView;
	private View borderView;
	private Button confirmButton;
	private EditText codeInput;
	/**
	 * 倒计时总时长
	 */
	private final int countdownTotal = 60;
	/**
	 * timerHandle 标示
	 */
	private final int timerWhat = 1;

	/**
	 * 验证类型
	 */
	private final String verifyType = "trading_register";

	String phone = "";
	String authCode = "";
	/**
	 * Starts at countdownTotal (60), is counted down by timerHandler, and is reset by the resend
	 * click.
	 */
	int countdown = countdownTotal;
	Resources resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutRes(R.layout.activity_register_authcode);
		AnalyticsHelper.setPageName(RegisterAuthCode.this, AliasName.RegisterAuthCode.getName());
		// resources must be set before initActionBar and initViews, which both read strings from
		// it; initPhone must run before initViews because the tip text and the first send use
		// phone.
		resources = getResources();
		initActionBar();
		initPhone();
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OkGo.getInstance().cancelTag(this);
		// Removing pending ticks stops the handler from updating the views of a destroyed
		// activity.
		timerHandler.removeMessages(timerWhat);
	}

	private void initPhone() {
		phone = getIntent().getStringExtra("phone");
		// Puts this screen in the application's cartActivities list, the list RegisterPassword's
		// success path acts on through finishCartActivities.
		SHGTApplication.getInstance().cartActivities.add(this);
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
		tipView = (TextView) findViewById(R.id.tv_register_authcode_tip);
		resendView = (TextView) findViewById(R.id.tv_register_autncode_send_again);
		borderView = findViewById(R.id.tv_border);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		codeInput = (EditText) findViewById(R.id.et_authcode);

		tipView.setText(resources.getString(
				R.string.register_authcode_tip, phone));
		resendView.setText(resources.getString(
				R.string.register_autncode_send_again, countdown));

		resendView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		codeInput.addTextChangedListener(new AuthCodeWatcher());

		// The first tick comes one second after the label shows 60, while the first code is
		// requested right away.
		timerHandler.sendEmptyMessageDelayed(timerWhat, 1000);
		sendAuthCode(phone);

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_confirm: // 下一步
			// authCode holds the last non-empty text the watcher saw; the watcher enables this
			// button while the field is non-empty.
			submitAuthCode(phone, authCode);
			break;
		case R.id.tv_register_autncode_send_again:
			borderView.setVisibility(View.VISIBLE);
			// Resetting countdown to 60 before scheduling a tick restarts the full cycle, and
			// disabling the label blocks further resends until the timer enables it again.
			countdown = countdownTotal;
			resendView.setTextColor(resources.getColor(R.color.detail_gray));
			resendView.setBackgroundDrawable(resources
					.getDrawable(R.drawable.list_item_bg));

			resendView.setText(resources.getString(
					R.string.register_autncode_send_again, countdown));
			resendView.setEnabled(false);
			timerHandler.sendEmptyMessageDelayed(timerWhat, 1000);
			sendAuthCode(phone);
			break;
		default:
			break;
		}
	}

	Handler timerHandler = new Handler() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// timerWhat is a final field with a constant initializer, which is what lets it serve
			// as this case label; dropping final or the constant value breaks compilation.
			case timerWhat:
				// Worked trace: the label shows 60, ticks at 1 s through 59 s decrement it down to
				// 1, and the tick at 60 s finds 1, enables resend and schedules no further tick.
				if (countdown == 1) {
					borderView.setVisibility(View.GONE);
					resendView.setEnabled(true);
					resendView.setText(resources.getString(R.string.register_autncode_send_again_2));
					resendView.setBackgroundColor(resources.getColor(R.color.actionbar_bg));
					resendView.setTextColor(resources.getColor(R.color.white));
					timerHandler.removeMessages(timerWhat);
				} else {
					countdown--;
					resendView.setText(resources.getString(
							R.string.register_autncode_send_again, countdown));
					timerHandler.sendEmptyMessageDelayed(timerWhat, 1000);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 */
	public void sendAuthCode(String phone) {
		// Sending and validating both pass verifyType, so the server sees the same verification
		// type for the code it issued and the code it checks.
		PhoneController.getInstance(this, this).sendVerifyCode(phone, verifyType);
	}

	/**
	 * 提交验证码
	 * 
	 * @param phone
	 * @param authCode
	 */
	public void submitAuthCode(String phone, String authCode) {
		PhoneController.getInstance(this, this).validateVerifyCode(phone,
				authCode, verifyType);
	}
	
	

	@Override
	public void onCommonFaied(String msg) {
		// Every controller callback calls hideLoading before showing its result.
		hideLoading();
		DialogUtils.showMessageOnly(RegisterAuthCode.this, msg);
	}

	// flag 1: 验证码已发送, flag 2: 验证码校验通过
	@Override
	public void onStepSuccess(int flag) {
		hideLoading();
		// Any flag other than 1 or 2 only hides the loading indicator.
		if (flag == 1) {
			DialogUtils.showToast(RegisterAuthCode.this, "验证码发送成功..");
		} else if (flag == 2) {
			Intent intent = new Intent(this, RegisterPassword.class);
			intent.putExtra("phone", phone);
			if (!(this instanceof Context)) {
				startActivity(intent);
			} else {
				VdsAgent.startActivity(this, intent);
			}
		}
	}

	@Override
	public void onError(String msg) {
		hideLoading();
		DialogUtils.showToast(RegisterAuthCode.this, msg);
	}


	private class AuthCodeWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// An empty field disables the confirm button but leaves authCode at its previous
			// value, which the disabled button keeps from being submitted.
			if (! ("" + VdsAgent.trackEditTextSilent(codeInput)).equals("")) {
				authCode = "" + VdsAgent.trackEditTextSilent(codeInput);
				confirmButton.setEnabled(true);
			} else {
				confirmButton.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Both the back row and its icon use this listener, so either one just finishes the
			// activity.
			finish();
		}
	};
}
