package bravatro.restoreimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An image found in storage: a plain image file, or a cache file whose image data follows a
 * 6-byte header (headered, read through ByteFileReader).
 */
public class ImageItem {
    private static final long DAY = 24L * 60 * 60 * 1000;

    final File file;
    final boolean headered;
    final int width, height;
    final long date;
    /**
     * 1 under 100 px on the longer side (never listed), 2 under 320, 3 under 640, 4 under 1280,
     * 5 the rest; the img_size labels say the same.
     */
    final int level;

    ImageItem(File file, boolean headered, int width, int height) {
        this.file = file;
        this.headered = headered;
        this.width = width;
        this.height = height;
        // This is the file's modification time. It is 0 when it can't be read, which puts the
        // image in the oldest date bucket.
        this.date = file.lastModified();
        int longer = Math.max(width, height);
        // 1280×720 gives 5, 640×480 gives 4, 99×50 gives 1.
        level = longer < 100 ? 1 : longer < 320 ? 2 : longer < 640 ? 3 : longer < 1280 ? 4 : 5;
    }

    /**
     * Returns the file as an image when its bounds decode, else as a headered cache image when the
     * bytes after the header decode, else null.
     */
    static ImageItem read(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the bounds are read, so no pixels are allocated. A file that doesn't decode leaves
        // outWidth at -1.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        if (o.outWidth > 0 && o.outHeight > 0) {
            return new ImageItem(f, false, o.outWidth, o.outHeight);
        }
        // Not a plain image, so the cache form is tried. The options are reused, so the checks
        // below see this second decode.
        byte[] data = ByteFileReader.readFile(f);
        if (data == null) {
            return null;
        }
        BitmapFactory.decodeByteArray(data, 0, data.length, o);
        return o.outWidth > 0 && o.outHeight > 0 ? new ImageItem(f, true, o.outWidth, o.outHeight) : null;
    }

    /**
     * Decodes f with its longer side reduced to about maxSide; 0 keeps the full size.
     */
    static Bitmap decode(File f, boolean headered, int longer, int maxSide) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The sample size rounds down: longer 1000 and maxSide 240 give 4, about 250 px. A longer
        // side below maxSide gives 1.
        o.inSampleSize = maxSide > 0 ? Math.max(1, longer / maxSide) : 1;
        if (!headered) {
            return BitmapFactory.decodeFile(f.getPath(), o);
        }
        byte[] data = ByteFileReader.readFile(f);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length, o);
    }

    Bitmap decode(int maxSide) {
        return decode(file, headered, Math.max(width, height), maxSide);
    }

    /**
     * now less 1, 7, 30 and 365 days: the bounds of the five date filters.
     */
    static long[] timestampsAt(long now) {
        // The order matters. isShown walks the bounds expecting each one older than the one
        // before.
        return new long[]{now - DAY, now - 7 * DAY, now - 30 * DAY, now - 365 * DAY};
    }

    /**
     * Whether the size and date filters of RestoreActivityBase let this image through.
     */
    boolean isShown(long[] timestamps) {
        int bucket = 0;
        // bucket counts the bounds the image is older than. That is 0 within a day, 1 within 7, 2
        // within 30, 3 within 365, and 4 otherwise. A date equal to a bound counts as newer.
        while (bucket < timestamps.length && date < timestamps[bucket]) {
            bucket++;
        }
        // Level 1 is never shown. The level check comes first, so sizeChecks is only indexed 0..3,
        // for levels 2..5. dateChecks needs five entries.
        return level >= 2 && RestoreActivityBase.sizeChecks[level - 2] && RestoreActivityBase.dateChecks[bucket];
    }

    /**
     * The images of items that the filters let through, newest first.
     */
    static ArrayList<ImageItem> shown(List<ImageItem> items, long[] timestamps) {
        ArrayList<ImageItem> result = new ArrayList<>();
        for (ImageItem item : items) {
            if (item.isShown(timestamps)) {
                result.add(item);
            }
        }
        // Long.compare can't overflow as subtraction could. The sort is stable, so equal dates
        // keep their input order.
        Collections.sort(result, (a, b) -> Long.compare(b.date, a.date));
        return result;
    }
}
