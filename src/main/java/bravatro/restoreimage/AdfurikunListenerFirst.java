/*
 * Receives Adfurikun native ad results for the first ad position and fills its cached views. It
 * hands the icon download to BackgroundTask with ImageCallbackFirst, which later claims a list
 * row. A finished load, even an empty one, schedules refreshAdRunnable ten minutes ahead. Errors
 * either switch adfurikunIndex1 once and reload, or post timeoutRunnable1 with a delay that grows
 * on each retry. The state used here, such as loadTask, retryDelay1 and firstError1, lives on the
 * activity and is shared with other callbacks.
 */
package bravatro.restoreimage;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import joedev.recovry.R;

import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd.AdfurikunNativeAdInfo;
import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd.OnAdfurikunNativeAdListener;

class AdfurikunListenerFirst implements OnAdfurikunNativeAdListener {
    final MainScreen activity;

    AdfurikunListenerFirst(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoadFinish(AdfurikunNativeAdInfo nativeAdInfo, String errorMessage) {
        // This must run before loadTask is reassigned below, or the earlier task could no longer
        // be reached to cancel it.
        this.activity.cancelLoadTask();
        if (nativeAdInfo != null) {
            try {
                // The four views are looked up only while nativeFrame1 is null and then reused for
                // every later ad.
                if (this.activity.nativeFrame1 == null) {
                    this.activity.nativeFrame1 = (RelativeLayout) this.activity.findViewById(R.id.rlt_adfuriNative1);
                    this.activity.nativeTitle1 = (TextView) this.activity.findViewById(R.id.txt_adfuriNativeTitle1);
                    this.activity.nativeBody1 = (TextView) this.activity.findViewById(R.id.txt_adfuriNativeText1);
                    this.activity.nativeIcon1 = (ImageView) this.activity.findViewById(R.id.img_adfuriNativeImg1);
                }
                this.activity.nativeFrame1.setOnClickListener(new AdfurikunClickListenerFirst(this, nativeAdInfo));
                // An empty or null title falls back to the body text; a title "A" with text "B"
                // shows "A" over "B", and an empty title shows "B" twice.
                this.activity.nativeTitle1.setText((nativeAdInfo.title == null || nativeAdInfo.title.equals("")) ? nativeAdInfo.text : nativeAdInfo.title);
                this.activity.nativeBody1.setText(nativeAdInfo.text);
                this.activity.loadTask = new BackgroundTask(new ImageCallbackFirst(this));
                this.activity.loadTask.execute(nativeAdInfo.img_url);
            } catch (Exception e) {
                e.printStackTrace();
                this.scheduleRetry();
            }
        }
        // Runs after the try block whether nativeAdInfo was null or an exception was caught, so a
        // refresh is posted for 600000 ms, ten minutes, later.
        this.activity.handler.postDelayed(this.activity.refreshAdRunnable, 600000);
    }

    @Override
    public void onNativeAdLoadError(int resultCode, String errorMessage) {
        this.activity.cancelLoadTask();
        // Only the first error flips adfurikunIndex1 between 0 and 1 and reloads at once; clearing
        // firstError1 sends every later error to scheduleRetry.
        if (this.activity.firstError1) {
            this.activity.firstError1 = false;
            this.activity.adfurikunIndex1 = (this.activity.adfurikunIndex1 + 1) % 2;
            this.activity.loadAdfurikunAd1();
            return;
        }
        this.scheduleRetry();
    }

    // Retry later, growing the delay tenfold each time
    private void scheduleRetry() {
        // The delay is posted before it grows: starting from 1000 ms, the retries wait 1000, then
        // 10000, then 100000 ms.
        this.activity.handler.postDelayed(this.activity.timeoutRunnable1, this.activity.retryDelay1);
        this.activity.retryDelay1 *= 10;
    }
}
