/*
 * Handles a tap on the first native ad frame. It opens the ad's link_url with an ACTION_VIEW
 * intent, records the click on adfurikunAd1, and moves the next refreshAdRunnable run to 2000 ms
 * after the tap.
 */
package bravatro.restoreimage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd.AdfurikunNativeAdInfo;

class AdfurikunClickListenerFirst implements OnClickListener {
    final AdfurikunNativeAdInfo info;
    final AdfurikunListenerFirst outer;

    AdfurikunClickListenerFirst(AdfurikunListenerFirst outer, AdfurikunNativeAdInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.info.link_url));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If startActivity throws, for instance when nothing can handle the URL, the exception is
        // swallowed, and then the click is not recorded and the refresh is not rescheduled.
        try {
            this.outer.activity.startActivity(launchIntent);
            this.outer.activity.adfurikunAd1.recClick();
            // Removing first leaves a single pending refresh instead of adding a second one.
            this.outer.activity.handler.removeCallbacks(this.outer.activity.refreshAdRunnable);
            this.outer.activity.handler.postDelayed(this.outer.activity.refreshAdRunnable, 2000);
        } catch (Exception e) {
        }
    }
}
