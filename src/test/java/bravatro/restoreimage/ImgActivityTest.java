/*
 * Robolectric tests of the image grid opened from the folder list. They write JPEG files under
 * external storage and tap a folder row or the recommend button. Where the folder screen records a
 * started intent, the tests replay it into a new ImgActivity. They then check the cells, the
 * selection and the files a restore writes. Static fields of RestoreActivityBase and
 * RestoredActivity are set and read directly, so that state carries from one screen to the next.
 */
package bravatro.restoreimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import joedev.recovry.R;

public class ImgActivityTest extends AppTest {
    /** Taps the first folder and opens the screen that the tap starts. */
    private static ImgActivity openFirstFolder() throws Exception {
        FolderActivity folders = launch();
        tap(openFolders(folders), 2);
        Intent intent = shadowOf(folders).getNextStartedActivity();
        // Robolectric only records started activities, so the recorded intent is built here by
        // hand; setup() takes the activity through create, start and resume before the grid is
        // read.
        return Robolectric.buildActivity(ImgActivity.class, intent).setup().get();
    }

    private static ImgActivity loaded(ImgActivity activity) throws Exception {
        // Header cells never get a thumbnail, so only image cells are waited on.
        waitFor(() -> activity.cells.stream().allMatch(c -> c.isHeader || c.thumbnail != null));
        idle(100);
        return activity;
    }

    @Test
    public void showsFilteredImagesNewestFirstUnderMonthCells() throws Exception {
        jpeg("DCIM/new.jpg", 400, 300, 0);
        jpeg("DCIM/old.jpg", 400, 300, 100);
        jpeg("DCIM/big.jpg", 1600, 1200, 1);
        jpeg("DCIM/tiny.jpg", 50, 50, 0);
        // Two of the four files must come through, with new.jpg first. Four cells with headers at
        // 0 and 2 means each image sits under its own month header.
        RestoreActivityBase.sizeChecks[3] = false;
        ImgActivity activity = loaded(openFirstFolder());
        assertEquals(activity.getString(R.string.device) + "-DCIM", ((TextView) activity.findViewById(R.id.txt_path)).getText().toString());
        assertEquals(2, activity.images.size());
        assertEquals("new.jpg", activity.images.get(0).file.getName());
        assertEquals(4, activity.cells.size());
        assertTrue(activity.cells.get(0).isHeader && activity.cells.get(2).isHeader);

        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        // Child 1 is the first image cell because child 0 is its header, as long as every cell is
        // a child of the grid.
        View cell = grid.getChildAt(1);
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.img_placeholder).getVisibility());
        grid.performItemClick(cell, 1, 0);
        idle(100);
        // The child is looked up again after idling in case the grid has rebound its views. A
        // first tap shows the selection icon; a second tap hides it and empties selected.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.img_icon).getVisibility());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        idle(100);
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.img_icon).getVisibility());
        assertTrue(activity.selected.isEmpty());
    }

    @Test
    public void zeroCountFolderShowsAMessage() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        RestoreActivityBase.sizeChecks[1] = false;
        FolderActivity folders = launch();
        tap(openFolders(folders), 2);
        assertEquals(folders.getString(R.string.zero_msg), ShadowToast.getTextOfLatestToast());
        // An intent must have been started, but it names no component.
        assertEquals(null, shadowOf(folders).getNextStartedActivity().getComponent());
    }

    @Test
    public void allImagesOpenFromTheRecommendButton() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        jpeg("Pictures/b.jpg", 400, 300, 0);
        FolderActivity folders = launch();
        // Passing null shows the handler does not read its view.
        folders.onClickRecommend(null);
        idle(500);
        ImgActivity activity = Robolectric.buildActivity(ImgActivity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
        assertEquals(2, activity.images.size());
    }

    @Test
    public void restoresTheSelectedImagesAsJpeg() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        headered("DCIM/cache0", 640, 480);
        jpeg("DCIM/c.jpg", 400, 300, 2);
        ImgActivity activity = loaded(openFirstFolder());
        activity.onClickRestore(null);
        assertEquals(activity.getString(R.string.select_zero_msg), ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        // The loop starts at 1 to skip the leading header and taps every cell except c.jpg, so
        // a.jpg and cache0 are selected out of three files.
        for (int position = 1; position < activity.cells.size(); position++) {
            if (!activity.cells.get(position).path.endsWith("c.jpg")) {
                grid.performItemClick(grid.getChildAt(position), position, 0);
            }
        }
        activity.onClickRestore(null);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.restore_path));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // cache0 has no extension and is written as cache0.jpg with its 640 width kept. Exactly
        // two files in the folder means c.jpg was left out, which matches restoredCount 2.
        BitmapFactory.decodeFile(new File(folder, "cache0.jpg").getPath(), o);
        assertEquals(640, o.outWidth);
        assertTrue(new File(folder, "a.jpg").isFile());
        assertEquals(2, folder.list().length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(folder, "a.jpg").getPath()));
        assertEquals(2, RestoredActivity.restoredCount);
        assertTrue(RestoreActivityBase.reviewPending);
        assertEquals(RestoredActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
