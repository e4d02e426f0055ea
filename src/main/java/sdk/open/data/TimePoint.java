/*
 * A named timestamp that Gson writes as point and time; fillReport sorts points by the timestamp
 * and keys durations by the name.
 */
package sdk.open.data;

import com.google.gson.annotations.SerializedName;

public class TimePoint {
    @SerializedName("point")
    public String name;
    @SerializedName("time")
    public long timestamp;

    public TimePoint(String name, long time) {
        this.name = name;
        this.timestamp = time;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
