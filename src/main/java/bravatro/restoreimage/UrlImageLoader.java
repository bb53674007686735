/*
 * Fetches a bitmap for url off the main thread through BackgroundTask.download, then sets whatever
 * it returns on the view in onPostExecute, which AsyncTask runs on the UI thread.
 */
package bravatro.restoreimage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Downloads an image into a view.
 */
class UrlImageLoader extends AsyncTask<Void, Void, Bitmap> {
    final String url;
    final ImageView view;

    UrlImageLoader(String url, ImageView view) {
        this.url = url;
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return BackgroundTask.download(url);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
