/*
 * Tied to one cell holder; it reads holder.position only when the animation ends, so the item
 * chosen is whichever the cell shows at that moment.
 */
package bravatro.restoreimage;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Opens the preview of the tapped restored image when its select animation ends.
 */
class GridSelectAnimListener implements AnimationListener {
    final ItemClickListener parent;
    final GridViewHolder holder;

    GridSelectAnimListener(ItemClickListener parent, GridViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // selected is set first, as showSelectedImage takes no argument.
        parent.activity.selected = parent.activity.items.get(holder.position);
        parent.activity.showSelectedImage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationStart(Animation animation) { }
}
