/*
 * Lets the user enter a decimal pickup weight in a dialog fragment, with the input filtered as it
 * is typed. The caller supplies the plan and the listener. onCreateView fills the field with the
 * plan's delivery weight and installs a text watcher that fixes leading zeros and dots and limits
 * decimals. It also keeps the soft keyboard showing and focuses the field. OK runs checkWeight,
 * which parses the text into the weight field and requires a value above zero and not above the
 * plan's pickable weight before it calls the listener and dismisses.
 */
package com.telmenex.mobile.adapter.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.pickup.PickupPlanBean;
import com.telmenex.mobile.framework.utility.DialogUtils;

public class EditWeightDialog extends DialogFragment implements View.OnClickListener {

	private PickupPlanBean pickupPlan;

	private WeightListener listener;

	private EditText weightEdit;
	private double weight;

	public void setPickupPlan(PickupPlanBean plan) {
		this.pickupPlan = plan;
	}

	public void setListener(WeightListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Window mWindow = getDialog().getWindow();
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		mWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

		View view = inflater.inflate(R.layout.dialog_edit_weight, null);
		weightEdit = (EditText) view.findViewById(R.id.dialog_edit_weight_edtAmount);
		view.findViewById(R.id.dialog_edit_weight_btnOk).setOnClickListener(this);
		view.findViewById(R.id.dialog_edit_weight_cancle).setOnClickListener(this);

		// 订单中的提货重量
		if (pickupPlan != null) {
			weightEdit.setText("" + pickupPlan.getDelivery_weihgt());
			weightEdit.setSelection(VdsAgent.trackEditTextSilent(weightEdit).length());
		}

		weightEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// A leading zero followed by anything but a dot is cut back to just "0", so "05"
				// becomes "0" while "0.5" passes. The setText call fires the watcher again, but
				// "0" has length 1, so the rule stops there.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1
						&& !s.toString().substring(1, 2).equals(".")) {

					weightEdit.setText(s.subSequence(0, 1));
					weightEdit.setSelection(1);
					return;
				}
				// A leading dot gets a zero in front: ".5" becomes "0.5", with the cursor moved to
				// the end.
				if (s.toString().startsWith(".")) {
					s = "0" + s.toString();
					weightEdit.setText(s);
					weightEdit.setSelection(s.length());
					return;
				}
				if ((s != null) && (s.length() > 0)) {
					int dotposition = s.toString().indexOf(".");

					// The substring from the dot on includes the dot, so more than 4 characters
					// means more than three decimals.
					if ((dotposition != -1)
							&& (s.toString().substring(dotposition).length() > 4)) {
						// Keeps the dot plus three digits: "1.23456" becomes "1.234".
						String tmpDouble = s.toString().substring(0, dotposition + 4);
						weightEdit.setText(tmpDouble);
						weightEdit.setSelection(tmpDouble.length());
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 输入框获得焦点时始终显示软键盘
		weightEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on any focus change, gained or lost, and sets the soft keyboard to always
				// visible.
				getDialog().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});
		// Focusing at creation makes the listener above set the keyboard mode as the dialog opens.
		weightEdit.requestFocus();

		return view;
	}

	@Override
	public void onDestroy() {
		// Drops the field reference before the fragment is destroyed.
		weightEdit = null;
		super.onDestroy();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.dialog_edit_weight_cancle:
				dismiss();
				break;

			case R.id.dialog_edit_weight_btnOk:
				if (checkWeight()) {
					if (listener != null)
						listener.onWeightConfirm(weight);
					dismiss();
				}
				break;

			default:
				break;
		}
	}

	private boolean checkWeight() {
		String amt = VdsAgent.trackEditTextSilent(weightEdit).toString().trim();
		// Empty input becomes "0" and is then rejected by the zero-or-less check.
		if (TextUtils.isEmpty(amt)) {
			amt = "0";
		}

		// 提货重量
		weight = Double.valueOf(amt);

		if (weight <= 0) {
			DialogUtils.showToast(getContext(), "提货重量不能小于等于0");
			return false;
		}

		// 可提重量
		if (pickupPlan != null && weight > Double.valueOf(pickupPlan.getCan_pick_weight())) {
			DialogUtils.showToast(getContext(), "提货重量不能大于可提重量");
			return false;
		}
		return true;
	}

	public interface WeightListener {
		void onWeightConfirm(double weight);
	}
}
