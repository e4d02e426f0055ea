/*
 * Checks when MainActivity shows the ad splash on coming back to the foreground. After consent, a
 * pause-stop-start cycle starts SplashAdActivity, which shows its ad and then finishes. Before
 * consent, or after MainActivity was finished and a new launch splash was built, the cycle starts
 * nothing.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SplashAdActivityTest extends AppTest {

    @Test
    public void comingBackToTheFrontShowsTheAdSplashWhichThenFinishes() {
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping and starting again stands in for the app going to the background and back.
        main.pause().stop().start();

        Intent warm = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), warm.getComponent().getClassName());
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, warm).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the ad load, after which the ad frame is expected to hold two children.
        assertEquals(2, ((ViewGroup) splash.findViewById(R.id.asa_f_ad)).getChildCount());
        // Advancing the looper clock five seconds lets the splash's delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noAdSplashBeforeConsentOrAfterLeavingByBack() {
        // KeyFirst is not set yet, so coming back starts no ad splash.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().start();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        // Finishing MainActivity mirrors leaving by back; building a new SplashActivityA
        // afterwards must still not make the old MainActivity start the ad splash.
        main.get().finish();
        main.pause().stop();
        Robolectric.buildActivity(SplashActivityA.class).setup();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
