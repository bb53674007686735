package bravatro.restoreimage;

import android.graphics.Bitmap;

/**
 * Claims a first-position list slot only after the icon bitmap has arrived.
 */
class ImageCallbackFirst implements ImageLoadCallback {
    final AdfurikunListenerFirst outer;

    ImageCallbackFirst(AdfurikunListenerFirst outer) {
        this.outer = outer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.outer.activity.nativeIcon1.getLayoutParams().width = this.outer.activity.cropHeight;
        this.outer.activity.nativeIcon1.setImageBitmap(bitmap);
        // Reuse order is exitSlotB, exitAdSlot, adgSlot2, then the InMobi item, which is released.
        if (this.outer.activity.nativeSlot1 == -1) {
            if (this.outer.activity.exitSlotB >= 0) {
                this.outer.activity.nativeSlot1 = this.outer.activity.exitSlotB;
                this.outer.activity.exitSlotB = -1;
            } else if (this.outer.activity.exitAdSlot >= 0) {
                this.outer.activity.nativeSlot1 = this.outer.activity.exitAdSlot;
                this.outer.activity.exitAdSlot = -1;
            } else if (this.outer.activity.adgSlot2 >= 0) {
                this.outer.activity.nativeSlot1 = this.outer.activity.adgSlot2;
                this.outer.activity.adgSlot2 = -1;
            } else if (this.outer.activity.inmobiSlotActive >= 0) {
                this.outer.activity.nativeSlot1 = this.outer.activity.inmobiSlotActive;
                RestoreActivityBase.pendingFiles.get(this.outer.activity.inmobiSlotActive).release();
                RestoreActivityBase.pendingFiles.set(this.outer.activity.nativeSlot1, new AdItem());
                this.outer.activity.inmobiSlotActive = -1;
            } else if (RestoreActivityBase.pendingFiles.size() >= 2) {
                this.outer.activity.nativeSlot1 = RestoreActivityBase.pendingFiles.size();
                RestoreActivityBase.pendingFiles.add(new AdItem());
            } else {
                this.outer.activity.nativeSlot1 = -2;
            }
        }
        RestoreActivityBase.activeSession.notifyDataSetChanged();
    }
}
