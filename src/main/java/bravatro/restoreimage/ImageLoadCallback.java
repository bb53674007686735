package bravatro.restoreimage;

import android.graphics.Bitmap;

/**
 * Receives the image that a BackgroundTask downloaded.
 */
interface ImageLoadCallback {
    /**
     * Called on the UI thread from BackgroundTask. bitmap is null when the download failed.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
