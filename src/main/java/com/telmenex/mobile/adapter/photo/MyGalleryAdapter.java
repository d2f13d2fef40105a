/*
 * Pages through picked images in a ViewPager. It builds one zoomable PhotoView per page from the
 * image's path with a size-bounded decode and removes the view when the pager destroys the page.
 * The view itself serves as the page key, which isViewFromObject checks by identity.
 */
package com.telmenex.mobile.adapter.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;

import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Gallery的ViewPager适配器
 *
 */
public class MyGalleryAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<ImageItem> images;

    private ImageLoaderHelper imageLoaderHelper;

    public MyGalleryAdapter(Context context, ArrayList<ImageItem> images) {
        super();

        this.context = context;
        this.images = images;
        imageLoaderHelper = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public View createPhotoView(ViewGroup container, int position) {

        ImageItem image = images.get(position);
        PhotoView iv = new PhotoView(context);
        try {
            // On IOException the trace is printed, and the PhotoView is still added and returned
            // without a bitmap, so the page shows empty.
            iv.setImageBitmap(imageLoaderHelper.decodeBoundedBitmap(image.getImagePath()));
        } catch (IOException e) {
            e.printStackTrace();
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
        // Identity works because instantiateItem returns the very view it added to the container.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
