/*
 * Receives the decoded icon for the first Adfurikun ad, shows it in nativeIcon1, and gives
 * adfurikunSlot1 a row in RestoreActivityBase.folderRows. A row is taken from another source,
 * whose field is reset, or appended; the adapter is then notified.
 */
package bravatro.restoreimage;

import android.graphics.Bitmap;

class ImageCallbackFirst implements ImageLoadCallback {
    final AdfurikunListenerFirst outer;

    ImageCallbackFirst(AdfurikunListenerFirst outer) {
        this.outer = outer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Setting the width to adIconWidth before the bitmap gives this icon the same width as the
        // AdG icons.
        this.outer.activity.nativeIcon1.getLayoutParams().width = this.outer.activity.adIconWidth;
        this.outer.activity.nativeIcon1.setImageBitmap(bitmap);
        // Reuse order is pfxSlot1, adgFrameSlot1, adgSlot1, then the InMobi item, which is released.
        if (this.outer.activity.adfurikunSlot1 == -1) {
            if (this.outer.activity.pfxSlot1 >= 0) {
                this.outer.activity.adfurikunSlot1 = this.outer.activity.pfxSlot1;
                this.outer.activity.pfxSlot1 = -1;
            } else if (this.outer.activity.adgFrameSlot1 >= 0) {
                this.outer.activity.adfurikunSlot1 = this.outer.activity.adgFrameSlot1;
                this.outer.activity.adgFrameSlot1 = -1;
            } else if (this.outer.activity.adgSlot1 >= 0) {
                this.outer.activity.adfurikunSlot1 = this.outer.activity.adgSlot1;
                this.outer.activity.adgSlot1 = -1;
            } else if (this.outer.activity.inmobiSlot1 >= 0) {
                this.outer.activity.adfurikunSlot1 = this.outer.activity.inmobiSlot1;
                // The released InMobi row is swapped for an empty AdItem now owned by Adfurikun.
                RestoreActivityBase.folderRows.get(this.outer.activity.inmobiSlot1).release();
                RestoreActivityBase.folderRows.set(this.outer.activity.adfurikunSlot1, new AdItem());
                this.outer.activity.inmobiSlot1 = -1;
            } else if (RestoreActivityBase.folderRows.size() >= 2) {
                this.outer.activity.adfurikunSlot1 = RestoreActivityBase.folderRows.size();
                RestoreActivityBase.folderRows.add(new AdItem());
            } else {
                this.outer.activity.adfurikunSlot1 = -2;
            }
        }
        // Notifies the adapter even when no row changed, so the new icon is redrawn.
        RestoreActivityBase.folderAdapter.notifyDataSetChanged();
    }
}
