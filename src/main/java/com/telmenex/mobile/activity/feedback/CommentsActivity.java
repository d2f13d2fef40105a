/*
 * Collects a comment, a contact number and up to five pictures, and sends them through
 * NewFeedbackController, whose result callbacks this activity implements. The pictureBeans list
 * holds the chosen pictures plus a trailing entry with status 0 that serves as the add slot.
 * Camera, album and gallery-delete results all rewrite that list and push it to the adapter. Most
 * actions are posted to messageHandler, so they run on the main looper after the current call
 * returns. A submit validates the fields, shows loading, compresses the selected pictures into
 * temp files tracked in imageFiles, and sends the request; for type 6, a successful submit starts
 * a second request before finishing.
 */
package com.telmenex.mobile.activity.feedback;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.photo.AlbumActivity;
import com.telmenex.mobile.activity.photo.DeleteGalleryActivity;
import com.telmenex.mobile.adapter.feedback.PictureAdpater;
import com.telmenex.mobile.controller.listenter.ICameraListener;
import com.telmenex.mobile.controller.listenter.NewFeedbackControllerListener;
import com.telmenex.mobile.controller.NewFeedbackController;
import com.telmenex.mobile.entity.feedback.FeedbackBean;
import com.telmenex.mobile.entity.feedback.PictureBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.utility.TabFilterConfigurer;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;
import com.telmenex.mobile.libs.usercontrols.MGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：提交意见/反馈页面
 */
public class CommentsActivity extends BaseActivity implements ICameraListener,
        NewFeedbackControllerListener {
    static String classPath = "com/telmenex/mobile/activity/feedback/CommentsActivity";
	// controls
	private TextView titleView;
	/**
	 * Hidden in initViews and shown again only for types other than 6 and 7.
	 */
	private MGridView pictureGrid;
	private EditText commentEdit, contactEdit;
	private Button commitButton;
	/**
	 * Clears the contact field, not the comment, and is visible only while the contact field has
	 * text.
	 */
	private ImageButton clearButton;

	// status
	private FeedbackBean feedbackBean;
	/**
	 * Created on the first refreshPictureGrid call; later calls only hand it the updated list.
	 */
	private PictureAdpater pictureAdapter;
	/**
	 * Compressed copies made by the latest submit, kept so every result path and onDestroy can
	 * delete them.
	 */
	private ArrayList<File> imageFiles;
	/**
	 * Bounds the grid entries, placeholder included: the placeholder is re-added only while the
	 * list is shorter than this. Four pictures give five entries; five pictures leave no add slot.
	 */
	private int maxPictureCount = 5;
    //region handle class
	private final int MSG_SHOW_PICTURES = 0x1010;
	private final int MSG_OPEN_CAMERA = 0x1011;
	private final int MSG_CAMERA_DONE = 0x1012;
	private final int MSG_SAVE_CAMERA_IMAGE = 0x1014;
	private final int MSG_SUBMIT = 0x1013;
	private final int MSG_OPEN_ALBUM = 0x1015;
	private final int MSG_ALBUM_DONE = 0x1016;
	private final int MSG_ORDER_COMMENT = 0x1017;
	private final int MSG_CANCEL_DONE = 0x1018;
	/**
	 * Chosen pictures (status 1) in display order, followed by at most one placeholder.
	 * submitFeedback maps these positions to the five upload slots.
	 */
	private ArrayList<PictureBean> pictureBeans = null;
	/**
	 * Also stored in SHGTApplication when the camera opens, so restoreCameraUri can recover it if
	 * this field is null when the result arrives.
	 */
	private Uri cameraUri = null;
	/**
	 * Album picks copied from onActivityResult or onResume, then consumed by MSG_ALBUM_DONE.
	 */
	ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
    //endregion handle class

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before any findViewById call below.
		setLayoutRes(R.layout.activity_newfeedback_comments);

		ImageLoaderHelper.getInstance(getApplicationContext()).initImageLoader();

		// initViews must run before initData, because applyTypeHints touches commentEdit and
		// pictureGrid, and titleView comes from initTitleBar.
		initTitleBar();
		initViews();
		initData();
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setVisibility(View.VISIBLE);
		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(finishListener);
		actionbar_back.setOnClickListener(finishListener);
	}

	/**
	 * Shared by the back arrow and its container, so a tap on either closes the page.
	 */
	View.OnClickListener finishListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			finish();
		}
	};

	// 根据反馈类型设置标题、提示和输入长度限制
	private void applyTypeHints() {
		// Types 6 and 7 get their own title, hint and a 100- or 256-character limit with no
		// pictures. Every other type, including a missing bean, allows 500 characters and shows
		// the grid.
		if (feedbackBean != null && feedbackBean.getType() == 6) {
			titleView.setText(getString(R.string.warefee_comments_title));
			commentEdit.setHint(getString(R.string.warefee_comments_hint));
			commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), emojiFilter});
		} else if (feedbackBean != null && feedbackBean.getType() == 7) {
			titleView.setText(getString(R.string.tidan_comments_title));
			commentEdit.setHint(getString(R.string.tidan_comments_hint));
			commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256), emojiFilter});
		} else {
			titleView.setText(getString(R.string.feedback_title));
			commentEdit.setHint(getString(R.string.comments_msg_hint));
			// Feedback takes pictures (the grid is hidden in initViews); dissents are text only.
			pictureGrid.setVisibility(View.VISIBLE);
			commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500), emojiFilter});
		}
	}

	/**
	 * The grid starts hidden; applyTypeHints decides whether to show it.
	 */
	private void initViews() {
		pictureGrid = (MGridView) findViewById(R.id.gvUploadImages);
		pictureGrid.setVisibility(View.GONE);

		commentEdit = (EditText) findViewById(R.id.etComments);
		contactEdit = (EditText) findViewById(R.id.etContact);

		commitButton = (Button) findViewById(R.id.btnCommit);
		clearButton = (ImageButton) findViewById(R.id.ibDel);

		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ButtonClickListener());
		commitButton.setOnClickListener(new ButtonClickListener());

		// The watcher is added before initData fills the field, so the pre-filled number already
		// shows the clear button.
		contactEdit.addTextChangedListener(new CommentTextWatcher());
	}

	private void initData() {
		// May be null; every type check below then falls through to the general feedback branch.
		feedbackBean = (FeedbackBean) getIntent().getParcelableExtra("feedbacktype");

		// Starts the list as a single add slot, so the first tap can add a picture.
		if (pictureBeans == null) {
			pictureBeans = new ArrayList<PictureBean>();
			pictureBeans.add(new PictureBean());
		}

    	if (feedbackBean != null) {
    		AnalyticsHelper.trackComments(this, feedbackBean.getType());
    	}
    	
    	applyTypeHints();

		// Posted rather than called, so the grid fills after onCreate returns.
		messageHandler.sendEmptyMessage(MSG_SHOW_PICTURES);

		contactEdit.setText(SHGTCookie.getInstance().getMobile());
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Replaces the stored intent so onResume reads the album extras of the newest intent.
		setIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Album picks can also arrive as intent extras. The application-wide flag is set after
		// they are applied, so a later resume does not add the same batch again.
		ArrayList<ImageItem> temp = getIntent().getParcelableArrayListExtra("imageSelectBundle");
		if(!SHGTApplication.getInstance().isPictureLoaded()){
			if(!SHGTApplication.getInstance().isPictureLoaded()){
				if(temp != null){
					selectedImages.clear();
					selectedImages.addAll(temp);
					messageHandler.sendEmptyMessage(MSG_ALBUM_DONE);
					SHGTApplication.getInstance().setPictureLoaded(true);
				}
				
			}
		}
	}
	
	

	@Override
	protected void onDestroy() {
		// Temp files are removed before teardown, then pending HTTP requests tagged with this
		// activity are cancelled.
		deleteTempImages();
		super.onDestroy();
		// Cancel HTTP requests
		OkGo.getInstance().cancelTag(this);
	}

	private void refreshPictureGrid() {
		if(pictureAdapter == null) {
			pictureAdapter = new PictureAdpater(this, this, pictureBeans);
			pictureGrid.setAdapter(pictureAdapter);
		}
		else {
			pictureAdapter.updateListView(pictureBeans);
		}
	}

	private boolean validateInput() {
		String comments = "";
		// Whitespace-only text counts as empty. Only the first failing field gets a toast, comment
		// before contact, with the comment message chosen by type.
		if(VdsAgent.trackEditTextSilent(commentEdit) == null || VdsAgent.trackEditTextSilent(commentEdit).toString().trim().equals("")) {
			comments = "";
		} else {
			comments = VdsAgent.trackEditTextSilent(commentEdit).toString().trim();
		}

		String contact = "";
		if(VdsAgent.trackEditTextSilent(contactEdit) == null || VdsAgent.trackEditTextSilent(contactEdit).toString().equals("")) {
			contact = "";
		} else {
			contact = VdsAgent.trackEditTextSilent(contactEdit).toString().trim();
		}
		
		boolean isFlag = false;
		
		if(comments.equals("")) {
			if (feedbackBean != null && feedbackBean.getType() == 6) {
				DialogUtils.showToast(this, getString(R.string.warefee_comments_hint));
			}
			else if (feedbackBean != null && feedbackBean.getType() == 7) {
				DialogUtils.showToast(this, getString(R.string.tidan_comments_hint));
			}
			else {
				DialogUtils.showToast(this, getString(R.string.comments_validator_comments));
			}
		}
		else if(contact.equals("")) {
			DialogUtils.showToast(this, getString(R.string.comments_validator_contact));
		}
		else {
			isFlag = true;
		}

		return isFlag;
	}

	private void trySubmit() {
		if(validateInput()) {
			// Loading is shown before MSG_SUBMIT is posted, so the indicator is up before the
			// picture compression on the same thread begins.
			showLoading();
			messageHandler.sendEmptyMessage(MSG_SUBMIT);
		}
	}

	private void submitFeedback() {
		// Re-reads both fields; this runs only after validateInput has passed.
		String comments = VdsAgent.trackEditTextSilent(commentEdit).toString().trim();
		String contact = VdsAgent.trackEditTextSilent(contactEdit).toString().trim();
		
		File img0 = null;
		File img1 = null;
		File img2 = null; 
		File img3 = null;
		File img4 = null;
		
		// compress the selected pictures for upload
		for (int i = 0; i < pictureBeans.size(); i++) {
			if(i == 0 && pictureBeans.get(i).getStatus() == 1) {
				String strImag0 = ImageLoaderHelper.compressAndSaveImage(pictureBeans.get(i).getPicturePath());
				img0 = new File(strImag0);
			}
			if(i == 1 && pictureBeans.get(i).getStatus() == 1) {
				String strImag1 = ImageLoaderHelper.compressAndSaveImage(pictureBeans.get(i).getPicturePath());
				img1 = new File(strImag1);
			}
			if(i == 2 && pictureBeans.get(i).getStatus() == 1) {
				String strImag2 = ImageLoaderHelper.compressAndSaveImage(pictureBeans.get(i).getPicturePath());
				img2 = new File(strImag2);
			}
			if(i == 3 && pictureBeans.get(i).getStatus() == 1) {
				String strImag3 = ImageLoaderHelper.compressAndSaveImage(pictureBeans.get(i).getPicturePath());
				img3 = new File(strImag3);
			}
			if(i == 4 && pictureBeans.get(i).getStatus() == 1) {
				String strImag4 = ImageLoaderHelper.compressAndSaveImage(pictureBeans.get(i).getPicturePath());
				img4 = new File(strImag4);
			}
		}

		// Recorded before the request, so the success, failure and exception paths can all delete
		// the copies.
		saveImageFiles(img0, img1, img2, img3, img4);

		try {
			NewFeedbackController.getInstance(this, this).submitFeedback(feedbackBean.getType(),
					comments, contact,img0,img1,img2,img3,img4);
		}
		catch (FileNotFoundException e) {
			deleteTempImages();
			hideLoading();
			DialogUtils.showToast(this, e.getMessage());
		}
	}

	// 记录待上传的临时图片，以便结束后删除
	private void saveImageFiles(File img0, File img1, File img2, File img3, File img4) {
		// The list is reused across submits; null slots are skipped, so it holds only the files
		// actually created.
		if(imageFiles == null){
			imageFiles = new ArrayList<File>();
		}else{
			imageFiles.clear();
		}
		if(img0 != null){
			imageFiles.add(img0);
		}
		if(img1 != null){
			imageFiles.add(img1);
		}
		if(img2 != null){
			imageFiles.add(img2);
		}
		if(img3 != null){
			imageFiles.add(img3);
		}
		if(img4 != null){
			imageFiles.add(img4);
		}
	}

	private void deleteTempImages() {
		if(imageFiles != null && imageFiles.size() > 0) {
			for(File file:imageFiles) {
				BitmapUtils.deleteFile(file);
			}
		}
	}

	/**
	 * Swaps the trailing placeholder for the new photo and re-adds a placeholder while there is
	 * room. For example, [A, add] becomes [A, new, add], and [A, B, C, D, add] becomes five
	 * pictures with no add slot.
	 */
	private void handleCameraResult() {
		if(cameraUri != null) {
			String path = BitmapUtils.getRealPathFromUri(this, cameraUri);

			pictureBeans.remove((pictureBeans.size() - 1));
			pictureBeans.add(new PictureBean(path));
			
			if(pictureBeans.size() < maxPictureCount) {
				pictureBeans.add(new PictureBean());
			}
			
			pictureAdapter.updateListView(pictureBeans);
		}
	}

	private void restoreCameraUri() {
		if(cameraUri == null) {
			cameraUri = SHGTApplication.getInstance().getPhotoUri();
		}
	}

	/**
	 * Counts real pictures, discounting a trailing placeholder. For example, [A, B, add] gives
	 * size 3 − 1 = 2, so 5 − 2 = 3 more are allowed; a full list gives 0.
	 */
	private int getRemainingPictureCount() {
		int allowedMaxSize = maxPictureCount;

		if(pictureBeans != null && pictureBeans.size() > 0) {
			PictureBean bean = pictureBeans.get(pictureBeans.size() - 1);
			
			int size = pictureBeans.size();
			// the trailing add button is not a picture
			if(bean.getStatus() == 0) {
				size--;
			}

			allowedMaxSize = allowedMaxSize - size; 
		}
		
		return allowedMaxSize;
	}

	/**
	 * Leaves out the placeholder, so the gallery screen sees only real pictures.
	 */
	private ArrayList<PictureBean> getSelectedPictures() {
		ArrayList<PictureBean> lists = new ArrayList<PictureBean>();
		
		if(pictureBeans != null && pictureBeans.size() > 0) {
			for(PictureBean pictureBean:pictureBeans) {
				if(pictureBean.getStatus() == 1) {
					lists.add(pictureBean);
				}
			}
		}
		
		return lists;
	}

	/**
	 * Same placeholder handling as the camera path. The album is capped by
	 * getRemainingPictureCount, so the list stays within maxPictureCount; each item's selected
	 * flag is cleared after it is copied.
	 */
	private void addAlbumImages(ArrayList<ImageItem> imageItems) {
		pictureBeans.remove((pictureBeans.size() - 1));
		for(ImageItem imageItem:imageItems) {
			pictureBeans.add(new PictureBean(imageItem.getImagePath()));
			imageItem.setSelected(false);
		}
		
		if(pictureBeans.size() < maxPictureCount) {
			pictureBeans.add(new PictureBean());
		}
		
		pictureAdapter.updateListView(pictureBeans);
	}
	
	/**
	 * Second step for type 6 only: sends the bean's tag together with the trimmed comment text.
	 */
	public void submitOrderComment() {
		if (feedbackBean == null || feedbackBean.getType() != 6){
			return;
		}
		String comments = VdsAgent.trackEditTextSilent(commentEdit).toString().trim();
		
		NewFeedbackController.getInstance(this, this).submitWarehouseFeeDissent(feedbackBean.getTag(), comments);
	}
	
	/**
	 * Picks the tab filter setup by type; other types change nothing.
	 */
	public void onOrderCancelled() {
		if (feedbackBean != null) {
			if (feedbackBean.getType() == 6) {
				TabFilterConfigurer.configureByBuyerFlag(feedbackBean.isBuyer(), feedbackBean.isDetail());
			}
			else if (feedbackBean.getType() == 7) {
				TabFilterConfigurer.configureDeliveryTabs();
			}
		}
	}
	

	//region handler
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SHOW_PICTURES:
					refreshPictureGrid();
					break;
				case MSG_OPEN_CAMERA:
					// Cleared first, so a failed creation below does not leave the previous
					// capture's uri in place.
					cameraUri = null;

					//启动拍照
					Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
					try {
						cameraUri = ImageLoaderHelper.createCaptureImageUri();
						if(cameraUri != null) {
							getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
							SHGTApplication.getInstance().setPhotoUri(cameraUri);
						}
						// Launched even when no output uri was created; the camera result branch
						// then falls back to the returned data.
						startActivityForResult(getImageByCamera, 4098);
					} catch (IOException e) {
						DialogUtils.showToast(CommentsActivity.this, e.getMessage());
					}

					break;
				case MSG_CAMERA_DONE:
					handleCameraResult();
					break;
				case MSG_SUBMIT:
					submitFeedback();
					break;
				case MSG_SAVE_CAMERA_IMAGE:
					// Runs only on the fallback path, where the photo was written to the saved
					// uri.
					ImageLoaderHelper.notifyMediaScanner(CommentsActivity.this, cameraUri);
					break;
				case MSG_OPEN_ALBUM:
					Intent intentAlbum = new Intent(CommentsActivity.this, AlbumActivity.class);
					// Tells the album how many more pictures fit.
					intentAlbum.putExtra("imageMaxSize", getRemainingPictureCount());
					startActivityForResult(intentAlbum, 4099);
					break;
				case MSG_ALBUM_DONE:
					addAlbumImages(selectedImages);
					break;
				case MSG_ORDER_COMMENT:
					submitOrderComment();
					break;
				case MSG_CANCEL_DONE:
					onOrderCancelled();
					break;
			}
			super.handleMessage(msg);
		}
	};
	//endregion handler
	

	/**
	 * 处理拍照、相册选择和图片预览返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Prefers a uri returned in data. Otherwise the bitmap in the "data" extra is inserted
		 // into the media store and its uri is used. With no data at all, the uri saved in the
		 // application is used instead.
		 if (requestCode == 4098 && resultCode == RESULT_OK) {
             if (data != null) {
                 if (data.getData() != null) {
                     cameraUri = data.getData();
                 }else {
                     Bundle bundle = data.getExtras();
                     if (bundle != null && bundle.get("data") != null) {
                         Bitmap bitmap = (Bitmap) bundle.get("data");
                         cameraUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null));
                     }
                 }

                 messageHandler.sendEmptyMessage(MSG_CAMERA_DONE);
             }
             else {
            	// no data returned: fall back to the uri saved in the application
            	restoreCameraUri();
            	messageHandler.sendEmptyMessage(MSG_CAMERA_DONE);
            	messageHandler.sendEmptyMessage(MSG_SAVE_CAMERA_IMAGE);
             }
         }
		 else if(requestCode== 4099 && resultCode== 4096){
			 selectedImages.clear();
			 ArrayList<ImageItem> temp=data.getParcelableArrayListExtra("imageSelect");
			 selectedImages.addAll(temp);
			 messageHandler.sendEmptyMessage(MSG_ALBUM_DONE);
			 
		 }else if(requestCode==4097&& resultCode==  4100){
				 ArrayList<PictureBean> lists = data.getParcelableArrayListExtra("imagesRefreshSelected");
				 if(lists != null && lists.size() > 0) {
					 int size = pictureBeans.size();
					 
					 PictureBean mLast = pictureBeans.get(size - 1);
					 if(mLast.getStatus() == 0) {
						 size--;
					 }
					 
					 if(lists.size() < size) {
						pictureBeans.clear();
						pictureBeans.addAll(lists);
						pictureBeans.add(new PictureBean());
						refreshPictureGrid();
					 }
				 }
				 else {
					pictureBeans.clear();
					pictureBeans.add(new PictureBean());
					refreshPictureGrid();
				 }
		 }
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only defers to the base class.
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Posted through the handler rather than started here, so the camera starts after the adapter
	 * callback that triggered it returns.
	 */
	@Override
	public void openCamera() {
		messageHandler.sendEmptyMessage(MSG_OPEN_CAMERA);
	}

	@Override
	public void openAlbum() {
		messageHandler.sendEmptyMessage(MSG_OPEN_ALBUM);
	}

	@Override
	public void openGallery(PictureBean mBean) {
		// Passes the tapped picture and all real pictures; the 4097 result is handled in
		// onActivityResult.
		Intent intent = new Intent(this, DeleteGalleryActivity.class);
		intent.putExtra("imageSelect", mBean);
		intent.putParcelableArrayListExtra("selectedallimageslist", getSelectedPictures());
		startActivityForResult(intent, 4097);
	}

	@Override
	public void onCommonFaied(String errorMsg) {
		deleteTempImages();
		hideLoading();
	}

	@Override
	public void onSubmitSuccess() {
		// For type 6, loading stays visible while the warehouse-fee request runs; other types
		// finish here.
		deleteTempImages();
		
		if (feedbackBean != null && feedbackBean.getType() == 6) {
			messageHandler.sendEmptyMessage(MSG_ORDER_COMMENT);
		}
		else {
			hideLoading();
			DialogUtils.showToast(this, getString(R.string.comments_success_msg));
			finish();
		}
	}

	@Override
	public void onSubmitFailed(String errorMsg) {
		deleteTempImages();
		hideLoading();
		DialogUtils.showToast(this, errorMsg);
	}

	// 拒绝包含表情符号的输入
	private static InputFilter emojiFilter = new InputFilter() {
		// Static, so one pattern is shared by all instances. Returning an empty string drops the
		// whole inserted chunk if any character matches, so a paste with one such character is
		// rejected entirely; returning null keeps the input as typed.
		Pattern emojiPattern = Pattern.compile(
			    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
			    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emojiPattern.matcher(source);
	        if (emojiMatcher.find()) {
	            return "";
	        }
	        return null;
		}
	};
	
	@Override
	public void onOrderCommentSuccess(String msg) {
		hideLoading();
		// Posted before finish, so the tab filters are still reconfigured after the activity
		// starts closing.
		messageHandler.sendEmptyMessage(MSG_CANCEL_DONE);
		DialogUtils.showToast(this, msg);
		finish();
	}

	@Override
	public void onOrderCancelSuccess(String msg) {
		hideLoading();
		messageHandler.sendEmptyMessage(MSG_CANCEL_DONE);
		DialogUtils.showToast(this, "撤单成功");
		finish();

		// Besides closing this page, it asks the application to close its account activities.
		SHGTApplication.getInstance().finishAccountActivities();
	}

	/**
	 * 监听器
	 */
	private class CommentTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			// Shows the clear button only while the contact field has text.
			if (s.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}

	}

	/**
	 * 监听器
	 */
	private class ButtonClickListener implements
			View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// The delete button only empties the contact field; the commit button goes through
			// validation.
			switch (v.getId()) {
			case R.id.ibDel:
				contactEdit.setText("");
				clearButton.setVisibility(View.GONE);
				break;

			case R.id.btnCommit:
				trySubmit();	
				break;
			}
		}
	}
}
