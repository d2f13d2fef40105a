/*
 * Scans a distribution-order code with the camera and looks up the matching packages. The camera
 * opens once the preview surface exists, and CaptureHandler runs decoding until handleDecode gets
 * a result. handleDecode stops scanning, checks login, and posts the trimmed text through the
 * handler to queryOrder. The listener callbacks store either a package list or an error. The
 * handler then opens a detail or selection screen, or shows a message with a reset button that
 * restarts the camera. statusCode, errorMessage and packageList carry state between these steps,
 * and updateStatusView reads them.
 */
package com.telmenex.mobile.activity.capture;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.lzy.okgo.OkGo;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.warehouse.BaleNumberRepeatActivity;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.controller.CameraController;
import com.telmenex.mobile.controller.listenter.CameraControllerListener;
import com.telmenex.mobile.entity.photoupload.PackageList;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.ActionBarHelper;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.zxing.camera.CameraFrameSource;
import com.telmenex.mobile.framework.zxing.camera.CaptureCallback;
import com.telmenex.mobile.framework.zxing.camera.FramingRectCalculator;
import com.telmenex.mobile.framework.zxing.decoding.CaptureHandler;
import com.telmenex.mobile.framework.zxing.decoding.InactivityTimer;
import com.telmenex.mobile.framework.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 配货单扫描
 *
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback
        , CameraControllerListener, CaptureCallback {

    static String ownerClassPath = "com/telmenex/mobile/activity/capture/MipcaActivityCapture";

    /**
     * 返回时是否刷新上一个页面
     */
    public static final String PREV_PAGE_REFRESH_EXTRA = "capter_pacakge_prev_page_refresh";

    /**
     * 扫码解码处理
     */
    private CaptureHandler captureHandler;
    private SurfaceView previewView;
    private SurfaceHolder previewHolder;
    /**
     * 自定义扫描界面
     */
    private ViewfinderView viewfinderView;
    /**
     * 是否有预览
     */
    private boolean hasSurface;
    /**
     * 解码方式
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    /**
     * 返回编码格式
     */
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * 声音播放
     */
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on every onResume and false unless the ringer is in normal mode; when false,
     * initBeep creates no player.
     */
    private boolean playBeep;
    /**
     * 振动
     */
    private boolean vibrate;
    /**
     * 获取到的二维码文本
     */
    private String scannedCode;
    /**
     * 查询失败提示层
     */
    private RelativeLayout layoutMessage;
    /**
     * 查询失败提示文本
     */
    private TextView tvMessage;
    /**
     * 重新扫描按钮
     */
    private Button btnReset;

    /**
     * Text of a failed request, shown by updateStatusView for status -2; the reset button clears
     * it to empty.
     */
    private String errorMessage;

    /**
     * Applied to both channels in initBeep, on MediaPlayer's 0.0–1.0 volume scale.
     */
    private final float BEEP_VOLUME = 0.10f;

    /**
     * 扫码成功
     */
    private final int MSG_SCAN_SUCCEEDED = 0x1201;
    /**
     * 显示操作状态
     */
    private final int MSG_SHOW_STATUS = 0x1202;
    /**
     * 跳转到详情页面
     */
    private final int MSG_PACKAGE_FOUND = 0x1203;

    /**
     * 处理扫码、状态显示和跳转消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built during field initialisation, so these cases run on the main
            // thread's looper; what is one of the MSG_ constants posted elsewhere in this class.
            switch (msg.what) {
                case MSG_SCAN_SUCCEEDED:
                    //去请求接口
                    queryOrder(scannedCode);
                    break;

                case MSG_SHOW_STATUS:
                    //显示操作状态
                    updateStatusView();
                    break;

                case MSG_PACKAGE_FOUND:
                    //打开包裹详情
                    openPackageDetail();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Vibration length in milliseconds, as Vibrator.vibrate(long) takes it.
     */
    private final long VIBRATE_DURATION = 200;

    /**
     * 播放提示音效
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // 播放完成后重置到开始位置
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 返回时是否刷新上一个页面，默认刷新
     */
    private boolean refreshPrevPage = true;

    /**
     * 返回的包裹列表
     */
    private PackageList packageList;
    /**
     * 操作状态
     */
    private int statusCode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_mipca_activity_capture);
        AnalyticsHelper.setPageName(this, AliasName.MipcaPage.getName());

        ActionBarHelper helper = new ActionBarHelper(this, this);
        helper.setupTitleBar(getString(R.string.camera_title));

        //初始化相机
        CameraFrameSource.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        layoutMessage = (RelativeLayout) findViewById(R.id.layoutMessage);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        btnReset = (Button) findViewById(R.id.btnReset);

        //初始隐藏错误信息
        layoutMessage.setVisibility(View.GONE);

        // Sets the reset button's top margin from half the screen height before the button is
        // first shown.
        adjustResetButtonMargin();

        btnReset.setVisibility(View.GONE);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the last result and status and posts MSG_SHOW_STATUS, so status -1 hides
                // the message. It then reopens the camera; pauseScanning had dropped the
                // CaptureHandler, so openCamera builds a new one.
                packageList = null;
                errorMessage = "";
                statusCode = -1;
                handler.sendEmptyMessage(MSG_SHOW_STATUS);
                viewfinderView.setVisibility(View.VISIBLE);
                initCamera();
            }
        });

        // Defaults to true when the caller passes no such extra.
        refreshPrevPage = getIntent().getBooleanExtra(PREV_PAGE_REFRESH_EXTRA, true);

        // No surface yet; surfaceCreated sets this and opens the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder is fetched again on each resume so initCamera can either open the camera at
        // once or wait for surfaceCreated.
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewHolder = previewView.getHolder();
        initCamera();
        viewfinderView.setVisibility(View.VISIBLE);

        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, while vibrate below stays true in
        // every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    private void initCamera() {
        if (hasSurface) {
            openCamera(previewHolder);
        } else {
            // Registers this activity so surfaceCreated opens the camera once the surface exists.
            previewHolder.addCallback(this);
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * 调整重新扫码按钮位置
     */
    private void adjustResetButtonMargin() {
        int screenHeight, midleHeight;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        // e.g. a 1920 px tall screen passes 960 to getTopMargin.
        midleHeight = screenHeight / 2;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnReset.getLayoutParams();
        params.setMargins(0, FramingRectCalculator.getTopMargin(midleHeight), 0, 0);
        btnReset.setLayoutParams(params);
    }

    /**
     * 根据操作返回结果显示不同的提示
     */
    private void updateStatusView() {
        // Status codes: -1 hides everything, and -99 (camera failed to open) shows a message
        // without the reset button. -2 (request failed) and -3 (empty result or no package) show
        // the message together with the reset button.
        if (statusCode == -1) {
            tvMessage.setText("");
            layoutMessage.setVisibility(View.GONE);
            btnReset.setVisibility(View.GONE);
        } else if (statusCode == -99) {
            //摄像头不可用
            tvMessage.setText(getString(R.string.camera_permission));
            layoutMessage.setVisibility(View.VISIBLE);
            btnReset.setVisibility(View.GONE);
        } else if (statusCode == -2) {
            //提交出现错误
            if (errorMessage != null) {
                tvMessage.setText(errorMessage);
            }
        } else if (statusCode == -3) {
            //无关二维码
            tvMessage.setText(getString(R.string.camera_failed));
        }

        if (statusCode == -2 || statusCode == -3) {
            //提交出现错误或者无关二维码
            layoutMessage.setVisibility(View.VISIBLE);
            btnReset.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开包裹详情页面
     */
    private void openPackageDetail() {
        // A null result, a null inner list or zero packages all count as an unrelated code and end
        // as status -3.
        if (packageList != null && packageList.getLists() != null && packageList.getLists().size() > 0) {
            // With more than one package the whole list goes to a selection screen; with exactly
            // one, its pack id goes straight to the image screen. Both carry refreshPrevPage
            // along.
            if (packageList.getLists().size() > 1) {
                //配货单号对应多个包裹的情况，需要用户指定包裹
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("repeat_pacakage_bean_flag",
                        packageList.getLists());
                bundle.putBoolean(PREV_PAGE_REFRESH_EXTRA, refreshPrevPage);
                IntentUtils.startActivity(this, BaleNumberRepeatActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(PackageImagesActivity.EXTRA_PACK_ID, packageList.getLists().get(0).getPackId());
                bundle.putBoolean(PackageImagesActivity.EXTRA_PREV_PAGE_REFRESH, refreshPrevPage);
                IntentUtils.startActivity(this, PackageImagesActivity.class, bundle);
            }
            // Finishes in both branches, so the scanner is not returned to from the next screen.
            finish();
        } else {
            statusCode = -3;
            handler.sendEmptyMessage(MSG_SHOW_STATUS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseScanning();
    }

    /**
     * 暂停扫描
     */
    private void pauseScanning() {
        // Once the handler quits and is dropped, getHandler returns null until openCamera builds a
        // new one.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        // Only the preview stops here; CameraFrameSource.release runs later in releaseResources.
        CameraFrameSource.get().stopPreview();
    }

    @Override
    protected void onDestroy() {
        // Shut down before releaseResources sets inactivityTimer to null.
        inactivityTimer.shutdown();

        releaseResources();
        super.onDestroy();

        // Cancels any OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        //相机manager资源
        CameraFrameSource.release();
        previewView = null;
        previewHolder = null;
        viewfinderView = null;
        captureHandler = null;
        decodeFormats = null;
        characterSet = null;
        inactivityTimer = null;

        // A playing beep is stopped before the player's native resources are released.
        if (beepPlayer != null) {
            if (beepPlayer.isPlaying()) {
                beepPlayer.stop();
            }
            beepPlayer.release();
            beepPlayer = null;
        }
        scannedCode = null;
        layoutMessage = null;
        tvMessage = null;
        btnReset = null;
        errorMessage = null;

        packageList = null;
    }

    /**
     * 解析二维码，上传服务器
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Every decoded result counts as activity and triggers beep and vibration, even an empty
        // one.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        // Empty text does not pause scanning; it only shows status -3.
        if (resultString == null || resultString.equals("")) {
            statusCode = -3;
            handler.sendEmptyMessage(MSG_SHOW_STATUS);
        } else {
            //获取结果
            pauseScanning();
            viewfinderView.setVisibility(View.GONE);

            //前往搜索
            if (CommonUtils.isLoggedIn()) {
                // Stored for the MSG_SCAN_SUCCEEDED case, which hands it to queryOrder.
                scannedCode = resultString.trim();
                handler.sendEmptyMessage(MSG_SCAN_SUCCEEDED);
            } else {
                // When not logged in, opens the login screen and closes the scanner without
                // querying.
                IntentUtils.startActivity(this, LoginActivity.class, null);
                finish();
            }
        }
    }

    /**
     * 提交扫描结果到服务器
     */
    private void queryOrder(String orderCode) {
        showLoading();

        // Both arguments are this activity, which implements CameraControllerListener.
        CameraController.getInstance(this, this).requestPackagesByCode(orderCode);
    }

    /**
     * 相机对象相关
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            // Any exception sets status -99 and returns before a CaptureHandler is created, so no
            // decoding starts.
            CameraFrameSource.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            statusCode = -99;
            handler.sendEmptyMessage(MSG_SHOW_STATUS);
            return;
        }
        // An existing handler is kept rather than replaced.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation after a destroy opens the camera, so repeated callbacks do not
        // open it twice.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next initCamera waits for a fresh surface.
        hasSurface = false;
    }

    /**
     * 扫描界面绘画、事件处理相关api
     */

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        // Null while paused and before the camera has opened.
        return captureHandler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishWithResult(Message message) {
        // message.obj must be an Intent; it becomes the result data with RESULT_OK.
        setResult(RESULT_OK, (Intent) message.obj);
        finish();
    }

    /**
     * 关于播放声音，振动等api
     */
    private void initBeep() {
        // Builds the player at most once and only when beeping is allowed; the raw beep resource
        // is prepared synchronously.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // After an IO error the player is dropped, so playBeepAndVibrate skips the sound.
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // Plays only with both the flag and a prepared player; the completion listener rewinds it
        // for the next scan.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onPackageListLoaded(PackageList bean) {
        // hideLoading is called on every result path, matching the showLoading call made before the
        // request.
        hideLoading();

        // The list may be null or empty; openPackageDetail turns that into status -3.
        packageList = bean;
        handler.sendEmptyMessage(MSG_PACKAGE_FOUND);
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        hideLoading();

        errorMessage = errorMsg;
        // Status -2 makes updateStatusView show errorMessage along with the reset button.
        statusCode = -2;
        handler.sendEmptyMessage(MSG_SHOW_STATUS);
    }

    @Override
    public void onCommonFaied(String errorMsg) {
        hideLoading();

        // Handled the same way as onLoadFailed: the message is shown as status -2 with the reset
        // button.
        errorMessage = errorMsg;
        statusCode = -2;
        handler.sendEmptyMessage(MSG_SHOW_STATUS);
    }
}
