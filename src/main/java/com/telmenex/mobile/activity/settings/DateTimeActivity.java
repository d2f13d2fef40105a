/*
 * Lets the user pick a new due date for a sales order from a paged calendar and returns it to the
 * caller. onCreate sets the layout, wires the title-bar back controls, sets up the calendar
 * listeners and confirm button, and then reads the order and its current end pay date from the
 * intent. Tapping a cell records selectedDate, and turning to another month clears it. Confirm
 * returns RESULT_FIRST_USER with "selectedDate" and the order only when the chosen date's text
 * differs from the original; every other exit returns the same code with no extras.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.order.SalesOrder;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DateUtils2;
import com.telmenex.mobile.libs.usercontrols.calendarcard.CalendarCardPager;
import com.telmenex.mobile.libs.usercontrols.calendarcard.CalendarCell;
import com.telmenex.mobile.libs.usercontrols.calendarcard.CalendarCellListener;

import java.util.Date;

/**
 * 延期
 */
public class DateTimeActivity extends BaseActivity {

    private TextView titleView;
    private TextView subtitleView;
    private CalendarCardPager calendarPager;
    private TextView confirmButton;
    /**
     * 选中的指定日期
     */
    private Date selectedDate;

    private SalesOrder order;

    private String originalEndDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_datetime);
        AnalyticsHelper.setPageName(this, AliasName.DateTimePage.getName());

        initTitleBar();
        initCalendar();
        // Runs after the listeners are set, which is enough because they only read order and
        // originalEndDate when clicked.
        readOrder();
    }

    @Override
    protected void onDestroy() {
        this.clearViews();
        super.onDestroy();
    }

    private void clearViews() {
        titleView = null;

        // The null check lets clearViews run even when the pager was never assigned, and destroy
        // is called before the reference is dropped.
        if(calendarPager != null){
            calendarPager.destroy();
            calendarPager = null;
        }

        selectedDate = null;
        order = null;
        subtitleView = null;
        confirmButton = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key also goes through finishWithResult, so the caller gets
            // RESULT_FIRST_USER with an empty intent rather than a plain cancel.
            this.finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接收订单对象参数
     */
    private void readOrder(){
        order = this.getIntent().getParcelableExtra("order_flag");

        // When the extra is missing, originalEndDate stays null, so any picked date counts as a
        // change.
        if(order != null)
            originalEndDate=order.getEndPayDate();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("延期");

        LinearLayout actionbar_back = (LinearLayout)findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton)findViewById(R.id.actionbar_iv_back);
        actionbar_iv_back.setOnClickListener(backClickListener);
        // The icon and its container share one listener, so a tap on either returns.
        actionbar_back.setOnClickListener(backClickListener);
    }

    /**
     * 返回按钮事件监听
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            DateTimeActivity.this.finishWithResult();
        }
    };

    /**
     * 结束Activity并返回值
     */
    private void finishWithResult(){
        Intent intent = new Intent();
        // The caller tells "no change" apart only by the missing "selectedDate" extra, since the
        // result code is the same.
        this.setResult(RESULT_FIRST_USER,intent);
        this.finish();
    }

    /**
     * 初始化日历
     */
    private void initCalendar(){
        calendarPager = (CalendarCardPager) findViewById(R.id.calendarCardPager);
        //设置月份Item监听
        calendarPager.setOnCellItemClick(new CalendarCellListener() {
            @Override
            public void onCellItemClick(View v, CalendarCell item) {
                Date sDate = item.getCalendar().getTime();
                // The pager title shows the tapped date, and a later tap replaces the stored
                // selection.
                calendarPager.setItemTitle(sDate);
                selectedDate = sDate;
            }
        });
        //滑动页面监听
        calendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Changing month drops the selection so a date on a page no longer shown cannot be
                // confirmed; clearSelected receives whether the new page is not the first.
                selectedDate=null;
                calendarPager.clearSelected(position!=0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        //确定事件监听
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener());
    }

    /**
     * 确认按钮事件监听器
     */
    private class ConfirmClickListener implements View.OnClickListener{
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // This listener is attached only to the confirm button, so only that id is handled.
            switch (v.getId()){
                case R.id.btn_confirm:
                    Intent intent = new Intent();
                    if(selectedDate != null){
                        String sDateString = DateUtils2.formatDate(selectedDate);
                        // Strings are compared, so picking the current end date again returns no
                        // extras, exactly like backing out.
                        if(!sDateString.equals(originalEndDate)){
                            intent.putExtra("selectedDate", sDateString);
                            intent.putExtra("order_flag",order);
                        }
                    }
                    DateTimeActivity.this.setResult(RESULT_FIRST_USER, intent);
                    DateTimeActivity.this.finish();
                    break;
            }
        }
    }

}
