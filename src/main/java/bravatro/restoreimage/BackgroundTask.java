package bravatro.restoreimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image and hands it to the callback, unless the task was cancelled.
 */
class BackgroundTask extends AsyncTask<String, Void, Bitmap> {
    final ImageLoadCallback callback;

    BackgroundTask(ImageLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * The image at url, or null when it can't be read.
     */
    static Bitmap download(String url) {
        // The stream is closed however decoding ends. Any failure, a malformed URL included,
        // yields null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return download(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // After cancel the callback is never reached, so a replaced load can't deliver its image.
        if (!isCancelled()) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
