package com.telmenex.mobile.framework.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Source of the scanner's preview frames. This build runs without a camera device: it stands in
 * for one and hands over the picture in the file "camera_frame.png" of the app's files directory
 * (put a photo of a slip there). Without that file the camera counts as unavailable.
 */
public final class CameraFrameSource {

    public static final String FRAME_FILE = "camera_frame.png";

    private static CameraFrameSource instance;
    private final Context context;
    private boolean previewing;

    private CameraFrameSource(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new CameraFrameSource(context.getApplicationContext());
    }

    public static CameraFrameSource get() {
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.stopPreview();
        }
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (!frameFile().isFile()) {
            throw new IOException("no camera");
        }
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /**
     * The current preview frame; null when the preview is stopped or the picture can't be read.
     */
    public Bitmap takeFrame() {
        if (!previewing) {
            return null;
        }
        // Read through a stream of its own: decodeFile's own descriptor handling fails on the JVM.
        try {
            InputStream in = new FileInputStream(frameFile());
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private File frameFile() {
        return new File(context.getFilesDir(), FRAME_FILE);
    }
}
