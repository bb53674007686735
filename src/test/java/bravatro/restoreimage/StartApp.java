/*
 * Copies files into external storage and launches the manifest's launcher activity. It prints each
 * folder row that has a folder, with its image count, then draws the folder list into
 * target/start.png and prints that file's path.
 */
package bravatro.restoreimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import joedev.recovry.R;

/**
 * Starts the app as Android would: the launcher activity that the manifest names, on the files of
 * the folder -Dstorage=DIR copied into external storage. Run: mvn test -Dtest=StartApp -Dstorage=DIR
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        File source = new File(System.getProperty("storage", "."));
        // Only plain files at the top level are copied, into a folder named after the source
        // folder's last path element. Files.copy throws if a target already exists.
        for (File f : source.listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), storage(source.getName() + "/" + f.getName()).toPath());
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity matching MAIN and LAUNCHER in this package is used. asSubclass fails
        // unless that activity extends RestoreActivityBase.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        RestoreActivityBase activity = launch(Class.forName(launcher.activityInfo.name).asSubclass(RestoreActivityBase.class));
        for (AdItem row : RestoreActivityBase.folderRows) {
            if (row.folder != null) {
                System.out.println(row.folderName + "\t" + activity.getString(R.string.cnt, row.imageCount));
            }
        }
        // The user closes the usage guide and opens the folder list
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        activity.onClickSelectThis(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screen must be laid out by now.
        // PNG is lossless, so the quality value of 100 has no effect.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }
}
