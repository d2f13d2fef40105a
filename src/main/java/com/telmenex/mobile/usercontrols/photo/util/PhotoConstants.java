/*
 * Constants shared by the photo picking screens: the selection limit, request codes for the
 * activities they start, and the keys of the extras they pass.
 */
package com.telmenex.mobile.usercontrols.photo.util;

public interface PhotoConstants {

	public static final int MAX_SELECT_COUNT = 5;


	/**
	 * Request codes run consecutively from 0x1000; a new one must not reuse a value, or two
	 * results would land in the same branch.
	 */
	public static final int REQUEST_IMAGE_SELECT = 0x1000;//选择图片
	public static final int REQUEST_IMAGE_PREVIEW = 0x1001; //预览图片
	public static final int REQUEST_IMAGE_CAPTURE = 0x1002;//摄像机
	public static final int REQUEST_IMAGE_FOLDER = 0x1003;//文件夹
	public static final int REQUEST_IMAGE_RESULT = 0x1004;//返回结果
	
	/**
	 * Sender and receiver must use the same key constant; a mismatched key yields a missing extra,
	 * not an error.
	 */
	public static final String KEY_BUCKET_LIST = "bucketList";
	public static final String KEY_IMAGE_FOLDER_RESULT = "imageFolderResult";
	public static final String KEY_IMAGE_FOLDER_RESULT_NAME = "imageFolderResultName";
	public static final String KEY_IMAGE_SELECT = "imageSelect";
	public static final String KEY_IMAGE_SELECT_CLICK = "imageSelectClick";
	public static final String KEY_IMAGE_SELECT_CURRENT_POSITION = "imageSelectCurrentPosition";
	public static final String KEY_IMAGE_SELECT_BUNDLE = "imageSelectBundle";
	public static final String KEY_IMAGE_SELECT_BUNDLE_PREVIEW_COMPLETE = "imageSelectBundlePreviewComplete";
	public static final String KEY_IMAGE_SELECT_BUNDLE_TYPE = "imageSelectBundleType";
	public static final String KEY_IMAGES_REFRESH_SELECTED = "imagesRefreshSelected";
	public static final String KEY_SELECTED_ALL_IMAGES_LIST = "selectedallimageslist";
	public static final String KEY_FROM_ACTIVITY = "fromActivity";
	public static final String KEY_IMAGE_MAX_SIZE = "imageMaxSize";
}
