/*
 * Queries MediaStore for external images, newest first, and splits them into folder buckets. The
 * query runs at most once per AlbumHelper, on the first call to either getter. Both getters then
 * read one cached item list and one LinkedHashMap of buckets keyed by folder display name.
 * getAllImageItems hands out the cached list itself, so changes by the caller alter the cache.
 * getImageBuckets copies only the list, not the bucket objects. Images added later appear only
 * through a new AlbumHelper.
 */
package com.telmenex.mobile.usercontrols.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.telmenex.mobile.usercontrols.photo.bean.ImageBucket;
import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取设备相册：通过MediaStore查询全部图片（最新的在前），并按所在文件夹分组
 */
public class AlbumHelper {

	private ContentResolver resolver;
	private ArrayList<ImageItem> imageItems;
	private LinkedHashMap<String, ImageBucket> buckets;

	public AlbumHelper(Context context) {
		// Only the application context's resolver is kept, so the helper holds no reference to an
		// activity.
		resolver = context.getApplicationContext().getContentResolver();
	}

	/**
	 * 全部图片，没有图片或无权限读取时为空列表
	 */
	public List<ImageItem> getAllImageItems() {
		loadImages();
		return imageItems;
	}

	/**
	 * 图片文件夹，顺序为各文件夹中最新图片的先后
	 */
	public List<ImageBucket> getImageBuckets() {
		loadImages();
		return new ArrayList<ImageBucket>(buckets.values());
	}

	/**
	 * Queries once; both getters share the result.
	 */
	private void loadImages() {
		// imageItems becomes non-null before the query, so a null cursor or a SecurityException
		// leaves empty results that are not retried for this instance.
		if (imageItems != null) {
			return;
		}
		imageItems = new ArrayList<ImageItem>();
		buckets = new LinkedHashMap<String, ImageBucket>();
		// The indexes 0, 1 and 2 read below follow this column order.
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor == null) {
				return;
			}
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				// Rows without a file path are skipped and appear neither in the item list nor in
				// any bucket.
				if (path == null) {
					continue;
				}
				String bucketName = cursor.getString(2);
				ImageItem item = new ImageItem();
				item.setImageId(cursor.getString(0));
				item.setImagePath(path);
				// The image file itself serves as thumbnail; the image loader scales it down.
				item.setThumbnailPath(path);
				item.setBucketName(bucketName);
				imageItems.add(item);

				// Insertion order is kept, and rows arrive newest first, so each folder sits where
				// its newest image came. For example, rows A/1, B/2, A/3 give buckets A (2 images)
				// and B (1). A null folder name is a valid key and forms its own bucket.
				ImageBucket bucket = buckets.get(bucketName);
				if (bucket == null) {
					bucket = new ImageBucket(bucketName);
					bucket.setImageList(new ArrayList<ImageItem>());
					buckets.put(bucketName, bucket);
				}
				bucket.getImageList().add(item);
				// The count is set to the list size after each add, so it always matches the
				// bucket's list.
				bucket.setCount(bucket.getImageList().size());
			}
		} catch (SecurityException e) {
			// Without the storage permission the album is shown as empty.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
