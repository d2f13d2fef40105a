/*
 * Exercises the package-photo flow for warehouse staff. Three JPEG files are written to emulated
 * external storage and listed in PhoneAlbum, which is registered as the "media" content provider.
 * The front photo then comes through a camera intent and the side and label photos through the
 * album screens before the upload is confirmed. The package list is stopped while the photo screen
 * runs and restarted afterwards to see the new state counts, and the photo screen and history are
 * reopened. A second test confirms with no photos and expects a refusal.
 */
package com.telmenex.mobile.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.telmenex.mobile.PhoneAlbum;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.photo.AlbumActivity;
import com.telmenex.mobile.activity.photo.FolderActivity;
import com.telmenex.mobile.activity.photo.GalleryActivity;
import com.telmenex.mobile.activity.photo.ViewGalleryActivity;
import com.telmenex.mobile.activity.warehouse.UploadHistoryActivity;
import com.telmenex.mobile.activity.warehouse.packages.PackageImagesActivity;
import com.telmenex.mobile.activity.warehouse.packages.WarehousePackagesActivity;
import com.telmenex.mobile.entity.warehouse.WarehouseInfoCardBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class PackagePhotosTest extends WarehouseTestCase {

    /** A small photo as a camera saves it. */
    private static void jpeg(File file) throws Exception {
        // 64 by 48 RGB pixels, black except one white diagonal: y is x*48/64 by integer division,
        // so x=63 gives 3024/64=47, the last row.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            image.setRGB(x, x * 48 / 64, 0xFFFFFF);
        }
        ImageIO.write(image, "jpg", file);
    }

    /**
     * Writes a JPEG under the external-storage folder and appends its row to PhoneAlbum.PICTURES
     * as id, path and last folder segment. The id is the list size plus one, so after a clear the
     * rows number 1, 2, 3 in call order, and "DCIM/Camera" yields the folder name "Camera".
     */
    private static String picture(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs leaves an existing folder as it is, so repeated calls for the same folder work.
        dir.mkdirs();
        File file = new File(dir, name);
        jpeg(file);
        PhoneAlbum.PICTURES.add(new String[] {String.valueOf(PhoneAlbum.PICTURES.size() + 1),
                file.getPath(), folder.substring(folder.lastIndexOf('/') + 1)});
        return file.getPath();
    }

    /**
     * Opens the photo screen for a pack id and waits until its four header texts are all shown.
     */
    private static ActivityController<PackageImagesActivity> openPhotos(String packId) {
        Intent intent = new Intent().putExtra(PackageImagesActivity.EXTRA_PACK_ID, packId);
        ActivityController<PackageImagesActivity> photos = start(PackageImagesActivity.class, intent);
        waitToShow(photos.get(), "PK0010011", "冷轧卷板", "西河钢铁", "沪东物流园仓库");
        return photos;
    }

    /** Taps a photo slot and picks 拍照 or 从相册选择 in the dialog; returns what the app started. */
    private static ShadowActivity.IntentForResult pick(Activity photos, int slot, String how) {
        photos.findViewById(slot).performClick();
        advance(100);
        tap(latestDialogView(), how);
        advance(100);
        // Reads the ForResult queue, since both the camera and the album are started for a result.
        return shadowOf(photos).getNextStartedActivityForResult();
    }

    private static AlbumActivity openAlbum(ShadowActivity.IntentForResult album) {
        return Robolectric.buildActivity(AlbumActivity.class, album.intent).setup().get();
    }

    /**
     * getChildAt indexes the grid's current child views, not adapter positions, so position must
     * fall within the rows laid out on screen.
     */
    private static void check(AlbumActivity album, int position) {
        GridView grid = (GridView) album.findViewById(R.id.gv_all);
        ((CheckBox) grid.getChildAt(position).findViewById(R.id.cb_item_gv)).performClick();
    }

    @Test
    public void threePhotosByCameraAndAlbumAreUploadedAndShowOnThePackageAndInTheHistory() throws Exception {
        // Storage must read as mounted and PICTURES must be cleared before picture() runs, so the
        // files land on storage and the ids restart at 1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneAlbum.PICTURES.clear();
        Robolectric.setupContentProvider(PhoneAlbum.class, "media");
        picture("DCIM/Camera", "side.jpg");
        picture("Pictures/Screenshots", "other.jpg");
        picture("DCIM/Camera", "label.jpg");
        signIn("staff01");
        Intent listIntent = new Intent().putExtra("WarehousePackagesActivity",
                new WarehouseInfoCardBean("沪东物流园仓库", "上海市浦东新区沪东路88号", "W001", true));
        ActivityController<WarehousePackagesActivity> list = start(WarehousePackagesActivity.class, listIntent);
        waitToShow(list.get(), "PK0010011", "待拍照 2 件");
        // The list is moved to the stopped state while the photo screen works and is restarted
        // near the end.
        list.pause().stop();

        ActivityController<PackageImagesActivity> controller = openPhotos("10011");
        PackageImagesActivity photos = controller.get();

        // front: the camera writes its picture where the app asked
        ShadowActivity.IntentForResult camera = pick(photos, R.id.btnFront, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo itself to the path given in EXTRA_OUTPUT, as a camera would,
        // before returning RESULT_OK with no data intent.
        jpeg(new File(output.getPath()));
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        advance(100);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.ibFrontView).getVisibility());

        // side: the newest picture of the album
        ShadowActivity.IntentForResult albumStart = pick(photos, R.id.btnLateral, "从相册选择");
        AlbumActivity album = openAlbum(albumStart);
        check(album, 0);
        album.findViewById(R.id.tv_complete).performClick();
        // The album's own result intent is forwarded under result code 4096 rather than RESULT_OK.
        shadowOf(photos).receiveResult(albumStart.intent, 4096, shadowOf(album).getResultIntent());
        advance(100);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.ibLateralView).getVisibility());

        // label: the album's Camera folder, looked at large before it is taken
        albumStart = pick(photos, R.id.btnLabel, "从相册选择");
        album = openAlbum(albumStart);
        album.findViewById(R.id.actionbar_right).performClick();
        ShadowActivity.IntentForResult folders = shadowOf(album).getNextStartedActivityForResult();
        FolderActivity folder = open(folders.intent);
        tap(folder, "Camera");
        // The folder choice is handed back to the album, not to the photo screen, and the album's
        // title then names the chosen folder.
        shadowOf(album).receiveResult(folders.intent, Activity.RESULT_OK, shadowOf(folder).getResultIntent());
        advance(100);
        assertEquals("Camera", ((android.widget.TextView) album.findViewById(R.id.actionbar_title)).getText().toString());
        check(album, 1);
        album.findViewById(R.id.tv_title_preview).performClick();
        GalleryActivity gallery = open(shadowOf(album).getNextStartedActivityForResult().intent);
        gallery.findViewById(R.id.tv_complete).performClick();
        // Finishing from the gallery starts the photo screen anew instead of returning a result.
        Intent back = nextStartedActivity();
        assertStarted(PackageImagesActivity.class, back);
        // Pausing, delivering the intent with newIntent and resuming matches how a running
        // activity receives a repeated start, so the existing photo screen gets the label choice.
        controller.pause().newIntent(back).resume();
        advance(100);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.ibLabelView).getVisibility());

        photos.findViewById(R.id.ibFrontView).performClick();
        ViewGalleryActivity view = open(nextStartedActivity());
        advance(100);
        // The viewer opened from the front photo shows the first of three pictures.
        assertTrue(shows(view, "1/3"));

        photos.findViewById(R.id.btnConfirm).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return photos.isFinishing();
            }
        });

        // the package list comes back to the front and reloads on the sticky refresh broadcast
        list.restart().resume();
        waitToShow(list.get(), "待审核 1 件 已通过 1 件 已驳回 1 件");

        ActivityController<PackageImagesActivity> again = openPhotos("10011");
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.ibFrontView).getVisibility());
        // After reopening, the uploaded front photo is shown and its capture button is hidden.
        assertEquals(View.GONE, again.get().findViewById(R.id.btnFront).getVisibility());

        UploadHistoryActivity history = start(UploadHistoryActivity.class, new Intent()).get();
        waitToShow(history, "PK0010011");
    }

    @Test
    public void uploadingWithoutAllThreePhotosIsRefused() {
        signIn("staff01");
        PackageImagesActivity photos = openPhotos("10011").get();
        // No photo has been supplied in this test, so all three slots are empty when confirming.
        photos.findViewById(R.id.btnConfirm).performClick();
        advance(100);
        assertEquals("请上传正面、侧面和标签三张照片", toast());
        assertFalse(photos.isFinishing());
    }
}
