/*
 * Shows the user's payment model, such as 0-8-2, with its payout split and the four conditions
 * that control moving to a higher model. The constructor fills a fixed table of four models and
 * four dialog pages. onCreate binds the views, reads the current model and seller level from the
 * intent extras and shows the matching split, then asks the server which conditions are met. The
 * reply turns each condition tile on or off. updateUpgradeButton then uses those states, the
 * current model and today's date to decide whether the upgrade button is enabled, while tapping a
 * tile opens a paged dialog whose actions lead to warehouse-fee or seller-star screens.
 */
package com.telmenex.mobile.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.vip.SellerRuleActivity;
import com.telmenex.mobile.activity.settings.vip.ViewPagerDialog;
import com.telmenex.mobile.activity.settings.vip.VipPermissionLayout;
import com.telmenex.mobile.activity.warehouseFee.WarehouseFeeActivity;
import com.telmenex.mobile.controller.ApiRequestController;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.enums.WarehouseFeeStatus;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.usercontrols.dialog.entity.DialogEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PaymentModelActivity extends BaseActivity implements View.OnClickListener {
    static String className = "com/telmenex/mobile/activity/settings/PaymentModelActivity";
    public static final String MODEL_STR_KEY = "modelStr";
    public static final String PROVIDER_USER_LEVEL_KEY = "providerUserLevel";
    private TextView titleView;
    private TextView levelView;
    private TextView solveView;
    private TextView ddsxView;
    private TextView hqjgView;
    private TextView cpjqView;
    private TextView feedbackRuleView;
    private Button upgradeButton;
    private VipPermissionLayout invoiceLayout;
    private VipPermissionLayout buyerFeeLayout;
    private VipPermissionLayout sellerFeeLayout;
    private VipPermissionLayout sellerStarsLayout;
    private ImageView backImage;

    private String[] settledTexts = {"已结清", "未结清"};//发票 买家仓费 卖家仓费
    private String[] reachedTexts = {"已达标", "未达标"};//卖家星级

    /**
     * Fixed table searched by showModelDetail. Each entry's type is a model code as shown in
     * levelView, and its itemDetails hold three payout shares in the order of the ddsx, hqjg and
     * cpjq views.
     */
    private List<PaymentModelActivity.ModelInfo> modelList = new ArrayList<>();

    /**
     * Dialog pages in tile order: invoice 0, buyer fee 1, seller fee 2, seller stars 3. Both
     * onClick and the dialog's item switch depend on these positions.
     */
    private List<DialogEntity> levelItems = new ArrayList<>();

    private String modelStr = "";
    /**
     * Stays -1 when there are no extras; if a bundle arrives without this key, Bundle.getInt
     * returns 0 instead.
     */
    private int providerUserLevel = -1;

    /**
     * The tables are built in the constructor, before onCreate, so showModelDetail and
     * openLevelDialog can use them as soon as the views exist.
     */
    public PaymentModelActivity() {
        PaymentModelActivity.ModelInfo paymentModel1 =
                new PaymentModelActivity.ModelInfo("10-0-0", "订单生效后平台支付100%货款", new String[] {"100%货款", "0", "0"});
        PaymentModelActivity.ModelInfo paymentModel2 =
                new PaymentModelActivity.ModelInfo("0-10-0", "货权交割后平台支付100%货款", new String[] {"0", "100%货款", "0"});
        PaymentModelActivity.ModelInfo paymentModel3 =
                new PaymentModelActivity.ModelInfo("0-8-2", "货权交割后，平台支付80%货款；平台收到发票且结清仓储费后平台支付剩余20%货款",
                        new String[] {"0", "80%货款", "20%货款"});
        PaymentModelActivity.ModelInfo paymentModel4 =
                new PaymentModelActivity.ModelInfo("0-0-10", "平台收到发票且结清仓储费后，平台支付100%货款", new String[] {"0", "0", "100%货款"});

        modelList.add(paymentModel1);
        modelList.add(paymentModel2);
        modelList.add(paymentModel3);
        modelList.add(paymentModel4);

        DialogEntity bean = new DialogEntity("发票", "每月底前结清当月25日前(含25日)交割的捆包发票,以平台录入时间为准,未达标将被降级",
                "查看发票", R.drawable.bg_fapiao);
        DialogEntity bean1 = new DialogEntity("买家仓费", "14个自然日内结清货物交割时产生的买家仓费,未达标将被降级。", "买家仓费",
                R.drawable.bg_maijia);
        DialogEntity bean2 = new DialogEntity("卖家仓费", "14个自然日内结清货物交割时产生的卖家仓费,未达标将被降级。", "支付仓费",
                R.drawable.bg_mc);
        DialogEntity bean3 = new DialogEntity("卖家星级", "0-0-10升级0-8-2需达到1星及以上\n"
                + "0-8-2升级0-10-0需达到2星及以上", "查看星级", R.drawable.bg_majiaxingji);
        levelItems.add(bean);
        levelItems.add(bean1);
        levelItems.add(bean2);
        levelItems.add(bean3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_level);
        initContent();
    }

    private void initContent() {
        initViews();
        // initViews must run first, because titleView is assigned only there.
        titleView.setText(getResources().getText(R.string.mine_mode_name));

        // The extras must be read before the request, because updateUpgradeButton runs when the
        // reply arrives and reads the model code that readIntentExtras put into levelView.
        readIntentExtras();
        loadLevelInfo();//获取等级信息
    }

    /**
     * 获取等级信息
     */
    public void loadLevelInfo() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        ApiRequestController.getInstance(PaymentModelActivity.this).getModelCondition(params, new ApiRequestController.ResultCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                hideLoading();
                // The reply body is parsed into a map of condition flags. applyPermissions must
                // run before updateUpgradeButton, which reads the tile states that
                // applyPermissions sets.
                Map<String, Integer> map = JSON.parseObject(result.getJson().toString(), Map.class);
                applyPermissions(map);
                updateUpgradeButton();
            }

            @Override
            public void onFailure(ApiResult result) {
                hideLoading();
                DialogUtils.showToast(PaymentModelActivity.this, result.getMessage());
            }
        });
    }

    private void initViews() {
        levelView = (TextView)findViewById(R.id.tv_account_level);
        feedbackRuleView = (TextView)findViewById(R.id.tv_feedback_rule);
        solveView = (TextView)findViewById(R.id.tv_model_solve);
        upgradeButton = (Button)findViewById(R.id.btn_upgrade);
        ddsxView = (TextView)findViewById(R.id.tv_top_ddsx);
        hqjgView = (TextView)findViewById(R.id.tv_top_hqjg);
        cpjqView = (TextView)findViewById(R.id.tv_top_cpjq);
        invoiceLayout = (VipPermissionLayout)findViewById(R.id.lin_invoice);
        buyerFeeLayout = (VipPermissionLayout)findViewById(R.id.lin_buyer_warehouse_fee);
        sellerFeeLayout = (VipPermissionLayout)findViewById(R.id.lin_seller_warehouse_fee);
        sellerStarsLayout = (VipPermissionLayout)findViewById(R.id.lin_seller_stars);
        backImage = (ImageView)findViewById(R.id.actionbar_img_back);
        titleView = (TextView)findViewById(R.id.actionbar_title);
        invoiceLayout.setTextState(settledTexts);
        buyerFeeLayout.setTextState(settledTexts);
        sellerFeeLayout.setTextState(settledTexts);
        sellerStarsLayout.setTextState(reachedTexts);

        invoiceLayout.setTv_center("发票");

        buyerFeeLayout.setTv_center("买家仓费");
        sellerFeeLayout.setTv_center("卖家仓费");
        sellerStarsLayout.setTv_center("卖家星级");
        invoiceLayout.setImgResource(R.drawable.fapiao_s, R.drawable.fapiao_n);

        buyerFeeLayout.setImgResource(R.drawable.maicang_s, R.drawable.maicang_n);
        sellerFeeLayout.setImgResource(R.drawable.maijiacangfei_s, R.drawable.maijiacangfei_n);
        sellerStarsLayout.setImgResource(R.drawable.maijiaxingji_s, R.drawable.maijiaxingji_n);
        invoiceLayout.setOnClickListener(this);
        buyerFeeLayout.setOnClickListener(this);
        sellerFeeLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        feedbackRuleView.setOnClickListener(this);
        sellerStarsLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // All four tiles start with show state false until the server reply sets them.
        sellerStarsLayout.setShowState(false);
        invoiceLayout.setShowState(false);
        buyerFeeLayout.setShowState(false);
        sellerFeeLayout.setShowState(false);
        upgradeButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getString gives null if the key is missing; showModelDetail then matches no entry
            // and the split views keep their layout text.
            modelStr = bundle.getString(MODEL_STR_KEY);
            providerUserLevel = bundle.getInt(PROVIDER_USER_LEVEL_KEY);
            levelView.setText(modelStr);
        }
        // Also runs when there are no extras, with modelStr still empty, in which case no model
        // matches.
        showModelDetail(modelStr);
    }

    public void showModelDetail(String modelStr) {
        for (int i = 0; i < modelList.size(); i++) {
            PaymentModelActivity.ModelInfo paymentModel = modelList.get(i);
            // Every entry is checked, even after a match, but each entry has a different type, so
            // at most one writes the views. For example, 0-8-2 sets the three views to 0, 80%货款
            // and 20%货款.
            if (paymentModel.getType().equals(modelStr)) {
                solveView.setText(paymentModel.getContent());
                ddsxView.setText(paymentModel.getItemDetails()[0]);
                hqjgView.setText(paymentModel.getItemDetails()[1]);
                cpjqView.setText(paymentModel.getItemDetails()[2]);
            }
        }
    }

    public void applyPermissions(Map<String, Integer> map) {
        // All four keys must be present, because map.get returns null for a missing key and
        // unboxing null to int throws. A value of 1 turns the tile on; any other number leaves it
        // off.
        int buyer_fee = map.get("is_buyer_fee_satisfied");
        int seller_level = map.get("is_seller_level_satisfied");
        int seller_fee = map.get("is_seller_fee_satisfied");
        int invoice = map.get("is_invoice_satisfied");
        sellerStarsLayout.setShowState(seller_level == 1 ? true : false);
        invoiceLayout.setShowState(invoice == 1 ? true : false);
        buyerFeeLayout.setShowState(buyer_fee == 1 ? true : false);
        sellerFeeLayout.setShowState(seller_fee == 1 ? true : false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tile taps open dialog pages 0 to 3, following the order of levelItems.
        switch (v.getId()) {
            case R.id.actionbar_img_back:
                onBackPressed();
                break;
            case R.id.lin_invoice:
                openLevelDialog(0);
                break;
            case R.id.lin_buyer_warehouse_fee:
                openLevelDialog(1);
                break;
            case R.id.lin_seller_warehouse_fee:
                openLevelDialog(2);
                break;
            case R.id.lin_seller_stars:
                openLevelDialog(3);
                break;
            case R.id.tv_feedback_rule:
                IntentUtils.startActivity(PaymentModelActivity.this, SellerRuleActivity.class, null);
                break;
            case R.id.btn_upgrade:
                // The reply message from the upgrade request replaces the button text; the enabled
                // state and background stay as they were.
                showLoading();
                HttpParams params = new HttpParams();
                params.put("token", SHGTCookie.getInstance().getToken());
                ApiRequestController.getInstance(PaymentModelActivity.this).getUpgradeModel(params, new ApiRequestController.ResultCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        hideLoading();
                        upgradeButton.setText(result.getMessage());
                    }

                    @Override
                    public void onFailure(ApiResult result) {
                        hideLoading();
                        DialogUtils.showToast(PaymentModelActivity.this, result.getMessage());
                    }
                });
                break;
        }
    }

    private void openLevelDialog(int item) {
        // An out-of-range index falls back to page 0; for example, item 4 with four pages opens
        // the invoice page.
        int i = (item >= levelItems.size() || item < 0 ? 0 : item);
        ViewPagerDialog viewPageDialog = new ViewPagerDialog (PaymentModelActivity.this, levelItems, i);
        viewPageDialog.setListener(new ViewPagerDialog.ItemClickListener() {
            @Override
            public void onItemClick(int item) {
                Log.i("viewPage.Onclick", "item :" + item);
                // item is the page index reported by the dialog. Page 0 has no case, so its action
                // does nothing; page 1 opens the warehouse-fee screen with type 0, page 2 with
                // type 1, and page 3 opens the seller star screen.
                switch (item) {
                    case 1:
                        openWarehouseFee(0, WarehouseFeeStatus.Unpaid.getId());
                        break;
                    case 2:
                        openWarehouseFee(1, WarehouseFeeStatus.Unpaid.getId());
                        break;
                    case 3:
                        Intent intent = new Intent(PaymentModelActivity.this, SellerStarActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the level read from the extras, which is still -1 if no extras
                        // arrived.
                        bundle.putInt(SellerStarActivity.starNumKey, providerUserLevel);
                        intent.putExtras(bundle);
                        if (!(PaymentModelActivity.this instanceof Context)) {
                            startActivity(intent);
                        } else {
                            VdsAgent.startActivity(PaymentModelActivity.this, intent);
                        }
                        break;
                }
            }
        });
        viewPageDialog.show();
    }

    /**
     * 判断是否可以升级并更新升级按钮
     */
    private void updateUpgradeButton() {
        // The decision is based on levelView's text, so it depends on readIntentExtras having set
        // it; without extras the view keeps its layout text.
        String level = levelView.getText().toString();
        // 10-0-0 and 0-10-0 count as top models. Any other text, including 0-8-2, 0-0-10 or an
        // empty string, goes on to the condition check.
        if (!level.equals("0-10-0") && !level.equals("10-0-0")) {
            // All four tiles must be on; one unmet condition disables the button.
            if (sellerStarsLayout.isShowState()
                    && invoiceLayout.isShowState()
                    && buyerFeeLayout.isShowState()
                    && sellerFeeLayout.isShowState()) {
                if (!canUpgradeThisMonth()) {
                    upgradeButton.setText("每月最后三个工作日不允许升级");
                    upgradeButton.setEnabled(false);
                    upgradeButton.setBackgroundResource(R.color.lightgray);
                } else {
                    upgradeButton.setEnabled(true);
                    upgradeButton.setText("升级");
                    upgradeButton.setBackgroundResource(R.color.tab_select);
                }
            } else {
                upgradeButton.setText("不满足升级条件");
                upgradeButton.setEnabled(false);
                upgradeButton.setBackgroundResource(R.color.lightgray);
            }
        } else {
            // This branch sets no background, so the button keeps whatever background it already
            // has.
            upgradeButton.setText("已达最高等级");
            upgradeButton.setEnabled(false);
        }
    }

    private boolean canUpgradeThisMonth() {
      boolean isCan = true;
      Calendar calendar = Calendar.getInstance();
      // month is used only in the log line.
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int monthMaxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
      Log.i("btnIsCanUpgrade", "month :" + month + "   day :" + day + "  monthMaxDays  :" + monthMaxDays);
      // Blocks the upgrade when fewer than 3 days remain after today. In a 31-day month, day 28
      // leaves 3 and is allowed, while days 29, 30 and 31 leave 2, 1 and 0 and are blocked.
      if (monthMaxDays - day < 3) {
          isCan = false;
      }
      return isCan;
    }


    /**
     * One payment model: its code, its description, and a three-element array of payout shares in
     * the order of the three top views.
     */
    class ModelInfo {
        public ModelInfo(String modelType, String modelContent, String[] modelItemDetails) {
            type = modelType;
            content = modelContent;
            itemDetails = modelItemDetails;
        }

        String type;
        String content;

        public String getType() {
            return type;
        }

        public void setType(String modelType) {
            type = modelType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String modelContent) {
            content = modelContent;
        }

        public String[] getItemDetails() {
            return itemDetails;
        }

        public void setItemDetails(String[] modelItemDetails) {
            itemDetails = modelItemDetails;
        }

        String[] itemDetails;
    }

    /**
     * Puts type and tab index into a bundle under string keys and starts WarehouseFeeActivity with
     * it. The callers in this class always pass the Unpaid status id as the tab index.
     */
    protected void openWarehouseFee(int type, int tabIndex) {

        Bundle bundle = new Bundle();
        bundle.putInt("intent_warehousetype", type);
        bundle.putInt("intent_warehousetype_tabindex", tabIndex);
        IntentUtils.startActivity(PaymentModelActivity.this, WarehouseFeeActivity.class, bundle);
    }
}
