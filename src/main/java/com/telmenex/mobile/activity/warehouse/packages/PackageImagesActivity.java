/*
 * Loads a warehouse package's detail by the id in the launching intent, shows its fields, and lets
 * the user attach front, lateral and label photos (slots 0, 1 and 2) and upload them. The detail's
 * picture state picks the layout: state 3 shows a read-only completed layout, other states show an
 * editable layout with pick buttons or previews with delete buttons. Clicks and controller
 * callbacks mostly post messages to one Handler, which opens the camera or album and applies the
 * returned image to the slot saved in pickIndex. The same Handler validates that all three slots
 * are filled, compresses them into temp files and starts the upload. Upload success may send a
 * sticky refresh broadcast, deletes the temp files and finishes; failures hide loading and clean
 * up.
 */
package com.telmenex.mobile.activity.warehouse.packages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.photo.AlbumActivity;
import com.telmenex.mobile.activity.photo.ViewGalleryActivity;
import com.telmenex.mobile.broadcast.PageRefreshBroadcastReceiver;
import com.telmenex.mobile.controller.ProductController;
import com.telmenex.mobile.controller.PackPicUploadController;
import com.telmenex.mobile.controller.listenter.ProductControllerListener;
import com.telmenex.mobile.controller.listenter.UploadControllerListener;
import com.telmenex.mobile.entity.dialog.ItemBean;
import com.telmenex.mobile.entity.feedback.PictureBean;
import com.telmenex.mobile.entity.product.DetailBean;
import com.telmenex.mobile.entity.product.MainSearchBeanList;
import com.telmenex.mobile.entity.product.ManufacturerList;
import com.telmenex.mobile.entity.product.QuickSearchBeanList;
import com.telmenex.mobile.entity.product.StorageList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.usercontrols.dialog.CustomListDialog;
import com.telmenex.mobile.usercontrols.photo.bean.ImageItem;
import com.telmenex.mobile.usercontrols.photo.util.ImageLoaderHelper;
import com.telmenex.mobile.usercontrols.photo.util.PhotoConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class PackageImagesActivity extends BaseActivity implements
		ProductControllerListener, UploadControllerListener {
	static String classPath = "com/telmenex/mobile/activity/warehouse/packages/PackageImagesActivity";
	/**
	 * Intent extra key holding the package id that loadFromIntent passes to loadDetail.
	 */
	public static String EXTRA_PACK_ID = "intentPackId";
	/**
	 * Intent extra key for a boolean read with default true; when it is false, onUploadSuccess
	 * finishes without posting MSG_SEND_BROADCAST.
	 */
	public static String EXTRA_PREV_PAGE_REFRESH = "intentprevpage_refresh";

	private final String tag = PackageImagesActivity.class.getSimpleName();

	/**
	 * Message codes for the Handler below; each is matched by one case in handleMessage, so the
	 * values must stay distinct from one another.
	 */
	private final int MSG_OPEN_CAMERA = 17;
	private final int MSG_HANDLE_CAMERA_RESULT = 18;
	private final int MSG_LOAD_CAMERA_IMAGE = 20;
	private final int MSG_COMMIT = 19;
	private final int MSG_OPEN_ALBUM = 21;
	private final int MSG_HANDLE_SELECTED_IMAGES = 22;
	private final int MSG_SHOW_DETAIL = 23;
	private final int MSG_SHOW_STATUS = 24;
	private final int MSG_SUBMIT = 25;
	private final int MSG_SEND_BROADCAST = 32;

	/**
	 * Uri the camera writes to; it is also stored in the application singleton so ensureCameraUri
	 * can restore it when this field is null when the result arrives.
	 */
	private Uri cameraUri = null;

	private PullToRefreshScrollView refreshLayout;

	private ScrollView scrollView;

	private CustomListDialog pickerDialog = null;

	private ArrayList<ItemBean> pickItems = null;

	private ImageView statusImage;
	private LinearLayout modifyLayout;
	private Button frontButton;
	private Button lateralButton;
	private Button labelButton;
	private ImageButton frontView;
	private ImageButton delFrontButton;
	private ImageButton lateralView;
	private ImageButton delLateralButton;
	private ImageButton labelView;
	private ImageButton delLabelButton;
	private TextView errorMessage;
	private Button confirmButton;

	private LinearLayout completedLayout;
	private ImageButton frontViewCompleted;
	private ImageButton lateralViewCompleted;
	private ImageButton labelViewCompleted;

	/**
	 * Slot chosen by the last pick button's tag (0 front, 1 lateral, 2 label); it is saved in
	 * instance state so a camera or album result lands in the right slot after the activity is
	 * recreated.
	 */
	private int pickIndex;
	/**
	 * A null or empty path means the slot is empty; validateAndSubmit needs all three to be
	 * non-empty, and collectPictures skips empty ones.
	 */
	private String frontPicPath;
	private String lateralPicPath;
	private String labelPicPath;

	/**
	 * Buffer refilled from the album result or the onResume intent extra just before
	 * MSG_HANDLE_SELECTED_IMAGES is posted.
	 */
	ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();

	/**
	 * Disk-cache paths of the server pictures as first shown in states 1 and 2, recorded by
	 * loadPicturesWithOrigin.
	 */
	private String origFrontPath;
	private String origLateralPath;
	private String origLabelPath;

	// data views
	private TextView packCodeText;
	private TextView manufacturerText;
	private TextView warehouseText;
	private TextView productNameText;
	private TextView shopSignText;

	private TextView packCommentsText;
	private TextView specText;
	private TextView weightText;
	private TextView createdDateText;
	private TextView locationText;

	private DetailBean packDetail;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * Compressed copies built by commitPackage; they are deleted on upload success, on failure
	 * callbacks and in onDestroy.
	 */
	private ArrayList<File> tempFiles;

	private String packId = null;
	
	private boolean shouldBroadcast = true;
	
	/**
	 * True only while a pull-to-refresh reload is in flight, so finishLoading knows to end the
	 * refresh animation.
	 */
	private boolean isRefreshing;

	OnClickListener finishListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Disables the button before posting MSG_SUBMIT so a second tap cannot start another upload;
	 * each later path that does not finish the page hides loading and enables the button again.
	 */
	private OnClickListener confirmListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showLoading();
			confirmButton.setEnabled(false);
			handler.sendEmptyMessage(MSG_SUBMIT);
		}
	};

	/**
	 * The tag picks the slot; the path becomes empty and the preview and delete button are swapped
	 * back for the pick button, e.g. a tag of 1 empties the lateral slot.
	 */
	private OnClickListener deleteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int clickDelImage = (Integer) v.getTag();
			switch (clickDelImage) {

			case 0:
				frontPicPath = "";
				frontView.setImageDrawable(null);
				frontView.setVisibility(View.GONE);
				delFrontButton.setVisibility(View.GONE);
				frontButton.setVisibility(View.VISIBLE);
				break;
			case 1:
				lateralPicPath = "";
				lateralView.setImageDrawable(null);
				lateralView.setVisibility(View.GONE);
				delLateralButton.setVisibility(View.GONE);
				lateralButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				labelPicPath = "";
				labelView.setImageDrawable(null);
				labelView.setVisibility(View.GONE);
				delLabelButton.setVisibility(View.GONE);
				labelButton.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * Opens the gallery at the tapped slot's picture; an empty slot does nothing. Edit previews
	 * and completed previews carry the same 0 to 2 tags, so both sets share this listener.
	 */
	private OnClickListener viewListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int clickDelImage = (Integer) v.getTag();
			PictureBean bean = null;
			switch (clickDelImage) {
			case 0:
				if (frontPicPath != null && !frontPicPath.isEmpty()) {
					bean = new PictureBean(frontPicPath);
				}
				break;
			case 1:
				if (lateralPicPath != null && !lateralPicPath.isEmpty()) {
					bean = new PictureBean(lateralPicPath);
				}
				break;
			case 2:
				if (labelPicPath != null && !labelPicPath.isEmpty()) {
					bean = new PictureBean(labelPicPath);
				}
				break;
			}
			if (bean != null) {
				openGallery(bean);
			}
		}
	};

	/**
	 * pickIndex is recorded before any dialog is shown so the camera or album result is later
	 * applied to this slot.
	 */
	private OnClickListener pickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// go to camera or phone album
			pickIndex = (Integer) v.getTag();
			// pickItemListener dismisses and nulls the dialog after a choice, so the next pick
			// builds a fresh one through DialogUtils.
			if (pickerDialog == null) {
				pickerDialog = DialogUtils.showListDialog(
						PackageImagesActivity.this, pickItems,
						pickItemListener);
			} else if (!pickerDialog.isShowing()) {

				pickerDialog.show();

			}
		}
	};

	private OnItemClickListener pickItemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The chosen ItemBean is read from the tag of the row's text view; ids 1 and 2 match
			// those built in initPickItems.
			ItemBean tempBean = (ItemBean) v.findViewById(R.id.tvDialogText)
					.getTag();
			switch (tempBean.getItemId()) {
			case 1:
				openCamera();
				break;
			case 2:
				openAlbum();
				break;
			}
			if (pickerDialog != null && pickerDialog.isShowing()) {
				pickerDialog.dismiss();
				pickerDialog = null;
			}
		}

	};

	/**
	 * Built with no looper argument while the activity is constructed, so every message runs on
	 * the main thread and the cases may touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OPEN_CAMERA:
				// Reset first so a failed Uri creation leaves no stale value; with a null Uri the
				// camera still starts but without EXTRA_OUTPUT, and onActivityResult then reads
				// the image from the result data instead.
				cameraUri = null;
				Intent getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				try {
					cameraUri = ImageLoaderHelper.createCaptureImageUri();
					if (cameraUri != null) {
						getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
								cameraUri);
						// Kept in the application so ensureCameraUri can recover it if this
						// activity is recreated while the camera is open.
						SHGTApplication.getInstance().setPhotoUri(cameraUri);
					}
					startActivityForResult(getImageByCamera, PhotoConstants.REQUEST_IMAGE_CAPTURE);
				} catch (IOException ex) {
					DialogUtils.showToast(PackageImagesActivity.this, ex.getMessage());
				}

				break;
			case MSG_HANDLE_CAMERA_RESULT:
				handleCameraResult();
				break;
			case MSG_COMMIT:
				commitPackage();
				break;
			case MSG_LOAD_CAMERA_IMAGE:
				// Tells the media scanner about the captured file so it appears in the device
				// gallery.
				ImageLoaderHelper.notifyMediaScanner(
						PackageImagesActivity.this, cameraUri);
				break;
			case MSG_OPEN_ALBUM:
				Intent i = new Intent(PackageImagesActivity.this,
						AlbumActivity.class);
				// Requests at most one image; request code 4099 is matched in onActivityResult
				// together with the result code 4096 that the album returns.
				i.putExtra("imageMaxSize", 1);
				i.putExtra("fromActivity", 1);
				startActivityForResult(i, 4099);
				break;
			case MSG_HANDLE_SELECTED_IMAGES:
				handleSelectedImages(selectedImages);
				break;
			case MSG_SHOW_DETAIL:
				showPackInfo();
				break;
			case MSG_SHOW_STATUS:
				showDetail();
				break;
			case MSG_SUBMIT:
				validateAndSubmit();
				break;
			case MSG_SEND_BROADCAST:
				Intent intent = new Intent();
				intent.setAction(PageRefreshBroadcastReceiver.pageRefreshAction);
				// Sticky, so a receiver that registers only later, such as the previous page when
				// it resumes, still gets the refresh action.
				sendStickyBroadcast(intent);
				break;
			}
		}
	};

	/**
	 * Views must exist before loadFromIntent starts loadDetail, since the callbacks write into
	 * them; initViews also runs initRefresh, which must come before updateRefreshTime touches
	 * refreshLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayoutRes(R.layout.activity_package_images);

		initImageLoader();
		AnalyticsHelper.setPageName(this, AliasName.PackageImagePage.getName());
		initActionBar();
		initViews();
		loadFromIntent();
		if (savedInstanceState != null) {
			pickIndex = savedInstanceState.getInt("pickIndex", 0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("pickIndex", pickIndex);
	}

	/**
	 * 初始化图片加载设置
	 */
	private void initImageLoader() {
		ImageLoaderHelper.getInstance(this).initImageLoader();
		this.imageLoader = ImageLoader.getInstance();
		displayOptions = ImageLoaderHelper.getInstance(this)
				.getStubDisplayOptions();
	}

	/**
	 * Replaces the stored intent so onResume reads the image extra from the newest intent rather
	 * than the original launch intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * The album can deliver its choice as the imageSelectBundle extra of a new intent; the
	 * application's pictureLoaded flag is set once that list is handled, so later resumes do not
	 * apply the same selection again.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();
		ArrayList<ImageItem> temp = intent
				.getParcelableArrayListExtra("imageSelectBundle");

		if (!SHGTApplication.getInstance().isPictureLoaded()) {
			if (!SHGTApplication.getInstance().isPictureLoaded()) {
				if (temp != null && temp.size() > 0) {
					selectedImages.clear();
					selectedImages.addAll(temp);
					handler.sendEmptyMessage(MSG_HANDLE_SELECTED_IMAGES);
					SHGTApplication.getInstance().setPictureLoaded(true);
				}
			}
		}
	}

	private void initActionBar() {
		TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(getString(R.string.packages_title));

		LinearLayout actionbar_back = (LinearLayout) findViewById(R.id.actionbar_back);
		ImageButton actionbar_iv_back = (ImageButton) findViewById(R.id.actionbar_iv_back);
		actionbar_iv_back.setOnClickListener(finishListener);
		actionbar_back.setOnClickListener(finishListener);
	}

	/**
	 * Pull is allowed only from the top; a pull with the header shown reloads the detail for the
	 * same packId and marks isRefreshing.
	 */
	private void initRefresh() {
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		scrollView = refreshLayout.getRefreshableView();

		refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"松开即刻刷新");
		updateRefreshTime();
		refreshLayout
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

						updateRefreshTime();
						if (refreshView.isHeaderShown()) {
							isRefreshing = true;
							loadDetail(packId);
						}
					}
				});
	}

	/**
	 * Formats the current time with date and time shown and names abbreviated, and sets it as the
	 * last-updated label of the pull header.
	 */
	private void updateRefreshTime() {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				label);
	}

	/**
	 * Built once; id 1 means camera and id 2 means album, the values pickItemListener switches on.
	 */
	private void initPickItems() {
		if (pickItems == null) {
			pickItems = new ArrayList<ItemBean>();
			pickItems
					.add(new ItemBean(
							1,
							getResources()
									.getString(
											R.string.comments_dialog_photograph)));
			pickItems
					.add(new ItemBean(
							2,
							getResources()
									.getString(
											R.string.comments_dialog_phoneAlbum)));
		}
	}

	/**
	 * Tags 0, 1 and 2 tie each pick, delete and preview view to one slot; the listeners cast the
	 * tag to Integer, so any view given one of these listeners needs an Integer tag.
	 */
	private void initViews() {
		initRefresh();
		statusImage = (ImageView) findViewById(R.id.ivImageStatus);
		modifyLayout = (LinearLayout) findViewById(R.id.layoutModify);
		frontButton = (Button) findViewById(R.id.btnFront);
		frontButton.setTag(0);
		frontView = (ImageButton) findViewById(R.id.ibFrontView);
		delFrontButton = (ImageButton) findViewById(R.id.delFront);
		delFrontButton.setTag(0);
		lateralButton = (Button) findViewById(R.id.btnLateral);
		lateralButton.setTag(1);
		lateralView = (ImageButton) findViewById(R.id.ibLateralView);
		delLateralButton = (ImageButton) findViewById(R.id.delLateral);
		delLateralButton.setTag(1);
		labelButton = (Button) findViewById(R.id.btnLabel);
		labelButton.setTag(2);
		labelView = (ImageButton) findViewById(R.id.ibLabelView);
		delLabelButton = (ImageButton) findViewById(R.id.delLabel);
		delLabelButton.setTag(2);
		errorMessage = (TextView) findViewById(R.id.packagesErrormsg);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(confirmListener);

		frontViewCompleted = (ImageButton) findViewById(R.id.ibFrontViewCompleted);
		labelViewCompleted = (ImageButton) findViewById(R.id.ibLabelViewCompleted);
		lateralViewCompleted = (ImageButton) findViewById(R.id.ibLateralViewCompleted);

		frontView.setTag(0);
		frontViewCompleted.setTag(0);
		lateralView.setTag(1);
		lateralViewCompleted.setTag(1);
		labelView.setTag(2);
		labelViewCompleted.setTag(2);

		frontButton.setOnClickListener(pickListener);
		delFrontButton.setOnClickListener(deleteListener);
		lateralButton.setOnClickListener(pickListener);
		delLateralButton.setOnClickListener(deleteListener);
		labelButton.setOnClickListener(pickListener);
		delLabelButton.setOnClickListener(deleteListener);

		completedLayout = (LinearLayout) findViewById(R.id.layoutCompleted);
		frontViewCompleted = (ImageButton) findViewById(R.id.ibFrontViewCompleted);
		labelViewCompleted = (ImageButton) findViewById(R.id.ibLabelViewCompleted);
		lateralViewCompleted = (ImageButton) findViewById(R.id.ibLateralViewCompleted);

		frontView.setOnClickListener(viewListener);
		lateralView.setOnClickListener(viewListener);
		labelView.setOnClickListener(viewListener);
		frontViewCompleted.setOnClickListener(viewListener);
		lateralViewCompleted.setOnClickListener(viewListener);
		labelViewCompleted.setOnClickListener(viewListener);

		initDetailViews();
	}

	private void initDetailViews() {
		packCodeText = (TextView) findViewById(R.id.tv_packcode);
		locationText = (TextView) findViewById(R.id.tv_location);
		manufacturerText = (TextView) findViewById(R.id.tv_cd);
		warehouseText = (TextView) findViewById(R.id.tv_cfck);
		productNameText = (TextView) findViewById(R.id.tv_pz);
		shopSignText = (TextView) findViewById(R.id.tv_czph);
		packCommentsText = (TextView) findViewById(R.id.tv_jsbz);
		specText = (TextView) findViewById(R.id.tv_gg);
		weightText = (TextView) findViewById(R.id.tv_weight);
		createdDateText = (TextView) findViewById(R.id.tv_createddate);
	}

	/**
	 * packId comes from the intent and is reused by pull-to-refresh; shouldBroadcast defaults to
	 * true when the extra is absent.
	 */
	private void loadFromIntent() {
		initPickItems();
		Intent intent = this.getIntent();
		packId = intent.getStringExtra(PackageImagesActivity.EXTRA_PACK_ID);
		shouldBroadcast = intent.getBooleanExtra(EXTRA_PREV_PAGE_REFRESH, true);
		loadDetail(packId);
	}

	/**
	 * 加载货物详情
	 */
	private void loadDetail(String id) {
		// The caller of showLoading here is matched by hideLoading in finishLoading, whether the
		// detail succeeds or fails.
		showLoading();
		// The result comes back to this activity through onDetailLoaded on success or through
		// onFailed or onCommonFaied.
		ProductController.getInstance(PackageImagesActivity.this, this)
				.loadPackageDetail(id, true);
	}

	/**
	 * All three slots must be filled; otherwise loading is undone with a toast and the button is
	 * enabled again, else the commit is posted as a separate Handler message.
	 */
	private void validateAndSubmit() {
		if (frontPicPath == null || frontPicPath.isEmpty()
				|| lateralPicPath == null || lateralPicPath.isEmpty()
				|| labelPicPath == null || labelPicPath.isEmpty()) {

			hideLoading();
			DialogUtils.showToast(PackageImagesActivity.this,
					getString(R.string.packages_images_empty));
			confirmButton.setEnabled(true);
		} else {
			handler.sendEmptyMessage(MSG_COMMIT);
		}
	}

	// go to camera or phone album
	public void openCamera() {
		handler.sendEmptyMessage(MSG_OPEN_CAMERA);
	}

	public void openAlbum() {
		handler.sendEmptyMessage(MSG_OPEN_ALBUM);
	}

	/**
	 * Sends the tapped picture plus every non-empty slot in front, lateral, label order, so the
	 * gallery can page between them.
	 */
	public void openGallery(PictureBean mBean) {
		Intent intent = new Intent(this, ViewGalleryActivity.class);
		intent.putExtra("imageSelect", mBean);
		intent.putParcelableArrayListExtra("selectedallimageslist",
				collectPictures());
		startActivity(intent);
	}

	private ArrayList<PictureBean> collectPictures() {
		ArrayList<PictureBean> lists = new ArrayList<PictureBean>();
		if (this.frontPicPath != null && !this.frontPicPath.isEmpty()) {
			lists.add(new PictureBean(this.frontPicPath));
		}
		if (this.lateralPicPath != null && !this.lateralPicPath.isEmpty()) {
			lists.add(new PictureBean(this.lateralPicPath));
		}
		if (this.labelPicPath != null && !this.labelPicPath.isEmpty()) {
			lists.add(new PictureBean(this.labelPicPath));
		}
		return lists;
	}

	/**
	 * All paths are emptied first so selections made before a refresh are not submitted with the
	 * newly loaded state.
	 */
	private void showDetail() {
		if (packDetail != null) {
			frontPicPath = "";
			labelPicPath = "";
			lateralPicPath = "";
			// 0:未提交
			// 1:已提交未审核
			// 2:已审核但未通过
			// 3:已审核且已通过
			int status = packDetail.getPicState();
			if (status == 3) { // 已审核且已通过
				completedLayout.setVisibility(View.VISIBLE);
				modifyLayout.setVisibility(View.GONE);
				loadCachedPictures();
			} else {
				completedLayout.setVisibility(View.GONE);
				modifyLayout.setVisibility(View.VISIBLE);
				showError(packDetail.getAuditComments());
				if (status == 0) { // 未提交
					statusImage.setImageResource(R.drawable.btn_discards);
					// State 0 has no server pictures, so all three pick buttons are shown and the
					// previews are hidden.
					setEditMode(true);
				} else if (status == 2) {// 已提交但未通过
					statusImage.setImageResource(R.drawable.btn_reject);
					// States 1 and 2 show the server pictures in editable previews with delete
					// buttons, so the user can replace some of them and resubmit.
					setEditMode(false);
					loadPicturesWithOrigin();

				} else if (status == 1) {// 已提交但未审核
					statusImage.setImageResource(R.drawable.btn_unaudited);
					setEditMode(false);
					loadPicturesWithOrigin();
				}
			}
		}
	}

	/**
	 * Shows each non-empty server URL in the completed previews and sets the slot path to that
	 * URL's disk-cache file, so the gallery opens local files.
	 */
	private void loadCachedPictures() {
		if (packDetail != null) {
			if (packDetail.getPicPath0() != null
					&& !packDetail.getPicPath0().isEmpty()) {
				imageLoader.displayImage(packDetail.getPicPath0(),
						frontViewCompleted, displayOptions,
						new ImageLoaderHelper.FadeInImageListener());
				this.frontPicPath = imageLoader.getDiskCache()
						.get(packDetail.getPicPath0()).getPath();
			}
			if (packDetail.getPicPath1() != null
					&& !packDetail.getPicPath1().isEmpty()) {
				imageLoader.displayImage(packDetail.getPicPath1(),
						lateralViewCompleted, displayOptions,
						new ImageLoaderHelper.FadeInImageListener());
				this.lateralPicPath = imageLoader.getDiskCache()
						.get(packDetail.getPicPath1()).getPath();
			}
			if (packDetail.getPicPath2() != null
					&& !packDetail.getPicPath2().isEmpty()) {
				imageLoader.displayImage(packDetail.getPicPath2(),
						labelViewCompleted, displayOptions,
						new ImageLoaderHelper.FadeInImageListener());
				this.labelPicPath = imageLoader.getDiskCache()
						.get(packDetail.getPicPath2()).getPath();
			}
		}
	}

	/**
	 * Same as loadCachedPictures but into the editable previews, and each resulting path is also
	 * kept in its orig field.
	 */
	private void loadPicturesWithOrigin() {
		if (packDetail != null) {
			if (packDetail.getPicPath0() != null
					&& !packDetail.getPicPath0().isEmpty()) {
				ImageLoader.getInstance().displayImage(
						packDetail.getPicPath0(), frontView, displayOptions,
						new ImageLoaderHelper.FadeInImageListener());
				this.frontPicPath = imageLoader.getDiskCache()
						.get(packDetail.getPicPath0()).getPath();
				this.origFrontPath = this.frontPicPath;

			}
			if (packDetail.getPicPath1() != null
					&& !packDetail.getPicPath1().isEmpty()) {
				ImageLoader.getInstance().displayImage(
						packDetail.getPicPath1(), lateralView, displayOptions,
						new ImageLoaderHelper.FadeInImageListener());
				this.lateralPicPath = imageLoader.getDiskCache()
						.get(packDetail.getPicPath1()).getPath();
				origLateralPath = lateralPicPath;
			}
			if (packDetail.getPicPath2() != null
					&& !packDetail.getPicPath2().isEmpty()) {
				ImageLoader.getInstance().displayImage(
						packDetail.getPicPath2(), labelView, displayOptions,
						new ImageLoaderHelper.FadeInImageListener());
				this.labelPicPath = imageLoader.getDiskCache()
						.get(packDetail.getPicPath2()).getPath();
				origLabelPath = labelPicPath;
			}
		}
	}

	/**
	 * true shows only the three pick buttons; false shows only the previews with their delete
	 * buttons.
	 */
	private void setEditMode(boolean isDiscard) {
		if (isDiscard) {
			frontButton.setVisibility(View.VISIBLE);
			lateralButton.setVisibility(View.VISIBLE);
			labelButton.setVisibility(View.VISIBLE);
			frontView.setVisibility(View.GONE);
			delFrontButton.setVisibility(View.GONE);
			lateralView.setVisibility(View.GONE);
			delLateralButton.setVisibility(View.GONE);
			labelView.setVisibility(View.GONE);
			delLabelButton.setVisibility(View.GONE);
		} else {
			frontButton.setVisibility(View.GONE);
			lateralButton.setVisibility(View.GONE);
			labelButton.setVisibility(View.GONE);
			frontView.setVisibility(View.VISIBLE);
			delFrontButton.setVisibility(View.VISIBLE);
			lateralView.setVisibility(View.VISIBLE);
			delLateralButton.setVisibility(View.VISIBLE);
			labelView.setVisibility(View.VISIBLE);
			delLabelButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null or empty message clears and hides the error text, so a state without audit comments
	 * shows no stale error.
	 */
	private void showError(String msg) {
		if (msg != null && !msg.isEmpty()) {
			errorMessage.setText(msg);
			errorMessage.setVisibility(View.VISIBLE);
		} else {
			errorMessage.setText("");
			errorMessage.setVisibility(View.GONE);
		}
	}

	private void showPackInfo() {
		if (packDetail != null) {
			packCodeText.setText(packDetail.getPackCode());
			locationText.setText(packDetail.getLocation());
			manufacturerText.setText(packDetail.getManufacturer());
			warehouseText.setText(packDetail.getWarehouseName());
			productNameText.setText(packDetail.getProductName());
			shopSignText.setText(packDetail.getShopSign());
			packCommentsText.setText(packDetail.getPackComments2());
			specText.setText(packDetail.getSpec());
			// Weight is shown through formatAmountThreeDecimals rather than as the raw value.
			weightText.setText(PriceFormatter.formatAmountThreeDecimals(packDetail.getWeight()));
			createdDateText.setText(packDetail.getProductionDate());
		}
	}

	/**
	 * Temp files are deleted before clearFields, which nulls tempFiles; pending OkGo requests
	 * tagged with this activity are then cancelled.
	 */
	@Override
	protected void onDestroy() {
		deleteTempFiles();
		
		clearFields();
		super.onDestroy();
		
		OkGo.getInstance().cancelTag(this);
	}

	/**
	 * Drops references to views, data and helpers held by this activity.
	 */
	private void clearFields() {
		cameraUri = null;

		refreshLayout = null;

		scrollView = null;

		pickerDialog = null;

		pickItems = null;
		modifyLayout = null;

		statusImage = null;

		frontButton = null;
		labelButton = null;
		lateralButton = null;
		frontView = null;
		delFrontButton = null;
		lateralView = null;
		delLateralButton = null;
		labelView = null;
		delLabelButton = null;
		errorMessage = null;

		confirmButton = null;

		completedLayout = null;
		frontViewCompleted = null;
		lateralViewCompleted = null;
		labelViewCompleted = null;

		selectedImages = null;
		// data views
		packCodeText = null;
		manufacturerText = null;
		warehouseText = null;
		productNameText = null;
		shopSignText = null;

		packCommentsText = null;
		specText = null;
		weightText = null;
		createdDateText = null;
		locationText = null;

		packDetail = null;

		imageLoader = null;
		displayOptions = null;

		tempFiles = null;
	}

	/**
	 * With no loaded detail, the commit stops with the no-network toast. Each non-empty slot is
	 * compressed into a new file; in states 1 and 2 the upload is skipped and the page finishes
	 * only if no slot produced a file, e.g. three empty paths in state 2.
	 */
	private void commitPackage() {
		if (packDetail == null) {
			hideLoading();
			confirmButton.setEnabled(true);
			DialogUtils.showToast(PackageImagesActivity.this,
					getString(R.string.network_notnet));
		} else {
			File packPic0 = null;
			File packPic1 = null;
			File packPic2 = null;
			String strImag0 = "";
			String strImag1 = "";
			String strImag2 = "";

			boolean isCommit = true;

			if (packDetail != null && ((packDetail.getPicState() == 1) || (packDetail.getPicState() == 2))) {
				if (frontPicPath != null && !frontPicPath.isEmpty() ) {
					strImag0 = ImageLoaderHelper
							.compressAndSaveImage(frontPicPath);
					packPic0 = new File(strImag0);
				}
				if (lateralPicPath != null && !lateralPicPath.isEmpty()) {
					strImag1 = ImageLoaderHelper
							.compressAndSaveImage(lateralPicPath);
					packPic1 = new File(strImag1);
				}
				
				if (labelPicPath != null && !labelPicPath.isEmpty()) {
					strImag2 = ImageLoaderHelper
							.compressAndSaveImage(labelPicPath);
					packPic2 = new File(strImag2);
				}
				if (packPic0 == null && packPic1 == null && packPic2 == null) {
					isCommit = false;
				}
			} else {
				if (frontPicPath != null && !frontPicPath.isEmpty() ) {
					strImag0 = ImageLoaderHelper
							.compressAndSaveImage(frontPicPath);
					packPic0 = new File(strImag0);
				}
				if (lateralPicPath != null && !lateralPicPath.isEmpty()) {
					strImag1 = ImageLoaderHelper
							.compressAndSaveImage(lateralPicPath);
					packPic1 = new File(strImag1);
				}
				
				if (labelPicPath != null && !labelPicPath.isEmpty()) {
					strImag2 = ImageLoaderHelper
							.compressAndSaveImage(labelPicPath);
					packPic2 = new File(strImag2);
				}
			}
			if (isCommit) {
				// The files are recorded before the upload so the success and failure callbacks
				// can delete them.
				setTempFiles(packPic0, packPic1, packPic2);
				
				try {
					// Sends the detail's fields with the three files; the outcome arrives in
					// onUploadSuccess, onFailed or onCommonFaied.
					PackPicUploadController
							.getInstance(PackageImagesActivity.this,
									PackageImagesActivity.this).uploadPackPics(
									packDetail.getId(),
									packDetail.getPackCode(),
									packDetail.getProductCode(),
									packDetail.getWarehouseCode(),
									packDetail.getShopSign(),
									packDetail.getSpec(),
									packDetail.getWeight(),
									packDetail.getProductName(),
									packDetail.getLocation(),
									packDetail.getWarehouseName(),
									packDetail.getProviderName(),
									packDetail.getManufacturer(),
									packDetail.getPackComments2(), packPic0,
									packPic1, packPic2);
				} catch (FileNotFoundException e) {
					// The upload did not start, so loading is ended here and the button enabled;
					// the files stay in tempFiles until a later delete.
					DialogUtils.showToast(PackageImagesActivity.this,
							e.getMessage());
					hideLoading();
					confirmButton.setEnabled(true);
				}
			} else {
				hideLoading();
				confirmButton.setEnabled(true);
				finish();
			}
		}
	}
	
	/**
	 * The list is reused and always holds three entries in slot order, including null for a slot
	 * that produced no file.
	 */
	private void setTempFiles(File packPic0, File packPic1, File packPic2) {
		if (tempFiles == null) {
			tempFiles = new ArrayList<File>();
		} else {
			tempFiles.clear();
		}

		tempFiles.add(packPic0);
		tempFiles.add(packPic1);
		tempFiles.add(packPic2);
	}

	/**
	 * Each entry, whether null or not, is handed to BitmapUtils.deleteFile.
	 */
	private void deleteTempFiles() {
		if (tempFiles != null && tempFiles.size() > 0) {
			// clean files
			for (File file : tempFiles) {
				BitmapUtils.deleteFile(file);
			}
		}
	}

	/**
	 * Resolves the Uri to a file path and decodes a bounded preview; if decoding throws, the slot
	 * still records the path and shows its preview view, just without a new bitmap. A pickIndex
	 * outside 0 to 2 changes nothing.
	 */
	private void handleCameraResult() {
		if (cameraUri != null) {
			String path = BitmapUtils.getRealPathFromUri(this, cameraUri);

			Bitmap bmpPic = null;
			try {
				bmpPic = ImageLoaderHelper.decodeBoundedBitmap(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			switch (pickIndex) {
			case 0:
				frontPicPath = path;
				frontButton.setVisibility(View.GONE);
				frontView.setVisibility(View.VISIBLE);
				delFrontButton.setVisibility(View.VISIBLE);
				if (bmpPic != null) {
					frontView.setImageBitmap(bmpPic);
				}
				break;
			case 1:
				lateralPicPath = path;
				lateralButton.setVisibility(View.GONE);
				lateralView.setVisibility(View.VISIBLE);
				delLateralButton.setVisibility(View.VISIBLE);
				if (bmpPic != null) {
					lateralView.setImageBitmap(bmpPic);
				}
				break;
			case 2:
				labelPicPath = path;
				labelButton.setVisibility(View.GONE);
				labelView.setVisibility(View.VISIBLE);
				delLabelButton.setVisibility(View.VISIBLE);
				if (bmpPic != null) {
					labelView.setImageBitmap(bmpPic);
				}
				break;
			}
		}
	}

	/**
	 * When several items are given the last one's path wins; each item is marked unselected. The
	 * preview is decoded from the slot path, so an empty list redraws the slot's existing path.
	 */
	private void handleSelectedImages(ArrayList<ImageItem> imageItems) {
		Bitmap bmpPic = null;
		switch (pickIndex) {
		case 0:
			for (ImageItem imageItem : imageItems) {
				frontPicPath = imageItem.getImagePath();
				imageItem.setSelected(false);
			}
			try {
				bmpPic = ImageLoaderHelper.decodeBoundedBitmap(frontPicPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			frontButton.setVisibility(View.GONE);
			frontView.setVisibility(View.VISIBLE);
			delFrontButton.setVisibility(View.VISIBLE);
			if (bmpPic != null) {
				frontView.setImageBitmap(bmpPic);
			}
			break;
		case 1:
			for (ImageItem imageItem : imageItems) {
				lateralPicPath = imageItem.getImagePath();
				imageItem.setSelected(false);
			}
			try {
				bmpPic = ImageLoaderHelper.decodeBoundedBitmap(lateralPicPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lateralButton.setVisibility(View.GONE);
			lateralView.setVisibility(View.VISIBLE);
			delLateralButton.setVisibility(View.VISIBLE);
			if (bmpPic != null) {
				lateralView.setImageBitmap(bmpPic);
			}
			break;
		case 2:
			for (ImageItem imageItem : imageItems) {
				labelPicPath = imageItem.getImagePath();
				imageItem.setSelected(false);
			}
			try {
				bmpPic = ImageLoaderHelper.decodeBoundedBitmap(labelPicPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			labelButton.setVisibility(View.GONE);
			labelView.setVisibility(View.VISIBLE);
			delLabelButton.setVisibility(View.VISIBLE);
			if (bmpPic != null) {
				labelView.setImageBitmap(bmpPic);
			}
			break;
		}
	}

	/**
	 * Falls back to the Uri saved in the application when MSG_OPEN_CAMERA set it in an earlier
	 * instance of this activity.
	 */
	private void ensureCameraUri() {
		if (cameraUri == null) {
			cameraUri = SHGTApplication.getInstance().getPhotoUri();
		}

	}

	/**
	 * A camera result with no data means the image went to the EXTRA_OUTPUT Uri; otherwise the
	 * data Uri is used, or the thumbnail bitmap in the data extra is inserted into MediaStore and
	 * its Uri used. Album results use request code 4099 with result code 4096.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == PhotoConstants.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
			if (data == null) {
				ensureCameraUri();
				handler.sendEmptyMessage(MSG_HANDLE_CAMERA_RESULT);
				// The media scanner is notified only on the EXTRA_OUTPUT path, where the app
				// itself chose the file.
				handler.sendEmptyMessage(MSG_LOAD_CAMERA_IMAGE);
			} else {
				if (data.getData() != null) {
					cameraUri = data.getData();
				} else {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.get("data") != null) {
						Bitmap bitmap = (Bitmap) bundle.get("data");
						cameraUri = Uri.parse(MediaStore.Images.Media
								.insertImage(getContentResolver(), bitmap,
										null, null));
					}
				}

				handler.sendEmptyMessage(MSG_HANDLE_CAMERA_RESULT);
			}
		} else if (requestCode == 4099 && resultCode == 4096) {
			selectedImages.clear();

			ArrayList<ImageItem> temp = data
					.getParcelableArrayListExtra("imageSelect");
			selectedImages.addAll(temp);
			handler.sendEmptyMessage(MSG_HANDLE_SELECTED_IMAGES);
		}
	}

	/**
	 * Closes the loading shown by loadDetail or the confirm button and ends a pull-to-refresh if
	 * one is in progress.
	 */
	private void finishLoading() {
		hideLoading();
		if (isRefreshing) {
			refreshLayout.onRefreshComplete();
			isRefreshing = false;
		}
	}

	/**
	 * Cleans up after a failed request and enables the confirm button; unlike onFailed, no toast
	 * is shown.
	 */
	@Override
	public void onCommonFaied(String errorMsg) {
		deleteTempFiles();
		confirmButton.setEnabled(true);
		finishLoading();
	}

	@Override
	public void onManufacturerListLoaded(ManufacturerList lists) {

	}

	@Override
	public void onSearchResult(MainSearchBeanList result) {
	}

	/**
	 * MSG_SHOW_DETAIL is posted before MSG_SHOW_STATUS and the Handler runs them in that order; a
	 * null bean keeps the earlier detail.
	 */
	@Override
	public void onDetailLoaded(DetailBean bean) {
		finishLoading();
		if (bean != null) {
			this.packDetail = bean;
			handler.sendEmptyMessage(MSG_SHOW_DETAIL);
			handler.sendEmptyMessage(MSG_SHOW_STATUS);
		}
	}

	@Override
	public void onAddCartSuccess(String result) {
	}

	@Override
	public void onDeleteResult(String result) {
		
	}

	/**
	 * Deletes any compressed files, ends loading or refresh, and shows the error text as a toast.
	 */
	@Override
	public void onFailed(String errorMsg) {
		deleteTempFiles();
		finishLoading();
		DialogUtils.showToast(PackageImagesActivity.this, errorMsg);

	}

	@Override
	public void onStorageList(StorageList storageLists) {
	}

	@Override
	public void onSaveSearchSuccess(String result) {
		
	}

	@Override
	public void onQuickSearchLoaded(QuickSearchBeanList list) {
	}

	@Override
	public void onInfoReceived(String info) {
		
	}

	/**
	 * The broadcast goes through the Handler when shouldBroadcast is set; the temp files are
	 * deleted and loading hidden before the page finishes.
	 */
	@Override
	public void onUploadSuccess() {
		if (shouldBroadcast) {
			handler.sendEmptyMessage(MSG_SEND_BROADCAST);
		}
		confirmButton.setEnabled(true);

		deleteTempFiles();
		hideLoading();
		finish();		
	}

}
