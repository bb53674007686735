/*
 * Handles AdG results for the first ad position. The one-argument onReceiveAd fills the cached
 * views from either a mediated Facebook NativeAd or an ADGNativeAd, then gives adgFrameSlot1 a row
 * in RestoreActivityBase.folderRows. The no-argument onReceiveAd only claims adgSlot1. Each slot
 * field on the activity is -1 when unset, -2 when skipped, or a row index, and taking a row from
 * another source resets that source's field to -1, so one row has one owner. Exceptions and failed
 * requests fall back to loadAdfurikunAd1.
 */
package bravatro.restoreimage;

import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import joedev.recovry.R;

class AdgListenerFirst extends ADGListener {
    final MainScreen activity;

    AdgListenerFirst(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Object nativeAd) {
        try {
            // The first call finds and caches every view; later calls skip the lookups and
            // re-attach the container instead.
            if (this.activity.adgFrame1 == null) {
                this.activity.adgFrame1 = (FrameLayout) this.activity.findViewById(R.id.frm_adgFrame1);
                this.activity.adgIcon1 = (ImageView) this.activity.findViewById(R.id.img_adgIcon1);
                this.activity.adgTitle1 = (TextView) this.activity.findViewById(R.id.txt_adgTitle1);
                this.activity.adgBody1 = (TextView) this.activity.findViewById(R.id.txt_adgBody1);
                this.activity.adgChoice1 = (RelativeLayout) this.activity.findViewById(R.id.rlt_adgChoice1);
                this.activity.adgContainer1 = (RelativeLayout) this.activity.findViewById(R.id.rlt_adgContainer1);
                this.activity.adgSponsored1 = (TextView) this.activity.findViewById(R.id.txt_adgSponsored1);
            } else {
                try {
                    // ViewGroup.addView throws IllegalStateException if adgContainer1 still has a
                    // parent; the inner catch logs it and lets the ad be filled anyway.
                    this.activity.adgFrame1.addView(this.activity.adgContainer1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The Facebook path needs adgAd1, because it ends by calling addMediationNativeAdView
            // on it.
            if (this.activity.adgAd1 != null && (nativeAd instanceof NativeAd)) {
                NativeAd nad = (NativeAd) nativeAd;
                // The icon width is set to adIconWidth so the icon keeps the same size whatever ad
                // fills it.
                this.activity.adgIcon1.getLayoutParams().width = this.activity.adIconWidth;
                NativeAd.downloadAndDisplayImage(nad.getAdIcon(), this.activity.adgIcon1);
                this.activity.adgTitle1.setText(nad.getAdTitle());
                this.activity.adgBody1.setText(nad.getAdBody());
                // Facebook ads get a three-line body with a 24-pixel top margin, while the ADG
                // path below uses ten lines and no margin.
                this.activity.adgBody1.setMaxLines(3);
                MarginLayoutParams lp = (MarginLayoutParams) this.activity.adgBody1.getLayoutParams();
                lp.setMargins(0, 24, 0, 0);
                this.activity.adgBody1.setLayoutParams(lp);
                AdChoicesView adChoicesView = new AdChoicesView(this.activity, nad, true);
                // adgChoice1 is detached from any current parent so it can be inserted at index 1
                // of the container without addView throwing.
                if (this.activity.adgChoice1.getParent() != null) {
                    ((ViewGroup) this.activity.adgChoice1.getParent()).removeView(this.activity.adgChoice1);
                }
                this.activity.adgContainer1.addView(this.activity.adgChoice1, 1);
                this.activity.adgChoice1.addView(adChoicesView);
                // Registers the whole container, so the Facebook SDK treats taps anywhere in it as
                // ad clicks.
                nad.registerViewForInteraction(this.activity.adgContainer1);
                this.activity.adgAd1.addMediationNativeAdView(new LinearLayout(this.activity.getBaseContext()));
            } else if (nativeAd instanceof ADGNativeAd) {
                ADGNativeAd nad2 = (ADGNativeAd) nativeAd;
                // The icon is fetched only when both the image and its URL exist;
                // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead
                // of queuing behind them.
                if (!(nad2.getIconImage() == null || nad2.getIconImage().getUrl() == null)) {
                    this.activity.adgIcon1.getLayoutParams().width = this.activity.adIconWidth;
                    new UrlImageLoader(nad2.getIconImage().getUrl(), this.activity.adgIcon1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // A null title or description leaves the views with whatever text the previous ad
                // put there.
                if (!(nad2.getTitle() == null || nad2.getTitle().getText() == null)) {
                    this.activity.adgTitle1.setText(nad2.getTitle().getText());
                }
                if (!(nad2.getDesc() == null || nad2.getDesc().getValue() == null)) {
                    this.activity.adgBody1.setText(nad2.getDesc().getValue());
                    this.activity.adgBody1.setMaxLines(10);
                    MarginLayoutParams lp2 = (MarginLayoutParams) this.activity.adgBody1.getLayoutParams();
                    lp2.setMargins(0, 0, 0, 0);
                    this.activity.adgBody1.setLayoutParams(lp2);
                }
                String sponsored;
                // A sponsor value "X" gives "sponsored by X"; without one the label is just
                // "sponsored".
                if (nad2.getSponsored() == null || nad2.getSponsored().getValue() == null) {
                    sponsored = "sponsored";
                } else {
                    sponsored = "sponsored by " + nad2.getSponsored().getValue();
                }
                this.activity.adgSponsored1.setText(sponsored);
                // For ADG ads the AdChoices holder is removed and not re-added, so it is not part
                // of the container handed over below.
                if (this.activity.adgChoice1.getParent() != null) {
                    ((ViewGroup) this.activity.adgChoice1.getParent()).removeView(this.activity.adgChoice1);
                }
                this.activity.adgAd1.delegateViewManagement(this.activity.adgContainer1, nad2);
            }
            // Positions are reused in the order pfxSlot1, adgSlot1, adfurikunSlot1, then the InMobi
            // item; a new one is appended only when the list has at least two items.
            if (this.activity.adgFrameSlot1 == -1) {
                if (this.activity.pfxSlot1 >= 0) {
                    this.activity.adgFrameSlot1 = this.activity.pfxSlot1;
                    this.activity.pfxSlot1 = -1;
                } else if (this.activity.adgSlot1 >= 0) {
                    this.activity.adgFrameSlot1 = this.activity.adgSlot1;
                    this.activity.adgSlot1 = -1;
                } else if (this.activity.adfurikunSlot1 >= 0) {
                    this.activity.adgFrameSlot1 = this.activity.adfurikunSlot1;
                    this.activity.adfurikunSlot1 = -1;
                } else if (this.activity.inmobiSlot1 >= 0) {
                    this.activity.adgFrameSlot1 = this.activity.inmobiSlot1;
                    // The InMobi row is released and replaced with an empty AdItem, and
                    // inmobiSlot1 is cleared, so the InMobi ad no longer holds the row.
                    RestoreActivityBase.folderRows.get(this.activity.inmobiSlot1).release();
                    RestoreActivityBase.folderRows.set(this.activity.adgFrameSlot1, new AdItem());
                    this.activity.inmobiSlot1 = -1;
                } else if (RestoreActivityBase.folderRows.size() >= 2) {
                    // The new index is the size before the add: a list of 5 rows puts the ad at
                    // index 5.
                    this.activity.adgFrameSlot1 = RestoreActivityBase.folderRows.size();
                    RestoreActivityBase.folderRows.add(new AdItem());
                } else {
                    this.activity.adgFrameSlot1 = -2;
                }
            }
            // The adapter is notified even when adgFrameSlot1 already held a row, so refreshed
            // view content is redrawn.
            RestoreActivityBase.folderAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any failure while filling views or moving rows hands position one to Adfurikun.
            this.activity.loadAdfurikunAd1();
        }
    }

    @Override
    public void onOpenUrl() {
    }

    @Override
    public void onReceiveAd() {
        try {
            // Claims a row in the order pfxSlot1, adgFrameSlot1, adfurikunSlot1, then the InMobi
            // row.
            if (this.activity.adgSlot1 == -1) {
                if (this.activity.pfxSlot1 >= 0) {
                    this.activity.adgSlot1 = this.activity.pfxSlot1;
                    this.activity.pfxSlot1 = -1;
                } else if (this.activity.adgFrameSlot1 >= 0) {
                    this.activity.adgSlot1 = this.activity.adgFrameSlot1;
                    this.activity.adgFrameSlot1 = -1;
                } else if (this.activity.adfurikunSlot1 >= 0) {
                    this.activity.adgSlot1 = this.activity.adfurikunSlot1;
                    this.activity.adfurikunSlot1 = -1;
                } else if (this.activity.inmobiSlot1 >= 0) {
                    this.activity.adgSlot1 = this.activity.inmobiSlot1;
                    RestoreActivityBase.folderRows.get(this.activity.inmobiSlot1).release();
                    RestoreActivityBase.folderRows.set(this.activity.adgSlot1, new AdItem());
                    this.activity.inmobiSlot1 = -1;
                } else if (RestoreActivityBase.folderRows.size() > 0) {
                    this.activity.adgSlot1 = RestoreActivityBase.folderRows.size();
                    RestoreActivityBase.folderRows.add(new AdItem());
                } else {
                    this.activity.adgSlot1 = -2;
                }
            }
            RestoreActivityBase.folderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadAdfurikunAd1();
        }
    }

    @Override
    public void onFailedToReceiveAd(ADGErrorCode errorCode) {
        // A failed AdG request moves position one to the Adfurikun source.
        this.activity.loadAdfurikunAd1();
    }
}
