/*
 * Shows the activity's footer bar once the banner ad has loaded and hides it again when loading
 * fails, so no empty ad slot is left taking space on screen.
 */
package bravatro.restoreimage;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import joedev.recovry.R;

class FooterAdListener extends AdListener {
	final RestoredActivity activity;

	FooterAdListener(RestoredActivity a) {
		activity = a;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		activity.findViewById(R.id.lnr_footer).setVisibility(View.GONE);
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.findViewById(R.id.lnr_footer).setVisibility(View.VISIBLE);
	}
}
