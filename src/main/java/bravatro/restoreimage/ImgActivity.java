package bravatro.restoreimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import joedev.recovry.R;

/**
 * The images of one folder (or, without folder_pos, every selectable image) that the filters let
 * through, newest first; the user picks some and restores them as JPEG files.
 */
public class ImgActivity extends Activity {
    ArrayList<ImageItem> images;
    /** Grid cells: month headers and images, an image's mediaId being its index in images. */
    final ArrayList<GalleryItem> cells = new ArrayList<>();
    /**
     * These are indices into images, kept in tap order, so restores run in that order.
     */
    final LinkedHashSet<Integer> selected = new LinkedHashSet<>();
    ImgAdapter adapter;
    int cellSize;
    int quality;
    int qty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        Intent intent = getIntent();
        quality = intent.getIntExtra("quality", 100);
        // At least 1, because loadThumbnails takes done modulo qty.
        qty = Math.max(1, intent.getIntExtra("qty", 100));
        // -1, the default, means every selectable image rather than one folder.
        int folderPos = intent.getIntExtra("folder_pos", -1);
        ((TextView) findViewById(R.id.txt_path)).setText(intent.getStringExtra("print_path"));

        // folderPos indexes folderRows, which also holds section and ad rows, so it must point at
        // a folder row.
        List<ImageItem> source = folderPos >= 0
                ? RestoreActivityBase.folderRows.get(folderPos).images : RestoreActivityBase.getSelectableFiles();
        // Fresh bounds at open time, so the date filters count from now, not from the scan.
        images = ImageItem.shown(source, ImageItem.timestampsAt(System.currentTimeMillis()));
        ArrayList<DateHeader> sections = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageItem image = images.get(i);
            // mediaId carries the index in images. images is newest first, as append requires.
            DateHeader.append(cells, sections, new GalleryItem(i, image.file.getPath(), image.date, image.width, image.height), "yyyy/MM");
        }

        // Four columns of square cells.
        cellSize = getResources().getDisplayMetrics().widthPixels / 4;
        adapter = new ImgAdapter(this);
        GridView grid = (GridView) findViewById(R.id.gridView1);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Headers are disabled in ImgAdapter, so every tapped cell is an image. A tap toggles:
            // remove succeeds for a selected index, otherwise the index is added.
            Integer index = (int) cells.get(position).mediaId;
            if (!selected.remove(index)) {
                selected.add(index);
            }
            adapter.notifyDataSetChanged();
        });
        loadThumbnails();
    }

    /** The folder that restored images go to and the restored screen lists. */
    static File restoreFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.restore_path));
    }

    /** Decodes the thumbnails off the UI thread and shows them qty at a time. */
    private void loadThumbnails() {
        new Thread(() -> {
            int done = 0;
            for (GalleryItem cell : cells) {
                if (!cell.isHeader) {
                    // Written from this worker thread. getView shows it from the next notify on.
                    cell.thumbnail = images.get((int) cell.mediaId).decode(cellSize);
                    // The grid refreshes after every qty decodes, e.g. after 100, 200 and so on
                    // for qty 100. The final notify covers the rest.
                    if (++done % qty == 0) {
                        runOnUiThread(adapter::notifyDataSetChanged);
                    }
                }
            }
            runOnUiThread(adapter::notifyDataSetChanged);
        }).start();
    }

    /**
     * Saves the selected images as JPEG at the given quality into the restore folder, hands them
     * to the media scanner and opens the restored screen.
     */
    public void onClickRestore(View v) {
        if (selected.isEmpty()) {
            Toast.makeText(this, getString(R.string.select_zero_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = restoreFolder(this);
        folder.mkdirs();
        ArrayList<String> saved = new ArrayList<>();
        for (int index : selected) {
            ImageItem image = images.get(index);
            // 0 decodes at full size.
            Bitmap bmp = image.decode(0);
            // Strips the last extension: "a.b.png" becomes "a.b". A name without a dot stays
            // whole.
            String name = image.file.getName().replaceFirst("\\.[^.]*$", "");
            File out = new File(folder, name + ".jpg");
            // Never overwrites an existing file: photo.jpg, then photo_1.jpg, photo_2.jpg and so
            // on.
            for (int n = 1; out.exists(); n++) {
                out = new File(folder, name + "_" + n + ".jpg");
            }
            try (FileOutputStream os = new FileOutputStream(out)) {
                if (bmp != null && bmp.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                    saved.add(out.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only written files go to the scanner, which lets the restored screen's media query find
        // them.
        MediaScannerConnection.scanFile(this, saved.toArray(new String[0]), null, null);
        // This may be fewer than selected, since images that fail to decode or compress aren't
        // counted.
        RestoredActivity.restoredCount = saved.size();
        RestoreActivityBase.reviewPending = true;
        startActivity(new Intent(this, RestoredActivity.class));
    }
}
