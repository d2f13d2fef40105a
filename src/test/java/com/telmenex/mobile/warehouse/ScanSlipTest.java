/*
 * Feeds barcodes to the scanner screen by rendering them with zxing into the PNG file its camera
 * source reads, then checks where each scan leads. The signed-in test starts at the package list's
 * scan button and runs four cases in order: no frame yet, a code of one package, a code of several
 * packages, and an unknown code followed by a rescan. Each case overwrites the file first. A
 * second test scans without signing in.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.capture.MipcaActivityCapture;
import com.telmenex.mobile.activity.warehouse.BaleNumberRepeatActivity;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;
import com.telmenex.mobile.framework.SHGTApplication;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;

/** The scanner decodes with zxing what the camera stand-in hands over (files/camera_frame.png). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSlipTest extends WarehouseTestCase {

    /** Puts a printed code-128 barcode in front of the camera. */
    private static void cameraSees(String code) throws Exception {
        // The writer may widen the matrix beyond 360 to fit the code, so the bitmap takes its size
        // from the matrix, not from these numbers.
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 360, 120);
        Bitmap picture = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // MODE_PRIVATE replaces any earlier file, so only the frame of the last code given
        // remains.
        OutputStream out = SHGTApplication.getInstance().openFileOutput("camera_frame.png", Context.MODE_PRIVATE);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Opens the scanner as the intent asks and lets its preview surface come up. */
    private static MipcaActivityCapture scan(Intent intent) {
        MipcaActivityCapture capture = start(MipcaActivityCapture.class, intent).get();
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // surfaceCreated is called directly with the preview's holder, as the system would once
        // the surface exists.
        capture.surfaceCreated(preview.getHolder());
        return capture;
    }

    @Test
    public void aScannedSlipOpensItsPackageOrTheChoiceOrSaysTheCodeIsUnrelated() throws Exception {
        // Camera permission is granted first, so the message in the first case comes from the
        // missing frame rather than a refused permission.
        shadowOf(SHGTApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // the phone is on silent: no beep
        ((AudioManager) SHGTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        signIn("staff01");
        Intent intent = new Intent().putExtra("WarehousePackagesActivity",
                new WarehouseInfoCardBean("沪东物流园仓库", "上海市浦东新区沪东路88号", "W001", true));
        WarehousePackagesActivity packages = start(WarehousePackagesActivity.class, intent).get();
        packages.findViewById(R.id.search_iv_scan).performClick();
        Intent scanner = nextStartedActivity();
        assertStarted(MipcaActivityCapture.class, scanner);

        // no picture from the camera: it counts as unavailable
        MipcaActivityCapture capture = scan(scanner);
        advance(100);
        assertTrue(shows(capture, "请在系统设置中允许使用相机"));

        // one package
        cameraSees("PK0010011");
        // The same scanner intent is reused for every case; only the frame file changes.
        scan(scanner);
        Intent photos = awaitStartedActivity();
        assertStarted(PackageImagesActivity.class, photos);
        assertEquals("10011", photos.getStringExtra(PackageImagesActivity.EXTRA_PACK_ID));

        // a code of several packages: the user picks one
        cameraSees("PK001");
        scan(scanner);
        BaleNumberRepeatActivity choice = open(awaitStartedActivity());
        assertTrue(shows(choice, "捆包号PK0010001有多条库存记录，请选择正确的仓库"));
        // The row is matched by its full text, warehouse name and weight together.
        tap(choice, "沪东物流园仓库 重量：21.874吨");
        assertEquals("10011", nextStartedActivity().getStringExtra(PackageImagesActivity.EXTRA_PACK_ID));

        // a code of no package
        cameraSees("HELLO-42");
        final MipcaActivityCapture unrelated = scan(scanner);
        waitToShow(unrelated, "无法识别的二维码，请扫描配货单上的二维码", "重新扫描");
        // rescanning with the slip's code in front of the camera
        cameraSees("PK0010031");
        // The new frame is written before the reset click, so the rescan reads the slip's code.
        unrelated.findViewById(R.id.btnReset).performClick();
        assertEquals("10031", awaitStartedActivity().getStringExtra(PackageImagesActivity.EXTRA_PACK_ID));
        assertEquals(View.GONE, unrelated.findViewById(R.id.layoutMessage).getVisibility());
    }

    @Test
    public void aScanWithoutSigningInAsksToSignIn() throws Exception {
        ((AudioManager) SHGTApplication.getInstance().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        cameraSees("PK0010011");
        // Started with only the refresh extra, with no sign-in and no camera permission granted;
        // the sign-in screen is expected and the scanner finishes.
        MipcaActivityCapture capture = scan(new Intent().putExtra("capter_pacakge_prev_page_refresh", false));
        assertEquals(LoginActivity.class.getName(), awaitStartedActivity().getComponent().getClassName());
        assertTrue(capture.isFinishing());
    }
}
