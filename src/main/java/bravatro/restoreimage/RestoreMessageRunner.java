/*
 * Shows the restore-finished message panel, playing the activity's open animation on its inner
 * frame and back animation on the panel; onCreate posts it with a delay.
 */
package bravatro.restoreimage;

import android.view.View;

import joedev.recovry.R;

class RestoreMessageRunner implements Runnable {
	final RestoredActivity activity;

	RestoreMessageRunner(RestoredActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.lnr_restoreMsg).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.rlt_restoreMsgAnim).startAnimation(activity.openAnimation);
		activity.findViewById(R.id.lnr_restoreMsg).startAnimation(activity.backAnimation);
	}
}
