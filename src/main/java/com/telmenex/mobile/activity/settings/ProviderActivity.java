/*
 * Form screen that names who will pick up the goods of one delivery order (name, ID card, mobile
 * and car plate) in one of three modes that the launching intent chooses: confirm, update or
 * change. readIntent reads the order, settle type and mode, then posts handler messages that ask
 * DeliveryPersonController for the default picker (confirm) or the settled picker (update and
 * change) and show the order details. Replies come back through ProviderControllerListener.
 * onDefaultPickerSuccess keeps the bean as currentPicker and a field-by-field copy as
 * defaultPicker for the reset button, then posts MSG_PICKER_LOADED to fill the form. submitForm
 * validates the fields and makes the one controller call that matches the mode. onSuccess marks
 * delivery tabs for refresh in SHGTApplication and finishes with result code 1. The visibility of
 * the identity row, set by applyPickType, picks between pickup by ID card (type "1") and pickup by
 * mobile (type "2").
 */
package com.telmenex.mobile.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.DeliveryPersonController;
import com.telmenex.mobile.controller.listenter.ProviderControllerListener;
import com.telmenex.mobile.entity.order.ContactList;
import com.telmenex.mobile.entity.order.DefaultPickerBean;
import com.telmenex.mobile.entity.order.MyLogistic;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.IdentityUtils;

public class ProviderActivity extends BaseActivity implements ProviderControllerListener {

    // Class path of this activity
    static String classPath = "com/telmenex/mobile/activity/settings/ProviderActivity";

    /**
     * Request code for SelectConsigneeActivity; onActivityResult handles no other code.
     */
    private final static int REQUEST_CODE_CONSIGNEE = 145;
    private Button resetButton;
    private Button confirmButton;
    private TextView titleView;
    private TextView manufacturerView;
    private TextView weightView;
    private TextView codeView;
    private TextView pieceView;

    private EditText nameEdit;
    private EditText identityEdit;
    private EditText mobileEdit;
    private EditText carEdit;

    private LinearLayout deliveryAccountLayout;
    private TextView deliveryAccountView;
    private CheckBox agreeCheck;
    private CheckBox defaultPersonCheck;
    private TextView transferIdentityView;
    private LinearLayout identityLayout;
    private LinearLayout selectLayout;
    private MyLogistic logistic;

    /**
     * A separate copy of the loaded picker values, so that resetForm can restore them after the
     * toggle or a consignee pick has changed currentPicker.
     */
    private DefaultPickerBean defaultPicker;
    /**
     * The bean the controller delivered. The identity toggle changes its pick type and a consignee
     * pick changes its card, and submitForm sends its picker id. It stays null until the first
     * picker reply.
     */
    private DefaultPickerBean currentPicker;
    /**
     * Message codes for the handler: MSG_CONFIRM fetches the default picker, MSG_UPDATE the
     * settled picker, MSG_PICKER_LOADED fills the form from currentPicker, and MSG_INFO shows the
     * order details.
     */
    private final int MSG_CONFIRM = 0x11;
    private final int MSG_UPDATE = 0x12;
    private final int MSG_PICKER_LOADED = 0x110;
    private final int MSG_INFO = 0x10;
    /**
     * Taken from the "intentSettle" extra, where 1 shows the platform account text, 2 shows the
     * driver text and any other value hides the row. The value is passed unchanged to every
     * controller call.
     */
    private int settleType = 0;
    private TextView methodView;
    /**
     * Stays -1 when the intent has no "mMyLogisticType" extra; then no title, page name or picker
     * request is set up, and submitForm sends nothing.
     */
    private int logisticType = -1;

    /**
     * Mode values compared against the "mMyLogisticType" intent extra.
     */
    public interface LogisticType {
        int TYPE_UPDATE = 1;
        int TYPE_CONFIRM = 2;
        int TYPE_CHANGE = 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_provider);
        initActionBar();
        initViews();
        readIntent();
    }

    @Override
    protected void onDestroy() {
        clearViews();
        super.onDestroy();
        // Cancels pending OkGo network requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    private void clearViews() {
        titleView = null;
        manufacturerView = null;
        weightView = null;
        codeView = null;
        pieceView = null;
        nameEdit = null;
        identityEdit = null;
        mobileEdit = null;
        carEdit = null;
        agreeCheck = null;
        defaultPersonCheck = null;
        transferIdentityView = null;
        identityLayout = null;
        logistic = null;
        resetButton = null;
        confirmButton = null;
    }

    private void initActionBar() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finishWithResult();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through finishWithResult, so the caller gets result code
        // 1 just as with the toolbar back; the key is then still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The same code 1 and the same empty intent are sent whether the user backed out or
        // onSuccess finished the screen.
        setResult(1, intent);
        finish();
    }

    private void initViews() {
        manufacturerView = (TextView) findViewById(R.id.tv_manufacturer);
        weightView = (TextView) findViewById(R.id.tv_weight);
        codeView = (TextView) findViewById(R.id.tv_code);
        pieceView = (TextView) findViewById(R.id.tv_piece);
        deliveryAccountLayout = (LinearLayout) findViewById(R.id.ll_provider_delivery_account);
        deliveryAccountView = (TextView) findViewById(R.id.tv_delivery_account);

        nameEdit = (EditText) findViewById(R.id.et_providername);
        identityEdit = (EditText) findViewById(R.id.et_provider_identity);
        mobileEdit = (EditText) findViewById(R.id.et_provider_mobile);
        carEdit = (EditText) findViewById(R.id.et_provider_car_name);
        agreeCheck = (CheckBox) findViewById(R.id.cb_agree);
        defaultPersonCheck = (CheckBox) findViewById(R.id.cb_defaultperson);
        transferIdentityView = (TextView) findViewById(R.id.ib_transfer_identity);
        methodView = (TextView) findViewById(R.id.tv_provider_method);
        identityLayout = (LinearLayout) findViewById(R.id.layout_identity);
        selectLayout = (LinearLayout) findViewById(R.id.ll_provider_select);
        // Each registration makes its own ButtonClickListener; the listener holds no state and
        // dispatches by view id.
        transferIdentityView.setOnClickListener(new ButtonClickListener());
        selectLayout.setOnClickListener(new ConsigneeClickListener());
        resetButton = (Button) findViewById(R.id.btn_reset);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        resetButton.setOnClickListener(new ButtonClickListener());
        confirmButton.setOnClickListener(new ButtonClickListener());

        // Sets the starting state: agreement ticked, default-person unticked, and the identity row
        // shown until a picker arrives.
        resetCheckboxes();
    }

    private void resetForm() {
        // Before the picker reply arrives there is nothing to restore, so the reset button does
        // nothing.
        if (currentPicker == null || defaultPicker == null) {
            return;
        }
        agreeCheck.setChecked(true);
        defaultPersonCheck.setChecked(false);
        // Copies each field back from defaultPicker. currentPicker stays the same object but loses
        // the pick type and card changes made since loading.
        currentPicker.setPickType(defaultPicker.getPickType());
        currentPicker.setLastFeeSettleFlag(defaultPicker.getLastFeeSettleFlag());
        currentPicker.setPickerCar(defaultPicker.getPickerCar());
        currentPicker.setPickerCard(defaultPicker.getPickerCard());
        currentPicker.setPickerId(defaultPicker.getPickerId());
        currentPicker.setPickerName(defaultPicker.getPickerName());
        currentPicker.setPickerPhone(defaultPicker.getPickerPhone());
        applyPickType(currentPicker.getPickType());
        // In mobile mode ("2") the ID text is left as it is; applyPickType only hides the row.
        if (!currentPicker.getPickType().equals("2")) {
            identityEdit.setText(currentPicker.getPickerCard());
        }
        nameEdit.setText(currentPicker.getPickerName());
        mobileEdit.setText(currentPicker.getPickerPhone());
        carEdit.setText(currentPicker.getPickerCar());
    }

    private void submitForm() {
        // Each field is trimmed, and a null Editable or blank text becomes "". For example "  abc
        // " becomes "abc", and "   " becomes "".
        String contactName = nameEdit.getText() != null && !nameEdit.getText().toString().trim().equals("") ? nameEdit.getText().toString().trim() : "";
        String contactId = identityEdit.getText() != null && !identityEdit.getText().toString().trim().equals("") ? identityEdit.getText().toString().trim() : "";
        String contactMobile = mobileEdit.getText() != null && !mobileEdit.getText().toString().trim().equals("") ? mobileEdit.getText().toString().trim() : "";
        String carNo = carEdit.getText() != null && !carEdit.getText().toString().trim().equals("") ? carEdit.getText().toString().trim() : "";
        // Checks run in this order: name, mobile present, mobile format, ID (only when its row is
        // visible), car plate, agreement. The first check that fails shows its message and stops
        // the submit.
        if (contactName.equals("")) {
            DialogUtils.showMessageOnly(this, "请输入提货人");
        } else if (contactMobile.equals("")) {
            DialogUtils.showMessageOnly(this, "请输入手机号");
        } else if (!CommonUtils.isMobileNumber(contactMobile)) {
            DialogUtils.showMessageOnly(this, "请输入有效的手机号");
        } else {
            if (identityLayout.getVisibility() == View.VISIBLE) {
                if (contactId.equals("")) {
                    DialogUtils.showMessageOnly(this, "请输入身份证");
                    return;
                }
                // validateIdentity returns "" for a valid ID; any other text is the message to
                // show.
                String msg = IdentityUtils.validateIdentity(contactId);
                if (!msg.equals("")) {
                    DialogUtils.showMessageOnly(this, msg);
                    return;
                }
            }
            if (carNo.equals("")) {
                DialogUtils.showMessageOnly(this, "请输入车牌号");
            } else {
                boolean agree = agreeCheck.isChecked();
                if (!agree) {
                    DialogUtils.showMessageOnly(this, "请选中我已确认以上信息, 由此引发的一切风险由我自行承担");
                } else {
                    boolean isDefault = defaultPersonCheck.isChecked();
                    String type;
                    // The type comes from the row's visibility, not from currentPicker. In mobile
                    // mode the ID is sent empty even if the hidden field still holds text.
                    if (identityLayout.getVisibility() == View.VISIBLE) {
                        type = "1";
                    } else {
                        type = "2";
                        contactId = "";
                    }
                    // Without an order or a loaded picker nothing is sent and no message is shown.
                    if (logistic != null && currentPicker != null) {

                        // The picker id goes with update and change; confirm does not send it.
                        String id = currentPicker.getPickerId();
                        // These are three separate ifs, but logisticType matches at most one, so
                        // one submit makes at most one request: confirm assigns, update modifies
                        // and change changes the delivery person.
                        if (logisticType == LogisticType.TYPE_CONFIRM) {
                            createConsignee(logistic.getPrintBatchCode(), contactName, contactId, contactMobile, carNo, type, isDefault);
                        }
                        if (logisticType == LogisticType.TYPE_UPDATE) {
                            createConsigneeWithId(logistic.getPrintBatchCode(), contactName, contactId, contactMobile, carNo, type, isDefault, id);
                        }
                        if (logisticType == LogisticType.TYPE_CHANGE) {
                            updateConsignee(logistic.getPrintBatchCode(), contactName, contactId, contactMobile, carNo, type, isDefault, id);
                        }
                    }
                }
            }
        }
    }

    /**
     * "2" hides the identity row (mobile method). Any other value shows it and refills the ID from
     * currentPicker once it is loaded. submitForm reads this visibility.
     */
    private void applyPickType(String type) {
        if (type.equals("2")) {
            identityLayout.setVisibility(View.GONE);
            methodView.setText(R.string.provider_mobile_method);
        } else {
            identityLayout.setVisibility(View.VISIBLE);
            methodView.setText(R.string.provider_identity_method);
            if (currentPicker != null) {
                identityEdit.setText(currentPicker.getPickerCard());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A result is used only when the request code is REQUEST_CODE_CONSIGNEE, the data carries
        // a MyLogistic and resultCode is RESULT_OK.
        switch (requestCode) {
            case REQUEST_CODE_CONSIGNEE:
                if (data != null) {
                    MyLogistic myLogistic = data.getParcelableExtra("mMyLogisticInfo");
                    if (myLogistic != null && resultCode == RESULT_OK) {
                        nameEdit.setText(myLogistic.getPersonName());
                        carEdit.setText(myLogistic.getCarNo());
                        mobileEdit.setText(myLogistic.getTel());
                        // The chosen ID is stored as the picker card, so a later switch to ID mode
                        // through applyPickType refills the field with it.
                        if (currentPicker != null) {
                            currentPicker.setPickerCard(myLogistic.getPersonId());
                        }
                        // A non-empty ID switches the form to ID mode, and an empty one switches
                        // it to mobile mode and clears the field. The order's delivery type is set
                        // to match, and ConsigneeClickListener reads it on the next tap.
                        if (!TextUtils.isEmpty(myLogistic.getPersonId())) {
                            logistic.setDeliveryType("1");
                            applyPickType("1");
                            identityEdit.setText(myLogistic.getPersonId());
                        } else {
                            identityEdit.setText("");
                            logistic.setDeliveryType("2");
                            applyPickType("2");
                        }
                    }
                }
                break;
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.btn_reset:
                    resetForm();
                    break;
                case R.id.btn_confirm:
                    submitForm();
                    break;
                case R.id.ib_transfer_identity:
                    // The toggle works only after a picker has loaded. It flips the pick type: "2"
                    // becomes "1" and any other value becomes "2", so "1" hides the ID row.
                    if (currentPicker == null) {
                        break;
                    }
                    if (currentPicker.getPickType().equals("2")) {
                        currentPicker.setPickType("1");
                        applyPickType("1");
                    } else {
                        currentPicker.setPickType("2");
                        applyPickType("2");
                    }
                default:
                    break;
            }
        }
    }

    private class ConsigneeClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Builds the current selection to pass to SelectConsigneeActivity: the typed ID only
            // when the order's delivery type is "1", and always the typed mobile. The chosen
            // person comes back under the same "mMyLogisticInfo" key.
            MyLogistic myLogisticInfo = new MyLogistic();
            if (logistic.getDeliveryType().equals("1")) {
                String personId = identityEdit.getText().toString().trim();
                myLogisticInfo.setPersonId(personId);
            } else {
                myLogisticInfo.setPersonId("");
            }
            myLogisticInfo.setTel(mobileEdit.getText().toString().trim());
            Intent intent = new Intent(ProviderActivity.this, SelectConsigneeActivity.class);
            intent.putExtra("mMyLogisticInfo", myLogisticInfo);
            startActivityForResult(intent, REQUEST_CODE_CONSIGNEE);
        }
    }

    private void resetCheckboxes() {
        agreeCheck.setChecked(true);
        defaultPersonCheck.setChecked(false);
        identityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after initViews because it writes into the account, title and other views.
     */
    private void readIntent() {
        Intent intent = getIntent();
        logistic = intent.getParcelableExtra("mMyLogisticOrder");
        settleType = intent.getIntExtra("intentSettle", 0);
        logisticType = intent.getIntExtra("mMyLogisticType", -1);
        if (settleType == 1) {
            deliveryAccountLayout.setVisibility(View.VISIBLE);
            deliveryAccountView.setText(getString(R.string.provider_by_platform));
        } else if (settleType == 2) {
            deliveryAccountLayout.setVisibility(View.VISIBLE);
            deliveryAccountView.setText(getString(R.string.provider_by_driver));
        } else {
            deliveryAccountLayout.setVisibility(View.GONE);
        }
        setPageName();
        String pageTitle = "";
        if (logisticType == LogisticType.TYPE_UPDATE) {
            pageTitle = getString(R.string.provider_page_update_name);
            // currentPicker is still null during onCreate, so each known mode posts its fetch.
            // Update and change both use MSG_UPDATE (the settled picker); confirm uses the default
            // picker.
            if (currentPicker == null) {
                // Posting to the handler delays the network request until onCreate has returned
                // and the main loop handles the message.
                handler.sendEmptyMessage(MSG_UPDATE);
            }
        } else if (logisticType == LogisticType.TYPE_CONFIRM) {
            pageTitle = getString(R.string.provider_page_confirmperson_name);
            if (currentPicker == null) {
                handler.sendEmptyMessage(MSG_CONFIRM);
            }
        } else if (logisticType == LogisticType.TYPE_CHANGE) {
            pageTitle = getString(R.string.provider_page_change_name);
            if (currentPicker == null) {
                handler.sendEmptyMessage(MSG_UPDATE);
            }
        }
        titleView.setText(pageTitle);
        // The analytics page name is set again here to the title text, after setPageName set the
        // alias name.
        AnalyticsHelper.setPageName(this, pageTitle);
        if (logistic != null) {
            // Posted after the picker message, so the handler shows the order details right after
            // it starts the picker request.
            handler.sendEmptyMessage(MSG_INFO);
        }
    }

    private void setPageName() {
        String pageName = "";
        if (logisticType == LogisticType.TYPE_UPDATE) {
            pageName = AliasName.ProviderUpdatePage.getName();
        } else if (logisticType == LogisticType.TYPE_CONFIRM) {
            pageName = AliasName.ProviderConfirmPage.getName();
        } else if (logisticType == LogisticType.TYPE_CHANGE) {
            pageName = AliasName.ProviderChangePage.getName();
        }
        // An unknown mode leaves pageName empty, so no alias is reported.
        if (!pageName.isEmpty()){
            AnalyticsHelper.setPageName(this, pageName);
        }
    }

    private void showOrderInfo() {
        if (logistic != null) {
            codeView.setText(String.format("提单号 : %s", logistic.getPrintBatchCode()));
            manufacturerView.setText(String.format("仓库 : %s", logistic.getWarehouseName()));
            weightView.setText(logistic.getTotalWeightString());
            // %d formats the piece count as a plain decimal integer, for example 12 becomes "12".
            pieceView.setText(String.format("%d", logistic.getTotalPieces()));
        }
    }

    private void applyDefaultPickType() {
        // Any pick type other than "2" is treated as ID mode "1".
        if (currentPicker.getPickType().equals("2")) {
            applyPickType("2");
        } else {
            applyPickType("1");
        }
    }

    private void createConsignee(String printBatchCode, String personName, String personId, String tel, String carNo, String deliveryType, boolean isDefault) {
        // Each controller call starts the loading state; onSuccess, onFailed, onCommonFaied and
        // onDefaultPickerSuccess end it.
        showLoading();
        DeliveryPersonController.getInstance(ProviderActivity.this, ProviderActivity.this).assignDeliveryPerson(printBatchCode, personName, personId, tel, carNo, deliveryType, isDefault, settleType);
    }

    private void createConsigneeWithId(String printBatchCode, String personName, String personId, String tel, String carNo, String deliveryType, boolean isDefault, String id) {
        showLoading();
        DeliveryPersonController.getInstance(ProviderActivity.this, ProviderActivity.this).modifyDeliveryPerson(printBatchCode, personName, personId, tel, carNo, deliveryType, isDefault, settleType, id);
    }

    private void updateConsignee(String printBatchCode, String personName, String personId, String tel, String carNo, String deliveryType, boolean isDefault, String id) {
        showLoading();
        DeliveryPersonController.getInstance(ProviderActivity.this, ProviderActivity.this).changeDeliveryPerson(printBatchCode, personName, personId, tel, carNo, deliveryType, isDefault, settleType, id);
    }

    private void requestDefaultPicker(String printBatchCode) {
        showLoading();
        DeliveryPersonController.getInstance(ProviderActivity.this, ProviderActivity.this).loadDefaultPicker(printBatchCode);
    }

    private void requestPickerInfo(String printBatchCode) {
        showLoading();
        DeliveryPersonController.getInstance(ProviderActivity.this, ProviderActivity.this).loadSettledPicker(printBatchCode);
    }

    /**
     * Created with no Looper during activity construction, so it is tied to the main thread and
     * all four message kinds run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONFIRM:
                    requestDefaultPicker(logistic.getPrintBatchCode());
                    break;
                case MSG_UPDATE:
                    requestPickerInfo(logistic.getPrintBatchCode());
                    break;
                case MSG_PICKER_LOADED:
                    refreshPickerFields();
                    break;
                case MSG_INFO:
                    showOrderInfo();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onFailed(String errorMsg) {
        // The form keeps its values after a failure, so the user can correct them and submit
        // again.
        hideLoading();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onContactInfo(ContactList lists) {

    }

    @Override
    public void onSuccess(String msg) {
        // Both success paths call hideLoading to end the loading state begun by showLoading.
        hideLoading();
        // A toast appears only for a non-empty message; the refresh flags and the finish happen
        // either way.
        if (msg != null && !msg.equals("")) {
            DialogUtils.showToast(this, msg);
        }
        // The refresh list is cleared first, and the All tab is always marked. Confirm and update
        // also mark Unentrust and WaitingConfirm. Change marks WaitingConfirm and stores
        // provider_warning_waiting as the application's error message.
        SHGTApplication.getInstance().clearRefreshTabs();
        SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.All.getId(), DeliveryStatus.All.getId());
        SHGTApplication.getInstance().setRefreshDelivery(true);
        if (logisticType == LogisticType.TYPE_CONFIRM || logisticType == LogisticType.TYPE_UPDATE) {
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.Unentrust.getId(), DeliveryStatus.Unentrust.getId());
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.WaitingConfirm.getId(), DeliveryStatus.WaitingConfirm.getId());
        }
        if (logisticType == LogisticType.TYPE_CHANGE) {
            SHGTApplication.getInstance().setErrorMessage(getString(R.string.provider_warning_waiting));
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.WaitingConfirm.getId(), DeliveryStatus.WaitingConfirm.getId());
        }
        finishWithResult();
    }

    @Override
    public void onDefaultPickerSuccess(DefaultPickerBean pickerBean) {
        hideLoading();
        currentPicker = pickerBean;
        // Copied field by field instead of sharing the reference. For example, if the toggle later
        // sets currentPicker's type to "2", defaultPicker still holds "1" for reset.
        defaultPicker = new DefaultPickerBean();
        defaultPicker.setPickType(pickerBean.getPickType());
        defaultPicker.setLastFeeSettleFlag(pickerBean.getLastFeeSettleFlag());
        defaultPicker.setPickerCar(pickerBean.getPickerCar());
        defaultPicker.setPickerCard(pickerBean.getPickerCard());
        defaultPicker.setPickerId(pickerBean.getPickerId());
        defaultPicker.setPickerName(pickerBean.getPickerName());
        defaultPicker.setPickerPhone(pickerBean.getPickerPhone());
        // Filling the form is deferred to the handler, which calls refreshPickerFields.
        handler.sendEmptyMessage(MSG_PICKER_LOADED);
    }

    public void refreshPickerFields() {
        applyDefaultPickType();
        // The text fields are filled only in the three known modes; the row visibility is set in
        // every case.
        if (logisticType == LogisticType.TYPE_CONFIRM || logisticType == LogisticType.TYPE_UPDATE || logisticType == LogisticType.TYPE_CHANGE) {
            // The null check keeps this from writing into the field after clearViews has dropped
            // it.
            if (!currentPicker.getPickType().equals("2") && identityEdit != null) {
                identityEdit.setText(currentPicker.getPickerCard());
            }
            nameEdit.setText(currentPicker.getPickerName());
            mobileEdit.setText(currentPicker.getPickerPhone());
            carEdit.setText(currentPicker.getPickerCar());
        }
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        // This failure only ends the loading state; no message is shown.
        hideLoading();
    }
}
