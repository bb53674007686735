/*
 * Holds the per-position ad state of the folder screen and the calls that start each ad source.
 * startAds fetches the config on a background executor and posts the position-1 and position-2
 * runnables to handler. The listeners that each load call registers take a list slot or fall back
 * to the next loader, as InMobiNativeListenerFirst does. PFX and AdG objects are built once and
 * reloaded, while Adfurikun and InMobi get a new object per request.
 */
package bravatro.restoreimage;

import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.monetization.IMNative;
import com.socdm.d.adgeneration.ADG;

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXAdView;
import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd;

/**
 * The ads of the folder list. Position 1 goes PFX or AdG, then Adfurikun, then InMobi; position 2
 * goes InMobi or PFX, then AdG, then Adfurikun. Each placed ad holds one list slot (-1 none, -2
 * skipped).
 */
public abstract class MainScreen extends RestoreActivityBase {
    final Runnable initAdsRunnable = new AdRotateRunnable(this);
    final Runnable refreshAdRunnable = new PrimaryAdRefresher(this);
    final Runnable reloadAdRunnable = new SecondaryAdRefresher(this);
    final Runnable timeoutRunnable1 = new LoadNativeTask(this);
    final Runnable timeoutRunnable2 = new LoadAdTask(this);

    /**
     * volatile so a write from another thread is seen by the runnables on handler.
     */
    volatile boolean configLoaded = false;
    boolean usePfx = false;
    /**
     * Indexes into appIds chosen for each position's next Adfurikun request.
     */
    int adfurikunIndex1 = 0, adfurikunIndex2 = 1;
    /** Retry delays in ms, growing tenfold after each failure. */
    int retryDelay1 = 1000, retryDelay2 = 1000;
    boolean firstError1 = true, firstError2 = true;
    boolean resumed;
    /**
     * Set just before the second InMobi request is sent.
     */
    boolean inmobiLoading2;

    // list slots of position 1
    int pfxSlot1 = -1, adgFrameSlot1 = -1, adgSlot1 = -1, adfurikunSlot1 = -1, inmobiSlot1 = -1;
    /**
     * Set to inmobiSlot1 when the first InMobi ad takes a row.
     */
    int firstAdPosition = -1;
    // list slots of position 2
    int pfxSlot2 = -1, adgFrameSlot2 = -1, adgSlot2 = -1, adfurikunSlot2 = -1, inmobiSlot2 = -1;

    PFXAdView pfxAdView1, pfxAdView2;
    ADG adgAd1, adgAd2;
    AdfurikunNativeAd adfurikunAd1, adfurikunAd2;
    IMNative firstNativeAd, secondNativeAd;
    BackgroundTask loadTask, loadTask2;

    FrameLayout adgFrame1, adgFrame2;
    ImageView adgIcon1, adgIcon2, nativeIcon1, nativeIcon2;
    TextView adgTitle1, adgBody1, adgSponsored1, adgTitle2, adgBody2, adgSponsored2;
    TextView nativeTitle1, nativeBody1, nativeTitle2, nativeBody2;
    RelativeLayout adgChoice1, adgContainer1, adgChoice2, adgContainer2, nativeFrame1, nativeFrame2;

    /**
     * Reads the ad config, then starts position 1 (once the config is read) and position 2.
     */
    void startAds() {
        // The config fetch runs on the thread pool, so the posted runnables can start before it
        // finishes.
        new ConfigFetchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        handler.post(initAdsRunnable);
        handler.post(timeoutRunnable2);
    }

    void cancelLoadTask() {
        if (loadTask != null) {
            // A cancelled AsyncTask never runs onPostExecute, so a late download never reaches its
            // callback; nulling lets a new task be started.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    void cancelLoadTask2() {
        if (loadTask2 != null) {
            loadTask2.cancel(true);
            loadTask2 = null;
        }
    }

    void loadPfxAd1() {
        // The view and its listener are made once; later calls reload the same view, so the view
        // held for pfxSlot1 stays the same object.
        if (pfxAdView1 == null) {
            pfxAdView1 = new PFXAdView(this, pfxIds[0]);
            pfxAdView1.setAdViewListener(new PfxAdListenerFirst(this));
        }
        pfxAdView1.load();
    }

    void loadPfxAd2() {
        if (pfxAdView2 == null) {
            pfxAdView2 = new PFXAdView(this, pfxIds[1]);
            pfxAdView2.setAdViewListener(new PfxAdListenerSecond(this));
        }
        pfxAdView2.load();
    }

    void loadAdgAd1() {
        if (adgAd1 == null) {
            adgAd1 = new ADG(this);
            adgAd1.setLocationId(adgIds[0]);
            adgAd1.setAdListener(new AdgListenerFirst(this));
        }
        adgAd1.start();
    }

    void loadAdgAd2() {
        if (adgAd2 == null) {
            adgAd2 = new ADG(this);
            adgAd2.setLocationId(adgIds[1]);
            adgAd2.setAdListener(new AdgListenerSecond(this));
        }
        adgAd2.start();
    }

    /** A new ad each time, as the app id follows adfurikunIndex1. */
    void loadAdfurikunAd1() {
        adfurikunAd1 = new AdfurikunNativeAd(this, appIds[adfurikunIndex1], new AdfurikunListenerFirst(this));
        adfurikunAd1.getNativeAd();
    }

    void loadAdfurikunAd2() {
        adfurikunAd2 = new AdfurikunNativeAd(this, appIds[adfurikunIndex2], new AdfurikunListenerSecond(this));
        adfurikunAd2.getNativeAd();
    }

    void loadInmobiAd1() {
        firstNativeAd = new IMNative(inmobiIds[0], new InMobiNativeListenerFirst(this));
        firstNativeAd.loadAd();
    }

    void loadInmobiAd2() {
        // With usePfx set, position 2's InMobi turn goes to PFX instead and inmobiLoading2 stays
        // as it was.
        if (usePfx) {
            loadPfxAd2();
            return;
        }
        inmobiLoading2 = true;
        secondNativeAd = new IMNative(inmobiIds[1], new InMobiNativeListener(this));
        secondNativeAd.loadAd();
    }
}
