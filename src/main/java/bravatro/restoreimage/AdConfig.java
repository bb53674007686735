/*
 * Holds constant identifier string arrays, one per ad network, as interface fields that any class
 * in the package can read without an instance.
 */
package bravatro.restoreimage;

public interface AdConfig {
    public static final String[] appIds = new String[]{"YOUR_APP_ID_1", "YOUR_APP_ID_2", ""};
    public static final String[] adgIds = new String[]{"YOUR_ADG_ID_1", "YOUR_ADG_ID_2"};
    public static final String[] pfxIds = new String[]{"YOUR_PFX_ID_1", "YOUR_PFX_ID_2"};
    public static final String[] inmobiIds = new String[]{"YOUR_INMOBI_ID_1", "YOUR_INMOBI_ID_2"};
}
