/*
 * Drives layout visibility for one section-switch animation. When it starts, lnr_anim and
 * rlt_under appear; when it ends, lnr_anim and rlt_on are hidden. This is the mirror of
 * UnderSectionAnimListener.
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
class OnSectionAnimListener implements AnimationListener {
	final FolderActivity activity;
	
	OnSectionAnimListener(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.findViewById(R.id.lnr_anim).setVisibility(View.GONE);
		activity.findViewById(R.id.rlt_on).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) {
		activity.findViewById(R.id.lnr_anim).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.rlt_under).setVisibility(View.VISIBLE);
	}
}
