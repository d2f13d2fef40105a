/*
 * Builds a right-hand slide-in panel for filtering orders by date, order state and company name,
 * plus spec and weight ranges in purchase mode. The constructors that take a theme inflate and
 * wire the views in initViews, so reset and fillFrom can be used as soon as the dialog exists.
 * purchaseMode, fixed at construction, picks the labels, the visible sections and the state list
 * shown by stateAdapter. The search button either hands the values to the OrderFrame in place or,
 * without a frame, starts OrderSearchActivity with them packed into an OrderSearchBean. In both
 * cases it then dismisses the panel.
 */
package com.telmenex.mobile.usercontrols.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.OrderSearchActivity;
import com.telmenex.mobile.activity.settings.frame.OrderFrame;
import com.telmenex.mobile.adapter.order.OrderStatusAdapter;
import com.telmenex.mobile.adapter.order.OrderStatusPagerAdapter;
import com.telmenex.mobile.adapter.order.OrderStatusTypePagerAdapter;
import com.telmenex.mobile.entity.order.OrderSearchBean;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.libs.usercontrols.WrappableGridLayoutManager;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.widget.OnDateSelectedListener;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.widget.WheelDialog;
import com.telmenex.mobile.libs.usercontrols.wheelpicker.widget.curved.WheelDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderFilterDialog extends Dialog {
    TextView timeView;
    TextView companyLabel;
    EditText companyEdit;
    EditText spec1Edit;
    EditText spec2Edit;
    EditText startWeightEdit;
    EditText endWeightEdit;

    /**
     * Holds the selectable order states; reset, fillFrom and the search handler all read or change
     * the selection through this adapter.
     */
    OrderStatusAdapter stateAdapter;
    RecyclerView stateList;
    LinearLayout typeLayout;
    LinearLayout specLayout;
    LinearLayout timeLayout;//时间
    LinearLayout resetLayout;//重置按钮
    LinearLayout searchLayout;//搜索按钮
    private Context context;
    private OrderStatusTypePagerAdapter salesAdapter;
    /**
     * Set only by the constructors and read by initViews and the search handler.
     */
    private boolean purchaseMode;//采购模式还是销售模式
    private OrderStatusPagerAdapter purchaseAdapter;

    /**
     * Neither this constructor nor the protected one binds views or sets context, so reset and
     * fillFrom need one of the themed constructors.
     */
    public OrderFilterDialog(@NonNull Context context) {
        super(context);
    }

    public OrderFilterDialog(@NonNull Context context, @StyleRes int themeResId, OrderFrame orderFrame) {
        super(context, themeResId);
        this.context = context;
        // The mode comes from the frame. frame is kept so that a search is applied on that page
        // instead of opening a new screen.
        purchaseMode = orderFrame.isPurchaseType();
        this.frame = orderFrame;
        initViews();
    }

    protected OrderFilterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Without a frame, searching from this dialog always opens OrderSearchActivity in sales mode.
     */
    public OrderFilterDialog(@NonNull Context context, @StyleRes int themeResId, OrderStatusTypePagerAdapter adapter) {
        super(context, themeResId);
        this.context = context;
        salesAdapter = adapter;
        purchaseMode = false;
        initViews();
    }

    /**
     * Without a frame, searching from this dialog always opens OrderSearchActivity in purchase
     * mode.
     */
    public OrderFilterDialog(@NonNull Context context, @StyleRes int themeResId, OrderStatusPagerAdapter adapter) {
        super(context, themeResId);
        this.context = context;
        purchaseAdapter = adapter;
        purchaseMode = true;
        initViews();
    }

    /**
     * Clears every input, including the spec and weight fields that sales mode hides, but neither
     * runs a search nor closes the dialog.
     */
    public void reset() {
        timeView.setText("");
        companyEdit.setText("");
        stateAdapter.clearSelection();
        spec1Edit.setText("");
        spec2Edit.setText("");
        startWeightEdit.setText("");
        endWeightEdit.setText("");
    }

    /**
     * 把订单搜索参数填入到EditView中
     *
     * @param os bean
     */
    public void fillFrom(OrderSearchBean os) {
        // Each field is written only when the bean has a value, so null fields keep whatever is
        // already typed; call reset first for a clean fill.
        if (os.getDateTime() != null) {
            timeView.setText(os.getDateTime());
        }
        if (os.getCompanyName() != null) {
            companyEdit.setText(os.getCompanyName());
        }
        if (os.getSpec1() != null) {
            spec1Edit.setText(os.getSpec1());
        }
        if (os.getSpec2() != null) {
            spec2Edit.setText(os.getSpec2());
        }
        if (os.getStart_weight() != null) {
            startWeightEdit.setText(os.getStart_weight());
        }
        if (os.getEnd_weight() != null) {
            endWeightEdit.setText(os.getEnd_weight());
        }
        // An empty status code is treated like null and leaves the current state selection
        // unchanged.
        if (os.getOrderStatus() != null && !os.getOrderStatus().equals("")) {
            stateAdapter.selectByCode(os.getOrderStatus());
        }
    }

    private OrderFrame frame;//订单页面的frame

    private void initViews() {
        // Order states are laid out three to a row in the grid set up below.
        int gridColumn = 3;

        // Inflated with a null parent because the view is attached later by setContentView at the
        // end of this method.
        LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_order_filter, null);
        stateList = v.findViewById(R.id.rv_select_order_state);
        companyLabel = v.findViewById(R.id.tv_company_name);

        timeLayout = v.findViewById(R.id.ll_order_filter_time);

        resetLayout = v.findViewById(R.id.ll_reset);
        searchLayout = v.findViewById(R.id.ll_search);

        timeView = v.findViewById(R.id.tv_order_filter_time);
        companyEdit = v.findViewById(R.id.et_company_name);
        spec1Edit = v.findViewById(R.id.et_spec1);
        spec2Edit = v.findViewById(R.id.et_spec2);
        startWeightEdit = v.findViewById(R.id.et_start_weight);
        endWeightEdit = v.findViewById(R.id.et_end_weight);
        specLayout = v.findViewById(R.id.ll_gghd);
        typeLayout = v.findViewById(R.id.ll_kbzl);
        // Sales mode hides specLayout and typeLayout, but their fields still exist and are still
        // read when the activity path builds its bean.
        if (purchaseMode) {
            //采购模式
            companyLabel.setText("供应商");
            companyEdit.setHint("请输入供应商名称");
            specLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            //销售模式
            companyLabel.setText("客户");
            companyEdit.setHint("请输入客户名称");
            specLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
        }


        timeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int textSize = context.getResources().getDimensionPixelSize(R.dimen.size_biggest2);
                int padding = context.getResources().getDimensionPixelSize(R.dimen.padding15);

                Calendar ca = Calendar.getInstance();//获取当前日期
                final int mYear = ca.get(Calendar.YEAR);// 获取当前年份
                final int mMonth = ca.get(Calendar.MONTH);// 获取当前月份
                final int mDay = ca.get(Calendar.DAY_OF_MONTH);// 获取当日期
                final WheelDatePicker mWheelDatePicker = new WheelDatePicker(OrderFilterDialog.this.context);

                final WheelDialog mDatePicker = new WheelDialog(OrderFilterDialog.this.context);
                mWheelDatePicker.setPadding(padding * 2, 0, padding * 2, 0);
                mWheelDatePicker.setBackgroundColor(Color.WHITE);

                mWheelDatePicker.setTextColor(0xFF3699FF);
                mWheelDatePicker.setCurrentTextColor(0xFF3399FF);
                mWheelDatePicker.setLabelColor(0xFF3399FF);

                mWheelDatePicker.setTextSize(textSize);

                mWheelDatePicker.setItemSpace(padding);

                // Only the current year and the two before it can be picked; for a current year Y
                // the range is Y-2 to Y.
                mWheelDatePicker.setYearRange(mYear - 2, mYear);
                // Calendar.MONTH is zero-based (January is 0), while the picker takes 1-12.
                mWheelDatePicker.setCurrentDate(mYear, mMonth + 1, mDay);

                mDatePicker.setContentView(mWheelDatePicker);
                mDatePicker.setOnDateSelectedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        // The picker's string is parsed as yyyy-MM-dd at local midnight, so
                        // today's date is never later than now and is accepted. Any later day
                        // shows a toast and leaves the picker open for another choice.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            if (System.currentTimeMillis() < simpleDateFormat.parse(date).getTime()) {
                                Toast toast = Toast.makeText(context, "创建时间不能大于当前日期",
                                        Toast.LENGTH_SHORT);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast(toast);
                                }
                            } else {
                                // Only an accepted date reaches the filter field and closes the
                                // picker.
                                timeView.setText(date);
                                mDatePicker.dismiss();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                mDatePicker.show();
            }
        });

        resetLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                reset();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // With a frame, the filter is applied through that page's methods and no activity
                // is started. Purchase mode passes all seven values to applyDetailedSearch, while
                // sales mode gives applySearch only the date, state code and company.
                if (frame != null) {
                    //frame存在，就在当前页执行
                    if (purchaseMode) {
                        //采购模式
                        frame.applyDetailedSearch(timeView.getText().toString(),
                                stateAdapter.getSelectedCode(),
                                VdsAgent.trackEditTextSilent(companyEdit).toString(),
                                VdsAgent.trackEditTextSilent(spec1Edit).toString(),
                                VdsAgent.trackEditTextSilent(spec2Edit).toString(),
                                VdsAgent.trackEditTextSilent(startWeightEdit).toString(),
                                VdsAgent.trackEditTextSilent(endWeightEdit).toString());
                    } else {
                        //销售模式
                        frame.applySearch(timeView.getText().toString(),
                                stateAdapter.getSelectedCode(),
                                VdsAgent.trackEditTextSilent(companyEdit).toString());
                    }

                } else {
                    //frame 不存在，则开启OrderSearchActivity执行
                    Intent intent = new Intent(context, OrderSearchActivity.class);
                    // The extra intent_int_type carries purchaseMode as a boolean, true for
                    // purchase. The OrderSearchBean built next takes company before state code,
                    // unlike applyDetailedSearch, and always includes the spec and weight text,
                    // empty or not.
                    if (purchaseMode) {
                        intent.putExtra("intent_int_type", true);
                    } else {
                        intent.putExtra("intent_int_type", false);
                    }

                    // 带入参数
                    intent.putExtra("orderSearch", new OrderSearchBean(
                            timeView.getText().toString(),
                            VdsAgent.trackEditTextSilent(companyEdit).toString(),
                            stateAdapter.getSelectedCode(),
                            VdsAgent.trackEditTextSilent(spec1Edit).toString(),
                            VdsAgent.trackEditTextSilent(spec2Edit).toString(),
                            VdsAgent.trackEditTextSilent(startWeightEdit).toString(),
                            VdsAgent.trackEditTextSilent(endWeightEdit).toString()));
                    if (!(context instanceof Context)) {
                        context.startActivity(intent);
                    } else {
                        VdsAgent.startActivity(context, intent);
                    }
                }
                // Both paths close the panel after handing off the filter, even when no field was
                // filled in.
                OrderFilterDialog.this.dismiss();
            }
        });


        WrappableGridLayoutManager layout = new WrappableGridLayoutManager(context, gridColumn);
        stateList.setLayoutManager(layout);
        // Purchase and sales modes load different state lists from OrderStateListSingleton, so the
        // code returned by getSelectedCode depends on the mode.
        if (purchaseMode) {//采购
            stateAdapter = new OrderStatusAdapter(context, OrderStateListSingleton.getInstance().getpList());
        } else {
            stateAdapter = new OrderStatusAdapter(context, OrderStateListSingleton.getInstance().getsList());
        }
        stateList.setAdapter(stateAdapter);

        Window dialogWindow = this.getWindow();
        // The panel is pinned to the right edge and animates in with the DialogPopupFromRight
        // style.
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.DialogPopupFromRight);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Width is three quarters of the screen; a 1080-pixel-wide display gives (int)(1080 *
        // 0.75) = 810 pixels, leaving the left quarter uncovered.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75); // 宽度

        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        v.measure(0, 0);

        lp.alpha = 5.0f;
        dialogWindow.setAttributes(lp);
        // A tap on the uncovered left part of the screen dismisses the panel without searching.
        setCanceledOnTouchOutside(true);
        setContentView(v);
    }
}
