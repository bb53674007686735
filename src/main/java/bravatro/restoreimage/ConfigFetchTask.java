/*
 * Downloads a JSON config on an AsyncTask background thread and copies a few values into the
 * owning MainScreen: usePfx, chosen by device country, and the two adfurikun indexes. Each group
 * of keys is read in its own try block, so a missing pfx key does not stop the index read.
 * configLoaded is set to true even when the download or parsing fails, so the flag marks that the
 * fetch ended, not that it succeeded.
 */
package bravatro.restoreimage;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class ConfigFetchTask extends AsyncTask<Void, Void, Void> {
    final MainScreen owner;

    public ConfigFetchTask(MainScreen ms) {
        this.owner = ms;
    }

    protected Void fetchConfig(Void... voids) {
        try {
            // The address is a setting, the given one its default
            URL url = new URL(System.getProperty("restoreimage.config.url", "http://config-host.example/restoreimage/b"));
            InputStream s = url.openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(s));
            String json = "";
            String li;
            while ((li = reader.readLine()) != null) {
                json += li;
            }
            JSONObject obj = new JSONObject(json);
            try {
                // Japanese-locale devices read "pfx_jp", all others "pfx"; a missing key leaves
                // usePfx unchanged.
                owner.usePfx = obj.getBoolean("JP".equals(Locale.getDefault().getCountry()) ? "pfx_jp" : "pfx");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Both keys share one try, so a missing adfuri1 also skips adfuri2. Example:
                // adfuri1 = 2 gives index 1, any other value 0; adfuri2 = 1 gives index 0, any
                // other value 1.
                owner.adfurikunIndex1 = obj.getInt("adfuri1") == 2 ? 1 : 0;
                owner.adfurikunIndex2 = obj.getInt("adfuri2") == 1 ? 0 : 1;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            reader.close();
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.configLoaded = true;
        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return fetchConfig(voids);
    }
}
