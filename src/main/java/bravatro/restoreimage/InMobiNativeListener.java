/*
 * Handles InMobi native results for the second ad position. A failure falls back to loadAdgAd2. A
 * success cancels the pending timeoutRunnable2, gives inmobiSlot2 a row holding an AdItem for the
 * ad, clears inmobiLoading2 and refreshes the adapter. Unlike the other sources, the row holds the
 * ad object itself, and other sources release it when they take the row.
 */
package bravatro.restoreimage;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;

class InMobiNativeListener implements IMNativeListener {
    final MainScreen activity;

    InMobiNativeListener(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeRequestFailed(IMErrorCode errorCode) {
        // A failed InMobi request moves position two on to AdG.
        this.activity.loadAdgAd2();
    }

    @Override
    public void onNativeRequestSucceeded(IMNative imNative) {
        try {
            // The timeout is removed first so it cannot fire after a successful load.
            this.activity.handler.removeCallbacks(this.activity.timeoutRunnable2);
            // Take over a list position freed by another ad source, or append a new one
            if (this.activity.inmobiSlot2 == -1) {
                // The order here is pfxSlot2, adgFrameSlot2, adgSlot2, then adfurikunSlot2. If
                // inmobiSlot2 is already a row index, that row keeps its earlier AdItem and the
                // new imNative is not stored.
                if (this.activity.pfxSlot2 >= 0) {
                    this.activity.inmobiSlot2 = this.activity.pfxSlot2;
                    this.activity.pfxSlot2 = -1;
                    RestoreActivityBase.folderRows.set(this.activity.inmobiSlot2, new AdItem(imNative));
                } else if (this.activity.adgFrameSlot2 >= 0) {
                    this.activity.inmobiSlot2 = this.activity.adgFrameSlot2;
                    this.activity.adgFrameSlot2 = -1;
                    RestoreActivityBase.folderRows.set(this.activity.inmobiSlot2, new AdItem(imNative));
                } else if (this.activity.adgSlot2 >= 0) {
                    this.activity.inmobiSlot2 = this.activity.adgSlot2;
                    this.activity.adgSlot2 = -1;
                    RestoreActivityBase.folderRows.set(this.activity.inmobiSlot2, new AdItem(imNative));
                } else if (this.activity.adfurikunSlot2 >= 0) {
                    this.activity.inmobiSlot2 = this.activity.adfurikunSlot2;
                    this.activity.adfurikunSlot2 = -1;
                    RestoreActivityBase.folderRows.set(this.activity.inmobiSlot2, new AdItem(imNative));
                } else {
                    // Appends with no minimum list size, for example at index 0 in an empty list.
                    this.activity.inmobiSlot2 = RestoreActivityBase.folderRows.size();
                    RestoreActivityBase.folderRows.add(new AdItem(imNative));
                }
            }
            // inmobiLoading2 is cleared only after the row is placed; an exception skips this and
            // falls back to AdG.
            this.activity.inmobiLoading2 = false;
            RestoreActivityBase.folderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadAdgAd2();
        }
    }
}
