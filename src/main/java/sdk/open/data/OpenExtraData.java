/*
 * Per-call tracking record that Gson serializes under the snake_case names. It holds a processed
 * flag, a list of named time points in insertion order and a JSON object of reporting parameters.
 * Adding a point appends it and immediately sends a timeline event through
 * OpenExtraUtils.reportTimeline, so each new point triggers one report covering all points so far.
 */
package sdk.open.data;

import java.util.ArrayList;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import com.platform.sdk.open.core.utils.GsonProvider;

public class OpenExtraData {

    @SerializedName("open_is_processed")
    public boolean processed = false;

    @SerializedName("open_time_points")
    public ArrayList<TimePoint> timePoints = new ArrayList<>();

    @SerializedName("open_mob_params")
    public JSONObject mobParams = new JSONObject();

    public OpenExtraData() {
    }

    /**
     * Returns null whenever GsonProvider throws, for example on malformed JSON, so callers must
     * null-check the result.
     */
    public static OpenExtraData fromJson(String json) {
        try {
            return GsonProvider.fromJson(json, OpenExtraData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void addTimePoint(TimePoint point) {
        this.timePoints.add(point);
        OpenExtraUtils.reportTimeline(this, point);
    }

    public void recordTimePoint(String point) {
        // Stamps the point with the current wall-clock time in milliseconds.
        addTimePoint(new TimePoint(point, System.currentTimeMillis()));
    }

    public JSONObject getMobParams() {
        return this.mobParams;
    }

    public ArrayList<TimePoint> getTimePoints() {
        return this.timePoints;
    }

    public void putIntParam(String key, int value) {
        try {
            // Any exception from put is swallowed; a null key makes JSONObject.put throw and is
            // silently ignored.
            this.mobParams.put(key, value);
        } catch (Exception ignore) {
        }
    }

    public void putStringParam(String key, String value) {
        try {
            // With org.json a null value removes the key rather than storing null.
            this.mobParams.put(key, value);
        } catch (Exception ignore) {
        }
    }

    public String toJson() {
        // Starts as the empty string, which is what comes back when serialization throws.
        String result = "";
        try {
            result = GsonProvider.toJson(this);
        } catch (Exception ignore) {

        }
        return result;
    }
}
