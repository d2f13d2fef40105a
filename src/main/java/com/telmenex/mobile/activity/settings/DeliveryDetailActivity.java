/*
 * Android screen that shows one delivery bill and the actions allowed on it. It takes a MyLogistic
 * parcel from the intent and posts Handler messages that draw the summary and bottom action tabs
 * from it. It then asks OrderController for the full detail. When onMyLogisticDetail stores a
 * DetailList and posts msgShowDetail, the summary, person block, package list, warehouse phone
 * list and tabs are redrawn from that detail, and its person fields are copied back into the
 * logistic. The tabs and rows start ProviderActivity, DeliveryConfirmActivity or
 * AddressGuideActivity, or open phone, SMS and cancel dialogs. A reload happens on the first
 * resume, on pull-to-refresh, on a later resume when the application refresh flag is set, and on a
 * result with request code 1.
 */
package com.telmenex.mobile.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.warehouse.AddressGuideActivity;
import com.telmenex.mobile.adapter.order.DeliveryDetailAdapter;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.dialog.ItemBean;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogistic;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.entity.warehouse.AddressBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.ButtonDialogHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PhoneUtils;
import com.telmenex.mobile.usercontrols.dialog.ButtonListDialog;
import com.telmenex.mobile.usercontrols.dialog.CustomListDialog;
import com.telmenex.mobile.usercontrols.dialog.entity.ButtonBean;
import com.telmenex.mobile.usercontrols.widget.MyListView;

import java.util.ArrayList;

public class DeliveryDetailActivity extends BaseActivity implements SettingsControllerListener {
    static String classPath = "com/telmenex/mobile/activity/settings/DeliveryDetailActivity";

    /**
     * Tells onResume whether this is the first resume. The first resume always requests the detail
     * when a logistic is present; later resumes reload only when the application refresh flag is
     * set.
     */
    private boolean firstResume = true;

    // -----------Title Bar ---------------
    private ActionBarHelper titleBar;

    private TextView codeText;
    private TextView piecesText;
    private TextView weightText;
    private TextView spareText;
    private TextView addressText;
    private TextView warehousePhoneText;
    private TextView personNameText;
    private TextView personPhoneText;
    private TextView personIdCardText;
    private TextView carIdText;
    private TextView deliveryAccountText;
    private RelativeLayout providerAccountLayout;

    private Button senderButton;
    private LinearLayout buttonGroupLayout;
    private LinearLayout detailTopLayout;
    private PullToRefreshScrollView refreshScrollView;
    private ScrollView scrollView;
    private LinearLayout personMsgLayout;

    private MyListView packageListView;
    private DeliveryDetailAdapter packageAdapter;

    /**
     * Message codes that the handler dispatches on; the three values only need to differ from one
     * another.
     */
    private final int msgShowLogistic = 18;
    private final int msgShowDetail = 16;
    private final int msgUpdateButtons = 17;
    private CustomListDialog itemDialog = null;

    /**
     * Rebuilt from phoneNumbers each time showPhoneDialog runs.
     */
    private ArrayList<ItemBean> itemBeans = new ArrayList<ItemBean>();
    /**
     * Filled only by showDetailInfo through splitPhones, so it stays empty until the detail has
     * loaded once.
     */
    private ArrayList<String> phoneNumbers = new ArrayList<String>();

    /**
     * Comes from the intent extra "deliverydata". copyDetailToLogistic overwrites its person and
     * delivery fields after each load, so the activities launched with it get the values the
     * server returned.
     */
    private MyLogistic logistic;
    /**
     * Stays null until the first successful onMyLogisticDetail; once set, the render and action
     * methods prefer it to logistic.
     */
    private DetailList detail;

    /**
     * Released and rebuilt on every chooseProvider call, so at most one fee dialog helper is held.
     */
    private ButtonDialogHelper deliveryFeeDialog;

    // --------------------------- Bottom Tabs -------------------------------
    RelativeLayout applyRepealLayout;
    RelativeLayout confirmPersonLayout;
    RelativeLayout updatePersonLayout;
    RelativeLayout changePersonLayout;
    RelativeLayout deliveryConfirmLayout;
    Button applyButton;
    Button confirmButton;
    Button updateButton;
    Button changeButton;
    Button deliveryConfirmButton;
    // 地址、仓库联系方式
    RelativeLayout addressLayout;
    RelativeLayout warehouseContactLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_delivery_detail);
        AnalyticsHelper.setPageName(this, AliasName.DeliveryDetailPage.getName());

        // init title bar
        initTitleBar();

        // init views
        initViews();

        // read intent data
        readIntentData();

        // Registering here lets finishAccountActivities close this screen after a successful
        // apply; releaseViews calls clearAccountActivities when it is destroyed.
        SHGTApplication.getInstance().accountActivities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // readIntentData has already queued the render from the intent data, so the first resume
        // only fetches the detail. The refresh flag is reset without a second load because a load
        // is already under way.
        if (firstResume) {
            if (logistic != null) {
                // 刷新提单详情
                showLoading();
                loadLogisticDetail();
            }

            // 处理提单详情返回
            if (SHGTApplication.getInstance().getRefreshDelivery()) {
                SHGTApplication.getInstance().setRefreshDelivery(false);
            }

            firstResume = false;
        } else {
            // 处理提单详情返回
            if (SHGTApplication.getInstance().getRefreshDelivery()) {
                showLoading();
                loadLogisticDetail();
                SHGTApplication.getInstance().setRefreshDelivery(false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
        // Cancels any OkGo requests registered under this activity's tag, so their callbacks do
        // not reach a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Drops view and data references and calls clearAccountActivities on the application.
     */
    private void releaseViews() {
        titleBar = null;
        codeText = null;
        piecesText = null;
        weightText = null;
        spareText = null;
        addressText = null;
        warehousePhoneText = null;
        personNameText = null;
        personPhoneText = null;
        senderButton = null;
        buttonGroupLayout = null;
        detailTopLayout = null;
        packageListView = null;
        logistic = null;
        packageAdapter = null;
        // -----------------------------------------
        detail = null;
        SHGTApplication.getInstance().clearAccountActivities();
    }

    private void initTitleBar() {
        titleBar = new ActionBarHelper(this, this);
        titleBar.setupTitleBar(getString(R.string.delivery_detail_page_title));
    }

    private void initViews() {

        // order summary
        codeText = (TextView) findViewById(R.id.tv_code);
        piecesText = (TextView) findViewById(R.id.tv_order_piece);
        weightText = (TextView) findViewById(R.id.tv_order_weight);
        addressText = (TextView) findViewById(R.id.tv_address);
        warehousePhoneText = (TextView) findViewById(R.id.tv_warehouse_phone);
        personNameText = (TextView) findViewById(R.id.tv_personname);
        personPhoneText = (TextView) findViewById(R.id.tv_personphone);
        personIdCardText = (TextView) findViewById(R.id.tv_personIDCard);
        carIdText = (TextView) findViewById(R.id.tv_personCarId);
        deliveryAccountText = (TextView) findViewById(R.id.tv_delivery_account);
        providerAccountLayout = (RelativeLayout) findViewById(R.id.rl_provider_delivery_account);

        senderButton = (Button) findViewById(R.id.btn_sender);
        // Every clickable view gets its own ButtonClickListener, and each one dispatches on the
        // view id.
        senderButton.setOnClickListener(new ButtonClickListener());

        // bottom tabs

        applyButton = (Button) findViewById(R.id.btn_apply);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        updateButton = (Button) findViewById(R.id.btn_update);
        changeButton = (Button) findViewById(R.id.btn_change);
        deliveryConfirmButton = (Button) findViewById(R.id.btn_delivery_confirm);

        confirmButton.setOnClickListener(new ButtonClickListener());
        updateButton.setOnClickListener(new ButtonClickListener());
        changeButton.setOnClickListener(new ButtonClickListener());
        applyButton.setOnClickListener(new ButtonClickListener());
        deliveryConfirmButton.setOnClickListener(new ButtonClickListener());

        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        addressLayout.setOnClickListener(new ButtonClickListener());

        warehouseContactLayout = (RelativeLayout) findViewById(R.id.rl_warehouse_contact);
        warehouseContactLayout.setOnClickListener(new ButtonClickListener());

        applyRepealLayout = (RelativeLayout) findViewById(R.id.rlApplyRepeal);

        deliveryConfirmLayout = (RelativeLayout) findViewById(R.id.rlDeliveryConfirm);

        confirmPersonLayout = (RelativeLayout) findViewById(R.id.rlConfirmPerson);

        updatePersonLayout = (RelativeLayout) findViewById(R.id.rlUpdatePerson);

        changePersonLayout = (RelativeLayout) findViewById(R.id.rlChangePerson);

        buttonGroupLayout = (LinearLayout) findViewById(R.id.layout_button_group);

        detailTopLayout = (LinearLayout) findViewById(R.id.layout_detail_top);

        personMsgLayout = (LinearLayout) findViewById(R.id.ll_person_msg);

        packageListView = (MyListView) findViewById(R.id.lv_packages);
        packageListView.setFocusable(false);

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
        // Only the header pull is enabled; onRefresh also checks isHeaderShown before loading.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView = refreshScrollView.getRefreshableView();
        refreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开即刻刷新");
        updateRefreshTime();// 刷新刷新时间
        // A pull reloads without showLoading, since the pull header acts as the indicator.
        // showDetailInfo, onFailed or onCommonFaied later call onRefreshComplete to close it.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                updateRefreshTime();// 刷新刷新时间
                if (refreshView.isHeaderShown()) {
                    // 下拉刷新
                    loadLogisticDetail();
                }
            }
        });
    }

    /**
     * Sets the header's last-updated label to the current date and time in abbreviated form. It
     * runs once at setup and again on every pull.
     */
    private void updateRefreshTime() {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    }

    private void readIntentData() {
        // When the extra is absent, logistic stays null, no render is posted and onResume sends no
        // request.
        logistic = getIntent().getParcelableExtra("deliverydata");
        if (logistic != null) {
            // Both messages go to the main looper in this order, so the summary is drawn before
            // the tabs, after onCreate has finished finding the views.
            handler.sendEmptyMessage(msgShowLogistic);
            handler.sendEmptyMessage(msgUpdateButtons);
        }
    }

    private void loadLogisticDetail() {
        // Needs a non-null logistic. The result arrives in onMyLogisticDetail, and errors arrive
        // in onFailed or onCommonFaied.
        OrderController.getInstance(this, this).getLogisticsDetail(logistic.getPrintBatchCode());
    }

    /**
     * Only runs when both objects exist. It copies the detail's delivery type, person, tel, car
     * number, id and phone into the logistic, so later launches that pass logistic carry the
     * loaded values.
     */
    private void copyDetailToLogistic() {
        if (detail != null && logistic != null) {
            logistic.setDeliveryType(detail.getDeliveryType());
            logistic.setPersonName(detail.getPersonName());
            logistic.setTel(detail.getTel());
            logistic.setCarNo(detail.getCarNo());
            logistic.setPersonId(detail.getPersonId());
            logistic.setPhone(detail.getPhone());
        }
    }

    private void showLogisticInfo() {
        if (logistic != null) {
            // A fee settle flag of 1 shows the platform text and 2 the driver text. Any other
            // value, such as 0, leaves the text as it was; chooseProvider treats 0 as "not chosen
            // yet" and shows the fee dialog.
            if (logistic.getFeeSettleFlag() == 1) {
                deliveryAccountText.setText(getString(R.string.provider_by_platform));
            } else if (logistic.getFeeSettleFlag() == 2) {
                deliveryAccountText.setText(getString(R.string.provider_by_driver));
            }
            // The settlement row is shown only for bills that support quick pickup, the same test
            // chooseProvider uses.
            if (logistic.isSupportQuick()) {
                providerAccountLayout.setVisibility(View.VISIBLE);
            } else {
                providerAccountLayout.setVisibility(View.GONE);
            }

            codeText.setText(logistic.getPrintBatchCode());
            piecesText.setText(String.format("共%s件", logistic.getTotalPieces()));
            weightText.setText(String.format("%s吨", logistic.getTotalWeightString()));
            // The intent data holds no warehouse address, so the address stays empty until the
            // detail replaces it.
            addressText.setText(String.format("仓库地址 : %s", ""));
            warehousePhoneText.setText(String.format("仓库电话 : %s", logistic.getPhone()));
            updatePersonInfo(logistic.isAssignFlag(), logistic.getPersonName(), logistic.getPersonId(), logistic.getTel(),
                    logistic.getCarNo());
        }
    }

    /**
     * A true flag hides the person block. The four texts are set either way, so they are ready if
     * a later render shows the block. A null value is formatted as the text "null".
     */
    private void updatePersonInfo(boolean falg, String personName, String personId, String tel, String carNo) {
        if (falg) {
            personMsgLayout.setVisibility(View.GONE);
        } else {
            personMsgLayout.setVisibility(View.VISIBLE);
        }
        personNameText.setText(String.format("提货人 : %s", personName));
        personIdCardText.setText(String.format("身份证号 : %s", personId));
        personPhoneText.setText(String.format("电话号码 : %s", tel));
        carIdText.setText(String.format("车牌号 : %s", carNo));
    }

    private void showDetailInfo() {
        // When the detail is missing or has no print batch code, the intent-based summary stays.
        // The package list, tabs and pull indicator below are still updated.
        if (detail != null && detail.getPrintBatchCode() != null) {
            codeText.setText(detail.getPrintBatchCode());
            piecesText.setText(String.format("共%s件", detail.getTotalPieces()));
            weightText.setText(String.format("%s吨", detail.getTotalWeightString()));
            addressText.setText(String.format("仓库地址 : %s", detail.getAddress()));
            warehousePhoneText.setText(String.format("仓库电话 : %s", detail.getPhone()));
            copyDetailToLogistic();
            updatePersonInfo(detail.isAssignFlag(), detail.getPersonName(), detail.getPersonId(), detail.getTel(),
                    detail.getCarNo());

            // splitPhones calls split on this value, so the detail's phone must be non-null here.
            String phones = detail.getPhone();
            // Clearing before addAll keeps repeated loads from stacking duplicate numbers.
            if (!phoneNumbers.isEmpty()) {
                phoneNumbers.clear();
            }
            phoneNumbers.addAll(splitPhones(phones));
        }

        refreshPackageList();
        updateDetailButtons();
        // Closes the pull header whether or not this load was started by a pull.
        refreshScrollView.onRefreshComplete();
    }

    /**
     * Splits a phone field on any of ^ , . space ' ` ; 、 | / or backslash, then trims the pieces
     * and drops the empty ones. For example, "021-5555 5555/13900000000" gives ["021-5555",
     * "5555", "13900000000"], because a space also splits. When no piece is left, the whole
     * trimmed input comes back as the single entry; for example, " / " gives ["/"].
     */
    private ArrayList<String> splitPhones(String string) {
        ArrayList<String> numbers = new ArrayList<>();
        ArrayList<String> list = new ArrayList<String>();
        int count = 0;

        String[] temp = string.split("\\^|,|\\.| |'|`|;|、|\\||/|\\\\");
        for (int i = 0; i < temp.length; i++) {
            if (!temp[i].trim().equals("")) {
                System.out.println(temp[i]);
                list.add(temp[i].trim());
                count++;
            }
        }

        if (count == 0) {
            numbers.add(string.trim());
        } else if (count > 0) {
            for (int i = 0; i < list.size(); i++) {
                numbers.add(list.get(i).trim());
            }
        }

        return numbers;
    }

    /**
     * The adapter is created on the first load with the detail's list; later loads hand the new
     * list to updateListView instead of replacing the adapter.
     */
    private void refreshPackageList() {
        if (detail != null) {
            if (packageAdapter == null) {
                packageAdapter = new DeliveryDetailAdapter(this, detail.getLists());
                packageListView.setAdapter(packageAdapter);
            } else {
                packageAdapter.updateListView(detail.getLists());
            }
        }
    }

    /**
     * If any of the five detail flags is set, the button bar is shown and the top layout gets a
     * bottom margin of bottom_height so the bar does not cover it. Otherwise the margin is 0 and
     * the bar is hidden. Each tab is then shown or hidden by its own flag; cancel uses
     * isCanCancelOrderFlag here.
     */
    private void updateDetailButtons() {
        if (detail != null) {
            if (detail.isCanCancelOrderFlag() || detail.isAssignFlag() || detail.isChangeFlag() || detail.isModifyFlag()
                    || detail.isConfirmFlag()) {
                RelativeLayout.LayoutParams l
                        = (RelativeLayout.LayoutParams) detailTopLayout.getLayoutParams();
                l.bottomMargin = (int) getResources().getDimension(
                        R.dimen.bottom_height);
                detailTopLayout.setLayoutParams(l);
                buttonGroupLayout.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams l
                        = (RelativeLayout.LayoutParams) detailTopLayout.getLayoutParams();
                l.bottomMargin = 0;
                detailTopLayout.setLayoutParams(l);
                buttonGroupLayout.setVisibility(View.GONE);
            }

            if (detail.isCanCancelOrderFlag()) {
                applyRepealLayout.setVisibility(View.VISIBLE);
            } else {
                applyRepealLayout.setVisibility(View.GONE);
            }

            if (detail.isAssignFlag()) {
                confirmPersonLayout.setVisibility(View.VISIBLE);
            } else {
                confirmPersonLayout.setVisibility(View.GONE);
            }

            if (detail.isModifyFlag()) {
                updatePersonLayout.setVisibility(View.VISIBLE);
            } else {
                updatePersonLayout.setVisibility(View.GONE);
            }

            if (detail.isChangeFlag()) {
                changePersonLayout.setVisibility(View.VISIBLE);
            } else {
                changePersonLayout.setVisibility(View.GONE);
            }

            if (detail.isConfirmFlag()) {
                deliveryConfirmLayout.setVisibility(View.VISIBLE);
            } else {
                deliveryConfirmLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same mapping for the intent data, with cancel using isCancelFlag. Unlike
     * updateDetailButtons, the visible branch leaves the top layout's bottom margin as the layout
     * file sets it; only the hidden branch sets it to 0.
     */
    private void updateLogisticButtons() {
        if (logistic != null) {
            if (logistic.isCancelFlag() || logistic.isAssignFlag() || logistic.isChangeFlag() || logistic.isModifyFlag()
                    || logistic.isConfirmFlag()) {
                buttonGroupLayout.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams l
                        = (RelativeLayout.LayoutParams) detailTopLayout.getLayoutParams();
                l.bottomMargin = 0;
                detailTopLayout.setLayoutParams(l);
                buttonGroupLayout.setVisibility(View.GONE);
            }

            if (logistic.isCancelFlag()) {
                applyRepealLayout.setVisibility(View.VISIBLE);
            } else {
                applyRepealLayout.setVisibility(View.GONE);
            }

            if (logistic.isAssignFlag()) {
                confirmPersonLayout.setVisibility(View.VISIBLE);
            } else {
                confirmPersonLayout.setVisibility(View.GONE);
            }

            if (logistic.isModifyFlag()) {
                updatePersonLayout.setVisibility(View.VISIBLE);
            } else {
                updatePersonLayout.setVisibility(View.GONE);
            }

            if (logistic.isChangeFlag()) {
                changePersonLayout.setVisibility(View.VISIBLE);
            } else {
                changePersonLayout.setVisibility(View.GONE);
            }

            if (logistic.isConfirmFlag()) {
                deliveryConfirmLayout.setVisibility(View.VISIBLE);
            } else {
                deliveryConfirmLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built with no looper argument while the activity is created, so it runs on the main thread.
     * That lets the controller callback post msgShowDetail and have the views drawn on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgShowLogistic:
                    showLogisticInfo();
                    break;
                case msgUpdateButtons:
                    updateLogisticButtons();
                    break;
                case msgShowDetail:
                    showDetailInfo();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Follows one of three paths. Without quick pickup, ProviderActivity is opened with no settle
     * extra. With quick pickup and fee flag 0, a fee dialog asks the user, and the chosen button's
     * id becomes the settle value. With quick pickup and any other flag, that flag is passed
     * straight on; for example, flag 2 sends intentSettle 2.
     */
    private void chooseProvider() {
        if (deliveryFeeDialog != null) {
            deliveryFeeDialog.release();
            deliveryFeeDialog = null;
        }
        // 判断是否支持快速提货入口
        if (logistic.isSupportQuick()) {// 支持
            if (logistic.getFeeSettleFlag() == 0) {
                deliveryFeeDialog = new ButtonDialogHelper(getSupportFragmentManager(), logistic,
                        new ButtonListDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonSelected(ButtonBean buttonBean) {
                                // A selection whose bean or name is null does nothing.
                                if (buttonBean != null && buttonBean.getName() != null) {
                                    startProviderWithSettle(logistic, ProviderActivity.LogisticType.TYPE_CONFIRM, buttonBean.getId());
                                }
                            }
                        });
                deliveryFeeDialog.show();
            } else {
                startProviderWithSettle(logistic, ProviderActivity.LogisticType.TYPE_CONFIRM, logistic.getFeeSettleFlag());
            }
        } else {// 不支持
            // 不显示弹窗，进入快速提货界面
            startProvider(logistic, ProviderActivity.LogisticType.TYPE_CONFIRM);
        }
    }

    /**
     * These extra keys are the ones startProvider also uses, plus intentSettle for the settlement
     * choice.
     */
    private void startProviderWithSettle(MyLogistic mLogistic, int mLogisticType, int mSettle) {
        Intent intent = new Intent(this, ProviderActivity.class);
        intent.putExtra("mMyLogisticOrder", mLogistic);
        intent.putExtra("mMyLogisticType", mLogisticType);
        intent.putExtra("intentSettle", mSettle);
        startActivity(intent);
    }

    /**
     * Turns each number into an ItemBean whose id is its position in the list. The dialog is kept
     * in itemDialog so the click listener can close it. If the detail never loaded, the list is
     * empty.
     */
    private void showPhoneDialog() {
        if (itemBeans.size() > 0) {
            itemBeans.clear();
        }

        for (int i = 0; i < phoneNumbers.size(); i++) {
            ItemBean bean = new ItemBean(i, phoneNumbers.get(i), R.color.actionbar_bg, 20);
            itemBeans.add(bean);
        }

        itemDialog = DialogUtils.showListDialog(
                DeliveryDetailActivity.this,
                itemBeans,
                itemClickListener);
    }

    private void openAddressGuide() {
        // 详情未加载时没有仓库坐标
        if (detail == null) {
            return;
        }
        // The coordinates and address come from the detail, while the warehouse name comes from
        // the logistic from the intent.
        AddressBean addressBean = new AddressBean();
        addressBean.setLatitude((float) detail.getWsLatitude());
        addressBean.setLongitude((float) detail.getWsLongitude());
        addressBean.setName(logistic.getWarehouseName());
        addressBean.setAddress(detail.getAddress());

        Intent intent = new Intent(this, AddressGuideActivity.class);
        intent.putExtra(AddressGuideActivity.locationAddressKey, addressBean);
        startActivity(intent);

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Reads the ItemBean from the tag of the row's tvDialogText view rather than indexing
            // itemBeans by position. The dialog closes only after the call is started.
            ItemBean it = (ItemBean) view.findViewById(R.id.tvDialogText).getTag();
            PhoneUtils.callPhone(DeliveryDetailActivity.this, it.getItemName());
            // 关闭号码选择弹窗
            if (itemDialog != null) {
                if (itemDialog.isShowing()) {
                    dismissPhoneDialog();
                }
            }
        }
    };

    /**
     * Only called after itemDialog has been checked for non-null. Clearing the field lets the next
     * showPhoneDialog start fresh.
     */
    private void dismissPhoneDialog() {
        itemDialog.dismiss();
        itemDialog = null;
    }

    // 弹出对话框确认取消订单
    public void confirmCancelOrder() {
        if (logistic != null) {
            String msg = String.format("订单号%s\n确认撤销提单?", logistic.getPrintBatchCode());
            DialogUtils.showConfirmMessage(this, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancelOrder(logistic.getPrintBatchCode());
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    // 撤销提单
    public void cancelOrder(String printBatchCode) {
        // showLoading is called before each request, and each controller callback below calls
        // hideLoading.
        showLoading();
        // The outcome is delivered through the SettingsControllerListener callbacks below.
        OrderController.getInstance(this, this).batchCancelOrder(printBatchCode);
    }

    /**
     * Sends an SMS rather than placing a call. The recipient is the tel field, the same value
     * shown as the pickup person's phone, and the body lists the warehouse name, address and
     * phone. The detail wins when it is loaded; before that the logistic is used with an empty
     * address. With neither present, the recipient and body are both empty strings.
     */
    public void callWarehouse() {
        String phone = "";
        String body = "";
        if (detail == null && logistic != null) {
            phone = logistic.getTel();
            body = String.format(
                    "仓库名称 : %s\n仓库地址 : %s\n仓库电话 : %s",
                    logistic.getWarehouseName(),
                    "",
                    logistic.getPhone());
        }

        if (detail != null) {
            phone = detail.getTel();
            body = String.format(
                    "仓库名称 : %s\n仓库地址 : %s\n仓库电话 : %s",
                    detail.getWarehouseName(),
                    detail.getAddress(),
                    detail.getPhone());
        }

        PhoneUtils.sendSms(this, phone, body);
    }

    private void startDeliveryConfirm(MyLogistic logistic) {
        Intent intent = new Intent(DeliveryDetailActivity.this, DeliveryConfirmActivity.class);
        // DeliveryConfirmActivity reads the bill under its own EXTRA_MY_LOGISTIC key.
        intent.putExtra(DeliveryConfirmActivity.EXTRA_MY_LOGISTIC, logistic);
        startActivity(intent);
    }

    /**
     * type tells ProviderActivity which flow to run: TYPE_CONFIRM, TYPE_UPDATE or TYPE_CHANGE from
     * the tab handlers.
     */
    private void startProvider(MyLogistic logistic, int type) {
        Intent intent = new Intent(DeliveryDetailActivity.this, ProviderActivity.class);
        intent.putExtra("mMyLogisticOrder", logistic);
        intent.putExtra("mMyLogisticType", type);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reloads the detail with no loading dialog; any other code is ignored.
        switch (requestCode) {
            case 1:
                loadLogisticDetail();
                break;
            default:
                break;
        }
    }

    /**
     * The callbacks with empty bodies belong to SettingsControllerListener and do nothing on this
     * screen.
     */
    @Override
    public void onMemberInfo(MineBean bean) {
    }

    @Override
    public void onChangeSuccess() {
    }

    @Override
    public void onOrderDetail(BaleList listBean) {
    }

    @Override
    public void onMyOrders(OrderList lists) {
    }

    @Override
    public void onMyLogistics(MyLogisticList lists) {
    }

    /**
     * Shows the server message, then rebuilds the set of list tabs to refresh. A bill with an
     * operation status above 0 marks both waiting-confirm and unentrusted; otherwise only
     * unentrusted is marked. The All tab is always marked. finishAccountActivities then closes the
     * registered screens, this one included.
     */
    @Override
    public void onSuccessApplyOrder(String msg) {
        hideLoading();
        DialogUtils.showToast(this, msg);
        // 前往"待确认"和"尚未委托"统一刷新
        SHGTApplication.getInstance().clearRefreshTabs();
        if (logistic != null && logistic.getOperationStatus() > 0) {
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.WaitingConfirm.getId(), DeliveryStatus.WaitingConfirm.getId());
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.Unentrust.getId(), DeliveryStatus.Unentrust.getId());
        } else {
            // 前往"尚未委托"刷新
            SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.Unentrust.getId(), DeliveryStatus.Unentrust.getId());
        }
        SHGTApplication.getInstance().addRefreshTab(DeliveryStatus.All.getId(), DeliveryStatus.All.getId());
        SHGTApplication.getInstance().finishAccountActivities();
    }

    @Override
    public void onMyLogisticDetail(DetailList listBean) {
        hideLoading();
        // Stores the detail first, then posts msgShowDetail so every render method reads the new
        // value on the main thread.
        detail = listBean;
        handler.sendEmptyMessage(msgShowDetail);
    }

    @Override
    public void onPenndingFlag(FlagBean list) {

    }

    /**
     * Shows the error in a message dialog. onCommonFaied below also stops both indicators but
     * shows nothing.
     */
    @Override
    public void onFailed(String errorMsg) {
        hideLoading();
        refreshScrollView.onRefreshComplete();
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
        refreshScrollView.onRefreshComplete();
    }

    /**
     * Routes each click by view id. The tab actions pass logistic, which holds the loaded person
     * fields once copyDetailToLogistic has run.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    chooseProvider();
                    break;
                case R.id.btn_apply:
                    confirmCancelOrder();
                    break;
                case R.id.btn_update:
                    startProvider(logistic, ProviderActivity.LogisticType.TYPE_UPDATE);
                    break;
                case R.id.btn_change:
                    startProvider(logistic, ProviderActivity.LogisticType.TYPE_CHANGE);
                    break;
                case R.id.btn_delivery_confirm:
                    startDeliveryConfirm(logistic);
                    break;
                case R.id.btn_sender:
                    callWarehouse();
                    break;
                case R.id.rl_address:
                    openAddressGuide();
                    break;
                case R.id.rl_warehouse_contact:
                    showPhoneDialog();
                    break;
                default:
                    break;
            }
        }
    }
}
