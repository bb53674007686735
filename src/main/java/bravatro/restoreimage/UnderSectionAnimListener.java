/*
 * Drives layout visibility for the opposite section switch. When it starts, lnr_anim and rlt_on
 * appear; when it ends, lnr_anim and rlt_under are hidden. This is the mirror of
 * OnSectionAnimListener.
 */
package bravatro.restoreimage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import joedev.recovry.R;

/**
 * アニメーションの開始・終了時にレイアウトを表示・非表示化する
 *
 */
class UnderSectionAnimListener implements AnimationListener {
	final FolderActivity activity;
	
	UnderSectionAnimListener(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding lnr_anim here means it is visible only while either animation runs.
		activity.findViewById(R.id.lnr_anim).setVisibility(View.GONE);
		activity.findViewById(R.id.rlt_under).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) {
		activity.findViewById(R.id.lnr_anim).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.rlt_on).setVisibility(View.VISIBLE);
	}
	
}
