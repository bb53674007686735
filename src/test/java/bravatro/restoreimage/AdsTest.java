/*
 * Drives FolderActivity's ad code through its config fetch and its ad listeners, then checks the
 * slot fields, the shared folderRows and the rows the folder adapter builds. Tests serve a config
 * or an icon from a local HttpServer, launch the activity and either let it run its own ad cycle
 * or feed each listener a hand-built ad. serve keeps the server it starts in the server field, and
 * stopServer stops that server after each test.
 */
package bravatro.restoreimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.inmobi.monetization.IMNative;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import joedev.recovry.R;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.Views.PFXAdView;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXIdfa;
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.models.PFXAd;
import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd;
import jp.tjkapp.adfurikunsdk.AdfurikunNativeAd.AdfurikunNativeAdInfo;

public class AdsTest extends AppTest {
    private HttpServer server;

    /** Serves body at http://127.0.0.1:PORT/ on this machine. */
    private String serve(byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and getAddress().getPort() reads back the one
        // chosen, so the returned URL points at this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The sent length is the exact body size, so the client gets a fixed-length response,
            // and the exchange is closed once the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs after every test; the null check covers tests that never called serve.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Passes no view to reuse and the grid as parent, so the adapter builds the row fresh and the
     * test sees what that position shows now.
     */
    private static View row(FolderActivity activity, int position) {
        return RestoreActivityBase.folderAdapter.getView(position, null, (ViewGroup) activity.findViewById(R.id.gridView1));
    }

    @Test
    public void configIsReadFromItsAddressAndFailureStillLoads() throws Exception {
        // The served config has adfuri1 = 2 and adfuri2 = 1, and the checks below expect 1 and 0,
        // so each loaded index is one less than the served number.
        System.setProperty("restoreimage.config.url", serve("{\"pfx\":true,\"pfx_jp\":false,\"adfuri1\":2,\"adfuri2\":1}".getBytes()));
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        // The checks come straight after fetchConfig, so it has to finish the read and set the
        // fields before it returns.
        new ConfigFetchTask(activity).fetchConfig();
        assertTrue(activity.configLoaded && activity.usePfx);
        assertEquals(1, activity.adfurikunIndex1);
        assertEquals(0, activity.adfurikunIndex2);

        // With the server stopped, the same address no longer answers, yet the fetch must still
        // mark the config loaded, keep usePfx false and set adfurikunIndex2 to 1.
        server.stop(0);
        FolderActivity offline = Robolectric.buildActivity(FolderActivity.class).setup().get();
        new ConfigFetchTask(offline).fetchConfig();
        assertTrue(offline.configLoaded);
        assertFalse(offline.usePfx);
        assertEquals(1, offline.adfurikunIndex2);
    }

    @Test
    public void withoutAdsEachPositionFailsOverAndRetriesLater() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        FolderActivity activity = launch();
        // Without reachable ads, each position backs off until its retry delay reaches 10000 ms;
        // by then neither first-error flag is set, the indexes have moved to 1 and 0, and the
        // second native ad exists.
        waitFor(() -> activity.retryDelay1 >= 10000 && activity.retryDelay2 >= 10000);
        assertNotNull(activity.adgAd1);
        assertFalse(activity.firstError1 || activity.firstError2);
        assertEquals(1, activity.adfurikunIndex1);
        assertEquals(0, activity.adfurikunIndex2);
        assertNotNull(activity.secondNativeAd);
        // The first native ad appears only after one more second of looper time.
        idle(1000);
        assertNotNull(activity.firstNativeAd);
        // A row with no folder must have a negative sectionType, so no folder-type row is left
        // empty.
        for (AdItem row : RestoreActivityBase.folderRows) {
            assertTrue(row.sectionType < 0 || row.folder != null);
        }

        // A stale idfa with usePfx on: running the second timeout by hand must create pfxAdView2
        // and, within 10 ms of looper time, clear idfa to null with limit false.
        PFXIdfa.idfa = "stale";
        activity.usePfx = true;
        activity.timeoutRunnable2.run();
        idle(10);
        assertNotNull(activity.pfxAdView2);
        assertNull(PFXIdfa.idfa);
        assertFalse(PFXIdfa.limit);
    }

    @Test
    public void placedAdsTakeListRowsAndInMobiTapsOpenTheirLink() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        // adsDisabled is set before launch, and every ad object and listener call below is made by
        // hand.
        FolderActivity.adsDisabled = true;
        FolderActivity activity = launch();
        activity.adgAd1 = new ADG(activity);
        // An ADG native ad with title, body and brand takes slot 4, its sponsor label carries the
        // brand, and row 4's ad frame holds adgFrame1 as its first child.
        new AdgListenerFirst(activity).onReceiveAd(new ADGNativeAd(null, new ADGNativeAd.ADGTitle("Ad title"),
                new ADGNativeAd.ADGData("Body"), new ADGNativeAd.ADGData("Brand")));
        assertEquals(4, activity.adgFrameSlot1);
        assertEquals("sponsored by Brand", ((TextView) activity.findViewById(R.id.txt_adgSponsored1)).getText().toString());
        View adRow = row(activity, 4);
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.lnr_AdviewFrame).getVisibility());
        assertEquals(activity.adgFrame1, ((ViewGroup) adRow.findViewById(R.id.lnr_AdviewFrame)).getChildAt(0));

        activity.pfxAdView1 = new PFXAdView(activity, "pfx");
        // A PFX load for the first position takes the same row 4 and resets adgFrameSlot1 to -1,
        // so only one frame holds that row.
        new PfxAdListenerFirst(activity).onLoad(new PFXAd());
        assertEquals(4, activity.pfxSlot1);
        assertEquals(-1, activity.adgFrameSlot1);
        assertEquals(activity.pfxAdView1, ((ViewGroup) row(activity, 4).findViewById(R.id.lnr_AdviewFrame)).getChildAt(0));

        // The second InMobi ad lands in row 5, right after the first position's row 4, and its
        // title shows in the row.
        activity.secondNativeAd = new IMNative("{\"title\":\"T\",\"description\":\"D\",\"landingURL\":\"https://example.com/ad\"}");
        new InMobiNativeListener(activity).onNativeRequestSucceeded(activity.secondNativeAd);
        assertEquals(5, activity.inmobiSlot2);
        View inMobiRow = row(activity, 5);
        assertEquals(View.VISIBLE, inMobiRow.findViewById(R.id.rlt_inMobiAdview).getVisibility());
        assertEquals("T", ((TextView) inMobiRow.findViewById(R.id.txt_inMobiTitle)).getText().toString());
        // The tap goes through the grid openFolders returns; it must count one click on the ad,
        // set secondAdClicked and start a view of its landingURL.
        GridView grid = openFolders(activity);
        tap(grid, 5);
        assertEquals(1, activity.secondNativeAd.clicks);
        assertTrue(activity.secondAdClicked);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/ad", link.getDataString());

        // A first-position InMobi ad also takes row 4, sets firstAdPosition to 4 and writes its
        // landingURL into that row's adUrl.
        new InMobiNativeListenerFirst(activity).onNativeRequestSucceeded(new IMNative("{\"landingURL\":\"https://example.com/1\"}"));
        assertEquals(4, activity.inmobiSlot1);
        assertEquals(4, activity.firstAdPosition);
        assertEquals("https://example.com/1", RestoreActivityBase.folderRows.get(4).adUrl);
    }

    @Test
    public void adfurikunAdTakesARowWithItsIconAndClicksReloadSoon() throws Exception {
        jpeg("DCIM/a.jpg", 400, 300, 0);
        FolderActivity.adsDisabled = true;
        FolderActivity activity = launch();
        // A 40x40 PNG served locally becomes the ad icon, so the listener fetches img_url over
        // HTTP.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AdfurikunNativeAdInfo info = new AdfurikunNativeAdInfo();
        info.text = "Body";
        info.img_url = serve(png.toByteArray());
        info.link_url = "https://example.com/adfurikun";
        AdfurikunListenerFirst listener = new AdfurikunListenerFirst(activity);
        activity.adfurikunAd1 = new AdfurikunNativeAd(activity, "id", listener);
        listener.onNativeAdLoadFinish(info, null);
        // The second listener gets null for both arguments; the test goes on, so this call must
        // return without throwing.
        new AdfurikunListenerSecond(activity).onNativeAdLoadFinish(null, null);
        assertEquals("Body", ((TextView) activity.findViewById(R.id.txt_adfuriNativeTitle1)).getText().toString());
        // waitFor polls until adfurikunSlot1 leaves -1; row 4's frame must then hold nativeFrame1.
        waitFor(() -> activity.adfurikunSlot1 != -1);
        assertEquals(4, activity.adfurikunSlot1);
        assertEquals(activity.nativeFrame1, ((ViewGroup) row(activity, 4).findViewById(R.id.lnr_AdviewFrame)).getChildAt(0));

        // The click opens link_url, counts one click and sets firstError1, which is false again
        // after 2500 ms of looper time.
        activity.nativeFrame1.performClick();
        assertEquals(info.link_url, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, activity.adfurikunAd1.clicks);
        assertTrue(activity.firstError1);
        idle(2500);
        assertFalse(activity.firstError1);
    }
}
