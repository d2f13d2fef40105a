/*
 * Implemented by the scanning screen. CaptureHandler calls drawViewfinder when it starts and
 * handleDecode with the result and the frame it was read from.
 */
package com.telmenex.mobile.framework.zxing.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.telmenex.mobile.framework.zxing.view.ViewfinderView;

/**
 * The scanning screen, as the decode loop sees it.
 */
public interface CaptureCallback {

    void handleDecode(Result result, Bitmap barcode);

    ViewfinderView getViewfinderView();

    Handler getHandler();

    void drawViewfinder();

    void startIntent(Intent intent);

    void finishWithResult(Message message);
}
