/*
 * Builds and runs the pickup filter form shown inside PickupFilterDialog: a thickness range,
 * product-type and warehouse multi-select grids, two stack-flag checkboxes and two groups of
 * mutually exclusive checkboxes. initBody inflates the layout, wires the views, then applies the
 * request bean from the arguments, which also records the codes to preselect. If no filter data is
 * held yet, it asks PickupFilterController for it. onFilterLoaded stores the list and posts two
 * messages that build the grids, marking the stored codes as selected. Confirm copies the form
 * back into planRequest, hands it to the listener and dismisses the dialog.
 */
package com.telmenex.mobile.activity.pickup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.filter.BaseFilterFrame;
import com.telmenex.mobile.activity.products.filter.FilterActionBar;
import com.telmenex.mobile.adapter.filter.multi.MultiFilterAdapter;
import com.telmenex.mobile.controller.PickupFilterController;
import com.telmenex.mobile.controller.listenter.PickupFilterControllerListener;
import com.telmenex.mobile.controller.listenter.pickup.IPickupFilterConfirmListener;
import com.telmenex.mobile.entity.pickup.PickupFilterList;
import com.telmenex.mobile.entity.pickup.PickupPlanRequestBean;
import com.telmenex.mobile.entity.pickup.ProductTypeBean;
import com.telmenex.mobile.entity.pickup.WarehouseBean;
import com.telmenex.mobile.entity.product.filter.GroupItem;
import com.telmenex.mobile.entity.product.filter.ItemBean;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.libs.usercontrols.grid.SectionSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

public class PickupFilterFrame extends BaseFilterFrame implements FilterActionBar.OnLeftButtonClickListener, PickupFilterControllerListener {

    private RecyclerView categoryRecyclerView;
    private EditText thicknessMinEdit;
    private EditText thicknessMaxEdit;
    private TextView thicknessResult;
    private RecyclerView warehouseRecyclerView;

    private CheckBox blueCheckBox;
    private CheckBox greenCheckBox;


    private CheckBox allCheckBox;
    private CheckBox yesCheckBox;
    private CheckBox noCheckBox;

    private CheckBox bookingAllCheckBox;
    private CheckBox bookingYesCheckBox;
    private CheckBox bookingNoCheckBox;

    private PickupFilterList filterList;
    private PickupPlanRequestBean planRequest;

    /**
     * Shared by both grids and by initViews; each assignment replaces the last, so it holds
     * whichever layout manager was set most recently.
     */
    GridLayoutManager gridLayoutManager;

    private ArrayList<GroupItem> productTypeGroups;
    private ArrayList<GroupItem> warehouseGroups;

    /**
     * Codes to mark as selected once the grids are built. applyFilter fills them from the request
     * bean and leaves them unchanged when the bean has no codes.
     */
    List<String> selectedProductTypeCodes;
    List<String> selectedWarehouseCodes;

    /**
     * Scratch values holding the code last compared in the preselect loops.
     */
    String currentProductTypeCode = "";
    String currentWarehouseCode = "";

    private final int SPAN_COUNT = 3;// 每行的列数

    /**
     * Message codes for messageHandler: MSG_LOAD_FILTER starts the request, and each of the other
     * two builds one grid.
     */
    private final int MSG_SHOW_PRODUCT_TYPES = 0x0110;
    private final int MSG_SHOW_WAREHOUSES = 0x0112;
    private final int MSG_LOAD_FILTER = 0x11;

    /**
     * Static, so every frame instance shares the dialog passed to the most recent create call;
     * confirmFilter and clearFields set it back to null.
     */
    private static PickupFilterDialog filterDialog;
    private IPickupFilterConfirmListener confirmListener;
    private MultiFilterAdapter productTypeAdapter;
    private MultiFilterAdapter warehouseAdapter;

    public PickupFilterFrame() {
    }

    public void setConfirmListener(IPickupFilterConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Stores the dialog and the child fragment manager in static fields, then returns a new frame
     * with no arguments; the caller attaches arguments afterwards.
     */
    public static PickupFilterFrame create(FragmentManager fm, PickupFilterDialog filterDialog) {
        PickupFilterFrame.filterDialog = filterDialog;
        BaseFilterFrame.fragmentManager = fm;
        PickupFilterFrame frame = new PickupFilterFrame();
        return frame;
    }

    @Override
    protected void initActionBar(FilterActionBar mActionBar) {
        mActionBar.setLeftButton(R.drawable.btn_back_grey, this);
        mActionBar.setTitle(R.string.text_btn_search_screen);
    }

    @Override
    protected void initBody(LayoutInflater inflater, ViewGroup container) {
        // Order matters here. initViews must assign every view before initFromArguments, whose
        // applyFilter writes to the edit texts and checkboxes. The data request comes last, so the
        // selected codes are already recorded when the grids are built.
        inflater.inflate(R.layout.activity_pickup_filter_home, container);
        AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.PickupFilterFragment.getName());
        initViews();
        initFromArguments();

        requestFilterDataIfEmpty();
    }

    public void requestFilterDataIfEmpty() {
        // A frame that already holds filter data does not request it again. The request is posted
        // rather than run directly, so it starts after initBody returns.
        if (filterList == null) {
            messageHandler.sendEmptyMessage(MSG_LOAD_FILTER);
        }
    }

    protected void showProductTypes() {
        // A detached frame has no activity to build the adapter with, so the message is dropped.
        if (getActivity() == null) return;

        // Groups are rebuilt from the loaded list on every call, so selection flags do not carry
        // over from earlier groups; only the stored codes are applied.
        productTypeGroups = buildProductTypeGroups(filterList.getProductTypeBeans());

        if (planRequest != null) {
            // The check uses the codes held in planRequest, while the codes actually compared come
            // from selectedProductTypeCodes as recorded by applyFilter.
            if (planRequest.getProduct_type_codes() != null && planRequest.getProduct_type_codes().size() > 0) {
                preselectProductTypes();
            }
        }

        // The adapter and its grid layout are created only on the first call.
        // SectionSpanSizeLookup receives both so it can size cells across the SPAN_COUNT of 3
        // columns.
        if (productTypeAdapter == null) {
            productTypeAdapter = new MultiFilterAdapter(getActivity(), productTypeGroups, SPAN_COUNT);
            categoryRecyclerView.setAdapter(productTypeAdapter);
            gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
            SectionSpanSizeLookup lookup = new SectionSpanSizeLookup(productTypeAdapter, gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(lookup);
            categoryRecyclerView.setLayoutManager(gridLayoutManager);
        }

        // Called after each grid is built, so one load notifies the listener twice.
        if (confirmListener != null) {
            confirmListener.onRefresh();
        }
    }


    protected void showWarehouses() {
        if (getActivity() == null) return;

        // Mirrors showProductTypes for the warehouse grid, using planRequest's warehouse codes and
        // selectedWarehouseCodes.
        warehouseGroups = buildWarehouseGroups(filterList.getWarehouseBeans());

        if (planRequest != null) {
            if (planRequest.getWarehouse_codes() != null && planRequest.getWarehouse_codes().size() > 0) {
                preselectWarehouses();
            }
        }

        if (warehouseAdapter == null) {
            warehouseAdapter = new MultiFilterAdapter(getActivity(), warehouseGroups, SPAN_COUNT);
            warehouseRecyclerView.setAdapter(warehouseAdapter);
            gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
            SectionSpanSizeLookup lookup = new SectionSpanSizeLookup(warehouseAdapter, gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(lookup);
            warehouseRecyclerView.setLayoutManager(gridLayoutManager);
        }

        if (confirmListener != null) {
            confirmListener.onRefresh();
        }
    }

    /**
     * Compares every item in every group against every selected code, so the cost is items times
     * codes. Items are only ever set to selected here, never cleared, and codes with no matching
     * item are ignored. Example: codes [A, C] over items A, B, C select A and C.
     */
    private void preselectProductTypes() {
        if (filterList != null && filterList.getProductTypeBeans() != null
                && filterList.getProductTypeBeans().size() > 0) {
            for (GroupItem groupItem : productTypeGroups) {
                for (ItemBean item : groupItem.getList()) {
                    for (int i = 0; i < selectedProductTypeCodes.size(); i++) {
                        currentProductTypeCode = selectedProductTypeCodes.get(i);
                        if (item.getCode().equals(currentProductTypeCode)) {
                            item.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same matching as preselectProductTypes, applied to warehouse items.
     */
    private void preselectWarehouses() {
        if (filterList != null && filterList.getWarehouseBeans() != null
                && filterList.getWarehouseBeans().size() > 0) {
            for (GroupItem groupItem : warehouseGroups) {
                for (ItemBean item : groupItem.getList()) {
                    for (int i = 0; i < selectedWarehouseCodes.size(); i++) {
                        currentWarehouseCode = selectedWarehouseCodes.get(i);
                        if (item.getCode().equals(currentWarehouseCode)) {
                            item.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps every product type, in list order, as an ItemBean built from its code and name, all
     * inside one group made with two empty strings. The grid therefore shows a single section, and
     * collectFilter can read group 0; an empty list gives one group with no items.
     */
    private ArrayList<GroupItem> buildProductTypeGroups(ArrayList<ProductTypeBean> lists) {
        ArrayList<GroupItem> mGroupList = new ArrayList<>();
        ArrayList<ItemBean> itemDatas = new ArrayList<>();
        ItemBean bean;
        for (ProductTypeBean item : lists) {
            bean = new ItemBean(item.getCode(), item.getName());
            itemDatas.add(bean);
        }

        GroupItem gItem = new GroupItem("", "", itemDatas);
        mGroupList.add(gItem);

        return mGroupList;
    }

    /**
     * Same single-group construction, for warehouses.
     */
    private ArrayList<GroupItem> buildWarehouseGroups(ArrayList<WarehouseBean> lists) {
        ArrayList<GroupItem> mGroupList = new ArrayList<>();
        ArrayList<ItemBean> itemDatas = new ArrayList<>();
        ItemBean bean;
        for (WarehouseBean item : lists) {
            bean = new ItemBean(item.getCode(), item.getName());
            itemDatas.add(bean);
        }

        GroupItem gItem = new GroupItem("", "", itemDatas);
        mGroupList.add(gItem);

        return mGroupList;
    }


    /**
     * Looks up every view under the inherited rootView. The thickness edits and the warehouse grid
     * are found inside filter_layout_center, and the checkboxes sit in filter_layout_bottom.
     */
    private void initViews() {
        categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_category);
        gridLayoutManager = (GridLayoutManager) categoryRecyclerView.getLayoutManager();


        LinearLayout filter_layout_center = (LinearLayout) rootView.findViewById(R.id.filter_layout_center);

        thicknessMinEdit = (EditText) filter_layout_center.findViewById(R.id.et_thickness_min);
        thicknessMaxEdit = (EditText) filter_layout_center.findViewById(R.id.et_thickness_max);
        thicknessResult = (TextView) filter_layout_center.findViewById(R.id.et_thickness_result);
        // Both watchers share the same min, max and result views, so typing in either field
        // recomputes the whole label. isWeight is false, so a minimum of 0 is still shown.
        thicknessMinEdit.addTextChangedListener(new ThicknessTextWatcher(thicknessMinEdit, thicknessMinEdit, thicknessMaxEdit, thicknessResult, false));
        thicknessMaxEdit.addTextChangedListener(new ThicknessTextWatcher(thicknessMaxEdit, thicknessMinEdit, thicknessMaxEdit, thicknessResult, false));

        warehouseRecyclerView = (RecyclerView) filter_layout_center.findViewById(R.id.recyclerView_warehouse);
        gridLayoutManager = (GridLayoutManager) warehouseRecyclerView.getLayoutManager();

        LinearLayout filter_layout_bottom = (LinearLayout) rootView.findViewById(R.id.filter_layout_bottom);

        blueCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_blue);
        greenCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_green);

        allCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_all);
        yesCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_yes);
        noCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_no);

        bookingAllCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_booking_all);
        bookingYesCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_booking_yes);
        bookingNoCheckBox = (CheckBox) filter_layout_bottom.findViewById(R.id.cb_booking_no);

        // Each box gets a listener that names itself first and the other two of its group, so
        // checking one unchecks the rest; a group allows zero or one checked box.
        allCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(allCheckBox, yesCheckBox, noCheckBox));
        yesCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(yesCheckBox, allCheckBox, noCheckBox));
        noCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(noCheckBox, allCheckBox, yesCheckBox));

        bookingAllCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(bookingAllCheckBox, bookingYesCheckBox, bookingNoCheckBox));
        bookingYesCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(bookingYesCheckBox, bookingAllCheckBox, bookingNoCheckBox));
        bookingNoCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(bookingNoCheckBox, bookingAllCheckBox, bookingYesCheckBox));

        TextView btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                resetFilter();
            }
        });

        TextView btn_confirm = (TextView) rootView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmFilter();
            }
        });
    }

    /**
     * Created when the frame is constructed, so it uses that thread's Looper. Messages are handled
     * in the order sent, which is why product types are built before warehouses.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PRODUCT_TYPES:
                    showProductTypes();
                    break;
                case MSG_SHOW_WAREHOUSES:
                    showWarehouses();
                    break;
                case MSG_LOAD_FILTER:
                    reloadFilterData();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Shows the loading indicator and registers this frame as the controller's listener. The
     * outcome comes back through onFilterLoaded, onError or onCommonFaied, and each of them hides
     * the indicator.
     */
    public void reloadFilterData() {
        if (getActivity() != null) {
            showLoading();
            PickupFilterController.getInstance(getActivity(), this).requestPickupFilter();
        }
    }

    @Override
    public void onFilterLoaded(PickupFilterList lists) {
        hideLoading();

        // The list must be stored before posting, since both show methods read filterList when
        // their messages are handled.
        filterList = lists;
        messageHandler.sendEmptyMessage(MSG_SHOW_PRODUCT_TYPES);
        messageHandler.sendEmptyMessage(MSG_SHOW_WAREHOUSES);
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading();

        // onError also shows errorMsg in a dialog, while onCommonFaied only hides the loading
        // indicator.
        DialogUtils.showMessageOnly(getActivity(), errorMsg);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
    }

    /**
     * Reads currentBox and acts only when it becomes checked. Unchecking the other two fires their
     * own listeners, but those see an unchecked box and do nothing, so the calls do not cascade.
     */
    private class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {

        private CheckBox currentBox;
        private CheckBox otherBox;
        private CheckBox nextBox;

        public ExclusiveCheckListener(CheckBox current, CheckBox other, CheckBox next) {
            this.currentBox = current;
            this.otherBox = other;
            this.nextBox = next;
        }

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            boolean checked = currentBox.isChecked();
            if (checked) {
                otherBox.setChecked(false);
                nextBox.setChecked(false);
            }
        }
    }

    /**
     * Builds the range label from the two parsed values. Both empty gives an empty label. Only min
     * gives min followed by 以上, unless isWeight is set and min is 0. Only max gives max followed
     * by 以下. Both give a single value when equal, and "low-high" otherwise, swapped when min
     * exceeds max. Example: min 5 and max 2 show "2.0-5.0", because Double concatenation prints
     * whole numbers with one decimal; 3 and 3 show "3.0".
     */
    private void showThicknessRange(TextView showView, EditText minView, EditText maxView, boolean isWeight) {
        Double min = parseNumber(minView);
        Double max = parseNumber(maxView);
        if (min == null && max == null) {
            showView.setText("");
        } else if (min != null && max == null) {
            if(isWeight && min == 0d){
                showView.setText("");
            } else {
                showView.setText(min + "以上");
            }
        } else if (min == null && max != null) {
            showView.setText(max + "以下");
        } else if (min != null && max != null) {
            if (min.doubleValue() == max.doubleValue()) {
                showView.setText("" + min);
            } else if (min > max) {
                showView.setText(max + "-" + min);
            } else {
                showView.setText(min + "-" + max);
            }
        }
    }


    /**
     * Normalises what is typed into one thickness field and refreshes the shared range label after
     * every change.
     */
    private class ThicknessTextWatcher implements TextWatcher {

        private EditText currentEdit, minEdit, maxEdit;
        private TextView resultView;
        private boolean isWeight;

        public ThicknessTextWatcher(EditText currentEdit, EditText editMin, EditText editMax, TextView text, boolean isWeight) {
            this.currentEdit = currentEdit;
            this.minEdit = editMin;
            this.maxEdit = editMax;
            this.resultView = text;
            this.isWeight = isWeight;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // A leading zero may only be followed by a point, so "05" is cut back to "0" with the
            // caret after it. setText re-enters this watcher with the shorter text, and the return
            // stops this pass from acting on the stale text.
            if (charSequence.toString().startsWith("0")
                    && charSequence.toString().trim().length() > 1) {
                if (!charSequence.toString().substring(1, 2).equals(".")) {
                    currentEdit.setText(charSequence.subSequence(0, 1));
                    currentEdit.setSelection(1);
                    return;
                }
            }

            // A leading point gets a zero in front: ".5" becomes "0.5", with the caret at the end.
            if (charSequence.toString().startsWith(".")) {
                String value = "0" + charSequence.toString();
                currentEdit.setText(value);
                currentEdit.setSelection(value.length());
            } else if (charSequence != null && charSequence.length() > 0) {
                int indext = charSequence.toString().indexOf(".");
                if (indext != -1) {
                    // tailLength includes the point itself, so a value above 3 means more than two
                    // decimals. Example: "1.234" has its point at 1 and a tail ".234" of length 4,
                    // so it is cut to substring(0, 4) = "1.23".
                    int tailLength = charSequence.toString().substring(indext).length();//获取输入数字点后面的个数
                    if (tailLength > 3) {//控制点后面只输入2个数字
                        String tmpDoubleString = charSequence.toString().substring(0, indext + 3);
                        currentEdit.setText(tmpDoubleString);
                        currentEdit.setSelection(tmpDoubleString.length());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including those made by setText above and by applyFilter, so
            // the label follows both fields.
            showThicknessRange(resultView, minEdit, maxEdit, isWeight);
        }
    }

    /**
     * collectFilter updates planRequest in place. The dialog is dismissed allowing state loss, and
     * then the static reference is cleared.
     */
    private void confirmFilter() {
        planRequest = collectFilter();
        if (planRequest != null) {
            if (confirmListener != null) {
                confirmListener.onFilterConfirmed(planRequest);
            }

            filterDialog.dismissAllowingStateLoss();
            filterDialog = null;
        }
    }

    private void resetFilter() {
        // Applying a fresh bean clears every control. The stored code lists are kept, because
        // applyFilter only replaces them when the bean has codes.
        this.planRequest = new PickupPlanRequestBean();
        applyFilter(planRequest);
    }

    /**
     * Falls back to an empty bean when the dialog sent none, so planRequest is non-null from here
     * until onDestroy.
     */
    private void initFromArguments() {
        Bundle b = this.getArguments();
        if (b != null) {
            this.planRequest = b.getParcelable("Pickup_Filter_Bean");
        }
        if (planRequest == null) {
            planRequest = new PickupPlanRequestBean();
        }

        applyFilter(planRequest);
    }

    /**
     * First clears every grid selection, text field and checkbox, then sets them from the bean.
     * Grid items are cleared only once the groups exist; before data loads, the bean's codes go
     * into the selected-code lists for the preselect step instead. A stack flag of "11" checks the
     * green box and "12" checks the blue one; other values are ignored.
     */
    private void applyFilter(PickupPlanRequestBean mFilterBean) {

        if (productTypeGroups != null && productTypeGroups.size() > 0) {
            for (GroupItem groupItem : productTypeGroups) {
                for (ItemBean item : groupItem.getList()) {
                    item.setSelected(false);
                    productTypeAdapter.notifyDataSetChanged();
                }
            }
        }

        if (warehouseGroups != null && warehouseGroups.size() > 0) {
            for (GroupItem groupItem : warehouseGroups) {
                for (ItemBean item : groupItem.getList()) {
                    item.setSelected(false);
                    warehouseAdapter.notifyDataSetChanged();
                }
            }
        }

        thicknessMinEdit.setText("");
        thicknessMaxEdit.setText("");

        blueCheckBox.setChecked(false);
        greenCheckBox.setChecked(false);
        allCheckBox.setChecked(false);
        yesCheckBox.setChecked(false);
        noCheckBox.setChecked(false);
        bookingAllCheckBox.setChecked(false);
        bookingYesCheckBox.setChecked(false);
        bookingNoCheckBox.setChecked(false);

        if (mFilterBean.getStack_flags() != null && mFilterBean.getStack_flags().size() > 0) {
            for (int i = 0; i < mFilterBean.getStack_flags().size(); i++) {
                if (mFilterBean.getStack_flags().get(i).equals("11")) {
                    greenCheckBox.setChecked(true);
                }
                if (mFilterBean.getStack_flags().get(i).equals("12")) {
                    blueCheckBox.setChecked(true);
                }
            }
        }

        if (mFilterBean.getProduct_type_codes() != null && mFilterBean.getProduct_type_codes().size() > 0) {
            selectedProductTypeCodes = new ArrayList<>();
            selectedProductTypeCodes = mFilterBean.getProduct_type_codes();
        }

        if (mFilterBean.getWarehouse_codes() != null && mFilterBean.getWarehouse_codes().size() > 0) {
            selectedWarehouseCodes = new ArrayList<>();
            selectedWarehouseCodes = mFilterBean.getWarehouse_codes();
        }

        // Setting these texts fires the ThicknessTextWatchers, which normalise the values as if
        // they had been typed.
        if (mFilterBean.getThickness_min() != null) {
            thicknessMinEdit.setText(mFilterBean.getThickness_min());
        }
        if (mFilterBean.getThickness_max() != null) {
            thicknessMaxEdit.setText(mFilterBean.getThickness_max());
        }

        // Refreshes the label from the final field values.
        showThicknessRange(thicknessResult, thicknessMinEdit, thicknessMaxEdit, false);

    }

    @Override
    public void onLeftClick() {
        // The action-bar back button follows the same path as the hardware Back key in the dialog.
        filterDialog.handleBackPress();
    }

    private PickupPlanRequestBean collectFilter() {
        Double thicknessMin, thicknessMax;
        thicknessMin = parseNumber(thicknessMinEdit);
        thicknessMax = parseNumber(thicknessMaxEdit);

        // The smaller value always goes to thickness_min, so entering 5 and 2 stores min "2.0" and
        // max "5.0". A missing bound is stored as an empty string rather than left unchanged.
        if (thicknessMin != null && thicknessMax != null) {
            if (thicknessMin < thicknessMax) {
                planRequest.setThickness_min(thicknessMin.toString());
                planRequest.setThickness_max(thicknessMax.toString());
            } else {
                planRequest.setThickness_min(thicknessMax.toString());
                planRequest.setThickness_max(thicknessMin.toString());
            }
        } else if (thicknessMin != null && thicknessMax == null) {
            planRequest.setThickness_min(thicknessMin.toString());
            planRequest.setThickness_max("");
        } else if (thicknessMin == null && thicknessMax != null) {
            planRequest.setThickness_max(thicknessMax.toString());
            planRequest.setThickness_min("");
        } else if (thicknessMin == null && thicknessMax == null) {
            planRequest.setThickness_max("");
            planRequest.setThickness_min("");
        }

        // Blue adds "12" before green adds "11", so with both checked the list is ["12", "11"];
        // with neither checked it holds one empty string.
        List<String> stack_flags = new ArrayList<>();
        if (blueCheckBox.isChecked() == true) {
            stack_flags.add("12");
            planRequest.setStack_flags(stack_flags);
        }
        if (greenCheckBox.isChecked() == true) {
            stack_flags.add("11");
            planRequest.setStack_flags(stack_flags);
        }
        if (blueCheckBox.isChecked() == false && greenCheckBox.isChecked() == false) {
            stack_flags.add("");
            planRequest.setStack_flags(stack_flags);
        }

        List<String> productTypeCode = new ArrayList<>();

        // The adapter exists only after its grid is built, so before data loads the codes from the
        // arguments stay in planRequest. The builders always make one group, so group 0 holds
        // every item.
        if (productTypeAdapter != null) {
            for (ItemBean item : productTypeGroups.get(0).getList()) {
                if (item.isSelected()) {
                    productTypeCode.add(item.getCode());
                }
            }

            planRequest.setProduct_type_codes(productTypeCode);
        }

        List<String> warehouse = new ArrayList<>();

        if (warehouseAdapter != null) {
            for (ItemBean item : warehouseGroups.get(0).getList()) {
                if (item.isSelected()) {
                    warehouse.add(item.getCode());
                }
            }

            planRequest.setWarehouse_codes(warehouse);
        }

        return planRequest;
    }

    /**
     * Returns null for an empty field or for any text that fails to parse, so callers treat bad
     * input as no bound. Commas are removed first, so "1,200.5" parses to 1200.5.
     */
    public Double parseNumber(EditText editText)
            throws NullPointerException, NumberFormatException {
        String tmpDoubleString;
        Double tmpDouble = null;

        try {
            tmpDoubleString = VdsAgent.trackEditTextSilent(editText).toString().trim();

            if ((tmpDoubleString != null) && !tmpDoubleString.isEmpty()) {
                tmpDoubleString = tmpDoubleString.replaceAll(",", "");
                tmpDouble = new Double(tmpDoubleString);
            }
        } catch (Exception ex) {
            tmpDouble = null;
        }

        return tmpDouble;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        clearFields();

        // Cancels any OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Drops every view, data and listener reference, including the static dialog shared by all
     * frames.
     */
    private void clearFields() {
        planRequest = null;
        filterDialog = null;
        categoryRecyclerView = null;
        thicknessResult = null;
        thicknessMinEdit = null;
        thicknessMaxEdit = null;
        warehouseRecyclerView = null;
        blueCheckBox = null;
        greenCheckBox = null;
        allCheckBox = null;
        yesCheckBox = null;
        noCheckBox = null;
        bookingAllCheckBox = null;
        bookingYesCheckBox = null;
        bookingNoCheckBox = null;

        filterList = null;
        gridLayoutManager = null;

        productTypeGroups = null;
        warehouseGroups = null;

        selectedProductTypeCodes = null;
        selectedWarehouseCodes = null;

        currentProductTypeCode = null;
        currentWarehouseCode = null;

        confirmListener = null;
        productTypeAdapter = null;
        warehouseAdapter = null;
    }

}
