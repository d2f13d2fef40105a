/*
 * Shows a swipeable preview of images passed in an intent bundle, lets the user tick or untick
 * each one, and then either hands the whole list back to the caller or forwards only the ticked
 * images to the next screen. onCreate reads the bundle, fills items and selectedItems, picks a
 * selection mode and opens the pager at the start page. The page listener keeps position, the
 * title and the checkbox in step with the visible page. The checkbox handler changes an item's
 * flag, selectedItems and selectedCount together, and the complete button displays that count.
 */
package com.telmenex.mobile.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.feedback.CommentsActivity;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.adapter.photo.MyGalleryAdapter;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;
import com.telmenex.mobile.usercontrols.photo.widget.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private String pageText;
    private CheckBox checkBox;
    private TextView completeView;
    /**
     * Both values are fixed in onCreate; itemCount is not updated afterwards, even though
     * selections change.
     */
    private int itemCount, startPosition;
    /**
     * In this mode new selections are capped at maxSelect.
     */
    private final int limitedSelectMode = 16;
    /**
     * Used when every preview image starts selected, so re-selecting an image is never capped.
     */
    private final int removeOnlyMode = 17;
    private int selectMode;
    /**
     * Kept equal to selectedItems.size() by selectCurrent and deselectCurrent.
     */
    private int selectedCount;
    static String className="com/telmenex/mobile/activity/photo/GalleryActivity";

    /**
     * A value of 1 sends the result to the package-images screen; any other value sends it to the
     * comments screen.
     */
    private int fromActivity;// 标识从哪个activity过来的

    MyGalleryAdapter adapter;

    ViewPagerFixed pager;
    /**
     * The same list object is handed to the adapter, so its selection flags are what returnResult
     * sends back.
     */
    ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Defaults to -1 when the bundle has no imageMaxSize entry.
     */
    private int maxSelect;
    /**
     * The index of the visible page into items; it is updated only by the page listener.
     */
    private int position = 0;
    private ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_gallery);
        AnalyticsHelper.setPageName(this, AliasName.GalleryPage.getName());

        Bundle bun = getIntent().getBundleExtra("imageSelectBundle");

        items.clear();
        selectedItems.clear();
        // The bundle is read without a null check, so the calling intent must carry
        // imageSelectBundle.
        maxSelect = bun.getInt("imageMaxSize", -1);
        fromActivity = bun.getInt("fromActivity", 0);// 获取是从哪个Activity过来的
        ArrayList<ImageItem> gridItems = bun.getParcelableArrayList("imageSelectClick");
        if (gridItems != null) {
            items.addAll(gridItems);
        }
        // Only entries already flagged selected seed selectedItems, so the initial count reflects
        // the caller's prior choices.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selectedItems.add(items.get(i));
            }
        }
        selectedCount = selectedItems.size();

        // Fallback when imageSelectClick is absent or empty: every entry of imageSelect is added,
        // counted as selected and flagged selected, whatever its own flag was.
        if (items.size() == 0) {
            ArrayList<ImageItem> previewItems = bun.getParcelableArrayList("imageSelect");
            selectedItems.addAll(previewItems);
            items.addAll(previewItems);
            for (ImageItem item : previewItems) {
                item.setSelected(true);
            }
            selectedCount = selectedItems.size();
            selectMode = removeOnlyMode;
        } else {
            selectMode = limitedSelectMode;
        }

        // Defaults to 0 when the bundle has no entry; it must be a valid index into items.
        startPosition = bun.getInt("imageSelectCurrentPosition");
        itemCount = items.size();

        // For example, startPosition 2 with 5 items gives "3/5".
        pageText = "" + (startPosition + 1) + "/" + itemCount;

        completeView = (TextView)findViewById(R.id.tv_complete);
        completeView.setOnClickListener(this);
        // completeView has to be looked up first, because updateCompleteButton writes to it.
        updateCompleteButton();

        initActionBar();

        pager = (ViewPagerFixed)findViewById(R.id.gallery);
        pager.setOnPageChangeListener(pageListener);
        adapter = new MyGalleryAdapter(GalleryActivity.this, items);
        pager.setAdapter(adapter);
        // The page listener is registered before this call, so moving to a later start page
        // updates position through onPageSelected.
        pager.setCurrentItem(startPosition);
    }



    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    /**
     * Drops the references to views, lists and the adapter once the activity is being destroyed.
     */
    private void releaseViews() {
        titleView = null;
        checkBox = null;
        pager = null;
        completeView = null;
        items = null;
        adapter = null;
        selectedItems = null;
    }



    /**
     * 描述：初始化标题栏
     */
    protected void initActionBar() {
        LinearLayout actionbar_back = (LinearLayout)findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton)findViewById(R.id.actionbar_iv_back);

        titleView = (TextView)findViewById(R.id.actionbar_title);
        checkBox = (CheckBox)findViewById(R.id.actionbar_right);
        actionbar_back.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(pageText);
        checkBox.setVisibility(View.VISIBLE);
        // 设置事件监听
        actionbar_iv_back.setOnClickListener(clickListener);
        actionbar_back.setOnClickListener(clickListener);
        checkBox.setOnClickListener(this);

        // The guard skips items.get on an empty list; in that case the checkbox keeps its layout
        // default.
        if (itemCount > 0) {
            if (items.get(startPosition).isSelected()) {
            	checkBox.setChecked(true);

            } else {
            	checkBox.setChecked(false);
            }
        }
    }

    /**
     * 标题栏事件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            returnResult();
        }

    };

    /**
     * Sends back every item, selected or not, with its current flag, under result code 4096, and
     * then closes the page.
     */
    private void returnResult() {
        Intent intent = new Intent(GalleryActivity.this, AlbumActivity.class);
        intent.putParcelableArrayListExtra("imageSelect", items);
        setResult(4096, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the title-bar back button before the event
        // reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int page) {
            // For example, page 0 of 4 gives the title "1/4", and the checkbox then mirrors that
            // item's flag.
            position = page;
            pageText = "" + (position + 1) + "/" + itemCount;
            titleView.setText(pageText);

            if (itemCount > 0) {
                if (items.get(position).isSelected()) {
                    checkBox.setChecked(true);

                } else {
                    checkBox.setChecked(false);
                }
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.actionbar_right:

            // A click has already toggled the checkbox, so the current item's flag decides whether
            // the click selects or deselects.
            if (items.get(position).isSelected()) {
                deselectCurrent();
            } else {
                if (selectMode == limitedSelectMode) {
                    // For example, with maxSelect 9 and selectedCount 9 a tenth pick shows the
                    // toast and unticks the box again.
                    if (selectedCount < maxSelect) {
                        selectCurrent();
                    } else {
                        DialogUtils.showToast(GalleryActivity.this, "只能选择" + maxSelect + "张图片");
                        checkBox.setChecked(false);
                    }
                } else if (selectMode == removeOnlyMode) {
                    selectCurrent();
                }
            }
            // Runs after every toggle, including a refused one, so the label always matches
            // selectedCount.
            updateCompleteButton();
            break;
        case R.id.tv_complete:

            Intent bIntent = new Intent();
            bIntent.setAction("com.telmenex.gallery");
            // The sticky broadcast stays available to receivers that register after it is sent.
            sendStickyBroadcast(bIntent);

            Intent intent = new Intent();
            if(fromActivity==1)
        	{
            	intent.setClass(this, PackageImagesActivity.class);
        	}else{
            	intent.setClass(this, CommentsActivity.class);
        	}
            // Only the ticked images are forwarded; unticked items are dropped here.
            intent.putParcelableArrayListExtra("imageSelectBundle", selectedItems);

            // Clears the application-wide picture-loaded flag before the next screen starts.
            if (SHGTApplication.getInstance().isPictureLoaded()) {
                SHGTApplication.getInstance().setPictureLoaded(false);
            }

            // Both branches start the same intent; the second one routes the call through the
            // analytics agent.
            if (!(this instanceof Context)) {
                startActivity(intent);
            } else {
                VdsAgent.startActivity(this, intent);
            }
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 选择当前页的图片
     */
    private void selectCurrent() {
        // All three fields change together, which keeps selectedCount equal to selectedItems'
        // size.
        items.get(position).setSelected(true);
        selectedItems.add(items.get(position));
        selectedCount++;
    }

    /**
     * 取消选择当前页的图片
     */
    private void deselectCurrent() {
        items.get(position).setSelected(false);
        // Removes the first element of selectedItems that is equal to the current item.
        selectedItems.remove(items.get(position));
        selectedCount--;
    }

    /**
     * 改变完成按钮的文字与颜色显示
     */
    private void updateCompleteButton() {
        // For example, 3 selected with maxSelect 9 shows the complete text followed by " (3/9)" in
        // white on the selected tab colour.
        if (selectedCount > 0) {
            completeView.setText(getResources().getString(R.string.text_preview_complete) + " ("
                    + selectedCount + "/" + maxSelect + ")");
            completeView.setTextColor(getResources().getColor(R.color.white));
            completeView.setBackgroundColor(getResources().getColor(R.color.tab_text_selected));
        } else {
            completeView.setText(getResources().getString(R.string.text_preview_complete));
            completeView.setTextColor(getResources().getColor(R.color.lightgray_color2));
            completeView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
