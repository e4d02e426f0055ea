package com.news.nexafeed.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.demo.video.model.BaseEvenBusBean;
import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.CheckInTaskBean;
import com.news.nexafeed.entry.WelfareBoxInfoBean;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.util.StringFormat;
import com.news.nexafeed.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckInDialogTest extends AppTest {

    private MainActivity main;

    /** An existing user signs in: the login screens post event 5, and the home page asks for the week. */
    private void signIn(String phone) {
        MainActivity.isNewUser = false;
        logIn(phone);
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.reset();
        EventBus.getDefault().post(new BaseEvenBusBean(5));
    }

    private static WelfareBoxInfoBean welfare() {
        return App.getApi().GET_WelfareBox(SpUtil.getUserId()).toBlocking().first().getData().getLists();
    }

    private static CheckInTaskBean today() {
        return welfare().getLists().getCheck_in_task().get(StringFormat.getWeekDayNumber() - 1);
    }

    /** The check-in dialogs shown so far; other answers open other dialogs. */
    private static long checkIns() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CheckInDialog).count();
    }

    /** Waits in real time, as the app's click guard (DoubleClickUtil) and the server do. */
    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void checkInEarnsTodaysCoinsOfTheWeek() {
        signIn("13800000071");
        CheckInDialog checkIn = dialog(CheckInDialog.class);
        int coins = today().getCoins();
        pause(600); // DoubleClickUtil's guard
        checkIn.findViewById(R.id.tvToWatchAD).performClick();
        TextView points = dialog(CheckSuccessDialog.class).findViewById(R.id.check_in_text_points);
        assertEquals(String.valueOf(coins), points.getText().toString());
        assertTrue(today().getChecked());
        assertEquals(coins, (int) welfare().getCoins());
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() {
        signIn("13800000072");
        CheckInDialog checkIn = dialog(CheckInDialog.class);
        int coins = today().getCoins();
        pause(600);
        checkIn.findViewById(R.id.tvToWatchAD).performClick();
        dialog(CheckSuccessDialog.class).dismiss();

        // The home page does not offer it again today,
        long shown = checkIns();
        EventBus.getDefault().post(new BaseEvenBusBean(5));
        View box = main.findViewById(R.id.home_box_time_tv);
        waitUntil(box::isShown); // hidden by the event until the home page has the week's answer
        assertEquals(shown, checkIns());
        // and the server refuses a report for a day already checked in.
        CheckInDialog again = new CheckInDialog(main, coins);
        again.show();
        pause(600);
        again.findViewById(R.id.tvToWatchAD).performClick();
        waitUntil(() -> !again.isShowing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text);
        assertEquals("今日已签到", toast.getText().toString());
        assertEquals(coins, (int) welfare().getCoins());
    }
}
