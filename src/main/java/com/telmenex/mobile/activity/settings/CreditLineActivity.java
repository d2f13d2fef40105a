/*
 * Fetches the member's info on creation and shows two credit records, a cash line and an IOU line.
 * onCreate binds the views and calls loadCredit, which sends the stored token through
 * ApiRequestController.getMemberInfo. On success the credit list is parsed, and its first two
 * entries go to showCredit. For each record, showCredit picks between a details layout and a
 * no-credit layout and fills three amounts through formatAmount; on failure the server message is
 * shown as a toast.
 */
package com.telmenex.mobile.activity.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.ApiRequestController;
import com.telmenex.mobile.entity.settings.CreditBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.math.BigDecimal;
import java.util.List;

public class CreditLineActivity extends BaseActivity{

    private TextView cashAvailableView;
    private TextView cashUsedView;
    private TextView cashCreditView;

    private TextView availableView;
    private TextView usedView;
    private TextView creditView;

    private LinearLayout iouLayout;
    private LinearLayout noIouLayout;

    private LinearLayout creditLayout;
    private LinearLayout noCreditLayout;

    private ImageView backButton;

    private void loadCredit() {

        // showLoading before the request is paired with hideLoading at the start of both callbacks.
        showLoading();
        HttpParams params = new HttpParams();
        // The token comes from the SHGTCookie singleton, so the request carries whatever session
        // is stored there.
        params.put("token", SHGTCookie.getInstance().getToken());
        ApiRequestController.getInstance(this).getMemberInfo(params,new ApiRequestController.ResultCallback() {

            @Override
            public void onSuccess(ApiResult result) {

                hideLoading();
                JSON.parseObject(result.getJson().toJSONString());

                // Parse path: response JSON, then its "data" object, then the "credit_data" array,
                // mapped to CreditBean.
                List<CreditBean> beans = JSON.parseArray(JSON.parseObject(result.getJson().get("data").toString()).get("credit_data").toString()  ,CreditBean.class);
                AppLogger.debug("beans - ", beans.toString());
                AppLogger.debug("ttttttttt", beans.get(1).toString()); // iou

                // The first entry is treated as the cash line and the second as the IOU line, so
                // the server's order decides which panel each fills.
                showCredit(beans.get(0), beans.get(1));

            }

            @Override
            public void onFailure(ApiResult result) {
                hideLoading();
                DialogUtils.showToast(CreditLineActivity.this, result.getMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditline);
        initViews();
        loadCredit();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        cashAvailableView = (TextView) findViewById(R.id.tv_cash_available);
        cashUsedView = (TextView) findViewById(R.id.tv_cash_used);
        cashCreditView = (TextView) findViewById(R.id.tv_cash_credit);

        availableView = (TextView) findViewById(R.id.tv_available);
        usedView = (TextView) findViewById(R.id.tv_used);
        creditView = (TextView) findViewById(R.id.tv_credit);

        iouLayout = (LinearLayout) findViewById(R.id.lin_IOU);
        noIouLayout = (LinearLayout) findViewById(R.id.lin_no_IOU);

        creditLayout = (LinearLayout) findViewById(R.id.lin_credit);
        noCreditLayout = (LinearLayout) findViewById(R.id.lin_no_credit);

        //返回按钮
        backButton = (ImageView) findViewById(R.id.actionbar_img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CreditLineActivity.this.onBackPressed();
            }
        });

    }

    /**
     * A flag of 1 shows the details layout and any other value shows the empty one; the amount
     * fields are filled whichever layout is visible.
     */
    private void showCredit(CreditBean cashBean, CreditBean iouBean) {


        Log.d("ttttttttt", iouBean.toString());

        if (cashBean.getIs_credit_on() == 1) {
            creditLayout.setVisibility(View.VISIBLE);
            noCreditLayout.setVisibility(View.GONE);
        } else {
            creditLayout.setVisibility(View.GONE);
            noCreditLayout.setVisibility(View.VISIBLE);
        }
        if (iouBean.getIs_credit_on() == 1) {
            iouLayout.setVisibility(View.VISIBLE);
            noIouLayout.setVisibility(View.GONE);

        } else {
            iouLayout.setVisibility(View.GONE);
            noIouLayout.setVisibility(View.VISIBLE);
        }

        // Amounts are shown in plain form, without exponent notation or trailing zeros,
        // e.g. 1500 as "1500" and ten million as "10000000".
        cashAvailableView.setText(formatAmount(cashBean.getAvailable_amount()));
        cashUsedView.setText(formatAmount(cashBean.getUsed_amount()));
        cashCreditView.setText(formatAmount(cashBean.getCredit_amount()));

        availableView.setText(formatAmount(iouBean.getAvailable_amount()));
        usedView.setText(formatAmount(iouBean.getUsed_amount()));
        creditView.setText(formatAmount(iouBean.getCredit_amount()));
    }

    /**
     * Turns a double into plain decimal text. NaN and infinities are returned as "NaN" or
     * "Infinity", because a BigDecimal cannot be built from them.
     */
    private static String formatAmount(double amount) {
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            return Double.toString(amount);
        }
        // Going through Double.toString keeps the short decimal form: 0.1 stays "0.1" rather than
        // its long binary expansion, 2.5 gives "2.5", and 1.0E-4 becomes "0.0001".
        BigDecimal value = new BigDecimal(Double.toString(amount)).stripTrailingZeros();
        // Zero is returned as "0" whatever scale stripping leaves, and -0.0 also becomes "0"
        // because its signum is 0.
        return value.signum() == 0 ? "0" : value.toPlainString();
    }


}
