/*
 * Shows the app's modal dialogs and toasts from any Context. Each public method fills in defaults
 * (button labels, `-1` for "no message size" or "no icon", a listener that just dismisses) and
 * funnels into one of a few core routines. Those routines get a builder from a private factory,
 * set only the fields that were supplied, then create and show the dialog. Every factory returns
 * null when handed the `SHGTApplication` context, and each caller then silently shows nothing. An
 * Activity context is first swapped for its top-most parent.
 */
package com.telmenex.mobile.framework.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.dialog.ItemBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.libs.usercontrols.toast.CustomToast;
import com.telmenex.mobile.usercontrols.dialog.CustomDialog;
import com.telmenex.mobile.usercontrols.dialog.CustomListDialog;
import com.telmenex.mobile.usercontrols.dialog.CustomViewDialog;

import java.util.ArrayList;

public class DialogUtils {

	/**
	 * Recurses up the parent chain while the activity reports itself as a child, so an activity
	 * embedded in a parent resolves to the outermost one and the dialog is attached to that
	 * window.
	 */
	private static Activity getRootActivity(Activity act) {

		return act.isChild() ? getRootActivity(act.getParent()) : act;
	}

	/**
	 * Returns null for the application context, which has no window to host a dialog; any other
	 * non-Activity context is passed to the builder unchanged.
	 */
	private static CustomDialog.Builder newDialogBuilder(Context context) {

		if (context instanceof SHGTApplication) {
			return null;
		} else {
			if (context instanceof Activity) {
				context = getRootActivity((Activity) context);
			}
			return new CustomDialog.Builder(context);
		}
	}

	/**
	 * Same context rule as `newDialogBuilder`, but passes `dialogViewId` so the dialog uses that
	 * layout instead of the builder's default one.
	 */
	private static CustomDialog.Builder newStyledDialogBuilder(Context context,
			int dialogViewId) {

		if (context instanceof SHGTApplication) {
			return null;
		} else {
			if (context instanceof Activity) {
				context = getRootActivity((Activity) context);
			}

			return new CustomDialog.Builder(context, dialogViewId);
		}
	}

	/**
	 * Same context rule; the builder is created with its boolean argument set to true, and only
	 * `showSpannableIconConfirm` uses it.
	 */
	private static CustomDialog.Builder newFlaggedDialogBuilder(Context context) {

		if (context instanceof SHGTApplication) {
			return null;
		} else {
			if (context instanceof Activity) {
				context = getRootActivity((Activity) context);
			}

			return new CustomDialog.Builder(context, true);
		}
	}

	/**
	 * Same context rule, producing a builder for a dialog whose body is a caller-supplied View.
	 */
	private static CustomViewDialog.Builder newViewDialogBuilder(Context context) {

		if (context instanceof SHGTApplication) {
			return null;
		} else {
			if (context instanceof Activity) {
				context = getRootActivity((Activity) context);
			}

			return new CustomViewDialog.Builder(context);
		}
	}

	/**
	 * Single-button message whose button only dismisses, using the default label.
	 */
	public static void showMessage(Context context, String title, String msg) {

		showMessage(context, title, msg, "我知道了");
	}

	public static void showMessage(Context context, String title, String msg,
			String positivebtnmsg) {

		showMessageWithIcon(context, title, msg, -1, positivebtnmsg);
	}

	/**
	 * No negative listener is passed, so `showSizedConfirm` adds only the positive button, and the
	 * caller's listener is responsible for dismissing.
	 */
	public static void showMessage(Context context, String title, String msg,
			String positivebtnmsg, DialogInterface.OnClickListener listener) {

		showSizedConfirm(context, title, msg, -1, -1, positivebtnmsg, null,
				listener, null);
	}

	public static void showConfirm(Context context, String title, String msg,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		showDialogWithButtons(context, title, msg, "确定", "取消",
				positiveListener, negativeListener);
	}

	/**
	 * Message text size is fixed at 12; the icon stays unset through `-1`.
	 */
	public static void showConfirmWithButtons(Context context, String title,
			String msg, String positivebtnmsg, String negativebtnmsg,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		showSizedConfirm(context, title, msg, 12, -1, positivebtnmsg,
				negativebtnmsg, positiveListener, negativeListener);
	}

	/**
	 * Message size is fixed at 14, and the title shown is `spannableTitle`, set through
	 * `setStyledTitle`.
	 */
	public static void showConfirmWithSpannableTitle(Context context,
			String title, String msg, String positivebtnmsg,
			String negativebtnmsg, SpannableStringBuilder spannableTitle,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		showSizedConfirmWithTitle(context, title, msg, 14, -1, positivebtnmsg,
				negativebtnmsg, spannableTitle, positiveListener,
				negativeListener);
	}

	public static void showDialogWithButtons(Context context, String title,
			String msg, String positivebtnmsg, String negativebtnmsg,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		showSizedConfirm(context, title, msg, -1, -1, positivebtnmsg,
				negativebtnmsg, positiveListener, negativeListener);
	}

	/**
	 * Supplies a negative listener that only reports the click and dismisses, so the second button
	 * still appears and closes the dialog.
	 */
	public static void showSpannableMessage(Context context, String title,
			SpannableStringBuilder msg,
			DialogInterface.OnClickListener positiveListener) {

		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(DialogInterface di, int i) {
				// Reports the click to the GrowingIO agent before dismissing; the same pair
				// appears in every inline listener here.
				VdsAgent.onClick(this, di, i);
				di.dismiss();
			}
		};

		showSpannableConfirm(context, title, msg, positiveListener,
				negativeListener);
	}

	public static void showSpannableConfirm(Context context, String title,
			SpannableStringBuilder msg,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		showSpannableIconConfirm(context, title, msg, -1, "确定", "取消",
				positiveListener, negativeListener);
	}

	public static void showSpannableConfirmWithButtons(Context context,
			String title, SpannableStringBuilder msg, String positivebtnmsg,
			String negativebtnmsg,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		showSpannableIconConfirm(context, title, msg, -1, positivebtnmsg,
				negativebtnmsg, positiveListener, negativeListener);
	}

	/**
	 * Like `showConfirm`, but the cancel button gets a built-in listener that only dismisses.
	 */
	public static void showMessageWithListener(Context context, String title,
			String msg, DialogInterface.OnClickListener listener) {

		showSizedConfirm(context, title, msg, -1, -1, "确定", "取消", listener,
				new DialogInterface.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(DialogInterface di, int i) {
						VdsAgent.onClick(this, di, i);
						di.dismiss();
					}
				});

	}

	/**
	 * Message without a title, with a single dismissing button carrying the default label.
	 */
	public static void showMessageOnly(Context context, String msg) {

		showMessageWithButton(context, msg, "我知道了");
	}

	public static void showMessageWithButton(Context context, String msg,
			String positivebtnmsg) {

		showMessageWithIcon(context, null, msg, -1, positivebtnmsg);
	}

	public static void showMessageWithButtonListener(Context context,
			String msg, String positivebtnmsg,
			DialogInterface.OnClickListener listener) {

		// Passing a null negative listener leaves the dialog with the positive button only.
		showConfirmMessageWithButtons(context, msg, positivebtnmsg, null,
				listener, null);
	}

	public static void showConfirmMessage(Context context, String msg,
			DialogInterface.OnClickListener positivelistener,
			DialogInterface.OnClickListener negativelistener) {

		showConfirmMessageWithButtons(context, msg, "确定", "取消",
				positivelistener, negativelistener);
	}

	public static void showConfirmMessageWithButtons(Context context,
			String msg, String positivebtnmsg, String negativebtnmsg,
			DialogInterface.OnClickListener positivelistener,
			DialogInterface.OnClickListener negativelistener) {

		showSizedConfirm(context, null, msg, -1, -1, positivebtnmsg,
				negativebtnmsg, positivelistener, negativelistener);
	}

	public static void showIconMessage(Context context, String msg,
			int confirmIcon) {

		showMessageWithIcon(context, null, msg, confirmIcon, "我知道了");
	}

	public static void showIconConfirm(Context context, String msg,
			int confirmIcon, DialogInterface.OnClickListener positivelistener,
			DialogInterface.OnClickListener negativelistener) {

		showSizedConfirm(context, null, msg, -1, confirmIcon, "确定", "取消",
				positivelistener, negativelistener);
	}

	/**
	 * Core routine for one-button dialogs whose button always dismisses the dialog; the caller
	 * gets no click callback.
	 */
	public static void showMessageWithIcon(Context context, String title,
			String msg, int confirmIcon, String positivebtnmsg) {

		CustomDialog.Builder builder = newDialogBuilder(context);
		if (builder != null) {
			builder.setMessage(msg);
			// A null or empty title is skipped, so the builder keeps whatever title it has by
			// default.
			if (title != null && !title.equals("")) {
				builder.setTitle(title);
			}
			// Icon resource ids are only applied when positive, which is why callers pass `-1` to
			// mean "no icon".
			if (confirmIcon > 0) {
				builder.setIconRes(confirmIcon);
			}
			builder.setPositiveButton(positivebtnmsg,
					new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface di, int i) {
							VdsAgent.onClick(this, di, i);
							di.dismiss();
						}
					});
			builder.create().show();
		}
	}

	public static void showIconMessageWithButton(Context context, String msg,
			int confirmIcon, String positivebtnmsg,
			DialogInterface.OnClickListener listener) {

		showSizedConfirm(context, null, msg, -1, confirmIcon, positivebtnmsg,
				null, listener, null);
	}

	/**
	 * Core routine behind most confirm variants. A `msgSize` or `confirmIcon` of zero or less
	 * leaves the builder's default.
	 */
	public static void showSizedConfirm(Context context, String title,
			String msg, int msgSize, int confirmIcon, String positivebtnmsg,
			String negativebtnmsg,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		CustomDialog.Builder builder = newDialogBuilder(context);
		if (builder != null) {
			// The size is set before the message is set.
			if (msgSize > 0) {
				builder.setMessageSize(msgSize);
			}
			builder.setMessage(msg);
			if (title != null && !title.equals("")) {
				builder.setTitle(title);
			}
			if (confirmIcon > 0) {
				builder.setIconRes(confirmIcon);
			}
			builder.setPositiveButton(positivebtnmsg, positiveListener);
			// The negative button is added only when its listener is non-null; a negative label
			// passed with a null listener is dropped, giving a single-button dialog.
			if (negativeListener != null) {
				builder.setNegativeButton(negativebtnmsg, negativeListener);
			}
			builder.create().show();
		}
	}

	public static void showSizedConfirmWithTitle(Context context, String title,
			String msg, int msgSize, int confirmIcon, String positivebtnmsg,
			String negativebtnmsg, SpannableStringBuilder spannableTitle,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		// Uses the same flow as `showSizedConfirm`, but the title comes from `spannableTitle`
		// through `setStyledTitle`.
		CustomDialog.Builder builder = newDialogBuilder(context);
		if (builder != null) {
			if (msgSize > 0) {
				builder.setMessageSize(msgSize);
			}
			builder.setMessage(msg);
			if (spannableTitle != null && !spannableTitle.equals("")) {
				builder.setStyledTitle(spannableTitle);
			}
			if (confirmIcon > 0) {
				builder.setIconRes(confirmIcon);
			}
			builder.setPositiveButton(positivebtnmsg, positiveListener);
			if (negativeListener != null) {
				builder.setNegativeButton(negativebtnmsg, negativeListener);
			}
			builder.create().show();
		}
	}

	public static void showSpannableIconConfirm(Context context, String title,
			SpannableStringBuilder msg, int confirmIcon,
			String positivebtnmsg, String negativebtnmsg,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		// Uses the flagged builder, and the message is set as styled text so spans in `msg` are
		// kept.
		CustomDialog.Builder builder = newFlaggedDialogBuilder(context);
		if (builder != null) {
			builder.setStyledMessage(msg);
			if (title != null && !title.equals("")) {
				builder.setTitle(title);
			}
			if (confirmIcon > 0) {
				builder.setIconRes(confirmIcon);
			}
			builder.setPositiveButton(positivebtnmsg, positiveListener);
			if (negativeListener != null) {
				builder.setNegativeButton(negativebtnmsg, negativeListener);
			}
			builder.create().show();
		}
	}

	public static void showRegisterMessage(Context context, String msg,
			DialogInterface.OnClickListener listener) {

		// Inflates `dialog_custom_register` as the dialog layout.
		CustomDialog.Builder builder = newStyledDialogBuilder(context,
				R.layout.dialog_custom_register);
		if (builder != null) {
			builder.setMessage(msg);
			builder.setPositiveButton("我知道了", listener);
			CustomDialog dialog = builder.create();
			// Back press or an outside touch cannot close this dialog, so only the positive
			// button, via `listener`, can end it.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	public static void showCountMessage(Context context, String msg) {

		// Same single dismissing button as `showMessageWithIcon`, but laid out with
		// `dialog_custom_count`.
		CustomDialog.Builder builder = newStyledDialogBuilder(context,
				R.layout.dialog_custom_count);
		if (builder != null) {
			builder.setMessage(msg);
			builder.setPositiveButton("我知道了",
					new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface di, int i) {
							VdsAgent.onClick(this, di, i);
							di.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Returns the shown dialog so the caller can keep or dismiss it. Returns null when no builder
	 * is available or when `create` throws. An exception from `show` is caught too, and the dialog
	 * created before it is still returned.
	 */
	public static CustomDialog showMessageDialog(Context context, String msg,
			DialogInterface.OnClickListener listener) {

		CustomDialog dialog = null;
		CustomDialog.Builder builder = newDialogBuilder(context);
		if (builder != null) {
			try {
				builder.setMessage(msg);
				builder.setPositiveButton("我知道了", listener);
				dialog = builder.create();
				dialog.show();
			} catch (Exception e) {
			}
		}

		return dialog;
	}

	public static CustomViewDialog showViewDialog(Context context, View v) {
		if (v == null) {
			// A null view is only logged; it is still handed to `setContentView`.
			AppLogger.debug("dan.k", "view v =====null");
		}
		CustomViewDialog dialog = null;
		CustomViewDialog.Builder builder = newViewDialogBuilder(context);
		if (builder != null) {
			builder.setContentView(v);
			dialog = builder.create();
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Requires an Activity context: it is cast to Activity to get the inflater and the `llToast`
	 * root, so any other Context throws `ClassCastException`. The toast appears centred, for the
	 * short duration.
	 */
	public static void showToast(Context context, String msg) {
		final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		final View layout = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) ((Activity) context).findViewById(R.id.llToast));
		TextView text = (TextView) layout.findViewById(R.id.tvTextToast);
		text.setText(msg);

		// Alpha runs from 0 to 255, so 40 makes the toast background mostly transparent while the
		// text stays opaque.
		layout.getBackground().setAlpha(40);

		// The Toast is built on the application context; only its view comes from the activity.
		Toast toast = new Toast(context.getApplicationContext());

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		// Shown through the GrowingIO agent rather than by calling `toast.show()` directly.
		VdsAgent.showToast(toast);
	}

	public static void showToastById(Context context, int resID, String msg) {

		CustomToast.showToast(context, resID, msg);
	}

	public static void showToastDefault(Context context, String msg) {

		// Delegates to `CustomToast` with resource id 0, the value used here for the default
		// toast.
		CustomToast.showToast(context, 0, msg);
	}

	private static CustomListDialog.Builder newListDialogBuilder(Context context) {

		if (context instanceof SHGTApplication) {
			return null;
		} else {
			if (context instanceof Activity) {
				context = getRootActivity((Activity) context);
			}

			// Same context rule as the other factories, for a list dialog.
			return new CustomListDialog.Builder(context);
		}
	}
	
	/**
	 * Shows `itemList` as selectable rows and wires `itemClick` to them. Returns the dialog, or
	 * null for the application context.
	 */
	public static CustomListDialog showListDialog(Context context, ArrayList<ItemBean> itemList,
			AdapterView.OnItemClickListener itemClick){
		
		CustomListDialog dialog = null;
		CustomListDialog.Builder builder = newListDialogBuilder(context);
		if (builder != null) {
			builder.setItems(itemList, itemClick);
			dialog = builder.create();
			dialog.show();
		}
		return dialog;
	}
}
