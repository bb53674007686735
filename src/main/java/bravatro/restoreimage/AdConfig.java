package bravatro.restoreimage;

/**
 * Holds the ad app ids used by the ad loaders.
 */
public interface AdConfig {
    public static final String[] appIds = new String[]{"YOUR_APP_ID_1", "YOUR_APP_ID_2", ""};
}
