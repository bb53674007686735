/*
 * Handles a tap on a restored-image grid cell by playing the item_select animation on that cell's
 * container; the GridSelectAnimListener built from this listener and the cell's holder receives
 * the animation's callbacks.
 */
package bravatro.restoreimage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import joedev.recovry.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final RestoredActivity activity;

	ItemClickListener(RestoredActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GridViewHolder holder = (GridViewHolder) view.getTag();
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.item_select);
		anim.setAnimationListener(new GridSelectAnimListener(this, holder));
		holder.container.startAnimation(anim);
	}
}
