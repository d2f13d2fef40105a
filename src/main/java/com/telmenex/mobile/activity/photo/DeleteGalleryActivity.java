/*
 * Pages through a list of PictureBean objects passed in by intent, deletes the shown picture after
 * a confirm dialog, and on back returns the remaining list under "imagesRefreshSelected" with
 * result code 4100. Both setup and deletion go through the main-thread handler: readIntent posts
 * initMsg, which restores the starting page, and the dialog's confirm posts deleteMsg, which
 * removes the current picture. The position field holds the current page. The page-change listener
 * and deleteCurrent keep it in step with the pager, and it feeds both the removal index and the
 * "n/total" title.
 */
package com.telmenex.mobile.activity.photo;

import android.content.DialogInterface;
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
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.photo.widget.ViewPagerFixed;

import java.util.ArrayList;

public class DeleteGalleryActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageButton deleteButton;
    private ViewPagerFixed galleryPager;


    /**
     * The what codes for the handler below; each one selects deletion or initial positioning.
     */
    private final int deleteMsg = 0x10;
    private final int initMsg = 0x11;

    /**
     * Starts empty, so the title stays blank until restorePosition calls updateTitle.
     */
    private String titleText = "";
    private PictureBean currentPicture = null;
    private ArrayList<PictureBean> pictures = null;

    private DeleteGalleryAdapter adapter = null;
    /**
     * Zero-based index of the shown picture. It is changed by onPageSelected and decremented by
     * deleteCurrent.
     */
    private int position = 0;

    static String classPath = "com/telmenex/mobile/activity/photo/DeleteGalleryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the layout before initActionBar and initPager look up their views.
        setLayoutRes(R.layout.activity_delete_gallery);

        AnalyticsHelper.setPageName(this, AliasName.DeleteGalleryPage.getName());

        initActionBar();
        initPager();

        // Runs last because it posts initMsg. That message is handled after onCreate returns, when
        // the pager and the title view are both ready.
        readIntent();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending initMsg or deleteMsg, so neither runs after releaseViews has nulled
        // the pager and the list.
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroy();
    }

    private void releaseViews() {
        titleView = null;
        deleteButton = null;
        galleryPager = null;

        currentPicture = null;
        pictures = null;

        adapter = null;
    }

    protected void initActionBar() {

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        deleteButton = (ImageButton) findViewById(R.id.ibDel);

        // 初始化actionbar控件可见性
        actionbar_back.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleText);
        deleteButton.setVisibility(View.VISIBLE);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
        deleteButton.setOnClickListener(this);
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            returnResult();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns whatever is left in pictures, possibly fewer items or an empty list after deletions,
     * or null if the extra was missing. Both the back key and the back buttons come through here.
     */
    private void returnResult() {

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("imagesRefreshSelected", pictures);
        setResult(4100, intent);

        finish();
    }

    private void initPager() {
        deleteButton = (ImageButton) findViewById(R.id.ibDel);
        galleryPager = (ViewPagerFixed) findViewById(R.id.gallery);
        galleryPager.addOnPageChangeListener(pageChangeListener);
    }

    private void readIntent() {
        Intent mIntent = getIntent();

        pictures = mIntent.getParcelableArrayListExtra("selectedallimageslist");
        currentPicture = (PictureBean) mIntent.getParcelableExtra("imageSelect");
        handler.sendEmptyMessage(initMsg);
    }

    /**
     * The start page is the first picture whose path equals the picked picture's path, or 0 if
     * there is none. For example, paths [a, b, c] with b picked go to page 1 and show the title
     * "2/3". When setCurrentItem changes the page, ViewPager reports it to onPageSelected, which
     * updates position.
     */
    private void restorePosition() {
        refreshAdapter();

        int mPosition = 0;
        if (currentPicture != null && pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                if (pictures.get(i).getPicturePath().equals(currentPicture.getPicturePath())) {
                    mPosition = i;
                    break;
                }
            }
        }

        galleryPager.setCurrentItem(mPosition);
        updateTitle();
    }

    /**
     * With more than one picture, the pager steps back one page unless it is on the first.
     * Example: deleting index 2 of 5 shows index 1, titled "2/4". The last picture is removed and
     * the screen finishes with an empty list. hideLoading and the toast run in both cases.
     */
    private void deleteCurrent() {
        if (pictures != null) {
            if (getPictureCount() > 1) {
                pictures.remove(position);
                if (position > 0)
                    position--;

                // The title reads the decremented position and the shrunken list, so it is correct
                // before the pager moves.
                updateTitle();
                refreshAdapter();
                galleryPager.setCurrentItem(position);

            } else {
                pictures.remove(position);
                returnResult();
            }
        }
        hideLoading();
        DialogUtils.showToast(this, getString(R.string.delete_success_msg));
    }

    /**
     * The adapter is created and attached once. Later calls only hand it the current list, and
     * nothing happens while pictures is null.
     */
    private void refreshAdapter() {
        if (pictures != null) {
            if (adapter == null) {
                adapter = new DeleteGalleryAdapter(this, pictures);
                galleryPager.setAdapter(adapter);
            } else
                adapter.setPictures(pictures);
        }
    }

    /**
     * Treats a null list as 0 pictures.
     */
    private int getPictureCount() {
        int size = 0;
        if (pictures != null)
            size = pictures.size();
        return size;
    }

    private void updateTitle() {
        // The title is one-based: position 0 of 3 pictures reads "1/3".
        titleText = (position + 1) + "/" + getPictureCount();
        titleView.setText(titleText);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The parameter shadows the field, so the field is qualified with the outer instance.
            DeleteGalleryActivity.this.position = position;

            updateTitle();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibDel:
                String message = getString(R.string.delete_images_msg);
                DialogUtils.showConfirmMessageWithButtons(this, message, getString(R.string.btn_delete_name), getString(R.string.btn_cancel_name),
                        confirmListener, cancelListener);

                break;

            default:
                break;
        }

    }

    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            dialog.dismiss();
            // Deletion is posted as a message, so it runs on the handler after this dialog
            // callback returns.
            handler.sendEmptyMessage(deleteMsg);
        }
    };

    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            dialog.dismiss();
        }
    };

    /**
     * Created during field initialisation on the main thread, so its messages run on the main
     * looper, where touching the views is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case initMsg:
                    restorePosition();
                    break;
                case deleteMsg:
                    deleteCurrent();
                    break;
                default:
                    break;
            }

        }
    };

}
