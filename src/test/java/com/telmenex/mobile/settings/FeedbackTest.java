/*
 * Tests the feedback flow: pick a type from the mine tab, fill the comment screen, attach pictures
 * from the album or the camera, and send it to the test backend. Before each test, takePictures
 * writes six image files under the storage's DCIM folder and lists them in PhoneAlbum's static
 * PICTURES list. PhoneAlbum is registered as the content provider for the media store authority,
 * so media store queries reach it. Helpers take each started-for-result intent, build that
 * activity, and hand its result back with receiveResult. slots renders the picture grid as one
 * string, so each state is checked in one assertion.
 */
package com.telmenex.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.PhoneAlbum;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.feedback.CommentsActivity;
import com.telmenex.mobile.activity.feedback.NewFeedbackActivity;
import com.telmenex.mobile.activity.photo.AlbumActivity;
import com.telmenex.mobile.activity.photo.DeleteGalleryActivity;
import com.telmenex.mobile.entity.feedback.PictureBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;

/** Feedback with photos from the album and the camera. */
public class FeedbackTest extends SettingsTestCase {

    /**
     * The same image bytes are written to every picture file, so the pictures differ only by name
     * and path.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Before
    public void takePictures() throws IOException {
        // A phone with its storage mounted, where the user let the app use it when asked at start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without this grant the app would find no write permission for the storage it saves and
        // reads pictures in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // PICTURES is static, so it is cleared before refilling; otherwise the entries of earlier
        // tests would add up. Each entry holds a string id, the file path and "Camera", for
        // IMG_1.png to IMG_6.png.
        PhoneAlbum.PICTURES.clear();
        for (int i = 1; i <= 6; i++) {
            File picture = new File(dir, "IMG_" + i + ".png");
            write(picture);
            PhoneAlbum.PICTURES.add(new String[] {String.valueOf(i), picture.getPath(), "Camera"});
        }
        // Set up after the list is filled, so the provider starts with all six entries.
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
    }

    /**
     * A FileOutputStream opened without append replaces any earlier content, so rewriting a path
     * leaves just the image bytes.
     */
    private static void write(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
    }

    /** 我的 意见反馈, then the type row: the comment screen as that row opens it. */
    private static CommentsActivity feedbackOfType(String type) {
        // Sign in, then 意见反馈 on the mine tab must start NewFeedbackActivity. The 100 ms let its
        // type list fill before tapItem looks for the row. The type row then starts the comment
        // screen, built from that intent.
        signIn("buyer01");
        anyWithText(mine("华东建材贸易有限公司").getWindow().getDecorView(), "意见反馈").performClick();
        Intent intent = nextStartedActivity();
        assertStarted(NewFeedbackActivity.class, intent);
        NewFeedbackActivity types = Robolectric.buildActivity(NewFeedbackActivity.class, intent).setup().get();
        advance(100);
        ListView list = (ListView) types.findViewById(R.id.lvfeedbackTypes);
        tapItem(list, type);
        intent = nextStartedActivity();
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    /** Taps the row of an adapter view that shows this text. */
    private static void tapItem(AdapterView<?> list, String text) {
        // Each row is built afresh with a null convertView. The first one whose texts include this
        // exact text is clicked with its position and item id; none matching is an AssertionError.
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static GridView grid(CommentsActivity comments) {
        return (GridView) comments.findViewById(R.id.gvUploadImages);
    }

    /** The picture slots of the grid: paths of the pictures, "+" for the add button. */
    private static String slots(CommentsActivity comments) {
        // A bean with status 1 is a picture and shows its file name, and any other status shows
        // "+". With two album pictures and room for more, this gives "IMG_6.png IMG_5.png +".
        StringBuilder out = new StringBuilder();
        Adapter adapter = grid(comments).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            PictureBean bean = (PictureBean) adapter.getItem(i);
            out.append(bean.getStatus() == 1 ? new File(bean.getPicturePath()).getName() : "+").append(' ');
        }
        return out.toString().trim();
    }

    private static void tapSlot(CommentsActivity comments, int index) {
        // The click goes to ibPicture inside a freshly built slot view, not to the grid's item
        // click.
        grid(comments).getAdapter().getView(index, null, grid(comments)).findViewById(R.id.ibPicture).performClick();
    }

    /** The add button and a choice of the menu it shows (拍照, 从相册选择). */
    private static void choose(CommentsActivity comments, String choice) {
        // The add button is the grid's last slot. Its menu is the latest dialog, whose first
        // ListView holds the choices.
        tapSlot(comments, grid(comments).getAdapter().getCount() - 1);
        advance(100);
        tapItem(firstOfType(latestDialogView(), ListView.class), choice);
        advance(100);
    }

    /** The add button, then 从相册选择: the album as it opens, telling how many more fit. */
    private static AlbumActivity openAlbum(CommentsActivity comments, int fits) {
        choose(comments, "从相册选择");
        // The album is started for result, and imageMaxSize is the count of free slots: 5 for an
        // empty grid, 4 after one camera photo.
        Intent intent = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals(fits, intent.getIntExtra("imageMaxSize", 0));
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    /** Ticks the album pictures with these names (IMG_n.png). */
    private static void tick(AlbumActivity album, String... names) {
        // For each name in the order given, every cell whose path ends with it has its checkbox
        // clicked. The test expects the pictures back in that tick order, for example IMG_6 before
        // IMG_5.
        GridView grid = (GridView) album.findViewById(R.id.gv_all);
        for (String name : names) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View row = grid.getAdapter().getView(i, null, grid);
                if (path(grid, i).endsWith(name)) {
                    row.findViewById(R.id.cb_item_gv).performClick();
                }
            }
        }
    }

    private static String path(GridView grid, int i) {
        return ((com.telmenex.mobile.usercontrols.photo.bean.ImageItem) grid.getAdapter().getItem(i)).getImagePath();
    }

    /** 完成 in the album, and its result handed back to the comment screen. */
    private static void complete(AlbumActivity album, CommentsActivity comments, Intent startedWith) {
        // 完成 must finish the album. Its result code and intent are delivered to the comment screen
        // as the answer to the request made with startedWith, as the platform would deliver it.
        album.findViewById(R.id.tv_complete).performClick();
        assertTrue(album.isFinishing());
        shadowOf(comments).receiveResult(startedWith, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        advance(100);
    }

    /** The user leaves the feedback types at once, before the list has been filled. */
    @Test
    public void leavingTheTypesAtOnceLeavesNothingRunning() {
        signIn("buyer01");
        anyWithText(mine("华东建材贸易有限公司").getWindow().getDecorView(), "意见反馈").performClick();
        // The type screen is created and destroyed without starting. The 100 ms then run anything
        // it posted, so the test fails only if that work throws after the destroy.
        Robolectric.buildActivity(NewFeedbackActivity.class, nextStartedActivity()).create().destroy();
        advance(100);
    }

    @Test
    public void feedbackWithAlbumPicturesIsSent() {
        // The contact field comes filled from the account, and the grid starts with only the add
        // slot.
        final CommentsActivity comments = feedbackOfType("功能建议");
        assertTrue(texts(comments).contains("意见反馈"));
        assertEquals("13800000001", ((EditText) comments.findViewById(R.id.etContact)).getText().toString());
        assertEquals(View.VISIBLE, grid(comments).getVisibility());
        assertEquals("+", slots(comments));

        AlbumActivity album = openAlbum(comments, 5);
        Intent albumIntent = album.getIntent();
        tick(album, "IMG_6.png", "IMG_5.png");
        // The album counts ticks against the limit it was given, 2 of 5 here.
        assertTrue(texts(album).contains("完成 (2/5)"));
        complete(album, comments, albumIntent);
        assertEquals("IMG_6.png IMG_5.png +", slots(comments));

        ((EditText) comments.findViewById(R.id.etComments)).setText("希望能按仓库筛选资源");
        comments.findViewById(R.id.btnCommit).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return comments.isFinishing();
            }
        });
        assertEquals("提交成功，感谢您的反馈|", toast());
        // The backend must hold exactly one feedback row: its message, the prefilled contact, type
        // 3 for 功能建议, and the two pictures.
        List<JSONObject> received = server.rows("feedback");
        assertEquals(1, received.size());
        assertEquals("希望能按仓库筛选资源", received.get(0).getString("message"));
        assertEquals("13800000001", received.get(0).getString("contact"));
        assertEquals(3, received.get(0).getIntValue("type"));
        assertEquals(2, received.get(0).getJSONArray("pictures").size());
    }

    @Test
    public void emptyFieldsAreRefusedAndNoMoreThanFivePicturesFit() throws IOException {
        CommentsActivity comments = feedbackOfType("其他问题");
        // An empty comment is refused first. With text entered, ibDel clears the contact field,
        // the contact check refuses the next send, and the screen stays open.
        comments.findViewById(R.id.btnCommit).performClick();
        assertEquals("请填写反馈内容|", toast());
        ((EditText) comments.findViewById(R.id.etComments)).setText("提单页面打不开");
        comments.findViewById(R.id.ibDel).performClick();
        comments.findViewById(R.id.btnCommit).performClick();
        assertEquals("请填写联系方式|", toast());
        assertFalse(comments.isFinishing());

        // The camera writes its photo where the screen asked it to.
        choose(comments, "拍照");
        // The camera request carries an EXTRA_OUTPUT uri. The test writes the photo at that path
        // and answers RESULT_OK with null data, because the screen already knows where it asked
        // for the photo.
        ShadowActivity.IntentForResult camera = shadowOf(comments).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        write(photo);
        shadowOf(comments).receiveResult(camera.intent, Activity.RESULT_OK, null);
        advance(100);
        assertEquals(photo.getName() + " +", slots(comments));

        AlbumActivity album = openAlbum(comments, 4);
        Intent albumIntent = album.getIntent();
        // Five ticks with four free slots: the fifth is refused with a toast. IMG_1 to IMG_4 come
        // back, the grid holds five pictures and the add slot is gone.
        tick(album, "IMG_1.png", "IMG_2.png", "IMG_3.png", "IMG_4.png", "IMG_5.png");
        assertEquals("只能选择4张图片|", toast());
        complete(album, comments, albumIntent);
        assertEquals(photo.getName() + " IMG_1.png IMG_2.png IMG_3.png IMG_4.png", slots(comments));

        // A picture tapped opens it for deleting; the add button comes back.
        tapSlot(comments, 2);
        // Slot 2 is IMG_2, the third of five pictures, so the gallery shows 3/5. After the delete
        // is confirmed it shows 2/4. Going back returns the result, the grid drops IMG_2 and the
        // add slot returns.
        ShadowActivity.IntentForResult view = shadowOf(comments).getNextStartedActivityForResult();
        DeleteGalleryActivity gallery = Robolectric.buildActivity(DeleteGalleryActivity.class, view.intent).setup().get();
        advance(100);
        assertTrue(texts(gallery).contains("3/5"));
        gallery.findViewById(R.id.ibDel).performClick();
        clickInDialog("删除");
        advance(100);
        assertTrue(texts(gallery).contains("2/4"));
        gallery.findViewById(R.id.actionbar_back).performClick();
        shadowOf(comments).receiveResult(view.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        advance(100);
        assertEquals(photo.getName() + " IMG_1.png IMG_3.png IMG_4.png +", slots(comments));
    }
}
