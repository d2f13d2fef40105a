/*
 * Lets the user enter a whole-number pickup quantity in a dialog fragment. The caller sets the
 * plan and the listener before showing it, and onCreateView fills the field with the plan's
 * delivered pieces. OK runs checkAmount, which parses the text into the amount field and shows a
 * toast for zero, negative or unparsable input, or for a value above the plan's pickable pieces.
 * Only an amount that passes reaches the listener, and then the dialog closes; cancel closes it
 * without a callback.
 */
package com.telmenex.mobile.adapter.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.pickup.PickupPlanBean;
import com.telmenex.mobile.framework.utility.DialogUtils;

public class EditAmountDialog extends DialogFragment implements View.OnClickListener {

	private PickupPlanBean pickupPlan;

	private AmountListener listener;

	private EditText amountEdit;
	private int amount;

	public void setPickupPlan(PickupPlanBean plan) {
		this.pickupPlan = plan;
	}

	public void setListener(AmountListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Window mWindow = getDialog().getWindow();
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		// A fully transparent window background, so only the inflated layout's own shape shows.
		mWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

		View view = inflater.inflate(R.layout.dialog_edit_amount, null);
		amountEdit = (EditText) view
				.findViewById(R.id.dialog_edit_amount_edtAmount);
		view.findViewById(R.id.dialog_edit_amount_btnOk).setOnClickListener(this);
		view.findViewById(R.id.dialog_edit_amount_cancle).setOnClickListener(this);

		//订单中已提货数
		if (pickupPlan != null) {
			amountEdit.setText(""+pickupPlan.getDelivery_pieces());
			// Puts the cursor after the filled-in number.
			amountEdit.setSelection(VdsAgent.trackEditTextSilent(amountEdit).length());
		}

		return view;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.dialog_edit_amount_cancle:
				dismiss();
				break;

			case R.id.dialog_edit_amount_btnOk:
				if (checkAmount()) {
					if (listener != null)
						listener.onAmountConfirm(amount);
					dismiss();
				}
				break;

			default:
				break;
		}
	}

	private boolean checkAmount() {
		String amt = VdsAgent.trackEditTextSilent(amountEdit).toString().trim();
		// Strips leading zeros but always keeps at least one character: "007" becomes "7" and
		// "000" becomes "0".
		while (amt.startsWith("0") && amt.length() > 1) {
			amt = amt.substring(1, amt.length());
		}
		// Empty input becomes "0", which the zero-or-less check below then rejects.
		if (TextUtils.isEmpty(amt)) {
			amt = "0";
		}

		try {
			// Integer.valueOf throws for non-digit text or values beyond int range, such as "12a"
			// or "99999999999"; the result is stored in the field the OK handler passes on.
			amount = Integer.valueOf(amt);
		} catch (NumberFormatException e) {
			DialogUtils.showToast(getContext(), "提货数量不能大于可提数量");
			return false;
		}

		if (amount <= 0) {
			DialogUtils.showToast(getContext(), "提货数量不能小于等于0");
			return false;
		}

		//可提数
		if (pickupPlan != null
				&& amount > Integer.valueOf(pickupPlan.getCan_pick_pieces())) {
			DialogUtils.showToast(getContext(), "提货数量不能大于可提数量");
			return false;
		}
		return true;
	}

	public interface AmountListener {
		void onAmountConfirm(int amount);
	}
}
