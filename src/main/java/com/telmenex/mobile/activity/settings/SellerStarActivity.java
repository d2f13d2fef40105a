/*
 * Explains the seller star level: it sets the title, shows one star image per level passed in the
 * intent, and lists two VIP permission rows. initViews reads the "starNum" extra and hands it to
 * showStars. At exactly five stars it also switches both permission rows to their shown state.
 * Without the extra, no stars or novice text appear and both rows keep their default state.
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
 * 卖家星提示页面
 */
public class SellerStarActivity extends BaseActivity {

    /**
     * Extra key callers use for the star count, read with getInt.
     */
    public static final String starNumKey = "starNum";

    private TextView titleText;
    private ImageView backButton;
    private LinearLayout starContainer;//显示星星的区域

    VipPermissionLayout orderPermission;
    VipPermissionLayout homeAdPermission;

    /**
     * Index 0 labels the order row and index 1 the home-ad row.
     */
    private String[] permissionTitles = {"订单审核放款", "首页广告显示"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellerstar);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText(getResources().getText(
                R.string.mine_seller_level_name));
        starContainer = (LinearLayout) findViewById(R.id.lin_group_star);
        orderPermission = (VipPermissionLayout) findViewById(R.id.vip_order_layout);
        homeAdPermission = (VipPermissionLayout) findViewById(R.id.vip_homead_layout);
        // Each row gets two drawables, and setShowState decides which one appears; it is called
        // below only for five stars.
        orderPermission.setImgResource(R.drawable.dingdanshenkefangkuan_s, R.drawable.dingdanshenkefangkuan_n);
        homeAdPermission.setImgResource(R.drawable.shouyeguanggaozhanshi_s, R.drawable.shouyeguanggaozhanshi_n);

        backButton = (ImageView) findViewById(R.id.actionbar_img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        orderPermission.setTv_center(permissionTitles[0]);
        homeAdPermission.setTv_center(permissionTitles[1]);

        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key leaves the star area empty.
        if (bundle != null && bundle.containsKey(starNumKey)) {
            int num = bundle.getInt(starNumKey);
            showStars(num);

            // Only level 5 turns on both permissions; levels 1 to 4 leave them in their default
            // state.
            if(num == 5){
                orderPermission.setShowState(true);
                homeAdPermission.setShowState(true);
            }
        }
    }

    /*
     * 根据传递过来的星星数量去显示不同数量的星星
     * @param number
     */
    public void showStars(int number) {
        // Counts outside 0 to 5 are ignored and add nothing.
        if (number < 0 || number > 5) {
            return;

        } else if (number == 0) {
            /* 零星时给出新手提示 */
            TextView textView = new TextView(this);
            // Zero stars shows the novice text at size 30 in black instead of images.
            textView.setText(getResources().getText(
                    R.string.mine_person_star_novice));
            textView.setTextSize(30);
            textView.setTextColor(getResources().getColor(R.color.black));
            starContainer.addView(textView);
        } else {
            /*
             * 星星之间的间距用LinearLayout的margin控制，左右各8像素
             */
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so the spacing changes with screen density. Every star shares
            // this params object.
            params.setMargins(8, 0, 8, 0);
            // Views are appended to the container, so a second call adds more stars. For example,
            // 3 gives three ImageViews with 16 px between neighbours (8 + 8).
            for (int i = 0; i < number; i++) {
                /*
                 * 根据传递过来的数量，逐个添加星星ImageView
                 */
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.star);
                imageView.setLayoutParams(params);
                starContainer.addView(imageView);
            }
        }
    }
}
