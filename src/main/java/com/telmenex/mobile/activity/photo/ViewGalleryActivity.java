/*
 * Shows a read-only pager of PictureBean images passed in the intent and opens it at the picture
 * whose path matches the given current picture. onCreate sets up the title bar and binds the
 * pager, and loadData reads the extras. loadData then posts initMsg to the handler, so the adapter
 * setup and the initial page run in a later main-thread message rather than inside onCreate. The
 * page listener keeps currentPosition and the "n/total" title in step with the visible page. The
 * delete button stays hidden, and back simply closes the page.
 */
package com.telmenex.mobile.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.photo.DeleteGalleryAdapter;
import com.telmenex.mobile.entity.feedback.PictureBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.photo.widget.ViewPagerFixed;

import java.util.ArrayList;

public class ViewGalleryActivity extends BaseActivity {

    private TextView titleView;
    private ImageButton deleteButton;
    private ViewPagerFixed pager;
    /**
     * The message code that triggers showInitialPage.
     */
    private final int initMsg = 17;
    private String titleText = "";
    private PictureBean currentPicture = null;
    private ArrayList<PictureBean> pictures = null;
    private DeleteGalleryAdapter adapter = null;
    /**
     * The index of the visible page; it drives the title.
     */
    private int currentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_delete_gallery);
        AnalyticsHelper.setPageName(this, AliasName.ViewGalleryPage.getName());

        initViews();
        bindPager();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending initMsg so that showInitialPage cannot run after releaseViews has
        // nulled the fields.
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroy();
    }

    private void releaseViews() {
        titleView = null;
        deleteButton = null;
        pager = null;
        currentPicture = null;
        pictures = null;
        adapter = null;
    }

    /**
     * 初始化标题栏
     */
    protected void initViews() {
        LinearLayout actionbar_back = (LinearLayout)findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton)findViewById(R.id.actionbar_iv_back);

        titleView = (TextView)findViewById(R.id.actionbar_title);
        deleteButton= (ImageButton)findViewById(R.id.ibDel);
        actionbar_back.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleText);
        // The delete button is hidden, so this page only views pictures.
        deleteButton.setVisibility(View.GONE);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
    

    }

    View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            closePage();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
        }
        // The back key closes the page and is still passed to super.
        return super.onKeyDown(keyCode, event);
    }

    private void closePage() {
        finish();
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateTitle();
        }
    };

    private void bindPager() {
        pager = (ViewPagerFixed)findViewById(R.id.gallery);
        // The listener is added before any adapter exists; pages arrive later in setupAdapter.
        pager.addOnPageChangeListener(pageListener);
    }

    private void loadData() {
        Intent mIntent = getIntent();

        pictures = mIntent.getParcelableArrayListExtra("selectedallimageslist");

        // This only decides which page opens first; it is matched by path, not by identity.
        currentPicture = (PictureBean)mIntent.getParcelableExtra("imageSelect");

        handler.sendEmptyMessage(initMsg);
    }

    private void showInitialPage() {
        setupAdapter();
        int mPosition = 0;
        // If either value is null or no path matches, the pager opens at 0. For example, paths A,
        // B, C with current B give 1.
        if (currentPicture != null && pictures != null) {
            for(int i=0;i<pictures.size();i++){
                if(pictures.get(i).getPicturePath().equals(currentPicture.getPicturePath())){
                    mPosition=i;
                    break;
                }
            }
        }

        // When the target page is already the current one the listener may not fire, so the title
        // is set directly.
        pager.setCurrentItem(mPosition);
        updateTitle();

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case initMsg:
                showInitialPage();
                break;

            default:
                break;
            }
        }
    };

    private void setupAdapter() {
        // With a null list no adapter is created and the pager stays empty.
        if (pictures != null) {
            if (adapter == null) {
                adapter = new DeleteGalleryAdapter(ViewGalleryActivity.this, pictures);
                pager.setAdapter(adapter);
            } else {
                // A second run reuses the existing adapter and only swaps its list.
                adapter.setPictures(pictures);
            }

        }
    }

    /**
     * Returns 0 when no list was passed, so the title still renders.
     */
    private int getPictureCount() {
        int count = 0;
        if (pictures != null) {
            count = pictures.size();
        }

        return count;
    }

    private void updateTitle() {
        // For example, currentPosition 2 with 5 pictures gives "3/5".
        titleText = "" + (currentPosition + 1) + "/" + getPictureCount();
        titleView.setText(titleText);
    }


}
