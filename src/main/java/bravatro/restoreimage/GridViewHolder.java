/*
 * Kept per recycled cell; position is the index into the activity's items that
 * GridSelectAnimListener reads when a tap's animation ends.
 */
package bravatro.restoreimage;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one cell of the restored-images grid.
 */
class GridViewHolder {
    final RestoredActivity activity;
    int position;
    RelativeLayout container;
    ImageView thumbnail;
    TextView sizeLabel, yearLabel, monthLabel;
    LinearLayout dateFrame;

    GridViewHolder(RestoredActivity activity) {
        this.activity = activity;
    }
}
