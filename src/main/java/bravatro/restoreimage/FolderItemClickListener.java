/*
 * Starts the selection animation on a tapped folder row's frame. The real work runs in
 * ItemSelectAnimListener when that animation starts, using this listener's activity, the row's
 * holder and the tapped position.
 */
package bravatro.restoreimage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import joedev.recovry.R;

/**
 * フォルダ一覧のItemがクリックされたイベント<br>
 * (選択時アニメーションの開始を行う)
 *
 */
class FolderItemClickListener implements OnItemClickListener {
	final FolderActivity activity;
	
	FolderItemClickListener(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// FolderListAdapter.getView attaches this holder as the row's tag.
		final FolderItemHolder holder = (FolderItemHolder)view.getTag();
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.item_select);
		animation.setAnimationListener(new ItemSelectAnimListener(
				this, holder, position));
		holder.frame.startAnimation(animation);
	}
}
