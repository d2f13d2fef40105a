/*
 * Shows every device image from AlbumHelper in a grid and lets the user pick some, preview the
 * picks in GalleryActivity, or return them to the caller with result code 4096. The action bar's
 * right label opens FolderActivity, after the bucket list has been put on the application
 * singleton, and the chosen folder's items then replace the grid's contents. Selection lives in
 * the selected flag of each ImageItem in imageItems, alongside the adapter's own position and
 * select lists. Both child screens use request code 1, so onActivityResult tells them apart by
 * result code: RESULT_OK for a folder and 4096 for the gallery.
 */
package com.telmenex.mobile.activity.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.feedback.CommentsActivity;
import com.telmenex.mobile.adapter.photo.AlbumGridViewAdapter;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.photo.bean.ImageBucket;
import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;
import com.telmenex.mobile.usercontrols.photo.util.AlbumHelper;

import java.util.ArrayList;

public class AlbumActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private String allTitle;
    private String albumTitle;
    private TextView rightView;

    private TextView previewView;
    private TextView completeView;

    private RelativeLayout bottomLayout;
    private LinearLayout emptyLayout;

    private GridView gridView;
    private AlbumGridViewAdapter adapter;

    private AlbumHelper helper;
    private ArrayList<ImageBucket> bucketList = new ArrayList<ImageBucket>();
    private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();

    /**
     * Read from the "imageMaxSize" extra, -1 when absent, and only passed on to GalleryActivity or
     * exposed through getMaxSize.
     */
    private int maxSize;
    /**
     * Read from the "fromActivity" extra, 0 when absent, and forwarded unchanged to
     * GalleryActivity.
     */
    private int fromActivity;

    private SelectionResetReceiver receiver;

    static String classPath = "com/telmenex/mobile/activity/photo/AlbumActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumgridview);

        AnalyticsHelper.setPageName(this, AliasName.AlbumPage.getName());

        // 初始化
        allTitle = getResources().getString(R.string.title_phoneAlbum_all);
        albumTitle = getResources().getString(R.string.title_phoneAlbum);
        Intent intent = getIntent();
        maxSize = intent.getIntExtra("imageMaxSize", -1);
        fromActivity = intent.getIntExtra("fromActivity", 0);

        // Must run after allTitle and albumTitle are loaded, because it writes them into the
        // action bar views.
        initActionBar();

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        previewView = (TextView) findViewById(R.id.tv_title_preview);
        completeView = (TextView) findViewById(R.id.tv_complete);
        previewView.setOnClickListener(this);
        completeView.setOnClickListener(this);

        // 无图片布局
        emptyLayout = (LinearLayout) findViewById(R.id.ll_preview_no_pic);

        gridView = (GridView) findViewById(R.id.gv_all);
        helper = new AlbumHelper(this);
        // The casts require AlbumHelper to return ArrayList instances; any other List type fails
        // here with a ClassCastException.
        imageItems = (ArrayList<ImageItem>) helper.getAllImageItems();
        bucketList = (ArrayList<ImageBucket>) helper.getImageBuckets();
        // With no images, the empty layout replaces the grid and the bottom bar, and no adapter is
        // created; adapter is non-null only when at least one image exists.
        if (imageItems.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            adapter = new AlbumGridViewAdapter(this, imageItems);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    private void releaseViews() {
        bottomLayout = null;
        emptyLayout = null;
        titleView = null;
        rightView = null;

        previewView = null;
        completeView = null;

        gridView = null;
        adapter = null;

        helper = null;
        bucketList = null;
        imageItems = null;

        receiver = null;
    }

    protected void initActionBar() {

        LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
        ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        rightView = (TextView) findViewById(R.id.actionbar_right);

        // 初始化actionbar控件可见性
        actionbar_back.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(allTitle);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(albumTitle);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
        rightView.setOnClickListener(folderClickListener);
    }

    /**
     * Unselects every loaded item before leaving, so the flags carried by these ImageItem objects
     * do not survive a cancel.
     */
    private void cancelAndFinish() {
        clearSelectStates();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels and finishes here, and the event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is registered on each onStart and unregistered in onStop, so selection
        // resets are only heard while the screen is started. The priority only affects ordered
        // broadcasts.
        receiver = new SelectionResetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telmenex.gallery");
        intentFilter.setPriority(1000);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A folder pick only changes anything when its name differs from the current title. For
        // example, picking the all-images entry while it is already shown leaves the grid and
        // selection untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            String resultText = data.getStringExtra("imageFolderResultName");
            if (!resultText.equals(allTitle)) {
                allTitle = resultText;
                titleView.setText(allTitle);
                // The list is refilled in place rather than replaced, and both the adapter's
                // selection state and the item flags are cleared, so nothing selected in the old
                // folder stays selected.
                imageItems.clear();
                ArrayList<ImageItem> temp = data.getParcelableArrayListExtra("imageFolderResult");
                imageItems.addAll(temp);
                adapter.clearSelectStates();
                clearSelectStates();
                adapter.notifyDataSetChanged();
            }

        } else if (requestCode == 1 && resultCode == 4096) {
            ArrayList<ImageItem> result = data.getParcelableArrayListExtra("imageSelect");

            ArrayList<Integer> selectPositionList = new ArrayList<Integer>();
            ArrayList<ImageItem> selectList = new ArrayList<ImageItem>();
            // For each returned item still selected, its grid position is looked up by equals. An
            // item absent from the current grid yields -1, which then matches no cell.
            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).isSelected()) {
                        selectPositionList.add(indexOf(result.get(i)));
                        selectList.add(result.get(i));
                    }
                }
            }

            // Makes the item flags match the positions exactly. For example, positions [0, 3] on
            // five items mark items 0 and 3 selected and clear 1, 2 and 4.
            markSelected(selectPositionList);

            adapter.setPositionList(selectPositionList);
            adapter.setSelectList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The loop does not stop at the first match, so the last equal item wins; -1 means no item in
     * imageItems equals the argument.
     */
    private int indexOf(ImageItem imageItem) {
        int index = -1;
        for (int i = 0; i < imageItems.size(); i++) {
            if (imageItem.equals(imageItems.get(i))) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Every item is visited and its flag set true or false, so earlier flags are overwritten, not
     * merged. The comparison unboxes the Integer, so it compares values rather than references.
     */
    private void markSelected(ArrayList<Integer> selectPositionList) {
        boolean flag = false;
        for (int i = 0; i < imageItems.size(); i++) {
            for (int j = 0; j < selectPositionList.size(); j++) {
                if (selectPositionList.get(j) == i) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                imageItems.get(i).setSelected(true);
                flag = false;
            } else {
                imageItems.get(i).setSelected(false);
            }
        }
    }

    public TextView getPreviewView() {
        return previewView;
    }

    public TextView getCompleteView() {
        return completeView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's select list is the source for both buttons; the bottom bar only appears
        // when the adapter exists.
        ArrayList<ImageItem> data = adapter.getSelectList();

        switch (v.getId()) {
            case R.id.tv_title_preview:
                // Preview does nothing with an empty selection. Otherwise it opens the gallery at
                // index 0 of the selection, passing maxSize and fromActivity through inside one
                // bundle.
                if (data.size() != 0) {
                    Intent intent = new Intent(this, GalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imageSelect", data);
                    bundle.putInt("imageSelectCurrentPosition", 0);
                    bundle.putInt("imageMaxSize", maxSize);
                    bundle.putInt("fromActivity", fromActivity);
                    intent.putExtra("imageSelectBundle", bundle);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_complete:
                // The intent is only result data for the caller; naming CommentsActivity in it
                // does not start that screen. Flags are cleared once the selection has been put
                // into the result.
                if (data.size() != 0) {
                    Intent intent = new Intent(this, CommentsActivity.class);
                    intent.putParcelableArrayListExtra("imageSelect", data);
                    setResult(4096, intent);
                    clearSelectStates();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            cancelAndFinish();
        }
    };

    View.OnClickListener folderClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(AlbumActivity.this, FolderActivity.class);
            // FolderActivity reads the buckets back from the application singleton in its
            // onCreate, rather than receiving them as intent extras.
            SHGTApplication.getInstance().setImageBuckets(bucketList);
            startActivityForResult(intent, 1);
        }
    };

    public int getMaxSize() {
        return maxSize;
    }

    public int getFromActivity() {
        return fromActivity;
    }

    /**
     * Only the item flags are reset here; the adapter's selection is cleared separately through
     * adapter.clearSelectStates where that is needed.
     */
    private void clearSelectStates() {
        for (ImageItem item : imageItems) {
            item.setSelected(false);
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart; each start registers a fresh receiver, which
        // this call removes.
        unregisterReceiver(receiver);
        super.onStop();
    }

    /**
     * A "com.telmenex.gallery" broadcast clears all selection flags here. Removing the sticky
     * broadcast stops it from being delivered again to later registrations.
     */
    private class SelectionResetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            clearSelectStates();
            removeStickyBroadcast(intent);
        }
    }
}
