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
            this.activity.handler.removeCallbacks(this.activity.timeoutRunnable1);
            // Take over a list position freed by another ad source of position 1, or append one
            if (this.activity.inmobiSlotActive == -1) {
                if (this.activity.exitSlotB >= 0) {
                    this.activity.inmobiSlotActive = this.activity.exitSlotB;
                    this.activity.exitSlotB = -1;
                } else if (this.activity.exitAdSlot >= 0) {
                    this.activity.inmobiSlotActive = this.activity.exitAdSlot;
                    this.activity.exitAdSlot = -1;
                } else if (this.activity.adgSlot2 >= 0) {
                    this.activity.inmobiSlotActive = this.activity.adgSlot2;
                    this.activity.adgSlot2 = -1;
                } else if (this.activity.nativeSlot1 >= 0) {
                    this.activity.inmobiSlotActive = this.activity.nativeSlot1;
                    this.activity.nativeSlot1 = -1;
                } else {
                    this.activity.inmobiSlotActive = RestoreActivityBase.pendingFiles.size();
                    RestoreActivityBase.pendingFiles.add(null);
                }
                RestoreActivityBase.pendingFiles.set(this.activity.inmobiSlotActive, new AdItem(imNative));
                this.activity.firstAdPosition = this.activity.inmobiSlotActive;
            }
            RestoreActivityBase.activeSession.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadAdgAd1();
        }
    }
}
