/*
 * Drives the app's attribution and ad-tracking reports and checks what reaches ApiServer and the
 * log. The helpers read back what was recorded. `sent` polls `ApiServer.received` for the first
 * request at a path whose key has a given value. `clicks` filters the batch track path. The two
 * log helpers count exact messages under the nexafeed tag. One test follows a later splash start
 * through exposure, ad request, skip and next-day reports. One sends a Kwai register report twice.
 * One checks the keys carried by single logs, batches, ad tracks and a push event.
 */
package com.news.nexafeed.adtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Build;
import android.view.View;

import com.google.gson.JsonObject;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.push.PushManager;
import com.news.nexafeed.ui.activity.SplashActivityA;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apistub.ApiServer;

public class AttributionManagerTest extends AppTest {

    /** Waits for the server to receive, at path, a request whose key has the value; returns it. */
    private static JsonObject sent(String path, String key, String value) {
        // An `AtomicReference` lets the lambda passed to `waitUntil` store the match, since a
        // lambda may only capture effectively final locals.
        AtomicReference<JsonObject> found = new AtomicReference<>();
        waitUntil(() -> {
            // Every poll rescans all requests received so far at the path, so a request sent
            // before the call is found too; requests lacking the key are skipped.
            ApiServer.received(path).stream().filter(e -> e.has(key) && e.get(key).getAsString().equals(value)).findFirst().ifPresent(found::set);
            return found.get() != null;
        });
        return found.get();
    }

    private static List<JsonObject> clicks() {
        // Keeps only `ad_click` events for ad 9, so the two clicks of the third test are counted
        // apart from other tracks on the same path.
        return ApiServer.received("mini/ad/track/batch").stream().filter(e -> e.get("event_type").getAsString().equals("ad_click")
                && e.get("ad_id").getAsString().equals("9")).toList();
    }

    private static long launchEvents() {
        // Counts log lines equal to this one message exactly; the tests treat the count as the
        // number of launch events sent.
        return ShadowLog.getLogsForTag("nexafeed").stream().filter(log -> log.msg.equals("开启巨量上报归因")).count();
    }

    /** Reports whose answer the app has handled. */
    private static long kwaiAnswers() {
        // Read before and after each Kwai report, so the loop in the second test can wait for that
        // report's own answer.
        return ShadowLog.getLogsForTag("nexafeed").stream().filter(log -> log.msg.equals("记录快手归因事件上报成功")).count();
    }

    @Test
    public void laterStartReportsExposureAdTracksAndAttribution() {
        // `KeyFirst` set to 1 makes this a later start; `HeartbeatServiceTest` shows that nothing
        // is sent before it is set.
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        SplashActivityA splash = Robolectric.buildActivity(SplashActivityA.class).setup().get();
        // The splash exposure log carries the device id the app reports.
        assertEquals("5f3a9c1e7b2d4a60", sent("open/event/log", "event_name", "SplashScreenExposure").get("device_id").getAsString());
        assertEquals("splash-1", sent("mini/ad/track/batch", "event_type", "ad_request").get("ad_id").getAsString());
        // Waits until the skip layout is visible before clicking it.
        waitUntil(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.layout_skip).performClick();
        // A user's skip is reported with `is_click_skip` as the string 1.
        assertEquals("1", sent("mini/ad/track/batch", "event_type", "ad_skip").get("is_click_skip").getAsString());
        // The next-day Kuaishou report is also sent on a later start, naming Android as its
        // platform.
        assertEquals("Android", sent("open/kuaishou/report", "report_type", "nextday").get("platform").getAsString());
        waitUntil(() -> launchEvents() == 1);
    }

    @Test
    public void onlyTheFirstReportOfAnOceanengineInstallSendsTheLaunchEvent() {
        // The same register report is sent twice and the launch-event count must stay 1 after
        // each, so only the first answer logs it.
        for (int i = 0; i < 2; i++) {
            // Taken before the report, so the wait below targets this report's answer and not the
            // previous iteration's.
            long answers = kwaiAnswers();
            AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.REGISTER, "7", ""));
            waitUntil(() -> kwaiAnswers() > answers);
            assertEquals(1, launchEvents());
        }
    }

    @Test
    public void singleEventsBatchesAndAdTracksCarryTheirKeys() {
        String userId = logIn("13800000051").getData().getUser_id();
        AttributionEvent more = AttributionEventUtils.INSTANCE.logMore("TrendingNewsExposure");
        // A bare LOG event with every optional field null serves as the batch envelope; its
        // `events` entry holds another event's map.
        AttributionEvent batch = new AttributionEvent(AttributionEventType.LOG, null, null, null, null, null, null, null);
        batch.put("events", List.of(more.eventMap()));
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOGS, batch);
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, AttributionEventUtils.INSTANCE.log("HomePageExposure"));
        // The same click is sent twice so the test can check that each gets its own `session_id`.
        AttributionManager.INSTANCE.trackEvent(AttributionType.AD, AttributionEventUtils.INSTANCE.ad(AttributionEventType.AD_CLICK, "9"));
        AttributionManager.INSTANCE.trackEvent(AttributionType.AD, AttributionEventUtils.INSTANCE.ad(AttributionEventType.AD_CLICK, "9"));
        PushManager.INSTANCE.pushTracking("pushArrived", "push-3");

        JsonObject single = sent("open/event/log", "event_name", "HomePageExposure");
        assertEquals(userId, single.get("user_id").getAsString());
        assertEquals("1", single.get("is_new").getAsString());
        // Single events send extra parameters as flattened keys such as
        // `extra_params[manufacturer]`, while the batch nests them in an `extra_params` object.
        assertEquals(Build.MANUFACTURER, single.get("extra_params[manufacturer]").getAsString());
        // The single log sent before the push event carries no `push_id`.
        assertFalse(single.has("push_id"));
        // The batch request is found by its `events` array among the requests on the same path.
        waitUntil(() -> ApiServer.received("open/event/log").stream().anyMatch(e -> e.has("events")));
        JsonObject listed = ApiServer.received("open/event/log").stream().filter(e -> e.has("events")).findFirst().get()
                .getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("TrendingNewsExposure", listed.get("event_name").getAsString());
        assertEquals(Build.MANUFACTURER, listed.getAsJsonObject("extra_params").get("manufacturer").getAsString());
        waitUntil(() -> clicks().size() == 2);
        List<JsonObject> clicks = clicks();
        assertEquals(userId, clicks.get(0).get("user_id").getAsString());
        // Two clicks on the same ad still get different session ids.
        assertNotEquals(clicks.get(0).get("session_id"), clicks.get(1).get("session_id"));
        assertEquals("push-3", sent("open/event/log", "event_name", "pushArrived").get("push_id").getAsString());
        // Resets the shared `PushManager` push id so it does not carry into later tests.
        PushManager.INSTANCE.setPushId("");
    }
}
