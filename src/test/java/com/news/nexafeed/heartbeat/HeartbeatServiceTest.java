/*
 * Checks the heartbeat lifecycle against ApiServer, counting `HeartbeatTracking` events on the
 * event log path. `runFor` advances the main looper, lets answers land and checks how far the
 * count rose. `MainActivity` starting and stopping starts and stops `HeartbeatService`. The
 * service, built separately, beats at once and then every five seconds while the app is in front.
 * Before `KeyFirst` is set it sends nothing, yet keeps its loop running.
 */
package com.news.nexafeed.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import apistub.ApiServer;

public class HeartbeatServiceTest extends AppTest {

    private static long beats() {
        return ApiServer.received("open/event/log").stream().filter(e -> e.get("event_name").getAsString().equals("HeartbeatTracking")).count();
    }

    /** Runs the given seconds of the app's time, then checks how many more beats the server got. */
    private void runFor(int seconds, int more) {
        long before = beats();
        // Uses looper time rather than real time, so five-second intervals pass without waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        letAnswersLand(); // the beats sent in that time have reached the server
        assertEquals(before + more, beats());
    }

    @Test
    public void beatsEveryFiveSecondsWhileTheAppIsInFrontStopsInTheBackgroundAndComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.setPrefInt(app, "KeyFirst", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HeartbeatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        long before = beats();
        ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class).create(); // the first beat goes at once
        waitUntil(() -> beats() == before + 1);
        // Ten seconds at a five-second interval give two more beats.
        runFor(10, 2);

        main.pause().stop();
        // Stopping the activity stops the service, after which ten seconds bring no beats.
        assertEquals(HeartbeatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        runFor(10, 0);
        main.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HeartbeatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        long back = beats();
        service.startCommand(0, 1); // the service lived on, its loop stopped in the background
        waitUntil(() -> beats() == back + 1);
        // After the restart beat, five seconds bring exactly one more, so the interval is back.
        runFor(5, 1);
    }

    @Test
    public void sendsNothingUntilConsentYetKeepsBeating() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(HeartbeatService.class).create();
        // Six seconds without consent pass a beat time, yet nothing reaches the server.
        runFor(6, 0);
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        // Once `KeyFirst` is set, five seconds bring one beat without restarting the service,
        // showing the loop kept running.
        runFor(5, 1);
    }
}
