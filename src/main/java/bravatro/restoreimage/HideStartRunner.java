/*
 * Starts the start_hide animation on rlt_start with a HideStartListener attached.
 */
package bravatro.restoreimage;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import joedev.recovry.R;

class HideStartRunner implements Runnable {

    final RestoreActivityBase owner;

    HideStartRunner(RestoreActivityBase ab) {
        owner = ab;
    }

    public void run() {

        // Drops other queued posts of hideStartRunnable, so a duplicate post does not replay the
        // hide.
        owner.handler.removeCallbacks(owner.hideStartRunnable);

        Animation anim = AnimationUtils.loadAnimation(owner, R.anim.start_hide);
        anim.setAnimationListener(new HideStartListener(this));
        owner.findViewById(R.id.rlt_start).startAnimation(anim);
    }

}
