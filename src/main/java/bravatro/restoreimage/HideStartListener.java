/*
 * Listener for the start-screen hide animation: when it starts, the animation layer lnr_anim is
 * shown, and when it ends both lnr_anim and rlt_start are set to GONE.
 */
package bravatro.restoreimage;

import android.view.View;
import android.view.animation.Animation;

import joedev.recovry.R;

class HideStartListener implements Animation.AnimationListener {
    final HideStartRunner owner;
    HideStartListener(HideStartRunner hsr) {
        this.owner = hsr;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.findViewById(R.id.lnr_anim).setVisibility(View.GONE);
        owner.owner.findViewById(R.id.rlt_start).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.owner.findViewById(R.id.lnr_anim).setVisibility(View.VISIBLE);
        // The use panel takes priority over the low panel, and only the low offer is cleared, so
        // that offer opens once, 250 ms after the hide begins.
        if (owner.owner.useRequested) {
            owner.owner.handler.postDelayed(owner.owner.showUseRunnable, 250);
        } else if (owner.owner.lowOfferPending) {
            owner.owner.lowOfferPending = false;
            owner.owner.handler.postDelayed(owner.owner.showLowRunnable, 250);
        }
    }
}
