/*
 * Shows the masked phone number, collects a six-digit verification code, and runs a 60-second
 * resend countdown. onCreateView reads the phone from the arguments and the host
 * ResetLoginPwdActivity, then starts the countdown at once. A java.util.Timer fires every second
 * on its own thread and posts message 0 to timerHandler, which decrements countdown and updates
 * the resend text on the handler's thread. A resend click is honoured only when countdown is back
 * at 60. Both the code submission and the resend go through the host activity.
 */
package com.telmenex.mobile.activity.settings.frame;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.ResetLoginPwdActivity;

import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class FgVerificationCode extends Fragment implements View.OnClickListener {
	private EditText codeEdit; // 验证码输入框
	private Button nextButton; // 下一步操作按钮
	private TextView resendText; // 发送验证码文字
	private TextView phoneText; // 电话号码
	/**
	 * Counts down from 60. The value 60 also means no countdown is running, which onClick checks
	 * before allowing a resend.
	 */
	private int countdown = 60; // 倒计时
	private Timer countdownTimer; // 倒计时计时器
	private ResetLoginPwdActivity resetPwdActivity; // 父窗口
	private String phone = ""; // 手机号码

	/**
	 * 加载 Arguments
	 */
	public void loadArguments() {
		// The host must be a ResetLoginPwdActivity, or this cast throws ClassCastException. This
		// runs from onCreateView before the phone is masked, so phone is loaded by then.
		this.resetPwdActivity = (ResetLoginPwdActivity) this.getActivity();

		// 获取手机号码
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("phone")) { // 是否包含手机号码
				this.phone = bundle.getString("phone"); // 获取手机号码
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		this.loadArguments();
		// 获取视图对象
		View contextView = inflater.inflate(R.layout.fragment_verification_code, container, false);
		this.resendText = (TextView) contextView.findViewById(R.id.tv_send_verification_code);
		this.codeEdit = (EditText) contextView.findViewById(R.id.edit_phoneNumber);
		this.nextButton = (Button) contextView.findViewById(R.id.btn_nextStep);
		this.phoneText = (TextView) contextView.findViewById(R.id.tv_phone);
		// 添加事件侦听
		this.nextButton.setOnClickListener(this);
		this.resendText.setOnClickListener(this);
		// 手机号码中间四位以 **** 显示
		StringBuffer sb = new StringBuffer("");
		// Keeps characters 0–2 and 7–10 and replaces 3–6, e.g. 12345678901 becomes 123****8901.
		// phone must hold at least 11 characters or substring throws
		// StringIndexOutOfBoundsException, and with no "phone" argument it stays empty.
		sb.append(this.phone.substring(0, 3)).append("****").append(this.phone.substring(7, 11));
		this.phoneText.setText(sb.toString());
		// 启动倒计时
		this.startCountdown();
		return contextView;
	}

	/**
	 * 取消倒计时
	 */
	private void cancelCountdown() {
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			this.countdown = 60;
		}
	}

	/**
	 * 启动倒计时
	 */
	private void startCountdown() {
		// Cancelling the old timer and dropping queued message 0 stops two timers from both
		// decrementing countdown, which would make it skip seconds.
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			timerHandler.removeMessages(0);
		}
		this.countdownTimer = new Timer();
		// Delay 0 and period 1000 ms put the first tick at once. The text shows 59 seconds
		// straight away and reaches 0 after 60 ticks.
		this.countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerHandler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the fragment.
	 * The timer thread only sends messages here, and the view updates run on that thread.
	 */
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				countdown -= 1;
				resendText.setText(String.format("%d秒后重新获取", countdown));
				// At 0 the text switches to the resend prompt and cancelCountdown restores
				// countdown to 60, which re-enables the resend click.
				if (countdown == 0) {
					resendText.setText("重新获取");
					cancelCountdown();
				}
			}
		}
	};

	/**
	 * 点击事件
	 */
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.btn_nextStep: // 下一步
			String code = VdsAgent.trackEditTextSilent(codeEdit).toString().trim();
			// Only the trimmed length is checked here. Any six characters pass, and the code
			// itself is judged by the host activity.
			if (code.length() == 6) {
				this.submitCode(code);
			} else {
				Toast toast = Toast.makeText(this.getActivity(), "验证码输入不正确", Toast.LENGTH_SHORT);
				if (toast instanceof Toast) {
					VdsAgent.showToast(toast);
				} else {
					toast.show();
				}
			}
			break;
		case R.id.tv_send_verification_code: // 重新获取验证码
			// While a countdown runs, countdown is below 60, so taps are ignored until it
			// finishes.
			if (this.countdown == 60) {
				this.resetPwdActivity.sendVerifyCode(ResetLoginPwdActivity.MSG_CHECK_CODE, this.phone); // 发送验证码
				this.startCountdown(); // 启动倒计时
			}
			break;
		}
	}

	/**
	 * 提交验证码
	 */
	private void submitCode(String code) {
		// The code travels as message.obj under MSG_CHECK_CODE to the host activity's handler,
		// which does the checking.
		Message message = this.resetPwdActivity.handler.obtainMessage(ResetLoginPwdActivity.MSG_CHECK_CODE);
		message.obj = code;
		this.resetPwdActivity.handler.sendMessage(message);// 提交验证码
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so it no longer posts to timerHandler once the fragment is
		// destroyed.
		this.countdownTimer.cancel();
		this.countdownTimer = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
}
