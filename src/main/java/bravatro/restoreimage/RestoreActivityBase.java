/*
 * Base activity for the restore screens, holding static state shared in the process: the scanned
 * file list, folder rows and adapter, and the size and date filter flags that the filter panels
 * edit and apply by starting a ProgressLoadTask. Removable storage is found two ways, by
 * reflection on StorageManager volumes and by parsing vold.fstab, each checked against
 * /proc/mounts through isMountedVolume. Most handlers open or close an overlay panel. The back key
 * closes the topmost visible panel in a fixed order, and a fully granted permission result posts
 * the start-screen hide and calls startProcessing.
 */
package bravatro.restoreimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import joedev.recovry.R;

/**
 * Subclasses must load the six animations and set storagePath before the handlers and
 * isMountedVolume run, since those use them without null checks.
 */
public abstract class RestoreActivityBase extends Activity implements AdConfig {
    //共有
    public static ArrayList<AdItem> folderRows = new ArrayList<>();
    /**
     * Static fields live for the whole process and are shared by every subclass instance, so they
     * outlast activity recreation and one screen's changes are seen by the others.
     */
    public static FolderListAdapter folderAdapter;
    public static ArrayList<ImageItem> allFiles = new ArrayList<>();
    /**
     * When true and reviewSuppressed is false, the next plain back press shows the review panel
     * instead of exiting, and clears this flag.
     */
    public static boolean reviewPending = false;
    /**
     * One flag per size checkbox, chk_size2 through chk_size5 in that order, all ticked at start;
     * the done handler replaces the array rather than editing it.
     */
    public static boolean[] sizeChecks = {true, true, true, true};
    /**
     * Same scheme for the five date checkboxes chk_date1 through chk_date5.
     */
    public static boolean[] dateChecks = {true, true, true, true, true};

    /**
     * When true, back never shows the review panel, whatever reviewPending holds.
     */
    static boolean reviewSuppressed = false;
    static boolean dialogOpen = false;
    static boolean processing = false;
    static boolean permissionGranted = false;
    static boolean loadingDone = false;

    /**
     * Builds a new list on each call holding the allFiles entries whose level is at least 2, in
     * their original order; returns an empty list, not null, when none qualify.
     */
    public static ArrayList<ImageItem> getSelectableFiles() {
        ArrayList<ImageItem> result = new ArrayList<>();
        for (ImageItem fi : allFiles) {
            if (fi.level >= 2) {
                result.add(fi);
            }
        }
        return result;
    }
    protected static int selectedIndex = -1;

    // アニメーション
    protected Animation fadeInAnim, slideInAnim, selectOnAnim, selectUnderAnim, backOnAnim, backUnderAnim;

    protected int cellSize;
    protected int adIconWidth;
    /**
     * isMountedVolume calls equals on this, so it must be set first, and a volume with exactly
     * this path is reported as not mounted.
     */
    protected String storagePath;

    protected int retryCount;
    protected int timeoutMs = 10000;
    protected String[] candidatePaths = null;

    protected boolean qty50Enabled = false;
    protected boolean lowQualityEnabled = false;
    protected long[] timestamps = new long[4];
    protected boolean autoAdvance = true;
    protected boolean hasAds = false;
    /**
     * Read by HideStartListener, which clears it and posts the low panel once when the start
     * screen hides, unless useRequested takes priority.
     */
    protected boolean lowOfferPending;

    /**
     * When true, the start-screen hide opens the use panel; unlike lowOfferPending it is not
     * cleared there.
     */
    protected boolean useRequested = false;
    /**
     * Created during field initialisation, so it posts to the Looper of the thread that builds the
     * activity, where the posted view work runs.
     */
    protected Handler handler = new Handler();
    /**
     * Each runnable is created once per activity and is final, so removeCallbacks with the same
     * reference cancels an earlier post of it.
     */
    protected final Runnable hideStartRunnable = new HideStartRunner(this);
    protected final Runnable backAnimationRunnable = new BackAnimationRunner(this);
    protected final Runnable showUseRunnable = new ShowUseRunner(this);
    protected final Runnable showLowRunnable = new ShowLowRunner(this);
    protected boolean exitRequested;

    /**
     * The permission handler calls this right after posting the start-screen hide.
     */
    protected abstract void startProcessing();

    /**
     * Creates a new ProgressLoadTask on each call, because an AsyncTask instance can run only
     * once. From Honeycomb on it uses the shared thread pool so it can run beside other tasks;
     * older versions use execute(). The filter done handlers pass -1.
     */
    public void runImageTask(int i) {

        ProgressLoadTask imageTask = new ProgressLoadTask(this, fadeInAnim, slideInAnim, i);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            imageTask.execute();
        }
    }

    /**
     * Returns true if some line of /proc/mounts contains mountText. The primary storage path is
     * always reported as not mounted, so it never counts as a removable volume. mountText must
     * stand as a whole space-separated field, so a shorter path does not match a longer mount.
     */
    public boolean isMountedVolume(String mountText) {
        boolean result = false;
        if (!storagePath.equals(mountText)) {
            File f = new File("/proc/mounts");
            // If /proc/mounts cannot be opened, the result stays false and the Scanner, still
            // null, is not closed.
            Scanner s = null;
            try {
                s = new Scanner(new FileInputStream(f));
                while (s.hasNextLine()) {
                    String line = s.nextLine();
                    // Example: mountText /storage/sd matches a line containing " /storage/sd " but
                    // not one with /storage/sd1, because there the path is not followed by a
                    // space.
                    if (line.contains(" " + mountText + " ")) {
                        result = true;
                        break;
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (s != null)
                    s.close();
            }
        }
        return result;
    }

    /**
     * マウントされているストレージパスを取得する。
     *
     * @return マウントされているストレージ
     */
    public String[] getRemovableStoragePaths(Context context) {
        // Calls StorageManager's getVolumeList and each volume's getPath and isRemovable by
        // reflection; getDeclaredMethod finds only methods declared on the exact runtime class,
        // not inherited ones. If a step throws one of the four caught exceptions, the loop stops
        // and the paths found so far are still returned; other exceptions propagate. Returns null,
        // not an empty array, when nothing qualifies.
        StorageManager sManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<String> pathList = new ArrayList<String>();
        try {
            Method method_storageVolumeList = sManager.getClass().getDeclaredMethod("getVolumeList");
            Object[] storageVolumeList = (Object[]) method_storageVolumeList.invoke(sManager);

            for (Object storageObj : storageVolumeList) {
                Method method_storagePath = storageObj.getClass()
                        .getDeclaredMethod("getPath");
                Method method_storageIsRemovable = storageObj.getClass()
                        .getDeclaredMethod("isRemovable");
                String path = (String) method_storagePath.invoke(storageObj);
                // A volume is kept only if it is removable and listed in /proc/mounts, so a path
                // equal to storagePath is never added.
                boolean isRemovable = (Boolean) method_storageIsRemovable
                        .invoke(storageObj);
                if (isRemovable) {
                    if (isMountedVolume(path)) {
                        pathList.add(path);
                        Log.e("テスト1", "SD取得成功" + path);
                    }
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return pathList.size() > 0 ? pathList.toArray(new String[0]) : null;
    }

    /**
     * Collects mount points from vold.fstab lines that begin with dev_mount or fuse_mount, keeps
     * those found in /proc/mounts, and returns null when the file is missing or none is mounted.
     * The Set drops a mount point named on several lines.
     */
    public String[] getVoldStoragePaths() {
        Set<String> mountPaths = new HashSet<String>();

        //VoldFileから取得
        File f = new File("/system/etc/vold.fstab");
        Scanner s = null;
        try {
            s = new Scanner(new FileInputStream(f));
            while (s.hasNextLine()) {
                String line = s.nextLine();
                if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
                    // Fields are split on runs of spaces and tabs; a line too short for a path
                    // is skipped.
                    String[] parts = line.split("\\s+");
                    if (parts.length > 2) {
                        // Example: "dev_mount sdcard /mnt/sdcard auto /devices" splits into five
                        // fields and yields /mnt/sdcard at index 2.
                        mountPaths.add(parts[2]);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The finally block still runs after this return, and s is null because the
            // FileInputStream constructor threw first.
            return null;
        } finally {
            if (s != null)
                s.close();
        }


        // When the primary external storage is built in, its path is removed from the candidates
        // before the mount test.
        if (!Environment.isExternalStorageRemovable()) {
            mountPaths.remove(Environment.getExternalStorageDirectory().getPath());
        }

        //マウントのテストを行う
        List<String> mountedRet = new ArrayList<>();
        // HashSet order is unspecified, so the order of the returned paths can vary.
        for (String mountPath : mountPaths) {
            if (isMountedVolume(mountPath)) {
                mountedRet.add(mountPath);
                Log.e("テスト2", "SD取得成功" + mountPath);
            }
        }

        return mountedRet.size() > 0 ? mountedRet.toArray(new String[0]) : null;
    }


    /**
     * Open pattern shared by the panel handlers: make the panel VISIBLE, fade it in and slide in
     * its inner view. The close handlers only set GONE, with no animation.
     */
    public void onClickApp(View v) {
        findViewById(R.id.lnr_app).setVisibility(View.VISIBLE);
        findViewById(R.id.lnr_app).startAnimation(fadeInAnim);
        findViewById(R.id.rlt_appAnim).startAnimation(slideInAnim);
    }

    public void onClickCloseApp(View v) {
        findViewById(R.id.lnr_app).setVisibility(View.GONE);
    }

    /**
     * Copies both checkboxes into the fields and stores them under QTY and LOW with commit(), a
     * synchronous write whose result is not checked, then hides the panel. Back also routes here,
     * so closing by back saves too. RecommendAnimListener reads the two fields to build the
     * ImgActivity extras.
     */
    public void onClickCloseLow(View v) {
        qty50Enabled = ((CheckBox) findViewById(R.id.chk_qty50)).isChecked();
        lowQualityEnabled = ((CheckBox) findViewById(R.id.chk_lowQuality)).isChecked();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("QTY", qty50Enabled);
        editor.putBoolean("LOW", lowQualityEnabled);
        editor.commit();
        findViewById(R.id.lnr_low).setVisibility(View.GONE);
    }

    public void onClickCloseReview(View v) {
        findViewById(R.id.lnr_review).setVisibility(View.GONE);
    }

    public void onClickCloseUse(View v) {
        findViewById(R.id.lnr_use).setVisibility(View.GONE);
    }

    public void onClickDonation(View v) {
        startActivity(new Intent(this, DonationActivity.class));
    }

    /**
     * The checkboxes are reset from dateChecks on every open, so ticks left over from a cancelled
     * edit are discarded.
     */
    public void onClickEnableDate(View v) {
        ((CheckBox) findViewById(R.id.chk_date1)).setChecked(dateChecks[0]);
        ((CheckBox) findViewById(R.id.chk_date2)).setChecked(dateChecks[1]);
        ((CheckBox) findViewById(R.id.chk_date3)).setChecked(dateChecks[2]);
        ((CheckBox) findViewById(R.id.chk_date4)).setChecked(dateChecks[3]);
        ((CheckBox) findViewById(R.id.chk_date5)).setChecked(dateChecks[4]);
        findViewById(R.id.lnr_enableDate).setVisibility(View.VISIBLE);
        findViewById(R.id.lnr_enableDate).startAnimation(fadeInAnim);
        findViewById(R.id.rlt_enableDateAnim).startAnimation(slideInAnim);
    }

    public void onClickEnableDateClose(View v) {
        findViewById(R.id.lnr_enableDate).setVisibility(View.GONE);
    }

    /**
     * With no date ticked, this only shows a toast and leaves the panel open and dateChecks
     * unchanged. Otherwise it sets the button label, replaces dateChecks and reloads through
     * runImageTask(-1).
     */
    public void onClickEnableDateDone(View v) {
        boolean[] isEnabled = {
                ((CheckBox) findViewById(R.id.chk_date1)).isChecked(),
                ((CheckBox) findViewById(R.id.chk_date2)).isChecked(),
                ((CheckBox) findViewById(R.id.chk_date3)).isChecked(),
                ((CheckBox) findViewById(R.id.chk_date4)).isChecked(),
                ((CheckBox) findViewById(R.id.chk_date5)).isChecked()
        };
        String[] dateDisp = {
                getString(R.string.img_date1),
                getString(R.string.img_date2),
                getString(R.string.img_date3),
                getString(R.string.img_date4),
                getString(R.string.img_date5)
        };

        boolean isAll = true;
        boolean isTwo = false;
        int firstEnabled = -1;
        // isAll stays true only if every box is ticked, firstEnabled keeps the lowest ticked
        // index, and isTwo becomes true at the second ticked box.
        for (int i = 0; i < isEnabled.length; i++) {
            if (isEnabled[i]) {
                if (firstEnabled == -1)
                    firstEnabled = i;
                else
                    isTwo = true;
            } else {
                isAll = false;
            }
        }
        // Examples: all five ticked gives date_all; only the third gives img_date3's text; the
        // second and fourth give date_custom; none gives the toast.
        if (firstEnabled == -1) {
            Toast.makeText(this, getString(R.string.enable_zero_msg), Toast.LENGTH_SHORT).show();
        } else {
            ((TextView) findViewById(R.id.txt_dateBtn)).setText(isAll ? getString(R.string.date_all) : isTwo ? getString(R.string.date_custom) : dateDisp[firstEnabled]);
            dateChecks = isEnabled;
            runImageTask(-1);
            findViewById(R.id.lnr_enableDate).setVisibility(View.GONE);
        }
    }

    /**
     * Same open pattern as the date panel, seeding the four size boxes from sizeChecks.
     */
    public void onClickEnableSize(View v) {
        ((CheckBox) findViewById(R.id.chk_size2)).setChecked(sizeChecks[0]);
        ((CheckBox) findViewById(R.id.chk_size3)).setChecked(sizeChecks[1]);
        ((CheckBox) findViewById(R.id.chk_size4)).setChecked(sizeChecks[2]);
        ((CheckBox) findViewById(R.id.chk_size5)).setChecked(sizeChecks[3]);

        findViewById(R.id.lnr_enableSize).setVisibility(View.VISIBLE);
        findViewById(R.id.lnr_enableSize).startAnimation(fadeInAnim);
        findViewById(R.id.rlt_enableSizeAnim).startAnimation(slideInAnim);
    }

    public void onClickEnableSizeClose(View v) {
        findViewById(R.id.lnr_enableSize).setVisibility(View.GONE);
    }

    /**
     * The label joins the ticked sizes with ", " and cuts the last two characters. Example: with
     * the first and third ticked, the text grows to "A, C, " and is shown as "A, C", where A and C
     * are those img_size entries. An empty string means nothing was ticked, so the toast shows and
     * the panel stays open. img_size needs an entry for each ticked index.
     */
    public void onClickEnableSizeDone(View v) {
        boolean[] isEnabled = {
                ((CheckBox) findViewById(R.id.chk_size2)).isChecked(),
                ((CheckBox) findViewById(R.id.chk_size3)).isChecked(),
                ((CheckBox) findViewById(R.id.chk_size4)).isChecked(),
                ((CheckBox) findViewById(R.id.chk_size5)).isChecked()
        };
        String[] sizeDisp = getResources().getStringArray(R.array.img_size);

        boolean isAll = true;
        String doneTxt = "";
        for (int i = 0; i < isEnabled.length; i++) {
            if (isEnabled[i]) {
                doneTxt += sizeDisp[i] + ", ";
            } else {
                isAll = false;
            }
        }
        if (doneTxt.equals("")) {
            Toast.makeText(this, getString(R.string.enable_zero_msg), Toast.LENGTH_SHORT).show();
        } else {
            ((TextView) findViewById(R.id.txt_sizeBtn)).setText(isAll ? getString(R.string.size_all) : doneTxt.substring(0, doneTxt.length() - 2));
            sizeChecks = isEnabled;
            runImageTask(-1);
            findViewById(R.id.lnr_enableSize).setVisibility(View.GONE);
        }
    }

    /**
     * Launches the other app by explicit package and class. If that fails, startActivity throws
     * and the catch opens a chooser for a store page instead. onClickImageDateEditor and
     * onClickPrecisionRuler follow the same pattern.
     */
    public void onClickEnlargeCorrectImage(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setClassName("bravatro.enlargecorrectimage", "bravatro.enlargecorrectimage.MainActivity");
            startActivity(i);
        } catch (final Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.joedev.volumemaxx");
            Intent i = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), this.getString(R.string.enlarge_correct_image));
            startActivity(i);
        }
    }

    /**
     * Also reached from the back key when nothing else is open, and from a denied permission
     * result.
     */
    public void onClickExit(View v) {
        exitRequested = true;
        finish();
    }

    public void onClickImageDateEditor(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setClassName("net.bravatro.imagedateeditor", "net.bravatro.imagedateeditor.MainActivity");
            startActivity(i);
        } catch (final Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.JOEDEV.FAKE.CALL");
            Intent i = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), this.getString(R.string.image_date_editor));
            startActivity(i);
        }
    }

    public void onClickLow(View v) {
        ((CheckBox) findViewById(R.id.chk_qty50)).setChecked(qty50Enabled);
        ((CheckBox) findViewById(R.id.chk_lowQuality)).setChecked(lowQualityEnabled);

        findViewById(R.id.lnr_low).setVisibility(View.VISIBLE);
        findViewById(R.id.lnr_low).startAnimation(fadeInAnim);
        findViewById(R.id.rlt_lowAnim).startAnimation(slideInAnim);
    }

    public void onClickMovieClose(View v) {
        findViewById(R.id.lnr_movie).setVisibility(View.GONE);
    }

    public void onClickPrecisionRuler(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setClassName("bravatro.precisionruler", "bravatro.precisionruler.A");
            startActivity(i);
        } catch (final Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.joedev.million.millionnew2016");
            Intent i = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), this.getString(R.string.precision_ruler));
            startActivity(i);
        }
    }

    /**
     * The launch happens in RecommendAnimListener.onAnimationStart, so ImgActivity starts as soon
     * as item_select begins.
     */
    public void onClickRecommend(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.item_select);
        anim.setAnimationListener(new RecommendAnimListener(this));
        findViewById(R.id.rlt_frameCate).startAnimation(anim);
    }

    public void onClickRestored(View v) {
        startActivity(new Intent(this, RestoredActivity.class));
    }

    public void onClickReview(View v) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=bravatro.restoreimage");
        Intent i = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), this.getString(R.string.review_btn));
        startActivity(i);
    }

    /**
     * The back key or backAnimationRunnable later plays the matching back pair on the same two
     * views.
     */
    public void onClickSelectThis(View v) {
        findViewById(R.id.rlt_on).startAnimation(selectOnAnim);
        findViewById(R.id.rlt_under).startAnimation(selectUnderAnim);
    }

    /**
     * Any exception from starting the share intent, for example when no app can handle it, is
     * printed and ignored.
     */
    public void onClickShare(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.app_link)
                            + "\n"
                            + "https://play.google.com/store/apps/details?id=bravatro.restoreimage"
            );
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickUse(View v) {
        findViewById(R.id.lnr_use).setVisibility(View.VISIBLE);
        findViewById(R.id.lnr_use).startAnimation(fadeInAnim);
        findViewById(R.id.rlt_useAnim).startAnimation(slideInAnim);
    }

    /**
     * Back is decided by the first visible view in a fixed order. The start screen, animation
     * layer, progress bar and review panel swallow it. The use, low, movie, date, size and app
     * panels are closed. A visible rlt_under plays the back animations. Otherwise a pending review
     * is shown, or the activity exits. Back always returns true, other keys return false, and
     * super.onKeyDown is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // An empty branch consumes back with no action, here while the start screen shows.
                if (findViewById(R.id.rlt_start).getVisibility() == View.VISIBLE) {
                }
                //アニメーション中は無効
                else if (findViewById(R.id.lnr_anim).getVisibility() == View.VISIBLE) {
                }
                //ソート中
                else if (findViewById(R.id.rlt_prgBar).getVisibility() == View.VISIBLE) {
                }
                //使い方解説
                else if (findViewById(R.id.lnr_use).getVisibility() == View.VISIBLE) {
                    onClickCloseUse(null);
                }
                //低画質・枚数減少
                else if (findViewById(R.id.lnr_low).getVisibility() == View.VISIBLE) {
                    // Closing by back goes through onClickCloseLow, so the panel's ticks are
                    // saved, not discarded.
                    onClickCloseLow(null);
                }
                //動画
                else if (findViewById(R.id.lnr_movie).getVisibility() == View.VISIBLE) {
                    onClickMovieClose(null);
                }
                //日付変更
                else if (findViewById(R.id.lnr_enableDate).getVisibility() == View.VISIBLE) {
                    onClickEnableDateClose(null);
                }
                //サイズ変更
                else if (findViewById(R.id.lnr_enableSize).getVisibility() == View.VISIBLE) {
                    onClickEnableSizeClose(null);
                }
                //アプリ解説
                else if (findViewById(R.id.lnr_app).getVisibility() == View.VISIBLE) {
                    onClickCloseApp(null);
                }
                //レビュー
                else if (findViewById(R.id.lnr_review).getVisibility() == View.VISIBLE) {
                }
                //選択中
                else if (findViewById(R.id.rlt_under).getVisibility() == View.VISIBLE) {
                    //戻る
                    findViewById(R.id.rlt_on).startAnimation(backOnAnim);
                    findViewById(R.id.rlt_under).startAnimation(backUnderAnim);
                } else {
                    // The flag is cleared here, so the review shows at most once per pending flag.
                    // While it shows, back is swallowed above, and after it closes the next back
                    // exits.
                    if (reviewPending && !reviewSuppressed) {
                        findViewById(R.id.lnr_review).setVisibility(View.VISIBLE);
                        findViewById(R.id.lnr_review).startAnimation(fadeInAnim);
                        findViewById(R.id.rlt_reviewAnim).startAnimation(slideInAnim);
                        reviewPending = false;
                    } else {
                        onClickExit(null);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Only request code 0 is handled. An empty grantResults, as when the request is interrupted,
     * neither exits nor starts processing. Example: [GRANTED, DENIED] exits at the second entry,
     * while [GRANTED, GRANTED] posts the hide and calls startProcessing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // The first denied permission exits. Only when every permission is granted does
                // the hide get posted and processing start, once.
                for (int g : grantResults) {
                    if (g != PackageManager.PERMISSION_GRANTED) {
                        //権限取れてない
                        onClickExit(null);
                        return;
                    }
                }
                if (grantResults.length > 0) {
                    // Removing first keeps a single queued hide even if a result arrives twice;
                    // the start screen hides after 1 s, while startProcessing runs at once.
                    handler.removeCallbacks(hideStartRunnable);
                    handler.postDelayed(hideStartRunnable, 1000);
                    startProcessing();
                }
                break;
        }
    }
}
