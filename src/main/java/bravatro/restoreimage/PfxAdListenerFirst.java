/*
 * Handles PFX ad view results for the first ad position. A load gives pfxSlot1 a row in
 * RestoreActivityBase.folderRows, and a failure falls back to loadAdgAd1.
 */
package bravatro.restoreimage;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXAdView.PFXAdViewListener;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;

class PfxAdListenerFirst implements PFXAdViewListener {
    final MainScreen activity;

    PfxAdListenerFirst(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(PFXAd pfxAd) {
        // Claims a row in the order adgFrameSlot1, adgSlot1, adfurikunSlot1, then inmobiSlot1,
        // whose ad is released and replaced with an empty AdItem.
        if (this.activity.pfxSlot1 == -1) {
            if (this.activity.adgFrameSlot1 >= 0) {
                this.activity.pfxSlot1 = this.activity.adgFrameSlot1;
                this.activity.adgFrameSlot1 = -1;
            } else if (this.activity.adgSlot1 >= 0) {
                this.activity.pfxSlot1 = this.activity.adgSlot1;
                this.activity.adgSlot1 = -1;
            } else if (this.activity.adfurikunSlot1 >= 0) {
                this.activity.pfxSlot1 = this.activity.adfurikunSlot1;
                this.activity.adfurikunSlot1 = -1;
            } else if (this.activity.inmobiSlot1 >= 0) {
                this.activity.pfxSlot1 = this.activity.inmobiSlot1;
                RestoreActivityBase.folderRows.get(this.activity.inmobiSlot1).release();
                RestoreActivityBase.folderRows.set(this.activity.pfxSlot1, new AdItem());
                this.activity.inmobiSlot1 = -1;
            } else if (RestoreActivityBase.folderRows.size() >= 2) {
                this.activity.pfxSlot1 = RestoreActivityBase.folderRows.size();
                RestoreActivityBase.folderRows.add(new AdItem());
            } else {
                this.activity.pfxSlot1 = -2;
            }
        }
        // The adapter is notified on every load.
        RestoreActivityBase.folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedToLoad(String errorMessage) {
        // On failure, position one moves on to AdG.
        this.activity.loadAdgAd1();
    }
}
