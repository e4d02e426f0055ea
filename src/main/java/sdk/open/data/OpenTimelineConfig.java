/*
 * Gson model of the timeline setting: a list of custom stages, each naming a start point, an end
 * point and the event key under which fillReport puts end minus start.
 */
package sdk.open.data;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OpenTimelineConfig {

    @SerializedName("custom_duration_stage")
    public ArrayList<CustomStage> customStages = new ArrayList<>();

    public class CustomStage {

        @SerializedName("param_key")
        public String paramKey;

        @SerializedName("start")
        public String startStage;

        @SerializedName("end")
        public String endStage;
    }
}
