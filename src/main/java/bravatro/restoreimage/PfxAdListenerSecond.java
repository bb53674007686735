/*
 * Handles PFX ad view results for the second ad position. A load gives pfxSlot2 a row taken from
 * another source or appended, and a failure falls back to loadAdgAd2.
 */
package bravatro.restoreimage;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXAdView.PFXAdViewListener;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;

class PfxAdListenerSecond implements PFXAdViewListener {
    final MainScreen activity;

    PfxAdListenerSecond(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(PFXAd pfxAd) {
        // Runs only while pfxSlot2 is -1; the reuse order is adgFrameSlot2, adgSlot2,
        // adfurikunSlot2, then inmobiSlot2.
        if (this.activity.pfxSlot2 == -1) {
            if (this.activity.adgFrameSlot2 >= 0) {
                this.activity.pfxSlot2 = this.activity.adgFrameSlot2;
                this.activity.adgFrameSlot2 = -1;
            } else if (this.activity.adgSlot2 >= 0) {
                this.activity.pfxSlot2 = this.activity.adgSlot2;
                this.activity.adgSlot2 = -1;
            } else if (this.activity.adfurikunSlot2 >= 0) {
                this.activity.pfxSlot2 = this.activity.adfurikunSlot2;
                this.activity.adfurikunSlot2 = -1;
            } else if (this.activity.inmobiSlot2 >= 0) {
                this.activity.pfxSlot2 = this.activity.inmobiSlot2;
                // Releases the InMobi ad so its row can hold an empty AdItem for PFX.
                RestoreActivityBase.folderRows.get(this.activity.inmobiSlot2).release();
                RestoreActivityBase.folderRows.set(this.activity.pfxSlot2, new AdItem());
                this.activity.inmobiSlot2 = -1;
            } else {
                // With no row to reuse, one is appended at the current size, even when the list is
                // empty.
                this.activity.pfxSlot2 = RestoreActivityBase.folderRows.size();
                RestoreActivityBase.folderRows.add(new AdItem());
            }
        }
        RestoreActivityBase.folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedToLoad(String errorMessage) {
        // A failed PFX load passes position two to AdG.
        this.activity.loadAdgAd2();
    }
}
