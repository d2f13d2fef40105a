/*
 * Hosts a test screen for the app's dialog helpers: on creation it shows a confirm dialog whose
 * button shows a toast and closes the dialog, and private helpers build a colored order-result
 * dialog, a logistics button list, a payment dialog and a chart request. The payment path runs
 * through passwordController: bindAmountButton creates it and wires the button to showPayDialog,
 * the controller calls back into the IPageConfirmListener methods below, and onInput sets its
 * status and schedules messageHandler. The chart request reports back through onDataLoaded or
 * onLoadError, which write into descView, so loadHomeChart must assign descView before the request
 * goes out.
 */
package com.telmenex.mobile.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.TestController;
import com.telmenex.mobile.controller.listenter.TestControllerListener;
import com.telmenex.mobile.entity.order.MyLogistic;
import com.telmenex.mobile.framework.utility.ButtonDialogHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PayDialogController;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.usercontrols.dialog.ButtonListDialog;
import com.telmenex.mobile.usercontrols.dialog.entity.ButtonBean;
import com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener;

/**
 * 测试使用的Activity
 *
 */
public class TestActivity extends FragmentActivity implements
		TestControllerListener, IPageConfirmListener {
	/**
	 * Assigned in loadHomeChart; onDataLoaded and onLoadError write to it and would throw
	 * NullPointerException if it were still null.
	 */
	private TextView descView;
	private Button payButton;
	/**
	 * Created in bindAmountButton; every use checks for null, so the payment callbacks do nothing
	 * until that method has run.
	 */
	private PayDialogController passwordController;
	/**
	 * Rebuilt on each tap of the logistics button, with the previous instance released first.
	 */
	private ButtonDialogHelper logisticDialog;
	/**
	 * Message code that onInput posts after a matching password; messageHandler switches on it.
	 */
	private final int startState = 1;
	/**
	 * Built with the no-argument constructor, so it dispatches on the looper of the thread that
	 * creates the activity, the UI thread; its one handled message moves the pay dialog to status
	 * 1006 once the delay set in onInput has passed.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case startState:
				if (passwordController != null) {
					passwordController.updatePayStatus(1006, "");
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// The resource text gets a fixed suffix appended before it is shown as the dialog message,
		// with the continue text as the button label.
		String msg = getResources().getString(R.string.cartshop_generateorder).concat("11111111111");
		String negativebtnmsg = getResources().getString(R.string.cartshop_btn_continue);
		DialogUtils.showConfirmMessageWithButtons(TestActivity.this, msg, negativebtnmsg, null,new DialogInterface.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				// VdsAgent.onClick reports the click to the analytics SDK before the app's own
				// handling; every click handler in this class starts with this call.
				VdsAgent.onClick(this, dialog, which);
				DialogUtils.showToast(TestActivity.this, "dddddd");
				dialog.dismiss();		
			}
		}, null);
	}

	/**
	 * 生成自提单
	 */
	private void showGenerateResult(String message, String success_count,
			String fail_count) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String message1 = "";
		String message2 = "";

		String findMessage1 = "";
		String findMessage2 = "";

		// Counts are parsed with Integer.valueOf, so a non-numeric count throws
		// NumberFormatException, while a null, empty or zero count leaves its message part empty.
		if (success_count != null && !success_count.isEmpty()) {
			if (Integer.valueOf(success_count) > 0) {
				message1 = String.format("已生成%s个自提单", success_count);
			}
		}

		if (fail_count != null && !fail_count.isEmpty()) {
			if (Integer.valueOf(fail_count) > 0) {
				message2 = String.format("生成提单失败%s个", fail_count);
			}
		}

		// With failures the text is the failure part, preceded by the success part and a comma
		// when successes are positive, and the failure count is colored; with no failures only the
		// success part is shown and colored; with neither, the builder stays empty.
		if (!message2.isEmpty()) {
			if (!message1.isEmpty()) {
				builder.append(message1).append(",");
			}
			builder.append(message2);
			// The span begins just after the first occurrence of findMessage2 in the built text
			// and covers as many characters as fail_count has, for example two characters for a
			// count of "12".
			int colorSpanStart = builder.toString().indexOf(findMessage2)
					+ findMessage2.length();

			// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted later at the span's end take the color,
			// while text inserted at its start does not.
			builder.setSpan(
					new ForegroundColorSpan(-13395457),
					colorSpanStart,
					fail_count.length() + colorSpanStart,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			if (!message1.isEmpty()) {
				builder.append(message1);

				int colorSpanStart = builder.toString().indexOf(findMessage1)
						+ findMessage1.length();
				builder.setSpan(
						new ForegroundColorSpan(-13395457),
						colorSpanStart,
						success_count.length() + colorSpanStart,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}

		// The plain message and the colored builder are passed separately; both button listeners
		// only close the dialog.
		DialogUtils.showConfirmWithSpannableTitle(TestActivity.this, "", message,"","", builder,
				new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						dialog.dismiss();
					}
				});
	}

	/**
	 * 支付按钮事件：物流公司测试
	 */
	private void bindLogisticButton() {
		payButton = (Button) findViewById(R.id.btnPay);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Releasing and clearing the old helper means a repeated tap never leaves two
				// dialogs, and the null check below then always passes.
				if (logisticDialog != null) {
					logisticDialog.release();
					logisticDialog = null;
				}

				if (logisticDialog == null) {
					// This MyLogistic carries a phone number; any selected button whose tag is
					// non-null gets the tag's number appended to its name in the toast.
					MyLogistic tag = new MyLogistic();
					tag.setTel("2222222");
					logisticDialog = new ButtonDialogHelper(
							getSupportFragmentManager(), tag,
							new ButtonListDialog.OnButtonClickListener() {

								/*
								 * (non-Javadoc)
								 * 
								 * @see com.telmenex.mobile.usercontrols.dialog.
								 * ButtonListDialog.OnButtonClickListener#
								 * onButtonSelected
								 * (com.telmenex.mobile.usercontrols.dialog.entity
								 * .ButtonBean)
								 */
								@Override
								public void onButtonSelected(ButtonBean bean) {
									if (bean == null)
										return;

									String content = "";
									if (bean.getTag() != null) {
										// The cast assumes a non-null tag is a MyLogistic; a tag
										// of another type throws ClassCastException.
										MyLogistic item = (MyLogistic) bean
												.getTag();
										content = bean.getName().concat(
												item.getTel());

									} else {
										content = bean.getName();
									}
									DialogUtils.showToast(TestActivity.this, content);
								}
							});
					logisticDialog.show();
				}
			}
		});
	}

	/**
	 * 支付按钮事件：交易支付
	 */
	private void bindAmountButton() {
		// The activity passes itself as the IPageConfirmListener, so the dialog's input, confirm,
		// next and back events arrive at the methods below.
		passwordController = new PayDialogController(this,
				getSupportFragmentManager(), this);
		// Setting a listener replaces any earlier one, so whichever bind method runs last decides
		// what the pay button does.
		payButton = (Button) findViewById(R.id.btnPay);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (passwordController != null) {
					double totalAmount = 1000.32d;
					// formatMoneyFixed turns the amount into the text passed to showPayDialog.
					String content = PriceFormatter.formatMoneyFixed(totalAmount)
							.concat("");
					passwordController.showPayDialog(content);
				}
			}
		});
	}

	/**
	 * 绑定首页图表数据
	 */
	private void loadHomeChart() {
		descView = (TextView) this.findViewById(R.id.tvDesc);
		String url = "http://203.0.113.10:7777/home/get_home_chart_report/";
		HttpParams params = new HttpParams();
		params.put("token", "");
		params.put("type", "buyer");
		params.put("search_date", "");
		// The activity serves as both context and listener, so the response comes back through
		// onDataLoaded or onLoadError.
		TestController.getInstance(this, this).requestLogin(url, params);
	}

	@Override
	public void onDataLoaded(JSONObject result) {
		// toString renders the whole JSON response as text in the view.
		descView.setText(result.toString());
	}

	@Override
	public void onLoadError(String msg) {
		descView.setText(msg);
	}

	@Override
	public void onCommonFaied(String msg) {
	}

	/**************************** 以下为支付密码页面监听 *************************/
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener#onInput
	 * (java.lang.String)
	 */
	@Override
	public void onInput(String data) {
		// Null or empty input is ignored and the dialog keeps its current state.
		if (data == null || data.isEmpty()) {
			return;
		}

		// A matching entry sets status 1004 at once and posts startState for 2000 ms later, when
		// the handler sets 1006; any other entry refreshes the dialog and shows the password error
		// message.
		if (data.equals("123456")) {
			if (passwordController != null) {
				passwordController.updatePayStatus(1004, null);
				messageHandler.sendEmptyMessageDelayed(startState,  2000);
			}

		} else {
			if (passwordController != null) {
				passwordController.refreshDialog();
			}

			DialogUtils.showMessage(this, getString(R.string.pop_pwderror_tip_title),
					getString(R.string.pop_pwderror_tip_message));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener#onDelete
	 * ()
	 */
	@Override
	public void onDelete() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener#onClear()
	 */
	@Override
	public void onClear() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener#onConfirm
	 * ()
	 */
	@Override
	public void onConfirm() {
		// onBack delegates here, so both confirm and back just close the pay dialog.
		if (passwordController != null) {
			passwordController.dismissDialog();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener#onNext()
	 */
	@Override
	public void onNext() {
		if (passwordController != null) {
			// Next asks the controller to start the payment again.
			passwordController.retryPay();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener#onBack()
	 */
	@Override
	public void onBack() {
		onConfirm();
	}

	/**
	 * 提交失败弹框测试
	 */
	private void showGenerateSuccessDialog() {
		String title = "已生成100个自提单";
		String content = "";
		content = content.replace("", ", ");
		DialogUtils.showConfirmWithButtons(this, title, content,"","",
				dismissListener, dismissListener);
	}

	/**
	 * 显示颜色消息
	 */
	private void showColoredMessage() {
		SpannableStringBuilder msgBuilder = new SpannableStringBuilder();
		String amount = "";
		msgBuilder.append(amount);
		String findStartMsg = ":";
		String findEndMsg = "";
		// The colored range starts one character after the last ':' and ends at the last match of
		// findEndMsg; with no ':' lastIndexOf gives -1, so the range starts at 0, and setSpan
		// throws IndexOutOfBoundsException if the end falls before the start.
		int numberStart = msgBuilder.toString().lastIndexOf(findStartMsg);
		int numberEnd = msgBuilder.toString().lastIndexOf(findEndMsg);
		ForegroundColorSpan colorSpan = null;

		colorSpan = new ForegroundColorSpan(Color.parseColor(""));
		msgBuilder.setSpan(colorSpan, numberStart + 1, numberEnd,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		DialogUtils.showSpannableMessage(this, "", msgBuilder, dismissListener);
	}

	/**
	 * Shared by showGenerateSuccessDialog and showColoredMessage for both buttons; it closes the
	 * dialog and then shows a toast, and as a field it exists before onCreate runs.
	 */
	DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
			dialog.dismiss();
			DialogUtils.showToast(TestActivity.this, "haha");
		}
	};
}
