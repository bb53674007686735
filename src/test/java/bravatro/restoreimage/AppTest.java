package bravatro.restoreimage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import joedev.recovry.R;

/**
 * What the tests share: the app's shared state made new, the media-provider stand-in, images
 * written into external storage and the launcher run as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void resetApp() {
        // These lists and flags are static and outlive a test within one JVM, so each test starts
        // them again.
        RestoreActivityBase.folderRows.clear();
        RestoreActivityBase.allFiles.clear();
        FolderActivity.itemList.clear();
        // Every size and date bucket checked is the starting filter.
        Arrays.fill(RestoreActivityBase.sizeChecks, true);
        Arrays.fill(RestoreActivityBase.dateChecks, true);
        RestoreActivityBase.processing = false;
        RestoreActivityBase.reviewPending = false;
        FolderActivity.adsDisabled = false;
        RestoredActivity.restoredCount = -1;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Nothing listens on port 1, so the config fetch fails quickly unless a test serves its
        // own.
        System.setProperty("restoreimage.config.url", "http://127.0.0.1:1/");
    }

    /** Only what the device resolves starts: the chooser, not the companion apps. */
    static void companionAppsMissing() {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // From here startActivity throws for any intent nothing resolves, so only the chooser can
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static File storage(String path) {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // Parents are created so writing the file does not fail on a missing folder.
        f.getParentFile().mkdirs();
        return f;
    }

    /** A JPEG of w x h in external storage, modified daysAgo days ago. */
    static File jpeg(String path, int w, int h, int daysAgo) throws Exception {
        File f = storage(path);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // 24L keeps the product long; in int, daysAgo * 86400000 overflows from 25 days on.
        f.setLastModified(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000);
        return f;
    }

    /** A cache file: a JPEG of w x h behind a 6-byte header, with one byte after it. */
    static File headered(String path, int w, int h) throws Exception {
        File f = jpeg(path, w, h, 0);
        byte[] image = Files.readAllBytes(f.toPath());
        // 6 header bytes before the image and 1 zero byte after it: a 1000-byte JPEG becomes 1007
        // bytes, the image at offsets 6 to 1005.
        byte[] data = new byte[image.length + 7];
        System.arraycopy(image, 0, data, 6, image.length);
        Files.write(f.toPath(), data);
        return f;
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Slides to the folder grid as the "choose folder" button does. */
    static GridView openFolders(FolderActivity activity) {
        activity.onClickSelectThis(null);
        idle(1000);
        return (GridView) activity.findViewById(R.id.gridView1);
    }

    /** Taps the row at position of a grid that shows it. */
    static void tap(GridView grid, int position) {
        // getChildAt takes an index among the views on screen, so the first visible position is
        // subtracted.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, 0);
        idle(1000);
    }

    /** Runs the main looper, and lets background work go on, until done is true. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds; the looper is idled for posted results and
        // the sleep gives background threads real time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static FolderActivity launch() throws InterruptedException {
        return launch(FolderActivity.class);
    }

    /** Builds the launcher, grants storage as a user would and waits until the folders are listed. */
    static <T extends RestoreActivityBase> T launch(Class<T> launcher) throws InterruptedException {
        T activity = Robolectric.buildActivity(launcher).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Request code 0 matches the request the activity makes on launch.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Both the scan flag and the progress view must be done before the folder list is ready.
        waitFor(() -> !RestoreActivityBase.processing && gone(activity, R.id.rlt_prgBar));
        idle(2000);
        return activity;
    }

    static boolean gone(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() != android.view.View.VISIBLE;
    }
}
