/*
 * Handles a tap on the second native ad frame. It opens link_url in a new task, records the click
 * on adfurikunAd2, and re-posts reloadAdRunnable so it runs 2000 ms after the tap.
 */
package bravatro.restoreimage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd.AdfurikunNativeAdInfo;

class AdfurikunClickListenerSecond implements OnClickListener {
    final AdfurikunNativeAdInfo info;
    final AdfurikunListenerSecond outer;

    AdfurikunClickListenerSecond(AdfurikunListenerSecond outer, AdfurikunNativeAdInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.info.link_url));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An exception from startActivity is swallowed, which also skips recClick and the
        // rescheduling below.
        try {
            this.outer.activity.startActivity(launchIntent);
            this.outer.activity.adfurikunAd2.recClick();
            // Cancelling any pending reloadAdRunnable before posting keeps at most one copy queued
            // from this path.
            this.outer.activity.handler.removeCallbacks(this.outer.activity.reloadAdRunnable);
            this.outer.activity.handler.postDelayed(this.outer.activity.reloadAdRunnable, 2000);
        } catch (Exception e) {
        }
    }
}
