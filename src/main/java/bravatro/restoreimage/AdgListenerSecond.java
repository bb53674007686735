/*
 * Mirrors the first AdG listener for the second ad position, using adgAd2, the second view set and
 * the slot fields ending in 2. Both onReceiveAd variants claim a row in
 * RestoreActivityBase.folderRows and clear the field of the source they take it from. Errors go to
 * loadAdfurikunAd2. Two differences from the first position: the frame path appends a row however
 * short the list is, and the no-argument path needs at least two rows.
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

/**
 * Fills the second-position native views, the counterpart of the first-position listener using the
 * second set of AdG views.
 */
class AdgListenerSecond extends ADGListener {
    final MainScreen activity;

    AdgListenerSecond(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Object nativeAd) {
        try {
            // Views are looked up on the first ad only; later ads re-add adgContainer2 to
            // adgFrame2.
            if (this.activity.adgFrame2 == null) {
                this.activity.adgFrame2 = (FrameLayout) this.activity.findViewById(R.id.frm_adgFrame2);
                this.activity.adgIcon2 = (ImageView) this.activity.findViewById(R.id.img_adgIcon2);
                this.activity.adgTitle2 = (TextView) this.activity.findViewById(R.id.txt_adgTitle2);
                this.activity.adgBody2 = (TextView) this.activity.findViewById(R.id.txt_adgBody2);
                this.activity.adgChoice2 = (RelativeLayout) this.activity.findViewById(R.id.rlt_adgChoice2);
                this.activity.adgContainer2 = (RelativeLayout) this.activity.findViewById(R.id.rlt_adgContainer2);
                this.activity.adgSponsored2 = (TextView) this.activity.findViewById(R.id.txt_adgSponsored2);
            } else {
                try {
                    // This throws if the container already has a parent, which is logged and
                    // ignored.
                    this.activity.adgFrame2.addView(this.activity.adgContainer2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A Facebook ad is used only when adgAd2 exists, because its mediation view is
            // attached to adgAd2 at the end of this branch.
            if (this.activity.adgAd2 != null && (nativeAd instanceof NativeAd)) {
                NativeAd nad = (NativeAd) nativeAd;
                this.activity.adgIcon2.getLayoutParams().width = this.activity.adIconWidth;
                NativeAd.downloadAndDisplayImage(nad.getAdIcon(), this.activity.adgIcon2);
                this.activity.adgTitle2.setText(nad.getAdTitle());
                this.activity.adgBody2.setText(nad.getAdBody());
                // Three lines and a 24-pixel top margin for Facebook ads; the ADG branch switches
                // to ten lines with zero margin.
                this.activity.adgBody2.setMaxLines(3);
                MarginLayoutParams lp = (MarginLayoutParams) this.activity.adgBody2.getLayoutParams();
                lp.setMargins(0, 24, 0, 0);
                this.activity.adgBody2.setLayoutParams(lp);
                AdChoicesView adChoicesView = new AdChoicesView(this.activity, nad, true);
                // Detaching before addView(adgChoice2, 1) avoids the exception Android raises for
                // a child that already has a parent.
                if (this.activity.adgChoice2.getParent() != null) {
                    ((ViewGroup) this.activity.adgChoice2.getParent()).removeView(this.activity.adgChoice2);
                }
                this.activity.adgContainer2.addView(this.activity.adgChoice2, 1);
                this.activity.adgChoice2.addView(adChoicesView);
                // The full container becomes the Facebook ad's interaction area.
                nad.registerViewForInteraction(this.activity.adgContainer2);
                this.activity.adgAd2.addMediationNativeAdView(new LinearLayout(this.activity.getBaseContext()));
            } else if (nativeAd instanceof ADGNativeAd) {
                ADGNativeAd nad2 = (ADGNativeAd) nativeAd;
                // Without an icon URL, the icon view keeps its earlier image and width.
                if (!(nad2.getIconImage() == null || nad2.getIconImage().getUrl() == null)) {
                    this.activity.adgIcon2.getLayoutParams().width = this.activity.adIconWidth;
                    new UrlImageLoader(nad2.getIconImage().getUrl(), this.activity.adgIcon2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // Title and description are set only when present, so missing fields keep the
                // previous ad's text.
                if (!(nad2.getTitle() == null || nad2.getTitle().getText() == null)) {
                    this.activity.adgTitle2.setText(nad2.getTitle().getText());
                }
                if (!(nad2.getDesc() == null || nad2.getDesc().getValue() == null)) {
                    this.activity.adgBody2.setText(nad2.getDesc().getValue());
                    this.activity.adgBody2.setMaxLines(10);
                    MarginLayoutParams lp2 = (MarginLayoutParams) this.activity.adgBody2.getLayoutParams();
                    lp2.setMargins(0, 0, 0, 0);
                    this.activity.adgBody2.setLayoutParams(lp2);
                }
                String sponsored;
                // Either "sponsored" or "sponsored by " followed by the sponsor value.
                if (nad2.getSponsored() == null || nad2.getSponsored().getValue() == null) {
                    sponsored = "sponsored";
                } else {
                    sponsored = "sponsored by " + nad2.getSponsored().getValue();
                }
                this.activity.adgSponsored2.setText(sponsored);
                // The AdChoices holder stays detached for ADG ads before the container goes to
                // delegateViewManagement.
                if (this.activity.adgChoice2.getParent() != null) {
                    ((ViewGroup) this.activity.adgChoice2.getParent()).removeView(this.activity.adgChoice2);
                }
                this.activity.adgAd2.delegateViewManagement(this.activity.adgContainer2, nad2);
            }
            // The order for the second position is pfxSlot2, adgSlot2, adfurikunSlot2, then
            // inmobiSlot2, which is released; otherwise a new item is appended.
            if (this.activity.adgFrameSlot2 == -1) {
                if (this.activity.pfxSlot2 >= 0) {
                    this.activity.adgFrameSlot2 = this.activity.pfxSlot2;
                    this.activity.pfxSlot2 = -1;
                } else if (this.activity.adgSlot2 >= 0) {
                    this.activity.adgFrameSlot2 = this.activity.adgSlot2;
                    this.activity.adgSlot2 = -1;
                } else if (this.activity.adfurikunSlot2 >= 0) {
                    this.activity.adgFrameSlot2 = this.activity.adfurikunSlot2;
                    this.activity.adfurikunSlot2 = -1;
                } else if (this.activity.inmobiSlot2 >= 0) {
                    // The InMobi ad is released and its row becomes an empty AdItem owned by the
                    // AdG frame.
                    this.activity.adgFrameSlot2 = this.activity.inmobiSlot2;
                    RestoreActivityBase.folderRows.get(this.activity.inmobiSlot2).release();
                    RestoreActivityBase.folderRows.set(this.activity.adgFrameSlot2, new AdItem());
                    this.activity.inmobiSlot2 = -1;
                } else {
                    // This else has no size check, so an empty list gets an AdG row at index 0.
                    this.activity.adgFrameSlot2 = RestoreActivityBase.folderRows.size();
                    RestoreActivityBase.folderRows.add(new AdItem());
                }
            }
            // The adapter is refreshed on every call so the list redraws the filled views.
            RestoreActivityBase.folderAdapter.notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any exception above passes position two to the Adfurikun loader.
            this.activity.loadAdfurikunAd2();
        }
    }

    @Override
    public void onOpenUrl() {
    }

    @Override
    public void onReceiveAd() {
        try {
            // Only an unset adgSlot2 (-1) takes a row; -2 or an index already held is left as it
            // is.
            if (this.activity.adgSlot2 == -1) {
                if (this.activity.pfxSlot2 >= 0) {
                    this.activity.adgSlot2 = this.activity.pfxSlot2;
                    this.activity.pfxSlot2 = -1;
                } else if (this.activity.adgFrameSlot2 >= 0) {
                    this.activity.adgSlot2 = this.activity.adgFrameSlot2;
                    this.activity.adgFrameSlot2 = -1;
                } else if (this.activity.adfurikunSlot2 >= 0) {
                    this.activity.adgSlot2 = this.activity.adfurikunSlot2;
                    this.activity.adfurikunSlot2 = -1;
                } else if (this.activity.inmobiSlot2 >= 0) {
                    this.activity.adgSlot2 = this.activity.inmobiSlot2;
                    RestoreActivityBase.folderRows.get(this.activity.inmobiSlot2).release();
                    RestoreActivityBase.folderRows.set(this.activity.adgSlot2, new AdItem());
                    this.activity.inmobiSlot2 = -1;
                } else if (RestoreActivityBase.folderRows.size() >= 2) {
                    this.activity.adgSlot2 = RestoreActivityBase.folderRows.size();
                    RestoreActivityBase.folderRows.add(new AdItem());
                } else {
                    this.activity.adgSlot2 = -2;
                }
            }
            RestoreActivityBase.folderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadAdfurikunAd2();
        }
    }

    @Override
    public void onFailedToReceiveAd(ADGErrorCode errorCode) {
        // A failed AdG request falls back to Adfurikun for position two.
        this.activity.loadAdfurikunAd2();
    }
}
