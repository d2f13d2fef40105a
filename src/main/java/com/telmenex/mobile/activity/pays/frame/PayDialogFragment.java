/*
 * Shows a bottom-anchored payment dialog that cannot be cancelled and switches between a password
 * panel and a status page. The page is chosen by an int code. readArguments takes the first code
 * from the arguments (default 1001), and callers change it later through showPage. Both store the
 * code in pageStatus and post MSG_SHOW_PAGE, and the handler calls showPageStatus to set the
 * title, the visible title-bar button and the visible panel. User actions go to an
 * IPageConfirmListener, which must be set before the dialog is created if the panel and status
 * page are to receive it.
 */
package com.telmenex.mobile.activity.pays.frame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.pays.PayPasswordNumberToolBox;
import com.telmenex.mobile.usercontrols.pays.PayStatusPageView;
import com.telmenex.mobile.usercontrols.pays.listener.IPageConfirmListener;

public class PayDialogFragment extends DialogFragment {
    // 可见组件，用于状态切换
    private ImageButton backButton;// 返回按钮
    private TextView titleView;// 标题
    private Button closeButton;// 关闭按钮
    private PayPasswordNumberToolBox passwordPanel;// 输入密码控件
    private PayStatusPageView statusPage;// 支付状态页

    private IPageConfirmListener listener;
    private String payAmount;

    /**
     * Current page code; showPageStatus handles 1001 to 1007 and ignores any other value.
     */
    private int pageStatus = 1001;// 显示状态
    /**
     * Used only by page 1006; every other page passes null to the status page.
     */
    private String errorMsg = null;

    private final int MSG_SHOW_PAGE = 28673;
    /**
     * Defers page changes to the looper of the thread that creates the fragment. showPageStatus
     * reads the latest pageStatus, so a code set twice before handling is shown with the last
     * value, twice.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PAGE:
                    showPageStatus(pageStatus);
                    break;
            }
        }
    };

    public void setListener(IPageConfirmListener listener) {
        // Must run before onCreateDialog: the password panel and status page get the listener only
        // when they are bound, while the title-bar buttons read it on each click.
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.OnlinePayDialogFragment.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PopupBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.frame_dialog_pays);
        dialog.setCanceledOnTouchOutside(false);
        // Touching outside the dialog does not close it, and neither does a cancel request.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogPopupFromBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        // The multiplication runs before the division so the fraction is not truncated: a
        // 1920-pixel display gives 1920 * 3 / 5 = 1152, whereas 3 / 5 alone would be 0.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;// 高度为屏幕的3/5
        window.setAttributes(lp);

        // Views are bound before the arguments are read, because readArguments posts the first
        // page change and that change uses the views.
        bindViews(dialog);
        readArguments();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface anInterface, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Returning true consumes the back key; every other key returns false and
                        // is handled normally.
                        return true;
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Pending page changes are removed first, so the handler cannot touch the views released
        // next.
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroy();
    }

    /**
     * 绑定standard actionbar，用于关闭弹窗
     *
     * @param dialog
     */
    private void bindActionBar(Dialog dialog) {
        backButton = (ImageButton) dialog.findViewById(R.id.actionbar_iv_back);
        titleView = (TextView) dialog.findViewById(R.id.actionbar_title);
        closeButton = (Button) dialog.findViewById(R.id.actionbar_btn_close);

        // A back click is forwarded as listener.onConfirm and a close click as listener.onBack,
        // each with a null check made at click time.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null)
                    listener.onConfirm();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null)
                    listener.onBack();
            }
        });
    }

    /**
     * 绑定数字键盘控件
     *
     * @param dialog
     */
    private void bindPasswordPanel(Dialog dialog) {
        passwordPanel = (PayPasswordNumberToolBox) dialog.findViewById(R.id.payPassword);
        // A listener set after this point never reaches the password panel.
        if (listener != null)
            passwordPanel.setListener(listener);
    }

    /**
     * 绑定支付页状态显示控件
     */
    private void bindStatusPage(Dialog dialog) {
        statusPage = (PayStatusPageView) dialog.findViewById(R.id.payStatusPage);
        if (listener != null)
            statusPage.setListener(listener);
    }

    private void bindViews(Dialog dialog) {
        bindActionBar(dialog);
        bindPasswordPanel(dialog);
        bindStatusPage(dialog);
    }

    // 获取传递进来的参数
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without an arguments bundle, payAmount stays null and pageStatus keeps its initial
            // value of 1001.
            payAmount = bundle.getString("intent_pay_amount", "");
            pageStatus = bundle.getInt("intent_pay_page", 1001);
        }
        // Posted even when there are no arguments, so the first page is shown in every case, 1001
        // by default.
        handler.sendEmptyMessage(MSG_SHOW_PAGE);
    }

    /**
     * 配置actionbar模式
     *
     * @param isBack true 显示返回按钮 false 显示关闭按钮
     */
    private void setActionBarMode(boolean isBack) {
        if (isBack) {
            // Shows one button and hides the other; only GONE and VISIBLE are tested, so an
            // INVISIBLE button is left as it is.
            if (closeButton.getVisibility() == View.VISIBLE)
                closeButton.setVisibility(View.GONE);
            if (backButton.getVisibility() == View.GONE)
                backButton.setVisibility(View.VISIBLE);
        } else {
            if (closeButton.getVisibility() == View.GONE)
                closeButton.setVisibility(View.VISIBLE);
            if (backButton.getVisibility() == View.VISIBLE)
                backButton.setVisibility(View.GONE);
        }
    }

    /**
     * 配置支付状态view
     */
    private void showPasswordPanel(boolean isPasswordPanel) {
        // Follows the same pattern for the password panel and the status page: one is set VISIBLE
        // and the other GONE.
        if (isPasswordPanel) {
            if (passwordPanel.getVisibility() == View.GONE)
                passwordPanel.setVisibility(View.VISIBLE);
            if (statusPage.getVisibility() == View.VISIBLE)
                statusPage.setVisibility(View.GONE);
        } else {
            if (passwordPanel.getVisibility() == View.VISIBLE)
                passwordPanel.setVisibility(View.GONE);
            if (statusPage.getVisibility() == View.GONE)
                statusPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据状态显示页面
     *
     * @param status
     */
    private void showPageStatus(int status) {
        switch (status) {
            // Password entry: the back button is enabled, the keyboard is raised and the amount
            // from the arguments is shown.
            case 1001:
                setActionBarMode(true);
                showPasswordPanel(true);
                // 输入密码页
                titleView.setText(getString(R.string.pop_pays_page_pwd_title));
                backButton.setEnabled(true);
                // 弹出键盘并显示支付金额
                passwordPanel.showKeyboard();
                passwordPanel.setPayAmount(payAmount);

                break;
            // Payment in progress: the back button is disabled, the status page gets code 0 and
            // the listener receives onClear.
            case 1004:
                setActionBarMode(true);
                showPasswordPanel(false);
                // 密码与支付操作中
                titleView.setText(getString(R.string.pop_pays_page_paywaiting_title));
                backButton.setEnabled(false);
                // 支付中状态显示
                statusPage.doPayResultStatus(0, null);
                if (listener != null)
                    listener.onClear();
                break;
            // Password check in progress: the same as 1004, but with status code 2 and
            // listener.onDelete.
            case 1002:
                setActionBarMode(true);
                showPasswordPanel(false);
                // 密码校验操作中
                titleView.setText(getString(R.string.pop_pay_check_password_waiting_title));
                backButton.setEnabled(false);
                // 密码校验中状态显示
                statusPage.doPayResultStatus(2, null);
                if (listener != null)
                    listener.onDelete();
                break;
            // The status page is given -3 first, then the recursive call to 1001 makes the
            // password panel VISIBLE and the status page GONE, with the back button enabled.
            case 1003:
                setActionBarMode(true);
                // 显示错误
                statusPage.doPayResultStatus(-3, null);
                // 再切回输入密码页面便于重新输入
                showPageStatus(1001);
                break;
            case 1005:
                // Success is the only page that shows the close button instead of the back button.
                showPasswordPanel(false);
                setActionBarMode(false);
                // 支付成功页
                titleView.setText(getString(R.string.pop_pays_page_paysuccess_title));
                statusPage.doPayResultStatus(1, null);
                backButton.setEnabled(true);
                break;
            case 1006:
                showPasswordPanel(false);
                setActionBarMode(true);
                // 支付失败页
                titleView.setText(getString(R.string.pop_pays_page_payfailed_title));
                // The only page that forwards errorMsg from showPage.
                statusPage.doPayResultStatus(-1, errorMsg);
                backButton.setEnabled(true);
                break;
            case 1007:
                showPasswordPanel(false);
                setActionBarMode(true);
                // 支付失败页
                titleView.setText(getString(R.string.pop_pays_page_payfailed_title));
                // Uses the same title as 1006, but the status page receives -99 and no message.
                statusPage.doPayResultStatus(-99, null);
                backButton.setEnabled(true);
                break;
            // Unknown codes leave the dialog unchanged.
            default:
                break;
        }
    }

    /**
     * The fields are written before the message is posted, so the handler shows this code;
     * errorMsg matters only for 1006.
     */
    public void showPage(int pageStatus, @Nullable String errorMsg) {
        this.pageStatus = pageStatus;
        this.errorMsg = errorMsg;
        handler.sendEmptyMessage(MSG_SHOW_PAGE);
    }

    public void clearPasswordInput() {
        // The panel is null after releaseViews or before the dialog is created, and in those cases
        // the call is skipped.
        if (passwordPanel != null)
            passwordPanel.clearMessageEditText();
    }

    public boolean isStatusPageVisible() {
        // Returns false whenever the views are not bound.
        return statusPage != null && statusPage.getVisibility() == View.VISIBLE;
    }

    /**
     * Public, and also called from onDestroy after the pending messages are removed.
     */
    public void releaseViews() {
        backButton = null;
        titleView = null;
        closeButton = null;
        passwordPanel = null;
        statusPage = null;
        payAmount = null;
        errorMsg = null;
    }
}
