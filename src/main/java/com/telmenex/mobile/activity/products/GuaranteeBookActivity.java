/*
 * Shows the quality certificate of one package. onCreate fills a header from the intent's extras,
 * shows the loading indicator and passes eight extras to GuaranteeBookController, which answers
 * through the GuaranteeBookListener callbacks on this activity. onGuaranteeBook shows the
 * certificate picture or an empty notice, and onCommonFaied shows the error; both hide the
 * indicator first. onDestroy cancels OkGo requests tagged with this activity.
 */
package com.telmenex.mobile.activity.products;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.GuaranteeBookController;
import com.telmenex.mobile.controller.listenter.GuaranteeBookListener;
import com.telmenex.mobile.entity.GuaranteeBook;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;

/**
 * 质保书: the quality certificate of one package, asked for with the eight values the detail page
 * passes.
 */
public class GuaranteeBookActivity extends BaseActivity implements GuaranteeBookListener {

    /**
     * Shown only when the reply carries no picture URL; otherwise the image view is filled
     * instead.
     */
    private TextView emptyText;
    private ImageView bookImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below belong to this layout, so it is set before them.
        setLayoutRes(R.layout.activity_guarantee_book);
        AnalyticsHelper.setPageName(this, AliasName.WarrantyBookPage.getName());
        new ActionBarHelper(this, this).setupTitleBar(getString(R.string.guarantee_book_title));
        emptyText = (TextView) findViewById(R.id.tv_guarantee_empty);
        bookImage = (ImageView) findViewById(R.id.iv_guarantee_book);

        // packCode, manufactureName and weight fill the header string, and the same extras go into
        // the request with five more.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_guarantee_package)).setText(getString(R.string.guarantee_book_package,
                extras.getString("packCode"), extras.getString("manufactureName"), extras.getString("weight")));
        // Hidden again by whichever callback answers, success or failure.
        showLoading();
        GuaranteeBookController.getInstance(this, this).requestQualityInfo(extras.getString("packageId"),
                extras.getString("weight"), extras.getString("qualityType"), extras.getString("providerCode"),
                extras.getString("packCode"), extras.getString("manufactureName"),
                extras.getString("factoryResCode"), extras.getString("productTypeCode"));
    }

    @Override
    public void onGuaranteeBook(GuaranteeBook guaranteeBook) {
        hideLoading();
        // A null URL and an empty URL both count as no certificate picture, and the image view
        // stays blank.
        if (guaranteeBook.getUrl() == null || guaranteeBook.getUrl().isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            // ImageLoader fetches the picture in the background and sets it on the view when it
            // arrives.
            ImageLoader.getInstance().displayImage(guaranteeBook.getUrl(), bookImage);
        }
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();
        // The failure text is shown in a dialog, and the screen stays open with nothing loaded.
        DialogUtils.showMessageOnly(this, errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests whose tag is this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
