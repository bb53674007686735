/*
 * Receives the icon bitmap for the second Adfurikun ad, sets nativeIcon2, and gives adfurikunSlot2
 * a row in RestoreActivityBase.folderRows by taking one from another second-position source or
 * appending one. The adapter is then notified.
 */
package bravatro.restoreimage;

import android.graphics.Bitmap;

class ImageCallbackSecond implements ImageLoadCallback {
    final AdfurikunListenerSecond outer;

    ImageCallbackSecond(AdfurikunListenerSecond outer) {
        this.outer = outer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The width is fixed to adIconWidth before the image is set, so icons keep one width
        // across ads.
        this.outer.activity.nativeIcon2.getLayoutParams().width = this.outer.activity.adIconWidth;
        this.outer.activity.nativeIcon2.setImageBitmap(bitmap);
        // Reuse order is pfxSlot2, adgFrameSlot2, adgSlot2, then inmobiSlot2, which is released;
        // otherwise it always appends.
        if (this.outer.activity.adfurikunSlot2 == -1) {
            if (this.outer.activity.pfxSlot2 >= 0) {
                this.outer.activity.adfurikunSlot2 = this.outer.activity.pfxSlot2;
                this.outer.activity.pfxSlot2 = -1;
            } else if (this.outer.activity.adgFrameSlot2 >= 0) {
                this.outer.activity.adfurikunSlot2 = this.outer.activity.adgFrameSlot2;
                this.outer.activity.adgFrameSlot2 = -1;
            } else if (this.outer.activity.adgSlot2 >= 0) {
                this.outer.activity.adfurikunSlot2 = this.outer.activity.adgSlot2;
                this.outer.activity.adgSlot2 = -1;
            } else if (this.outer.activity.inmobiSlot2 >= 0) {
                this.outer.activity.adfurikunSlot2 = this.outer.activity.inmobiSlot2;
                // The InMobi ad holding the row is released and replaced with an empty AdItem.
                RestoreActivityBase.folderRows.get(this.outer.activity.inmobiSlot2).release();
                RestoreActivityBase.folderRows.set(this.outer.activity.adfurikunSlot2, new AdItem());
                this.outer.activity.inmobiSlot2 = -1;
            } else {
                this.outer.activity.adfurikunSlot2 = RestoreActivityBase.folderRows.size();
                // The index is the size before add, so a list of 3 rows gives index 3.
                RestoreActivityBase.folderRows.add(new AdItem());
            }
        }
        // The list is redrawn whether or not the slot changed.
        RestoreActivityBase.folderAdapter.notifyDataSetChanged();
    }
}
