/*
 * Lists the image buckets that AlbumActivity left on the application singleton and returns the
 * chosen folder to it. The result holds the folder's ImageItem list under "imageFolderResult" and
 * its name under "imageFolderResultName", with RESULT_OK. Row 0 stands for all images, which is
 * every bucket's list joined in bucket order; row p above 0 maps to bucket p - 1. The back and
 * cancel controls finish without setting a result, which AlbumActivity ignores.
 */
package com.telmenex.mobile.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.photo.FolderListViewAdapter;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.usercontrols.photo.bean.ImageBucket;
import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;

import java.util.ArrayList;

public class FolderActivity extends Activity {
    private LinearLayout emptyLayout;

    private TextView titleView;
    private String allTitle;
    private String cancelTitle;
    private TextView rightView;

    ListView listView;
    FolderListViewAdapter adapter;

    /**
     * The buckets are copied from the shared list into this list, so nulling this field in
     * releaseViews leaves the singleton's list alone.
     */
    private ArrayList<ImageBucket> buckets = new ArrayList<ImageBucket>();
    ArrayList<ImageItem> folderItems = new ArrayList<ImageItem>();
    ArrayList<ImageItem> allItems = new ArrayList<ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folderlistview);

        AnalyticsHelper.setPageName(this, AliasName.FolderPage.getName());

        // 初始化
        allTitle = getResources().getString(R.string.title_phoneAlbum_all);
        cancelTitle = getResources().getString(R.string.title_phoneAlbum_cancle);

        initActionBar();

        // 无图片布局
        emptyLayout = (LinearLayout) findViewById(R.id.ll_preview_no_pic);

        listView = (ListView) findViewById(R.id.lv_folder);

        ArrayList<ImageBucket> temp = SHGTApplication.getInstance().getImageBuckets();
        buckets.addAll(temp);

        // Joins each bucket's images in bucket order to form the all-images entry. For example,
        // buckets of 3 and 2 images give 5 items.
        for (ImageBucket imageBucket : buckets) {
            allItems.addAll(imageBucket.getImageList());
        }

        // Without buckets, the empty layout replaces the list and no adapter is built.
        if (buckets.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new FolderListViewAdapter(this, buckets);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(FolderActivity.this, AlbumActivity.class);
                // Row 0 returns every image under the all-images title. Any other row is shifted
                // by one to reach its bucket: row 3 returns bucket 2 with that bucket's name.
                if (position == 0) {
                    putFolderResult(intent, allItems, allTitle);
                } else {
                    folderItems.addAll(buckets.get(position - 1).getImageList());
                    putFolderResult(intent, folderItems, buckets.get(position - 1).getBucketName());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    private void releaseViews() {
        emptyLayout = null;
        titleView = null;
        rightView = null;

        listView = null;
        buckets = null;
        folderItems = null;
        allItems = null;

        adapter = null;
    }

    /**
     * AlbumActivity compares the name with its current title and swaps its grid only when they
     * differ.
     */
    private void putFolderResult(Intent intent, ArrayList<ImageItem> list, String bucketName) {
        intent.putParcelableArrayListExtra("imageFolderResult", list);
        intent.putExtra("imageFolderResultName", bucketName);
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
        rightView.setText(cancelTitle);

        actionbar_iv_back.setOnClickListener(backClickListener);
        actionbar_back.setOnClickListener(backClickListener);
        rightView.setOnClickListener(rightClickListener);
    }
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Finishing without setResult gives the caller RESULT_CANCELED, so AlbumActivity keeps
            // its grid as it was.
            finish();
        }
    };

    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Cancel behaves exactly like back; no folder is returned.
            finish();
        }
    };
}
