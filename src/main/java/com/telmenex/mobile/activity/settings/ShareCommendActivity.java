/*
 * Share-recommendation screen: it sets the title from a string resource, wires both back controls
 * to finish, and opens the same share dialog from the action-bar share icon and from the invite
 * button.
 */
package com.telmenex.mobile.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.wxapi.WXShareDialog;
import com.telmenex.mobile.framework.wxapi.WXShareEntity;

public class ShareCommendActivity extends BaseActivity {

    static String pageClassName = "com/telmenex/mobile/activity/settings/ShareCommendActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_recommend);
        AnalyticsHelper.setPageName(this, AliasName.ShareCommendPage.getName());
        // initViews runs after setContentView, so findViewById finds the views of
        // activity_share_recommend.
        initViews();
    }

    private void initViews() {
        TextView sharetitle = (TextView) this.findViewById(R.id.sharetitle);
        sharetitle.setVisibility(View.VISIBLE);
        sharetitle.setText(getString(R.string.mine_share_recommend));

        LinearLayout actionbar_back = (LinearLayout) this.findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) this.findViewById(R.id.actionbar_iv_back);
        ImageButton actionbar_share = (ImageButton) this.findViewById(R.id.actionbar_share);
        Button btnInvite = (Button) this.findViewById(R.id.btnInvite);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
        actionbar_share.setOnClickListener(new ShareClickListener());
        btnInvite.setOnClickListener(new ShareClickListener());
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Both ids fall through to the same case, so the share icon and the invite button
            // behave the same way.
            switch (view.getId()) {
                case R.id.actionbar_share:
                case R.id.btnInvite:
                    showShareDialog();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds a WXShareEntity with the constructor argument 2 and the drawable erweima_da, passes
     * it to WXShareDialog.newInstance, and shows the dialog through the support fragment manager
     * under the tag WXShareDialog.
     */
    private void showShareDialog() {
        WXShareEntity wxShareEntity = new WXShareEntity(2);
        wxShareEntity.setDrawId(R.drawable.erweima_da);
        if (this != null && getSupportFragmentManager() != null) {
            WXShareDialog shareDialog = WXShareDialog.newInstance(wxShareEntity);
            shareDialog.show(getSupportFragmentManager(), "WXShareDialog");
        }
    }
}
