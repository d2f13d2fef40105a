/*
 * Lists image folders with a leading "all images" row, so the rows number one more than the
 * buckets. Row 0 shows a title from string resources, the total image count summed once in the
 * constructor and the first bucket's first image as its thumbnail. Row n shows bucket n-1 with its
 * own name and count. Thumbnails load asynchronously from file URIs through ImageLoader.
 */
package com.telmenex.mobile.adapter.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmenex.mobile.R;
import com.telmenex.mobile.usercontrols.photo.bean.ImageBucket;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * FolderListView适配器
 *
 */
public class FolderListViewAdapter extends BaseAdapter {
	private ImageLoaderHelper mImageLoaderHelper;
    private Context mContext;
    /** 图片文件夹列表 */
    private ArrayList<ImageBucket> dataList;
    /** 全部图片的总数 */
    private int totalImageCount;

    public FolderListViewAdapter(Context context, ArrayList<ImageBucket> datas) {
    	mContext = context;
        dataList = datas; 
        mImageLoaderHelper = ImageLoaderHelper.getInstance(context);
        // 为了显示全部，初始化全部图片数量
        for (ImageBucket imageBucket : dataList) {
            // Summed only here, so later changes to the buckets do not alter the "all" row; for
            // example, buckets of 5 and 3 images give 8.
            totalImageCount += imageBucket.getImageCount();
        }
    }

    @Override
    public int getCount() {
        // For example, two buckets give three rows: "all", then the two buckets in list order.
        return dataList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 is the "all images" row and has no single bucket behind it.
        return position == 0 ? null : dataList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	View rowView = convertView; 
    	FolderViewHolder wrapper; 
    	if (rowView == null) {
			rowView = LayoutInflater.from(mContext).inflate(R.layout.item_folderlistview, null, false);
			wrapper = new FolderViewHolder(rowView);
			rowView.setTag(wrapper); 
    	} else{ 
    		wrapper = (FolderViewHolder) rowView.getTag();
        }
        ImageView iv = wrapper.getThumbnailView();
        TextView nameTv = wrapper.getNameTextView();
        TextView conutTv = wrapper.getCountTextView();
		// Row 0 borrows the first bucket for its thumbnail, so the list needs at least one bucket.
		if (position == 0) {
			showItem(iv,nameTv,conutTv,dataList.get(0),mContext.getResources().getString(R.string.title_phoneAlbum_all),totalImageCount);
		} else {
			// The one-row offset maps row 1 to bucket 0, matching getItem.
			ImageBucket item = dataList.get(position - 1);
			showItem(iv,nameTv,conutTv,item,item.getBucketName(),item.getImageCount());
		}
        return rowView; 
    }
    /**
     * Each bucket shown needs at least one image, since its thumbnail is always the first one; the
     * count is wrapped in parentheses, e.g. "(8)".
     */
    private void showItem(ImageView iv, TextView nameTv, TextView conutTv, ImageBucket bucket,String bucketName,int conut) {
        ImageLoader.getInstance().displayImage(mImageLoaderHelper.toFileUri(bucket.getImageList().get(0).getImagePath()),
                iv,mImageLoaderHelper.getStubDisplayOptions(), 
                new ImageLoaderHelper.FadeInImageListener());
		nameTv.setText(bucketName);
		conutTv.setText("("+conut+")");
    }
    
    /**
     * Caches a row's three child views, looking each up only on first request.
     */
    class FolderViewHolder { 
    	private ImageView thumbnailView;
    	private TextView nameTextView;
    	private TextView countTextView;
    	
    	private View rowView; 
    	public FolderViewHolder(View row) { 
    		this.rowView = row; 
    	}
    	
    	public ImageView getThumbnailView() { 
    		if (thumbnailView == null) { 
    			thumbnailView = (ImageView) rowView.findViewById(R.id.iv_item_list); 
    		}
    		return thumbnailView; 
    	}
    	public TextView getNameTextView(){
            if (nameTextView == null) { 
            	nameTextView = (TextView) rowView.findViewById(R.id.tv_item_list_name); 
    		}
    		return nameTextView; 
    	}
    	public TextView getCountTextView(){
            if (countTextView == null) { 
            	countTextView = (TextView) rowView.findViewById(R.id.tv_item_list_conut); 
    		}
    		return countTextView; 
    	}
    }

}
