/*
 * Shows a buyer's star level and which of three privilege panels are unlocked. initViews wires the
 * title and back button, gives each VipPermissionLayout its two icons and its label from
 * levelNames, then reads EXTRA_STAR_NUM from the intent. That number both draws the stars through
 * addStars and decides the panels shown: warehouse at 2 or more, margin at 3 or more, and bill
 * only at exactly 5. Without the extra, no stars are drawn and no panel is switched on.
 */
package com.telmenex.mobile.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.vip.VipPermissionLayout;
import com.telmenex.mobile.framework.BaseActivity;

/**
 * 买家星级Activity
 */
public class BuyerStarActivity extends BaseActivity {

    /**
     * Intent extra key whose value is read as an int star count.
     */
    public static final String EXTRA_STAR_NUM = "starNum";
    /**
     * 标题栏
     */
    private TextView titleView;
    /**
     * 星星的GroupView
     */
    private LinearLayout starGroup;
    /**
     * 标题栏返回按钮
     */
    private ImageView backButton;
    /**
     * 授信表格的Layout
     */
    VipPermissionLayout billLayout;
    VipPermissionLayout warehouseLayout;
    VipPermissionLayout marginLayout;
    /**
     * 各级别的name值
     */
    private String[] levelNames = new String[]{"优先开票", "仓费快结", "现货保证金"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyerstar);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getResources().getText(R.string.mine_buyer_level_name));
        starGroup = (LinearLayout) findViewById(R.id.lin_group_star);

        billLayout = (VipPermissionLayout) findViewById(R.id.vip_bill_layout);
        warehouseLayout = (VipPermissionLayout) findViewById(R.id.vip_warehouse_layout);
        marginLayout = (VipPermissionLayout) findViewById(R.id.vip_margin_layout);

        billLayout.setImgResource(R.drawable.youxiankaipiao_s, R.drawable.youxiankaipiao_n);
        warehouseLayout.setImgResource(R.drawable.cangfeikuaijie_s, R.drawable.cangfeikuaijie_n);
        marginLayout.setImgResource(R.drawable.xianhuobaozhengjin_s, R.drawable.xianhuobaozhengjin_n);

        backButton = (ImageView) findViewById(R.id.actionbar_img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onBackPressed();
            }
        });

        billLayout.setTv_center(levelNames[0]);
        warehouseLayout.setTv_center(levelNames[1]);
        marginLayout.setTv_center(levelNames[2]);

        Bundle bundle = getIntent().getExtras();
        // Checking containsKey keeps a missing extra from being read as getInt's default of 0,
        // which would add the novice label.
        if (bundle != null && bundle.containsKey(EXTRA_STAR_NUM)) {
            int num = bundle.getInt(EXTRA_STAR_NUM);
            this.addStars(num);
            // Example: 4 stars shows the warehouse and margin panels but not the bill panel; only
            // 5 shows all three.
            if (num >= 2) {
                warehouseLayout.setShowState(true);
            }
            if (num >= 3) {
                marginLayout.setShowState(true);
            }
            if (num == 5) {
                billLayout.setShowState(true);
            }
        }

    }

    /**
     * Appends to starGroup: 0 adds a text label, 1 to 5 add that many star images, and any other
     * value adds nothing; a second call adds more rather than replacing.
     */
    public void addStars(int number) {
        if (number >= 0 && number <= 5) {
            if (number == 0) {
                TextView tv = new TextView(this);
                tv.setText(getResources().getText(R.string.mine_person_star_novice));
                tv.setTextSize(30);
                tv.setTextColor(getResources().getColor(R.color.black));
                starGroup.addView(tv);
            } else {
                // One LayoutParams is shared by all stars, giving each 8 pixels of margin on the
                // left and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                for (int i = 0; i < number; i++) {
                    ImageView item = new ImageView(this);
                    item.setImageResource(R.drawable.star);
                    item.setLayoutParams(params);
                    starGroup.addView(item);
                }
            }
        }
    }
}
