/*
 * Robolectric tests of the screen that lists restored images. Files are written under
 * RestoredImages. loaded() waits until the adapter exists and itemCount matches items before the
 * tests read month sections, size labels, the preview and delete panels and the intents sent to
 * editor apps. In the editor test, the test plays the editor's part: it updates the image's row
 * through the content resolver and pauses and resumes the activity. The open GalleryItem must then
 * show the change.
 */
package bravatro.restoreimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import joedev.recovry.R;

public class RestoredActivityTest extends AppTest {
    private static File restored(String name, int w, int h, int daysAgo) throws Exception {
        // Only files under RestoredImages are listed, so the DCIM file in the first test stays out
        // of the items.
        return jpeg("RestoredImages/" + name, w, h, daysAgo);
    }

    private static RestoredActivity loaded(RestoredActivity activity) throws Exception {
        waitFor(() -> activity.adapter != null && activity.itemCount == activity.items.size());
        idle(100);
        return activity;
    }

    private static String text(RestoredActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the image at position and waits for its preview. */
    private static void preview(RestoredActivity activity, int position) {
        GridView grid = activity.grid;
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // The 1000 ms idle gives the preview time to open before its panels are checked.
        idle(1000);
    }

    @Test
    public void listsRestoredImagesNewestFirstByMonth() throws Exception {
        File turned = restored("turned.jpg", 400, 300, 0);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // With EXIF rotation 90, the 400 x 300 file is labelled 300 x 400, while old.jpg has no
        // such tag and keeps 640 x 480.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        restored("old.jpg", 640, 480, 40);
        jpeg("DCIM/other.jpg", 400, 300, 0);
        RestoredActivity activity = loaded(Robolectric.buildActivity(RestoredActivity.class).setup().get());
        assertEquals(4, activity.items.size());
        assertTrue(activity.items.get(0).isHeader && activity.items.get(2).isHeader);
        assertTrue(activity.items.get(1).path.endsWith("turned.jpg"));
        assertEquals(2, activity.sections.length);
        // Section 1 starts at position 2, its header, and position 3 (old.jpg) belongs to it. Its
        // label is that image's date formatted with datePattern.
        assertEquals(2, activity.adapter.getPositionForSection(1));
        assertEquals(1, activity.adapter.getSectionForPosition(3));
        assertEquals(new SimpleDateFormat(activity.datePattern).format(activity.items.get(3).dateTaken), activity.sections[1].toString());
        assertEquals("300 x 400", ((TextView) activity.grid.getChildAt(1).findViewById(R.id.txt_btmSize)).getText().toString());
        assertEquals("640 x 480", ((TextView) activity.grid.getChildAt(3).findViewById(R.id.txt_btmSize)).getText().toString());

        // Opening a FileOutputStream truncates turned.jpg to zero bytes, so the preview panel must
        // still open when the file no longer decodes.
        new FileOutputStream(turned).close();
        preview(activity, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnr_select).getVisibility());
    }

    @Test
    public void restoredMessageShowsOnce() throws Exception {
        // A leftover count from a restore makes the screen show restore_finish with that count.
        RestoredActivity.restoredCount = 2;
        RestoredActivity first = Robolectric.buildActivity(RestoredActivity.class).setup().get();
        idle(1000);
        assertEquals(View.VISIBLE, first.findViewById(R.id.lnr_restoreMsg).getVisibility());
        assertEquals(first.getString(R.string.restore_finish, 2), text(first, R.id.txt_restoreMsg));
        first.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, first.findViewById(R.id.lnr_restoreMsg).getVisibility());
        // A new activity must not show the message again, so the first showing leaves behind state
        // that suppresses it.
        RestoredActivity again = Robolectric.buildActivity(RestoredActivity.class).setup().get();
        idle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.lnr_restoreMsg).getVisibility());
    }

    @Test
    public void previewShowsTheImageAndDeleteRemovesIt() throws Exception {
        File a = restored("a.jpg", 400, 300, 0);
        restored("b.jpg", 200, 100, 1);
        RestoredActivity activity = loaded(Robolectric.buildActivity(RestoredActivity.class).setup().get());
        assertEquals(View.GONE, activity.findViewById(R.id.lnr_footer).getVisibility());
        preview(activity, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnr_select).getVisibility());
        // Position 1 is a.jpg, the newer file.
        assertEquals("400 x 300", text(activity, R.id.txt_selectBtmSize));
        assertEquals("a.jpg", text(activity, R.id.txt_selectHeader));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, activity.findViewById(R.id.lnr_select).getVisibility());

        preview(activity, 1);
        // Delete first opens a confirmation panel. Only onClickDeleteDone removes the file and
        // shows delete_success, leaving b.jpg under its single header.
        activity.onClickDelete(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnr_delete).getVisibility());
        activity.onClickDeleteDone(null);
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists());
        loaded(activity);
        assertEquals(2, activity.items.size());
        assertTrue(activity.items.get(1).path.endsWith("b.jpg"));
    }

    @Test
    public void editorsGetTheImageAndTheirChangesShowOnReturn() throws Exception {
        restored("a.jpg", 400, 300, 0);
        ActivityController<RestoredActivity> controller = Robolectric.buildActivity(RestoredActivity.class).setup();
        RestoredActivity activity = loaded(controller.get());
        preview(activity, 1);
        GalleryItem selected = activity.selected;

        activity.onClickDate(null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The date editor gets the image as a MediaStore content uri built from mediaId, not as a
        // file path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selected.mediaId), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        ContentValues date = new ContentValues();
        // 86400000 ms is one day. The update moves datetaken a day earlier, and pause then resume
        // must copy it into the same GalleryItem object.
        date.put("datetaken", selected.dateTaken - 86400000L);
        activity.getContentResolver().update(sent.getParcelableExtra(Intent.EXTRA_STREAM), date, null, null);
        controller.pause().resume();
        assertEquals(date.getAsLong("datetaken").longValue(), selected.dateTaken);
        loaded(activity);

        activity.onClickSize(null);
        File larger = restored("a_large.jpg", 800, 600, 0);
        // The stub provider takes datetaken from the modification time, so this file is indexed 5
        // ms after the edited image. After the resume the list holds one header and both images: 3
        // items.
        larger.setLastModified(selected.dateTaken + 5);
        controller.pause().resume();
        loaded(activity);
        assertEquals(3, activity.items.size());

        // With companionAppsMissing() in effect, the size button must start an ACTION_CHOOSER
        // intent, and sizeEditorReturned must stay false.
        companionAppsMissing();
        activity.onClickSize(null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(RestoredActivity.sizeEditorReturned);
    }
}
