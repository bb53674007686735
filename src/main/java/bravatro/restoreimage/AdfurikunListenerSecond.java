/*
 * Receives Adfurikun native ad results for the second ad position. On success it fills the second
 * set of views, binds a click listener and starts loadTask2 for the icon with ImageCallbackSecond,
 * then posts reloadAdRunnable ten minutes ahead. Errors switch adfurikunIndex2 and reload once.
 * After that they post timeoutRunnable2 with a delay held in retryDelay2 that is multiplied by ten
 * on each call.
 */
package bravatro.restoreimage;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import joedev.recovry.R;

import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd.AdfurikunNativeAdInfo;
import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd.OnAdfurikunNativeAdListener;

class AdfurikunListenerSecond implements OnAdfurikunNativeAdListener {
    final MainScreen activity;

    AdfurikunListenerSecond(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoadFinish(AdfurikunNativeAdInfo nativeAdInfo, String errorMessage) {
        // Stops the previous image load before starting a new one that uses the same loadTask2
        // field.
        this.activity.cancelLoadTask2();
        if (nativeAdInfo != null) {
            try {
                // The view lookups happen once, while nativeFrame2 is still null, and the activity
                // keeps the results.
                if (this.activity.nativeFrame2 == null) {
                    this.activity.nativeFrame2 = (RelativeLayout) this.activity.findViewById(R.id.rlt_adfuriNative2);
                    this.activity.nativeTitle2 = (TextView) this.activity.findViewById(R.id.txt_adfuriNativeTitle2);
                    this.activity.nativeBody2 = (TextView) this.activity.findViewById(R.id.txt_adfuriNativeText2);
                    this.activity.nativeIcon2 = (ImageView) this.activity.findViewById(R.id.img_adfuriNativeImg2);
                }
                this.activity.nativeFrame2.setOnClickListener(new AdfurikunClickListenerSecond(this, nativeAdInfo));
                // If the title is null or empty, the title view shows the text as well.
                this.activity.nativeTitle2.setText((nativeAdInfo.title == null || nativeAdInfo.title.equals("")) ? nativeAdInfo.text : nativeAdInfo.title);
                this.activity.nativeBody2.setText(nativeAdInfo.text);
                // ImageCallbackSecond receives the bitmap, sets nativeIcon2 and claims a row for
                // this source.
                this.activity.loadTask2 = new BackgroundTask(new ImageCallbackSecond(this));
                this.activity.loadTask2.execute(nativeAdInfo.img_url);
            } catch (Exception e) {
                e.printStackTrace();
                this.scheduleRetry();
            }
        }
        // This is reached after a null result or a caught exception too, scheduling the next
        // reload 600000 ms ahead.
        this.activity.handler.postDelayed(this.activity.reloadAdRunnable, 600000);
    }

    @Override
    public void onNativeAdLoadError(int resultCode, String errorMessage) {
        this.activity.cancelLoadTask2();
        // The first error alternates adfurikunIndex2 (0 becomes 1, 1 becomes 0) and reloads
        // immediately; after firstError2 is cleared, errors use the growing retry delay.
        if (this.activity.firstError2) {
            this.activity.firstError2 = false;
            this.activity.adfurikunIndex2 = (this.activity.adfurikunIndex2 + 1) % 2;
            this.activity.loadAdfurikunAd2();
            return;
        }
        this.scheduleRetry();
    }

    // Retry later, growing the delay tenfold each time
    private void scheduleRetry() {
        // With retryDelay2 at 500, the retries come after 500, 5000 and 50000 ms.
        this.activity.handler.postDelayed(this.activity.timeoutRunnable2, this.activity.retryDelay2);
        this.activity.retryDelay2 *= 10;
    }
}
