package bravatro.restoreimage;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;

/**
 * Receives native ad results for the second ad position; a failure falls back to the AdG request
 * for that position.
 */
class InMobiNativeListener implements IMNativeListener {
    final MainScreen activity;

    InMobiNativeListener(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeRequestFailed(IMErrorCode errorCode) {
        this.activity.loadAdgAd2();
    }

    @Override
    public void onNativeRequestSucceeded(IMNative imNative) {
        try {
            // Cancels the pending timeout so a late fallback does not replace this ad.
            this.activity.handler.removeCallbacks(this.activity.timeoutRunnable2);
            // Take over a list position freed by another ad source, or append a new one
            if (this.activity.exitSlot == -1) {
                if (this.activity.pfxSlot2 >= 0) {
                    this.activity.exitSlot = this.activity.pfxSlot2;
                    this.activity.pfxSlot2 = -1;
                    // The position is reused in place, so the list length and other indices stay
                    // unchanged.
                    RestoreActivityBase.pendingFiles.set(this.activity.exitSlot, new AdItem(imNative));
                } else if (this.activity.adgSlot1 >= 0) {
                    this.activity.exitSlot = this.activity.adgSlot1;
                    this.activity.adgSlot1 = -1;
                    RestoreActivityBase.pendingFiles.set(this.activity.exitSlot, new AdItem(imNative));
                } else if (this.activity.inmobiSlot >= 0) {
                    this.activity.exitSlot = this.activity.inmobiSlot;
                    this.activity.inmobiSlot = -1;
                    RestoreActivityBase.pendingFiles.set(this.activity.exitSlot, new AdItem(imNative));
                } else if (this.activity.nativeSlot2 >= 0) {
                    this.activity.exitSlot = this.activity.nativeSlot2;
                    this.activity.nativeSlot2 = -1;
                    RestoreActivityBase.pendingFiles.set(this.activity.exitSlot, new AdItem(imNative));
                } else {
                    // The new index equals the size before the add, e.g. a 5-item list gives index
                    // 5.
                    this.activity.exitSlot = RestoreActivityBase.pendingFiles.size();
                    RestoreActivityBase.pendingFiles.add(new AdItem(imNative));
                }
            }
            this.activity.inmobiLoading2 = false;
            RestoreActivityBase.activeSession.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadAdgAd2();
        }
    }
}
