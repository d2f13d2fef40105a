/*
 * Asks for a phone number and lets the user confirm it by sliding an image along a track. Touches
 * on dragLayout move dragImage by translationX, using the layout and image widths measured once in
 * onViewCreated. A release at the far end checks the number with StringHelper.isValidPhoneNumber.
 * A valid number disables further drags and is sent to the host ResetLoginPwdActivity's handler
 * under MSG_SEND_CODE, while any other release puts the image back at the start. The host can turn
 * dragging back on through setDragEnabled.
 */
package com.telmenex.mobile.activity.settings.frame;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.ResetLoginPwdActivity;
import com.telmenex.mobile.framework.utility.StringHelper;

@Instrumented
public class FgVerificationPhone extends Fragment {

	private ImageView dragImage; // 拖动图片
	private EditText phoneEdit; // 电话号码输入框
	private LinearLayout dragLayout; // 拖动视图
	/**
	 * Both widths stay 0 until the first layout pass fills them in onViewCreated's listeners. With
	 * both at 0, no x satisfies the move test, so the image cannot move yet.
	 */
	int layoutWidth = 0; // 拖动布局宽度
	int imageWidth = 0; // 拖动图片宽度
	/**
	 * Cleared after a valid submit, so a second slide cannot send the number again until
	 * setDragEnabled(true) is called.
	 */
	private boolean dragEnabled = true; // 拖动事件是否可用

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// 获取视图对象
		View contextView = inflater.inflate(R.layout.fragment_verification_phone, container, false);
		this.dragImage = (ImageView) contextView.findViewById(R.id.drag_image);
		this.phoneEdit = (EditText) contextView.findViewById(R.id.edit_verification_phone);
		this.dragLayout = (LinearLayout) contextView.findViewById(R.id.drag_linear);
		this.dragLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Returning true for ACTION_DOWN makes dragLayout the touch target, so the
				// following MOVE and UP events reach this listener. Returning false, for an empty
				// phone or a disabled drag, drops the whole gesture.
				case MotionEvent.ACTION_DOWN: // 触屏事件
					// 判断是否已输入电话
					String phone = VdsAgent.trackEditTextSilent(phoneEdit).toString();
					if (phone.isEmpty()) { // 电话号码为空，拖动事件不可用
						return false;
					} else {
						return dragEnabled; // 拖动事件
					}
				case MotionEvent.ACTION_MOVE: // 拖动事件
					// event.getX() is relative to dragLayout, and the image is centred under the
					// finger while its centre fits on the track. For example, with layoutWidth 600
					// and imageWidth 100, x must lie in (50, 550] and the translation is x - 50.
					if (event.getX() > (imageWidth / 2) && event.getX() <= (layoutWidth - imageWidth / 2)) {
						dragImage.setTranslationX(event.getX() - (imageWidth / 2));
						// Within 50 px of the end the image snaps to layoutWidth - imageWidth and
						// switches drawable. In the example that is 500, reached once x is 500 or
						// more. That exact value is what ACTION_UP treats as finished.
						if (dragImage.getTranslationX() >= (layoutWidth - imageWidth - 50)) {
							dragImage.setTranslationX((layoutWidth - imageWidth));
							dragImage.setImageResource(R.drawable.lv);
						}
					}
					break;
				case MotionEvent.ACTION_UP: // 拖动事件结束
					// Only the snapped value counts as reaching the end. Any other position,
					// including one just short of the snap zone, resets the image and its
					// drawable.
					if (dragImage.getTranslationX() != (layoutWidth - imageWidth)) { // 未拖到终点
						dragImage.setImageResource(R.drawable.lan);
						dragImage.setTranslationX(0);
					} else {
						String phoneCode = VdsAgent.trackEditTextSilent(phoneEdit).toString();
						if (StringHelper.isValidPhoneNumber(phoneCode)) { // 手机电话号码有效
							// Dragging stays off after submission, so ACTION_DOWN returns false
							// until setDragEnabled(true) is called.
							dragEnabled = false; // 禁用拖动
							submitPhone(phoneCode); // 提交电话号码
						} else {
							Toast toast = Toast.makeText(getActivity(), "手机号码无效!", Toast.LENGTH_SHORT);
							if (toast instanceof Toast) {
								VdsAgent.showToast(toast);
							} else {
								toast.show();
							}
							// After an invalid number the slider returns to its start with
							// dragging still enabled, so the user can correct the number and slide
							// again.
							dragImage.setTranslationX(0);
							dragImage.setImageResource(R.drawable.lan);
						}
					}
					break;
				}
				// After a consumed ACTION_DOWN the view keeps receiving the gesture, so the false
				// returned for MOVE and UP does not stop delivery.
				return false;
			}
		});
		return contextView;
	}

	/**
	 * 设置拖动是否可用
	 */
	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	/**
	 * 提交电话
	 */
	private void submitPhone(String phone) {
		// The host must be a ResetLoginPwdActivity. The number is passed as message.obj under
		// MSG_SEND_CODE.
		ResetLoginPwdActivity resetPwdActivity = (ResetLoginPwdActivity) this.getActivity();
		Message message = resetPwdActivity.handler.obtainMessage(ResetLoginPwdActivity.MSG_SEND_CODE);
		message.obj = phone;
		resetPwdActivity.handler.sendMessage(message);// 提交电话号码
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 获取滑动控件布局宽度
		ViewTreeObserver vto2 = this.dragLayout.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Each listener removes itself on its first call, so the widths are read once
				// after the first layout pass and not updated on later layouts.
				dragLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				layoutWidth = dragLayout.getWidth();
			}
		});
		// 获取滑动图片宽度
		ViewTreeObserver vto = this.dragImage.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				dragImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				imageWidth = dragImage.getWidth();
			}
		});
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
