package bravatro.restoreimage;

import android.graphics.Bitmap;

import com.inmobi.monetization.IMNative;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * A row of the folder grid: a folder of images, a section row (negative sectionType, as
 * FolderListAdapter reads it) or an ad. A plain AdItem() is an ad row whose view MainScreen holds;
 * one built from an IMNative is an InMobi ad.
 */
public class AdItem {
    private static final int THUMBNAIL_SIDE = 240;

    /**
     * 0 marks a folder or ad row. The section constructor sets the negative types, which mark
     * section rows.
     */
    int sectionType = 0;
    File folder;
    String folderName;
    int imageCount;
    Bitmap thumbnail1, thumbnail2;
    boolean visited;
    final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * These are the date bounds from ImageItem.timestampsAt. Every folder of one scan shares the
     * same array.
     */
    private long[] timestamps;

    IMNative nativeAd;
    String adUrl, title, description, imageUrl;

    AdItem() {
    }

    AdItem(int sectionType) {
        this.sectionType = sectionType;
    }

    AdItem(File folder, long[] timestamps) {
        this.folder = folder;
        this.folderName = folder.getName();
        this.timestamps = timestamps;
    }

    /**
     * Reads the title, description, link and image address from the ad's JSON content.
     */
    AdItem(IMNative nativeAd) {
        this.nativeAd = nativeAd;
        try {
            JSONObject content = new JSONObject(nativeAd.getContent());
            title = content.optString("title");
            description = content.optString("description");
            // getString throws when landingURL is missing. adUrl then stays null, and showAd does
            // not handle this row as an InMobi ad.
            adUrl = content.getString("landingURL");
            JSONObject screenshots = content.optJSONObject("screenshots");
            // The null fallback leaves imageUrl null when the screenshot has no url, so no image
            // download starts.
            imageUrl = screenshots != null ? screenshots.optString("url", null) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the folder's images that the filters let through and decodes the newest two.
     */
    void restore() {
        // Section and ad rows have no folder and nothing to count.
        if (folder == null) {
            return;
        }
        ArrayList<ImageItem> shown = ImageItem.shown(images, timestamps);
        imageCount = shown.size();
        // shown is newest first, so these are the two newest images. A 1280 px image gets sample
        // size 1280 / 240 = 5.
        thumbnail1 = shown.size() > 0 ? shown.get(0).decode(THUMBNAIL_SIDE) : null;
        thumbnail2 = shown.size() > 1 ? shown.get(1).decode(THUMBNAIL_SIDE) : null;
    }

    void release() {
        if (nativeAd != null) {
            // A second call finds nativeAd null and does nothing.
            nativeAd.detachFromView();
            nativeAd = null;
        }
    }

    void markVisited() {
        visited = true;
    }
}
