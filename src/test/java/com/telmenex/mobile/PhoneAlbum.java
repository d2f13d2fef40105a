/*
 * Serves pictures from a static list as the media store content provider of the photo tests. Tests
 * fill PICTURES, and each query turns the whole list into cursor rows, newest first. Selection,
 * arguments and sort order are not read, and only query returns data.
 */
package com.telmenex.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The phone's media store for the photo tests: the pictures put on the phone, newest first. */
public class PhoneAlbum extends ContentProvider {
    /** Each picture as {id, path, folder name}, oldest first. */
    public static final List<String[]> PICTURES = new ArrayList<String[]>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walks the list backwards so the last added picture comes first: with three pictures the
        // rows are index 2, then 1, then 0.
        for (int i = PICTURES.size() - 1; i >= 0; i--) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // _ID takes the id and DATA the path; any other requested column gets the folder
                // name.
                row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? PICTURES.get(i)[0]
                        : MediaStore.Images.Media.DATA.equals(projection[c]) ? PICTURES.get(i)[1] : PICTURES.get(i)[2];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
