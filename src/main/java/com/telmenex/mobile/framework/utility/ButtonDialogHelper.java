/*
 * Shows a ButtonListDialog fragment whose buttons arrive as a parcelable list in its arguments,
 * with an optional click listener. show builds at most one dialog, and later calls do nothing
 * until dismiss clears it. release dismisses the dialog and drops the listener, the list and the
 * fragment manager. After release, the helper is not meant to be shown again.
 */
package com.telmenex.mobile.framework.utility;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.framework.constants.IntentKeys;
import com.telmenex.mobile.usercontrols.dialog.ButtonListDialog;
import com.telmenex.mobile.usercontrols.dialog.entity.ButtonBean;

import java.util.ArrayList;

public class ButtonDialogHelper {
	/**
	 * Tag under which the dialog is added to the fragment manager.
	 */
	private final String dialogTag = "dialogButtonsFlag";
	private ButtonListDialog dialog = null;
	private ButtonListDialog.OnButtonClickListener listener;
	private FragmentManager fragmentManager;
	private ArrayList<ButtonBean> buttonList;

	public ButtonDialogHelper(FragmentManager fm, Parcelable supplyInfo,
			ButtonListDialog.OnButtonClickListener listener) {
		this.fragmentManager = fm;
		this.listener = listener;
		buttonList = createDefaultButtons(supplyInfo);

	}

	public ButtonDialogHelper(FragmentManager fm,
			ArrayList<ButtonBean> buttons, ButtonListDialog.OnButtonClickListener listener) {
		this.fragmentManager = fm;
		// Stored by reference, not copied, so release clears the caller's own list.
		this.buttonList = buttons;
		this.listener = listener;
	}

	public void show() {
		// Prevents stacking dialogs: repeated calls show nothing until dismiss resets the field.
		if (dialog == null) {
			dialog = new ButtonListDialog();
			dialog.setCancelable(true);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(IntentKeys.buttonListsData,
					buttonList);
			dialog.setArguments(bundle);
			if (listener != null) {
				dialog.setOnButtonClickListener(listener);
			}
			// Shows the dialog either directly or through the GrowingIO agent's
			// showDialogFragment.
			if (!(dialog instanceof DialogFragment)) {
				dialog.show(fragmentManager, dialogTag);
			} else {
				VdsAgent.showDialogFragment(dialog,
						fragmentManager, dialogTag);
			}
		}

	}

	private ArrayList<ButtonBean> createDefaultButtons(Parcelable supplyInfo) {
		ArrayList<ButtonBean> buttonList = new ArrayList<ButtonBean>();
		// The first and last entries carry negative ids and no parcelable; the two choices carry
		// ids 1 and 2 plus supplyInfo.
		buttonList.add(new ButtonBean(-99, "请选择出库结算方式"));
		buttonList.add(new ButtonBean(1, "请通过平台结算",
				supplyInfo));
		buttonList.add(new ButtonBean(2,
				"司机到仓库结算", supplyInfo));
		buttonList.add(new ButtonBean(-98, "取消"));

		return buttonList;
	}

	public void dismiss() {
		if (dialog != null) {
			// dismissAllowingStateLoss avoids an IllegalStateException when called after the
			// host's state was saved. Clearing the field lets a later show build a fresh dialog.
			dialog.dismissAllowingStateLoss();
			dialog = null;
		}
	}

	public void release() {
		dismiss();
		if (listener != null)
			listener = null;
		if (buttonList != null) {
			// Empties the list in place, which the caller also sees when the list came in through
			// the second constructor.
			buttonList.clear();
			buttonList = null;
		}
		fragmentManager = null;
	}

}
