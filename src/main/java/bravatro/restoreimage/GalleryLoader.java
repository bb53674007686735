/*
 * The query and every thumbnail decode run in doInBackground into the task's own lists;
 * onPostExecute, on the UI thread, then hands those lists to the activity and builds a fresh
 * adapter for its grid.
 */
package bravatro.restoreimage;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Asks the media provider for the images in the restore folder, newest first, and fills the
 * restored screen's grid with them, a header item at each new month.
 */
class GalleryLoader extends AsyncTask<Void, Void, Void> {
    final RestoredActivity activity;
    final ArrayList<GalleryItem> items = new ArrayList<>();
    final ArrayList<DateHeader> sections = new ArrayList<>();

    GalleryLoader(RestoredActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File folder = ImgActivity.restoreFolder(activity);
        // The pattern ends in /% so rows in sub-folders of the restore folder match as well.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "datetaken", "width", "height", "orientation"},
                "_data like ?", new String[]{folder.getPath() + "/%"}, "datetaken DESC");
        // A null cursor still reaches onPostExecute, which installs an adapter over an empty list.
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            GalleryItem item = new GalleryItem(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                    cursor.getInt(3), cursor.getInt(4));
            item.rotation = cursor.getInt(5);
            // Sample size is longer / thumbnailHeight, e.g. 3000 / 200 = 15, which the decoder
            // rounds down to 8; a row with width and height 0 decodes at full size.
            item.thumbnail = ImageItem.decode(new File(item.path), false,
                    Math.max(item.width, item.height), activity.thumbnailHeight);
            DateHeader.append(items, sections, item, activity.datePattern);
        }
        cursor.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.items = items;
        activity.sections = sections.toArray(new DateHeader[0]);
        activity.itemCount = items.size();
        activity.adapter = new RestoredAdapter(activity, activity, items);
        activity.grid.setAdapter(activity.adapter);
    }
}
