package bravatro.restoreimage;

import android.graphics.Bitmap;

/**
 * Claims a second-position list slot once the icon bitmap has arrived.
 */
class ImageCallbackSecond implements ImageLoadCallback {
    final AdfurikunListenerSecond outer;

    ImageCallbackSecond(AdfurikunListenerSecond outer) {
        this.outer = outer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.outer.activity.nativeIcon2.getLayoutParams().width = this.outer.activity.cropHeight;
        this.outer.activity.nativeIcon2.setImageBitmap(bitmap);
        // Reuse order is pfxSlot2, adgSlot1, inmobiSlot, then exitSlot, which is released;
        // otherwise it always appends.
        if (this.outer.activity.nativeSlot2 == -1) {
            if (this.outer.activity.pfxSlot2 >= 0) {
                this.outer.activity.nativeSlot2 = this.outer.activity.pfxSlot2;
                this.outer.activity.pfxSlot2 = -1;
            } else if (this.outer.activity.adgSlot1 >= 0) {
                this.outer.activity.nativeSlot2 = this.outer.activity.adgSlot1;
                this.outer.activity.adgSlot1 = -1;
            } else if (this.outer.activity.inmobiSlot >= 0) {
                this.outer.activity.nativeSlot2 = this.outer.activity.inmobiSlot;
                this.outer.activity.inmobiSlot = -1;
            } else if (this.outer.activity.exitSlot >= 0) {
                this.outer.activity.nativeSlot2 = this.outer.activity.exitSlot;
                RestoreActivityBase.pendingFiles.get(this.outer.activity.exitSlot).release();
                RestoreActivityBase.pendingFiles.set(this.outer.activity.nativeSlot2, new AdItem());
                this.outer.activity.exitSlot = -1;
            } else {
                this.outer.activity.nativeSlot2 = RestoreActivityBase.pendingFiles.size();
                RestoreActivityBase.pendingFiles.add(new AdItem());
            }
        }
        RestoreActivityBase.activeSession.notifyDataSetChanged();
    }
}
