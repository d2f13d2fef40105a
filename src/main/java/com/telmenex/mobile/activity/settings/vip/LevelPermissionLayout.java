/*
 * A LinearLayout that works as a three-tab selector over payment stages. Tapping one of the three
 * header labels shows that tab's notch background, turns its text black and the other two
 * tab-coloured, fills the three bottom labels with payout shares and sets a description from
 * levelContent. Child views are looked up when the layout is attached to a window, so the layout
 * XML must contain every id used here. Clicks come back to this class through its own
 * OnClickListener.
 */
package com.telmenex.mobile.activity.settings.vip;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;

public class LevelPermissionLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Header tab labels; taps on these three drive onClick.
     */
    private TextView tvDdsx;
    private TextView tvCpjq;
    private TextView tvHqjg;
    /**
     * Bottom labels showing the share paid at each stage; onClick rewrites all three on every tab
     * switch.
     */
    private TextView tv_mDdsx;
    private TextView tv_mCpjq;
    private TextView tv_mHqjg;
    /**
     * Notch backgrounds under each tab; after any tab click exactly one is VISIBLE, and INVISIBLE
     * keeps the others' space so the tabs don't shift.
     */
    private ViewTangleBg viewBg1;
    private ViewTangleBg viewBg2;
    private ViewTangleBg viewBg3;
    private TextView tvLevelContent;

    public LevelPermissionLayout(Context context) {
        super(context);
    }

    public LevelPermissionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelPermissionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Payout schedule descriptions picked by index in onClick: the ddsx tab shows index 1, hqjg
     * shows index 2 and cpjq shows index 3.
     */
    private String[] levelContent = new String[]{"订单生效后平台支付100%货款","货权交割后平台支付100%货款","货权交割后，平台支付80%货款；平台收到发票且结清仓储费后平台支付剩余20%货款","平台收到发票且结清仓储费后，平台支付100%货款"};

    @Override
    protected void onAttachedToWindow() {
        // Lookups run here and not in a constructor because children declared in XML are added
        // after the constructor runs; onClick uses these fields, so they must be set before any
        // tab click arrives.
        super.onAttachedToWindow();
        tvDdsx = (TextView) findViewById(R.id.tv_level_ddsx);
        tvCpjq = (TextView) findViewById(R.id.tv_level_cpjq);
        tvHqjg = (TextView) findViewById(R.id.tv_level_hqjg);
        tv_mDdsx = (TextView) findViewById(R.id.tv_btm_ddsx);
        tv_mHqjg = (TextView) findViewById(R.id.tv_btm_hqjg);
        tv_mCpjq = (TextView) findViewById(R.id.tv_btm_cpjq);
        viewBg1 = (ViewTangleBg) findViewById(R.id.view_bg1);
        viewBg2 = (ViewTangleBg) findViewById(R.id.view_bg2);
        viewBg3 = (ViewTangleBg) findViewById(R.id.view_bg3);
        tvLevelContent = (TextView) findViewById(R.id.tv_level_content);

        // The initial bottom values match the ddsx branch of onClick; the tab colours, backgrounds
        // and description keep whatever the layout XML defines.
        tv_mDdsx.setText("0");
        tv_mHqjg.setText("100%货款");
        tv_mCpjq.setText("0");

        tvDdsx.setOnClickListener(this);
        tvCpjq.setOnClickListener(this);
        tvHqjg.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the tab is switched.
        VdsAgent.onClick(this, view);
        // Each branch sets the same groups: backgrounds, bottom texts, tab colours and the
        // description. A tab's look therefore never depends on which tab was selected before. For
        // example, tapping hqjg gives bottoms 0 / 80%货款 / 20%货款 and description index 2.
        switch (view.getId()){
            case R.id.tv_level_ddsx:
                    viewBg1.setVisibility(VISIBLE);
                    viewBg2.setVisibility(INVISIBLE);
                    viewBg3.setVisibility(INVISIBLE);

                    tv_mDdsx.setText("0");
                    tv_mHqjg.setText("100%货款");
                    tv_mCpjq.setText("0");

                    tvCpjq.setTextColor(getResources().getColor(R.color.tab_text));
                    tvDdsx.setTextColor(getResources().getColor(R.color.black));
                    tvHqjg.setTextColor(getResources().getColor(R.color.tab_text));

                    tvLevelContent.setText(levelContent[1]);

                break;
            case R.id.tv_level_hqjg:
                    viewBg2.setVisibility(VISIBLE);
                    viewBg1.setVisibility(INVISIBLE);
                    viewBg3.setVisibility(INVISIBLE);

                    tv_mDdsx.setText("0");
                    tv_mHqjg.setText("80%货款");
                    tv_mCpjq.setText("20%货款");

                    tvCpjq.setTextColor(getResources().getColor(R.color.tab_text));
                    tvHqjg.setTextColor(getResources().getColor(R.color.black));
                    tvDdsx.setTextColor(getResources().getColor(R.color.tab_text));

                    tvLevelContent.setText(levelContent[2]);

                break;
            case R.id.tv_level_cpjq:
                    viewBg3.setVisibility(VISIBLE);
                    viewBg2.setVisibility(INVISIBLE);
                    viewBg1.setVisibility(INVISIBLE);

                    tv_mDdsx.setText("0");
                    tv_mHqjg.setText("0");
                    tv_mCpjq.setText("100%货款");

                    tvHqjg.setTextColor(getResources().getColor(R.color.tab_text));
                    tvCpjq.setTextColor(getResources().getColor(R.color.black));
                    tvDdsx.setTextColor(getResources().getColor(R.color.tab_text));

                    tvLevelContent.setText(levelContent[3]);

                break;
        }

    }
}
