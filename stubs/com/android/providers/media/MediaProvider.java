/*
 * Stand-in for Android's media provider (authority "media"), images only. It keeps an SQLite
 * table "images" (_id, _data, datetaken, width, height, orientation). Each query first indexes
 * the image files under the external storage directory (new files are added with their
 * modification time, bounds and EXIF orientation; rows of vanished files are dropped) and then
 * runs the caller's query on that table. A uri ending in a numeric id restricts a query or a
 * delete to that row; a delete removes the matched files and then their rows; an update (as an
 * editor app makes) changes the matched rows. Insert is not supported (null). Register it with
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaProvider extends ContentProvider {
    private static final String TABLE = "images";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _data TEXT UNIQUE, datetaken INTEGER, width INTEGER, height INTEGER,"
                        + " orientation INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        scan(db);
        String id = idOf(uri);
        return db.query(TABLE, projection, withId(selection, id), withId(selectionArgs, id), null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String id = idOf(uri);
        String where = withId(selection, id);
        String[] args = withId(selectionArgs, id);
        try (Cursor c = db.query(TABLE, new String[] { "_data" }, where, args, null, null, null)) {
            while (c.moveToNext()) {
                String path = c.getString(0);
                if (path != null) {
                    new File(path).delete();
                }
            }
        }
        return db.delete(TABLE, where, args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String id = idOf(uri);
        return helper.getWritableDatabase().update(TABLE, values, withId(selection, id), withId(selectionArgs, id));
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri in this stub, while Android's media provider returns the MIME
        // type of an image or of the image directory.
        return null;
    }

    /** The id at the end of the uri (content://media/external/images/media/ID), or null. */
    private static String idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    private static String withId(String selection, String id) {
        if (id == null) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] withId(String[] args, String id) {
        if (id == null) {
            return args;
        }
        List<String> all = new ArrayList<>();
        if (args != null) {
            all.addAll(Arrays.asList(args));
        }
        all.add(id);
        return all.toArray(new String[0]);
    }

    /** Brings the table in line with the image files now under external storage. */
    private void scan(SQLiteDatabase db) {
        Set<String> known = new HashSet<>();
        List<String> gone = new ArrayList<>();
        db.beginTransaction();
        try {
            try (Cursor c = db.query(TABLE, new String[] { "_id", "_data" }, null, null, null, null, null)) {
                while (c.moveToNext()) {
                    String path = c.getString(1);
                    if (path == null || !new File(path).exists()) {
                        gone.add(String.valueOf(c.getLong(0)));
                    } else {
                        known.add(path);
                    }
                }
            }
            for (String id : gone) {
                db.delete(TABLE, "_id = ?", new String[] { id });
            }
            List<File> files = new ArrayList<>();
            walk(Environment.getExternalStorageDirectory(), files);
            for (File file : files) {
                String path = file.getAbsolutePath();
                if (known.contains(path)) {
                    continue;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                if (opts.outWidth <= 0) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("_data", path);
                values.put("datetaken", file.lastModified());
                values.put("width", opts.outWidth);
                values.put("height", opts.outHeight);
                values.put("orientation", orientationOf(path));
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Collects every file in every folder in this stub, while Android's media scanner leaves out
     * folders that hold a .nomedia file.
     */
    private static void walk(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, out);
            } else if (child.isFile()) {
                out.add(child);
            }
        }
    }

    private static int orientationOf(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
