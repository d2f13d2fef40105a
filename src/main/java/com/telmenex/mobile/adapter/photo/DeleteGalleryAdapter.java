/*
 * Pages through pictures in a ViewPager, one zoomable PhotoView per picture decoded from its file
 * path. Replacing the list through setPictures runs the overridden notifyDataSetChanged, which
 * arms a counter. The next getCount() calls to getItemPosition then report POSITION_NONE, so the
 * pager drops and rebuilds its pages instead of keeping stale ones.
 */
package com.telmenex.mobile.adapter.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telmenex.mobile.entity.feedback.PictureBean;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;

import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 可删除具体图片的Gallery的ViewPage的适配器
 *
 */
public class DeleteGalleryAdapter extends PagerAdapter {

    private Context context;
    /** 图片数据源 */
    private ArrayList<PictureBean> pictures;
    private ImageLoaderHelper imageLoaderHelper;
    /** 刷新时仍需重建的页面数 */
    private int pendingRefreshCount = 0;
    
    public DeleteGalleryAdapter(Context context, ArrayList<PictureBean> images) {
        super();

        this.context = context;
        this.pictures = images;
        imageLoaderHelper = ImageLoaderHelper.getInstance(context);
    }
    /**
     * 更新图片集
     * @param images
     */
    public void setPictures(ArrayList<PictureBean> images) {
    	pictures = images;
    	notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged() {
        // For example, three pictures arm the counter at 3, so the next three getItemPosition
        // calls return POSITION_NONE and later calls fall back to the default, which keeps pages
        // unchanged.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }
    
    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    public View createPhotoView(ViewGroup container, int position) {

        PictureBean image = pictures.get(position);
        PhotoView iv = new PhotoView(context);
        // If decoding throws, the exception is swallowed and an empty PhotoView is still added and
        // returned.
        try {
            iv.setImageBitmap(imageLoaderHelper.decodeBoundedBitmap(image.getPicturePath()));
        } catch (IOException e) {
        }
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  
        return iv;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
