/*
 * Lets the user enter a lower price for a bale handed over by the launching screen, and returns
 * that price as the result. onCreate sets the layout and action bar, then initViews reads the
 * BaleBean extra, shows its current money as the input hint and installs an editor listener. The
 * listener checks the entry when Done or Enter is pressed. A valid lower price goes back with
 * result code 2 and the bale id, and the activity finishes; otherwise a toast explains the problem
 * and the keyboard is shown again.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.order.BaleBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.InputMethodUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

/**
 * 调价
 */
public class AdjustActivity extends BaseActivity {

    private ActionBarHelper actionBarHelper;
    private EditText priceInput;
    private TextView remarksView;

    private LinearLayout priceLayout;

    private BaleBean bale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.batch_adjust_price);

        // Kept as a field because initViews uses it afterwards to set the title.
        actionBarHelper = new ActionBarHelper(this,this);

        // Runs after the layout call above, so every view it looks up comes from that layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        clearViews();
        super.onDestroy();

        //删除请求
        OkGo.getInstance().cancelTag(this);
    }

    private void clearViews() {
        remarksView = null;
        priceInput = null;
        priceLayout = null;
        bale = null;
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        remarksView=(TextView)findViewById(R.id.tv_od_remarks);
        priceInput=(EditText)findViewById(R.id.et_beforePrice);
        priceLayout=(LinearLayout)findViewById(R.id.ly_updatePrice);

        actionBarHelper.setupTitleBar(getString(R.string.od_updatePrice));
        AnalyticsHelper.setPageName(this,AliasName.UpdatePricePage.getName());

        Intent intent = getIntent();
        // The launcher must supply this extra; bale is used without a null check for the hint, the
        // price comparison and the returned id.
        bale = intent.getParcelableExtra("intentBaleBean");

        // Appending "" turns the formatted price span into a plain String for the hint.
        priceInput.setHint(PriceFormatter.buildPriceSpan(this, bale.getMoney()) + "");
        remarksView.setText(R.string.od_remarks_updatePrice);
        priceLayout.setVisibility(View.VISIBLE);

        priceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handledHere = false;
                // Only the IME Done action or an Enter key event triggers the check; any other
                // action falls through and returns false.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (VdsAgent.trackEditTextSilent(priceInput).toString().equals("") || VdsAgent.trackEditTextSilent(priceInput).toString() == null) {
                        DialogUtils.showToast(AdjustActivity.this, getString(R.string.price_alert_empty));
                    } else {
                        // Accepts one to ten digits with no leading zero, or a single 0, followed
                        // by an optional one or two decimals: "12.5" and "0.99" pass, while "012"
                        // and "1.234" fail.
                        if (VdsAgent.trackEditTextSilent(priceInput).toString().matches("^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$")) {
                            // The new price must be strictly lower: with money 100, "100" and
                            // "120" are refused and "99.5" is accepted.
                            if (Double.parseDouble(VdsAgent.trackEditTextSilent(priceInput).toString()) >= bale.getMoney()) {
                                DialogUtils.showToast(AdjustActivity.this, getString(R.string.price_alert_higher));
                            } else {
                                Intent intent = new Intent();
                                // The typed string is returned as entered, not the parsed double,
                                // so "99.50" keeps its form.
                                intent.putExtra(OrderDetailActivity.ADJUST_INPUT_PRICE, VdsAgent.trackEditTextSilent(priceInput).toString());
                                intent.putExtra(OrderDetailActivity.ADJUST_ORDER_ID, bale.getId());
                                // Code 2 is the result code the caller receives; setting
                                // handledHere skips the keyboard reshow and consumes the event.
                                setResult(2, intent);
                                finish();
                                handledHere = true;
                            }
                        } else {
                            DialogUtils.showToast(AdjustActivity.this, getString(R.string.price_alert_match));
                            // A badly formed entry is cleared so the user retypes it from scratch.
                            priceInput.setText("");
                        }
                    }

                    // Every rejected case ends here and reopens the keyboard on the price field.
                    if (!handledHere) {
                        InputMethodUtils.showKeyboard(priceInput);
                    }
                }
                return handledHere;
            }
        });
    }
}
