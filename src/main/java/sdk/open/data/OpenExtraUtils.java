/*
 * Records lifecycle time points on an OpenExtraData and turns them into timeline events. Each
 * mark/start method adds one named point, and startApiCall also sets an action id, API name and
 * origin. Every added point goes through reportTimeline, which builds a fresh event, fills it with
 * all mob parameters, the sorted stage list and per-stage durations, and sends it. Durations come
 * from the fixed stages table plus custom stages from the open_timeline_config setting. The
 * processed flag limits markCompleted to one completion point per data object.
 */
package sdk.open.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import com.platform.sdk.open.core.common.model.BaseRequest;
import com.platform.sdk.open.core.common.model.BaseResponse;
import sdk.open.info.EventLog;
import settings.OpenSettingsManager;
import com.platform.sdk.open.core.share.ShareResponse;
import com.platform.sdk.open.core.utils.GsonProvider;
import com.platform.sdk.open.core.utils.Logger;

public class OpenExtraUtils {

    public static void markAbilityEnd(BaseRequest request) {
        if (request == null) {
            return;
        }
        OpenExtraData data = request.openExtraData;
        if (data == null) {
            return;
        }
        // The end point uses the current time, while markAbilityLaunch takes a timestamp from the
        // caller.
        data.recordTimePoint("douyin_ability_end");
    }

    public static void startApiCall(OpenExtraData data, String api) {
        if (data == null) {
            return;
        }
        // A new random id is set on each call, so calling twice on the same data replaces the
        // earlier action id.
        data.putStringParam("action_id", UUID.randomUUID().toString());
        data.putStringParam("api_name", api);
        data.putStringParam("open_from", "sdk");
        data.recordTimePoint("sdk_develop_call_api");
    }

    public static void markCallHostApp(OpenExtraData data) {
        if (data == null) {
            return;
        }
        data.recordTimePoint("sdk_call_host_app");
    }

    public static void markAbilityLaunch(BaseRequest request, long time) {
        if (request == null) {
            return;
        }
        OpenExtraData data = request.openExtraData;
        if (data == null) {
            return;
        }
        // fillReport orders points by this caller-supplied value, not by when they were added.
        data.addTimePoint(new TimePoint("douyin_ability_launch", time));
    }

    public static void fillReport(OpenExtraData data, EventLog.EventBuilder eventBuilder) {
        // data must be non-null because it is dereferenced directly; reportTimeline checks this
        // before calling.
        JSONObject mob = data.getMobParams();
        if (mob != null) {
            eventBuilder.putAll(mob);
        }
        ArrayList<TimePoint> points = data.getTimePoints();
        Map<String, TimePoint> pointMap = new HashMap<>();
        if (points != null) {
            // Sorts a copy so the stored list keeps its insertion order.
            ArrayList<TimePoint> sortedPoints = new ArrayList<>(points);
            Collections.sort(sortedPoints, new Comparator<TimePoint>() {
                @Override
                public int compare(TimePoint o1, TimePoint o2) {
                    return Long.compare(o1.getTimestamp(), o2.getTimestamp());
                }
            });
            Logger.info("OpenExtraUtils", "timePoints=" + GsonProvider.toJson(sortedPoints));
            StringBuilder pointName = new StringBuilder();
            StringBuilder pointTime = new StringBuilder();
            // Every point, including repeated names, goes into the joined lists, but pointMap
            // keeps only the earliest occurrence of each name. For example, a@5, b@7, a@9 give
            // stages "a,b,a", timestamps "5,7,9", and durations starting at a use 5.
            for (TimePoint point : sortedPoints) {
                pointName.append(point.getName()).append(",");
                pointTime.append(point.getTimestamp()).append(",");
                if (pointMap.containsKey(point.getName())) {
                    continue;
                }
                pointMap.put(point.getName(), point);
            }
            // Trims the trailing comma; with no points both strings stay empty.
            if (pointName.length() > 0) {
                pointName.delete(pointName.length() - 1, pointName.length());
                pointTime.delete(pointTime.length() - 1, pointTime.length());
            }
            eventBuilder.putString("stages", pointName.toString());
            eventBuilder.putString("stages_timestamp", pointTime.toString());
            // The config is fetched on every report, with an empty OpenTimelineConfig as the
            // fallback, which adds no custom durations.
            OpenTimelineConfig timelineConfig = OpenSettingsManager
                    .getInstance().getOrStore("open_timeline_config", OpenTimelineConfig.class, new OpenTimelineConfig());
            if (timelineConfig != null && timelineConfig.customStages != null) {
                for (OpenTimelineConfig.CustomStage stage : timelineConfig.customStages) {
                    TimePoint startPoint = pointMap.get(stage.startStage);
                    TimePoint endPoint = pointMap.get(stage.endStage);
                    // A stage whose start or end point is not recorded yet is skipped, so early
                    // reports carry only the durations already measurable.
                    if (startPoint == null || endPoint == null) {
                        continue;
                    }
                    // End minus start in the timestamps' units, e.g. start 1000 and end 1250 give
                    // 250; the value is negative if the end point is earlier.
                    eventBuilder.putLong(stage.paramKey, endPoint.getTimestamp() - startPoint.getTimestamp());
                }
            }
        }
        // The built-in stages also run when points is null; pointMap is then empty, so every stage
        // is skipped.
        for (TimelineStage stage : stages) {
            TimePoint startPoint = pointMap.get(stage.getStartPoint());
            TimePoint endPoint = pointMap.get(stage.getEndPoint());
            if (startPoint == null || endPoint == null) {
                continue;
            }
            eventBuilder.putLong(stage.getDurationName(), endPoint.getTimestamp() - startPoint.getTimestamp());
        }
    }

    public static void markCompleted(BaseResponse response) {
        if (response == null) {
            return;
        }
        OpenExtraData data = response.openExtraData;
        if (data == null) {
            return;
        }
        // A second call only logs a warning; the error parameters are not overwritten and no
        // second completion point is added.
        if (data.processed) {
            Logger.warn("OpenExtraUtils", "openExtraData is processed");
            return;
        }
        data.processed = true;
        int errorCode = response.errorCode;
        String errorMsg = response.errorMsg;
        if (response instanceof ShareResponse) {
            // For share responses the reported error_code is subErrorCode, while error_msg still
            // comes from errorMsg.
            errorCode = ((ShareResponse) response).subErrorCode;
        }
        data.putIntParam("error_code", errorCode);
        data.putStringParam("error_msg", errorMsg);
        // This report is the first in which total_duration and call_sdk_duration can be computed.
        data.recordTimePoint("sdk_ability_complete");
    }

    public static void reportTimeline(OpenExtraData data, TimePoint point) {
        if (data == null || point == null) {
            return;
        }
        // Failures in building, filling or sending are logged and not rethrown, so reporting never
        // breaks addTimePoint.
        try {
            EventLog.EventBuilder eventBuilder = new EventLog.EventBuilder("dysdk_call_timeline");
            fillReport(data, eventBuilder);
            // Names the point that triggered this report, which need not be the last one in the
            // timestamp-sorted stages list.
            eventBuilder.putString("current_stage", point.getName());
            eventBuilder.build().send();
        } catch (Exception e) {
            Logger.error("OpenExtraUtils", "mobEvent error", e);
        }
    }

    /**
     * A duration measured between two named time points; the constructor takes the duration name
     * first.
     */
    public static class TimelineStage {
        public final String startPoint;
        public final String endPoint;
        public final String durationName;

        public TimelineStage(String name, String startPoint, String endPoint) {
            this.durationName = name;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public String getEndPoint() {
            return this.endPoint;
        }

        public String getDurationName() {
            return this.durationName;
        }

        public String getStartPoint() {
            return this.startPoint;
        }
    }

    /**
     * Built-in durations, each put under its name only when both named points exist in the data.
     */
    public static final TimelineStage[] stages = {
            //总的时间
            new TimelineStage("total_duration", "sdk_develop_call_api", "sdk_ability_complete"),
            //sdk内部总的时间
            new TimelineStage("sdk_duration", "sdk_develop_call_api", "sdk_call_host_app"),
            //调起抖音的时间
            new TimelineStage("call_douyin_duration", "sdk_call_host_app", "douyin_ability_launch"),
            //抖音的总共时间
            new TimelineStage("ability_duration", "douyin_ability_launch", "douyin_ability_end"),
            new TimelineStage("call_other_duration", "douyin_call_other", "douyin_call_other_back"),
            //回到sdk内部的层级
            new TimelineStage("call_sdk_duration", "douyin_call_sdk", "sdk_ability_complete"),
            new TimelineStage("ability_open_duration", "douyin_ability_launch", "douyin_call_other"),
    };
}
