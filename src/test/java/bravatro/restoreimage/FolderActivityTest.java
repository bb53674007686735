/*
 * Tests FolderActivity from launch to leaving: the storage request, the scan that groups images by
 * folder, the date and size filters, the saved low-quality choice, the back key and the buttons
 * that start other screens. Each test writes images into external storage, launches the activity
 * so the scan runs, then checks which layout parts are visible, the shared folder lists and the
 * intents the activity starts. CountingActivity counts runImageTask calls, so a test can tell how
 * many scans ran.
 */
package bravatro.restoreimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import joedev.recovry.R;

public class FolderActivityTest extends AppTest {
    /** Counts the scans that reach the folder list. */
    public static class CountingActivity extends FolderActivity {
        /**
         * Incremented before the real call, so it counts every call even if the scan itself fails.
         */
        int imageTasks;

        @Override
        public void runImageTask(int i) {
            imageTasks++;
            super.runImageTask(i);
        }
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    private static boolean visible(FolderActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(FolderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchAsksStorageThenHidesStartScansOnceAndGuides() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        CountingActivity activity = Robolectric.buildActivity(CountingActivity.class).setup().get();
        // setup alone must request storage with request code 0 and keep the start screen up.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(visible(activity, R.id.rlt_start));
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !RestoreActivityBase.processing);
        idle(2000);
        // The grant starts exactly one scan, hides the start screen, shows the guide and lists the
        // one folder that holds a.jpg.
        assertEquals(1, activity.imageTasks);
        assertFalse(visible(activity, R.id.rlt_start));
        assertTrue(visible(activity, R.id.lnr_use));
        assertEquals(1, FolderActivity.itemList.size());
    }

    @Test
    public void lowMemoryDeviceOffersTheLowQualityDialogOnceAfterTheGuide() throws Exception {
        // On a low-RAM device the first launch shows the guide and no low-quality dialog; the
        // second shows the dialog in place of the guide; once it is closed, a third launch doesn't
        // show it.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        FolderActivity first = launch();
        assertFalse(visible(first, R.id.lnr_low));
        FolderActivity second = launch();
        assertFalse(visible(second, R.id.lnr_use));
        assertTrue(visible(second, R.id.lnr_low));
        second.onClickCloseLow(null);
        assertFalse(visible(launch(), R.id.lnr_low));
    }

    @Test
    public void deniedStorageExits() {
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        // A result with every permission denied, and one with only the second denied, both finish
        // the activity and leave processing false.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertFalse(RestoreActivityBase.processing);
        FolderActivity later = Robolectric.buildActivity(FolderActivity.class).setup().get();
        later.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(later.isFinishing());
        assertFalse(RestoreActivityBase.processing);
    }

    @Test
    public void scanGroupsPlainAndCacheImagesByFolder() throws Exception {
        // Two normal JPEGs, one 80x60 JPEG and a text file go in Camera, plus one headered cache
        // file; four files end up in allFiles, three are selectable and Camera counts two.
        jpeg("DCIM/Camera/a.jpg", 400, 300, 0);
        jpeg("DCIM/Camera/b.jpg", 800, 600, 2);
        jpeg("DCIM/Camera/tiny.jpg", 80, 60, 0);
        storage("DCIM/Camera/notes.txt").createNewFile();
        headered("Android/data/app/.cache/c1", 300, 200);
        FolderActivity activity = launch();

        ArrayList<Integer> types = new ArrayList<>();
        for (AdItem row : RestoreActivityBase.folderRows) {
            types.add(row.sectionType);
        }
        // Two section rows come first (types -1 and -11), then the two folder rows.
        assertEquals("[-1, -11, 0, 0]", types.toString());
        assertEquals(4, activity.deviceFolderCount);
        assertEquals(4, RestoreActivityBase.allFiles.size());
        assertEquals(3, RestoreActivityBase.getSelectableFiles().size());
        // The two folder rows can come in either order, so cameraRow is 2 or 3 and the cache row
        // is the other one: 5 - 2 = 3 and 5 - 3 = 2.
        int cameraRow = RestoreActivityBase.folderRows.get(2).folderName.equals("Camera") ? 2 : 3;
        AdItem cache = RestoreActivityBase.folderRows.get(5 - cameraRow);
        assertEquals(".cache", cache.folderName);
        // The cache folder's single image is flagged as headered.
        assertTrue(cache.images.get(0).headered);
        assertEquals(1, cache.imageCount);
        AdItem camera = RestoreActivityBase.folderRows.get(cameraRow);
        assertEquals(2, camera.imageCount);
        // A folder with two images gets a second thumbnail.
        assertNotNull(camera.thumbnail2);

        GridView grid = openFolders(activity);
        // After sliding to the grid, rlt_on is hidden, and the Camera row shows its name and the
        // count text for 2.
        assertFalse(visible(activity, R.id.rlt_on));
        View row = grid.getChildAt(cameraRow);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.txt_dirName)).getText().toString());
        assertEquals(activity.getString(R.string.cnt, 2), ((TextView) row.findViewById(R.id.txt_btmCnt)).getText().toString());
    }

    @Test
    public void dateFilterLabelsAndRecounts() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        jpeg("DCIM/b.jpg", 400, 300, 3);
        FolderActivity activity = launch();
        // Unchecking dates 2 to 5 leaves only date 1, so the button shows img_date1 and only
        // today's a.jpg is counted.
        activity.onClickEnableDate(null);
        assertTrue(visible(activity, R.id.lnr_enableDate));
        for (int id : new int[]{R.id.chk_date2, R.id.chk_date3, R.id.chk_date4, R.id.chk_date5}) {
            ((CheckBox) activity.findViewById(id)).setChecked(false);
        }
        activity.onClickEnableDateDone(null);
        waitFor(() -> gone(activity, R.id.rlt_prgBar));
        assertEquals(activity.getString(R.string.img_date1), text(activity, R.id.txt_dateBtn));
        assertEquals(1, FolderActivity.itemList.get(0).imageCount);

        // Checking date 2 again also counts the three-day-old b.jpg, and the button switches to
        // date_custom.
        activity.onClickEnableDate(null);
        ((CheckBox) activity.findViewById(R.id.chk_date2)).setChecked(true);
        activity.onClickEnableDateDone(null);
        waitFor(() -> gone(activity, R.id.rlt_prgBar));
        assertEquals(activity.getString(R.string.date_custom), text(activity, R.id.txt_dateBtn));
        assertEquals(2, FolderActivity.itemList.get(0).imageCount);

        // Unchecking the last two boxes would leave no date, so a toast shows enable_zero_msg, the
        // dialog stays open and dateChecks[1] keeps true.
        activity.onClickEnableDate(null);
        ((CheckBox) activity.findViewById(R.id.chk_date1)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.chk_date2)).setChecked(false);
        activity.onClickEnableDateDone(null);
        assertEquals(activity.getString(R.string.enable_zero_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(visible(activity, R.id.lnr_enableDate));
        assertTrue(RestoreActivityBase.dateChecks[1]);
    }

    @Test
    public void sizeFilterLabelsAndRecounts() throws Exception {
        jpeg("DCIM/a.jpg", 200, 150, 0);
        jpeg("DCIM/b.jpg", 700, 500, 0);
        FolderActivity activity = launch();
        // Sizes 3 and 4 unchecked: the button joins img_size entries 0 and 3 with ", " and one of
        // the two images is counted.
        activity.onClickEnableSize(null);
        ((CheckBox) activity.findViewById(R.id.chk_size3)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.chk_size4)).setChecked(false);
        activity.onClickEnableSizeDone(null);
        waitFor(() -> gone(activity, R.id.rlt_prgBar));
        String[] labels = activity.getResources().getStringArray(R.array.img_size);
        assertEquals(labels[0] + ", " + labels[3], text(activity, R.id.txt_sizeBtn));
        assertEquals(1, FolderActivity.itemList.get(0).imageCount);

        // Also unchecking 2 and 5 would leave no size, so a toast shows and the button label stays
        // as it was.
        activity.onClickEnableSize(null);
        for (int id : new int[]{R.id.chk_size2, R.id.chk_size5}) {
            ((CheckBox) activity.findViewById(id)).setChecked(false);
        }
        activity.onClickEnableSizeDone(null);
        assertEquals(activity.getString(R.string.enable_zero_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(labels[0] + ", " + labels[3], text(activity, R.id.txt_sizeBtn));
    }

    @Test
    public void lowQualityChoiceIsSavedAndGoesWithEveryFolder() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        FolderActivity first = launch();
        first.onClickCloseUse(null);
        // Checks qty50 and low quality and closes the dialog with back; the choice is saved for
        // later launches.
        first.onClickLow(null);
        ((CheckBox) first.findViewById(R.id.chk_qty50)).setChecked(true);
        ((CheckBox) first.findViewById(R.id.chk_lowQuality)).setChecked(true);
        first.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(visible(first, R.id.lnr_low));

        FolderActivity activity = launch();
        // Row 2 is the first folder row after the two section rows; tapping it starts ImgActivity
        // with quality 70, qty 20, the device string plus "-DCIM" as print path, folder_pos 2 and
        // is_sdcard false, and marks the folder visited.
        tap(openFolders(activity), 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(70, intent.getIntExtra("quality", 0));
        assertEquals(20, intent.getIntExtra("qty", 0));
        assertEquals(activity.getString(R.string.device) + "-DCIM", intent.getStringExtra("print_path"));
        assertEquals(2, intent.getIntExtra("folder_pos", -1));
        assertFalse(intent.getBooleanExtra("is_sdcard", true));
        assertTrue(FolderActivity.itemList.get(0).visited);
    }

    @Test
    public void backKeyClosesDialogsSlidesBackAndAsksForAReviewOnce() throws Exception {
        FolderActivity activity = launch();
        assertTrue(visible(activity, R.id.lnr_use));
        // The guide is open; back closes it and leaves the app dialog open, and a second back
        // closes that too.
        activity.onClickApp(null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(visible(activity, R.id.lnr_use));
        assertTrue(visible(activity, R.id.lnr_app));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(visible(activity, R.id.lnr_app));

        // After sliding to the grid, back slides back, showing rlt_on and hiding rlt_under.
        openFolders(activity);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle(1000);
        assertTrue(visible(activity, R.id.rlt_on));
        assertFalse(visible(activity, R.id.rlt_under));

        // With reviewPending set, back shows the review dialog instead of finishing; back with
        // that dialog open doesn't finish, and only after onClickCloseReview does back finish the
        // activity.
        RestoreActivityBase.reviewPending = true;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(visible(activity, R.id.lnr_review));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        activity.onClickCloseReview(null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsOpenScreensLinksAndStoreFallbacks() throws Exception {
        FolderActivity activity = launch();
        // The category frame opens ImgActivity with folder_pos -1; the next buttons start the
        // restored and donation screens and share a text that holds this app's store id.
        activity.findViewById(R.id.rlt_frameCate).performClick();
        idle(500);
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(-1, all.getIntExtra("folder_pos", -1));
        activity.onClickRestored(null);
        assertEquals(RestoredActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onClickDonation(null);
        assertEquals(DonationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onClickShare(null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("details?id=bravatro.restoreimage"));

        // When the companion app can't be resolved, onClickPrecisionRuler starts a chooser that
        // wraps a store-page link.
        companionAppsMissing();
        activity.onClickPrecisionRuler(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent store = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }
}
