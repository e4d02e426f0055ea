/*
 * Tests the reading-time reward flow of the shared ReaderHelper. Each phase in the welfare box
 * reading task has a seconds target, and reaching it reports the phase and earns its coins.
 * Because the instance is shared, setup stops its timer and clears its phase list and request
 * flag. One test goes through the article screen. The other calls addActivityCount directly, one
 * second at a time, and reads the results back from the server.
 */
package com.news.nexafeed.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.dialog.ReadTimeDialog;
import com.news.nexafeed.entry.ConfigBean;
import com.news.nexafeed.entry.ReadTimeBean;
import com.news.nexafeed.entry.WelfareBoxTaskBean;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ReaderHelperTest extends AppTest {

    private final ReaderHelper reader = ReaderHelper.getInstance();

    @Before
    public void forgetEarlierReading() {
        reader.stopTimer();
        reader.readConfigList = null;
        reader.isRequest = false;
    }

    private static WelfareBoxTaskBean reading() {
        // Fetches the read-article task from the welfare box API, whose task list records each
        // phase earned.
        return App.getApi().GET_WelfareBox(SpUtil.getUserId()).toBlocking().first().getData().getLists().getLists().getRead_article_task();
    }

    @Test
    public void readingAnArticleToThePhasesSecondsEarnsItsReward() {
        logIn("13800000121");
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the phase list to load before the reading time is set, so the article screen
        // has phases to count against.
        waitUntil(() -> reader.readConfigList != null); // the home page's welfareCenter2
        reader.activityReaderTime = 57; // read for 57 seconds before
        Intent article = new Intent(main, HomeNewsDetailActivity.class).putExtra("id", 1L);
        HomeNewsDetailActivity detail = Robolectric.buildActivity(HomeNewsDetailActivity.class, article).setup().get();
        ReadTimeDialog dialog = dialog(ReadTimeDialog.class);
        // Opening the article completes the first phase: its record shows 30 coins at 60 seconds.
        ReadTimeBean earned = reading().getTask_lists().get(0);
        assertEquals(30, earned.getCoins());
        assertEquals(60, earned.getCurrent());
        assertEquals(List.of("1"), SpUtil.getList(detail, "KeyRead", new TypeToken<List<String>>() {}.getType())); // shown as read in the lists
        dialog.findViewById(R.id.tvToWatchAD).performClick();
        assertEquals(NewWebActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPhaseIsReportedWhenItsSecondsAreReachedUpToTheLast() {
        logIn("13800000122");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ConfigBean.RewardConditionsDescriptionBean> phases = reading().getReward_info();
        reader.readConfigList = phases;
        // Starts at phase 0 with its seconds as the next target, the state the helper counts ticks
        // against.
        reader.rewardPhase = 0;
        reader.nextReaderTime = phases.get(0).getSeconds();
        for (int i = 0; i < phases.size(); i++) {
            // For a phase of S seconds the time is set to S−2. This call makes it S−1, still
            // short, and the next makes it S, which sends the report.
            reader.activityReaderTime = phases.get(i).getSeconds() - 2;
            reader.addActivityCount(activity);
            assertFalse(reader.isRequest); // one second short
            reader.addActivityCount(activity);
            int reached = i + 1;
            // A final copy for the lambda; rewardPhase advances once the report's answer comes
            // back.
            waitUntil(() -> reader.rewardPhase == reached);
            assertEquals(phases.get(i).getCoins(), reading().getTask_lists().get(i).getCoins());
        }
        // After the last phase another tick sends nothing, and the server holds one record per
        // phase.
        reader.addActivityCount(activity);
        assertFalse(reader.isRequest);
        assertEquals(phases.size(), reading().getTask_lists().size());
        // The last phase's reward dialog is still showing; dismissing it keeps it out of the next
        // test.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadTimeDialog);
        ShadowDialog.getLatestDialog().dismiss();
    }
}
