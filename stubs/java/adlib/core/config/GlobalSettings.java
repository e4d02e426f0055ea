// Stand-in for the CSJ download library's GlobalSettings: its settings JSON, empty until something puts a value in it.
package adlib.core.config;

import org.json.JSONObject;

public class GlobalSettings {
    private static final JSONObject SETTINGS = new JSONObject();

    public static JSONObject getSettingsJson() {
        return SETTINGS;
    }
}
