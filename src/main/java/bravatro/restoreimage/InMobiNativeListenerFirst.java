/*
 * Handles the result of the first InMobi request: success places the ad as a row of folderRows and
 * refreshes the folder grid, while failure or any exception while placing it moves on to
 * loadAdgAd1.
 */
package bravatro.restoreimage;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;

/**
 * Receives native ad results for the first ad position; a failure falls back to the AdG request
 * for that position.
 */
class InMobiNativeListenerFirst implements IMNativeListener {
    final MainScreen activity;

    InMobiNativeListenerFirst(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeRequestFailed(IMErrorCode errorCode) {
        this.activity.loadAdgAd1();
    }

    @Override
    public void onNativeRequestSucceeded(IMNative imNative) {
        try {
            // Cancels the pending timeout callback so it does not run after this success.
            this.activity.handler.removeCallbacks(this.activity.timeoutRunnable1);
            // Take over a list position freed by another ad source of position 1, or append one
            if (this.activity.inmobiSlot1 == -1) {
                if (this.activity.pfxSlot1 >= 0) {
                    this.activity.inmobiSlot1 = this.activity.pfxSlot1;
                    this.activity.pfxSlot1 = -1;
                } else if (this.activity.adgFrameSlot1 >= 0) {
                    this.activity.inmobiSlot1 = this.activity.adgFrameSlot1;
                    this.activity.adgFrameSlot1 = -1;
                } else if (this.activity.adgSlot1 >= 0) {
                    this.activity.inmobiSlot1 = this.activity.adgSlot1;
                    this.activity.adgSlot1 = -1;
                } else if (this.activity.adfurikunSlot1 >= 0) {
                    this.activity.inmobiSlot1 = this.activity.adfurikunSlot1;
                    this.activity.adfurikunSlot1 = -1;
                } else {
                    // No slot to take over: a null row is appended so the set below can fill the
                    // new last index.
                    this.activity.inmobiSlot1 = RestoreActivityBase.folderRows.size();
                    RestoreActivityBase.folderRows.add(null);
                }
                // Whichever slot was taken has been cleared to -1, so adViewAt no longer puts that
                // source's view there.
                RestoreActivityBase.folderRows.set(this.activity.inmobiSlot1, new AdItem(imNative));
                this.activity.firstAdPosition = this.activity.inmobiSlot1;
            }
            RestoreActivityBase.folderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadAdgAd1();
        }
    }
}
