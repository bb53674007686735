package bravatro.restoreimage;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXAdView.PFXAdViewListener;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;

/**
 * Places the first-position PFX ad in the list; a failure moves on to AdG for that position.
 */
class PfxAdListenerFirst implements PFXAdViewListener {
    final MainScreen activity;

    PfxAdListenerFirst(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(PFXAd pfxAd) {
        // A value of -1 means no position is held; -2 means placement was skipped because the list
        // was too short.
        if (this.activity.exitSlotB == -1) {
            if (this.activity.exitAdSlot >= 0) {
                this.activity.exitSlotB = this.activity.exitAdSlot;
                this.activity.exitAdSlot = -1;
            } else if (this.activity.adgSlot2 >= 0) {
                this.activity.exitSlotB = this.activity.adgSlot2;
                this.activity.adgSlot2 = -1;
            } else if (this.activity.nativeSlot1 >= 0) {
                this.activity.exitSlotB = this.activity.nativeSlot1;
                this.activity.nativeSlot1 = -1;
            } else if (this.activity.inmobiSlotActive >= 0) {
                this.activity.exitSlotB = this.activity.inmobiSlotActive;
                // The InMobi item is released before its index is overwritten, so it is not left
                // holding resources.
                RestoreActivityBase.pendingFiles.get(this.activity.inmobiSlotActive).release();
                RestoreActivityBase.pendingFiles.set(this.activity.exitSlotB, new AdItem());
                this.activity.inmobiSlotActive = -1;
            } else if (RestoreActivityBase.pendingFiles.size() >= 2) {
                this.activity.exitSlotB = RestoreActivityBase.pendingFiles.size();
                RestoreActivityBase.pendingFiles.add(new AdItem());
            } else {
                this.activity.exitSlotB = -2;
            }
        }
        RestoreActivityBase.activeSession.notifyDataSetChanged();
    }

    @Override
    public void onFailedToLoad(String errorMessage) {
        this.activity.loadAdgAd1();
    }
}
