/*
 * Runs the decode loop on the main looper. The constructor sets the reader's hints, draws the
 * viewfinder and posts the first decode message; each message then takes one frame from
 * CameraFrameSource and decodes it. A hit stops the loop and passes the result and frame to the
 * callback, while a miss or a missing frame schedules the next try 500 ms later.
 * CameraFrameSource.init must have run first, because get() is dereferenced directly.
 */
package com.telmenex.mobile.framework.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telmenex.mobile.framework.zxing.camera.CameraFrameSource;
import com.telmenex.mobile.framework.zxing.camera.CaptureCallback;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * The decode loop: takes preview frames and decodes them until a code is found, then hands the
 * result to the screen. A frame without a code is retried after a short pause.
 */
public class CaptureHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final long RETRY_DELAY = 500;

    private final CaptureCallback callback;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureHandler(CaptureCallback callback, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Decoding therefore runs on the UI thread, one frame per message.
        super(Looper.getMainLooper());
        this.callback = callback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, the reader tries every format it supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        callback.drawViewfinder();
        sendEmptyMessage(MSG_DECODE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running || msg.what != MSG_DECODE) {
            return;
        }
        // takeFrame gives null while the preview is stopped; that counts as a miss, so the loop
        // keeps retrying.
        Bitmap frame = CameraFrameSource.get().takeFrame();
        Result result = frame == null ? null : decode(frame);
        if (result != null) {
            // Cleared before the callback, so a message already queued returns without decoding.
            running = false;
            callback.handleDecode(result, frame);
        } else {
            sendEmptyMessageDelayed(MSG_DECODE, RETRY_DELAY);
        }
    }

    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Holds one ARGB int per pixel, as RGBLuminanceSource expects; a 640x480 frame fills
        // 307200 entries.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Resets the reader's state after every try, whether or not a code was found.
            reader.reset();
        }
    }

    public void quit() {
        running = false;
        // Clearing running stops any message already being handled from rescheduling, and removing
        // queued messages stops pending retries.
        removeMessages(MSG_DECODE);
    }
}
