package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.telmenex.mobile.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image files, downloaded bitmaps and the light icons of a resource status.
 */
public class BitmapUtils {

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The file path behind a camera or album URI: a file URI gives its path, a content URI the
     * media store's data column.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Downloads an image as a drawable named srcName, closing the stream once it is read. Call it
     * off the main thread.
     */
    public static Drawable getDrawableFromUrl(String url, String srcName) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            return Drawable.createFromStream(in, srcName);
        } finally {
            in.close();
        }
    }

    /**
     * Downloads and decodes an image; null when it can't be had. Call it off the main thread.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The light icon of a resource status 0 to 7 (white, green, yellow, red, black, blue,
     * green-rong, purple); any other status gets the "other" light.
     */
    public static int getLightIconRes(int status) {
        int[] icons = ResourceConstants.lightColorIcons;
        return status >= 0 && status < icons.length - 1 ? icons[status] : icons[icons.length - 1];
    }

    public static int getLightIconRes(String status) {
        try {
            return getLightIconRes(Integer.parseInt(status.trim()));
        } catch (RuntimeException e) {
            return getLightIconRes(-1);
        }
    }

    /**
     * The stack flag of a pickup plan row: "11" green, "12" blue, no icon otherwise.
     */
    public static int getStockFlagResId(String flag) {
        if ("11".equals(flag)) {
            return R.drawable.light_green;
        }
        return "12".equals(flag) ? R.drawable.light_blue : 0;
    }

    /**
     * A drawable of the app by its name; 0 when there is none.
     */
    public static int getResouceIdByName(String name) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
