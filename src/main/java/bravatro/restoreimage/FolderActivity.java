/*
 * Sets up the folder grid, its animations and saved settings, and finds removable storage paths.
 * Once both storage permissions are held, it walks every storage root on a background thread,
 * turning each folder that directly holds images into one entry. The UI thread then swaps the
 * results into the shared lists allFiles, itemList and folderRows, refreshes the grid, runs
 * runImageTask and, unless ads are off, starts the ads. folderRows mixes section, filler and
 * folder rows with ad rows; showAd fills a recycled cell with whichever ad owns that position.
 */
package bravatro.restoreimage;

import android.Manifest;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

import joedev.recovry.R;

/**
 * The launcher: start screen, storage scan and the folder list.
 */
public class FolderActivity extends MainScreen {
    /** The folder entries that ProgressLoadTask restores; section and ad rows are not in it. */
    static ArrayList<AdItem> itemList = new ArrayList<>();
    /**
     * Static, so it holds across instances of the activity; when true the scan finishes without
     * calling startAds.
     */
    static boolean adsDisabled = false;

    /**
     * Set to the number of rows in the device section, header and fillers included, which is also
     * the index of the removable header when that section exists; e.g. 3 device folders give 2 + 3
     * + 1 = 6.
     */
    int deviceFolderCount;
    boolean noItemSelected = true;
    boolean imgActivityStarted;
    boolean firstAdClicked, secondAdClicked;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        // A 2-column grid of square cells; the ad icons take a third of a cell
        cellSize = getResources().getDisplayMetrics().widthPixels / 2;
        adIconWidth = cellSize / 3;

        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_back);
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_open);
        selectOnAnim = AnimationUtils.loadAnimation(this, R.anim.select_on);
        selectOnAnim.setAnimationListener(new OnSectionAnimListener(this));
        selectUnderAnim = AnimationUtils.loadAnimation(this, R.anim.select_under);
        backOnAnim = AnimationUtils.loadAnimation(this, R.anim.back_on);
        backUnderAnim = AnimationUtils.loadAnimation(this, R.anim.back_under);
        backUnderAnim.setAnimationListener(new UnderSectionAnimListener(this));

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        qty50Enabled = sp.getBoolean("QTY", false);
        lowQualityEnabled = sp.getBoolean("LOW", false);
        // The usage guide follows the first start; the low-quality dialog is offered once on a
        // low-memory device
        useRequested = sp.getBoolean("FIRST", true);
        // commit writes before returning, so every later start reads false and only this first
        // start sees useRequested true.
        sp.edit().putBoolean("FIRST", false).commit();
        lowOfferPending = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).isLowRamDevice()
                && !sp.contains("LOW");

        folderAdapter = new FolderListAdapter(this);
        GridView grid = (GridView) findViewById(R.id.gridView1);
        grid.setAdapter(folderAdapter);
        grid.setOnItemClickListener(new FolderItemClickListener(this));

        storagePath = Environment.getExternalStorageDirectory().getPath();
        candidatePaths = getRemovableStoragePaths(this);
        // Falls back to the vold paths when the first lookup finds none; the result may still be
        // null, which startProcessing allows for.
        if (candidatePaths == null) {
            candidatePaths = getVoldStoragePaths();
        }

        // Both permissions must be held to scan now; otherwise they are requested with request
        // code 0 and no scan starts here.
        if (checkSelfPermission(STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(STORAGE_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            handler.postDelayed(hideStartRunnable, 1000);
            startProcessing();
        } else {
            requestPermissions(STORAGE_PERMISSIONS, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Scans the device storage and the removable paths off the UI thread, then lists the folders
     * that hold images and counts them with the progress dialog.
     */
    @Override
    protected void startProcessing() {
        // Guards against a second scan; processing is cleared only on the UI thread once results
        // are published.
        if (processing) {
            return;
        }
        processing = true;
        // Taken once per scan and shared by each folder entry, so all folders are filtered against
        // the same date bounds.
        timestamps = ImageItem.timestampsAt(System.currentTimeMillis());
        new Thread(() -> {
            ArrayList<ImageItem> files = new ArrayList<>();
            ArrayList<AdItem> device = new ArrayList<>();
            ArrayList<AdItem> removable = new ArrayList<>();
            // The walk writes only to these local lists; shared state is touched only inside
            // runOnUiThread below.
            scan(new File(storagePath), files, device);
            if (candidatePaths != null) {
                for (String path : candidatePaths) {
                    scan(new File(path), files, removable);
                }
            }
            ArrayList<AdItem> rows = new ArrayList<>();
            // Device rows use header -1 and filler -11, removable rows -2 and -22; e.g. 3 device
            // folders and 1 removable give -1, -11, f, f, f, -3, then -2, -22, r, -3.
            addSection(rows, -1, -11, device);
            int removableStart = rows.size();
            if (!removable.isEmpty()) {
                addSection(rows, -2, -22, removable);
            }
            runOnUiThread(() -> {
                allFiles.clear();
                allFiles.addAll(files);
                itemList.clear();
                itemList.addAll(device);
                itemList.addAll(removable);
                folderRows.clear();
                folderRows.addAll(rows);
                deviceFolderCount = removableStart;
                processing = false;
                folderAdapter.notifyDataSetChanged();
                runImageTask(-1);
                if (!adsDisabled) {
                    startAds();
                }
            });
        }).start();
    }

    /** A header and its filler, the folders, and a filler when their count is odd. */
    private static void addSection(ArrayList<AdItem> rows, int header, int filler, ArrayList<AdItem> folders) {
        // The header and its filler fill one row of the 2-column grid, and the -3 filler evens out
        // an odd count so the next section starts on a new row.
        rows.add(new AdItem(header));
        rows.add(new AdItem(filler));
        rows.addAll(folders);
        if (folders.size() % 2 == 1) {
            rows.add(new AdItem(-3));
        }
    }

    /** Adds dir as a folder when it holds images, then its sub-folders, hidden ones too. */
    private void scan(File dir, ArrayList<ImageItem> files, ArrayList<AdItem> folders) {
        // listFiles gives null for an unreadable path or a non-directory, which skips it and
        // everything beneath.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // An entry is made for every directory and kept only if at least one direct child reads as
        // an image.
        AdItem folder = new AdItem(dir, timestamps);
        for (File f : children) {
            ImageItem image = f.isFile() ? ImageItem.read(f) : null;
            if (image != null) {
                folder.images.add(image);
                files.add(image);
            }
        }
        if (!folder.images.isEmpty()) {
            folders.add(folder);
        }
        for (File f : children) {
            if (f.isDirectory()) {
                scan(f, files, folders);
            }
        }
    }

    /**
     * Shows the ad of this row, if it is one: an InMobi item in rlt_inMobiAdview, another ad's
     * view (the one whose slot is this position) in lnr_AdviewFrame.
     */
    boolean showAd(FolderItemHolder holder, int position, View view, AdItem item) {
        // adUrl is set only for an IMNative row whose content had landingURL; without it getString
        // throws and the row is not treated as an InMobi ad.
        if (item.adUrl != null) {
            holder.inMobiAdview.setVisibility(View.VISIBLE);
            holder.inMobiTitle.setText(item.title);
            holder.inMobiDescription.setText(item.description);
            // Cleared first since the holder is recycled and could still show another ad's image
            // until the download finishes.
            holder.inMobiImage.setImageBitmap(null);
            if (item.imageUrl != null) {
                new UrlImageLoader(item.imageUrl, holder.inMobiImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            item.nativeAd.attachToView(holder.inMobiAdview);
            return true;
        }
        // Folder rows never take an ad view; other rows look up which ad's slot equals this
        // position.
        View ad = item.folder != null ? null : adViewAt(position);
        if (ad == null) {
            return false;
        }
        // A view may have only one parent, and addView throws if it still sits in a cell it was
        // shown in before.
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        holder.inMobiAdview.setVisibility(View.INVISIBLE);
        holder.adviewFrame.removeAllViews();
        holder.adviewFrame.addView(ad);
        holder.adviewFrame.setVisibility(View.VISIBLE);
        return true;
    }

    private View adViewAt(int position) {
        // Slots are checked in this order and the first match wins; a slot of -1 or -2 never
        // equals a grid position.
        return position == pfxSlot1 ? pfxAdView1
                : position == adgFrameSlot1 ? adgFrame1
                : position == adgSlot1 ? adgAd1
                : position == adfurikunSlot1 ? nativeFrame1
                : position == pfxSlot2 ? pfxAdView2
                : position == adgFrameSlot2 ? adgFrame2
                : position == adgSlot2 ? adgAd2
                : position == adfurikunSlot2 ? nativeFrame2 : null;
    }
}
