/*
 * When the item_select animation begins, not when it ends, this sets the frame's background colour
 * and launches ImgActivity with extras taken from the owner's two low settings.
 */
package bravatro.restoreimage;

import android.content.Intent;
import android.view.animation.Animation;

import joedev.recovry.R;

class RecommendAnimListener implements Animation.AnimationListener {

    final RestoreActivityBase owner;
    RecommendAnimListener(RestoreActivityBase ab) {
        owner = ab;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.findViewById(R.id.rlt_frameCate).setBackgroundColor(0xffa0a0a0);
        Intent i = new Intent(owner, ImgActivity.class);
        // Example: lowQualityEnabled gives quality 70, else 100; qty50Enabled gives qty 20, else
        // 100.
        i.putExtra("quality", owner.lowQualityEnabled ? 70 : 100);
        i.putExtra("qty", owner.qty50Enabled ? 20 : 100);
        owner.startActivity(i);
    }
}
