/*
 * Checks the reward video started from the welfare page's JavaScript bridge. When the ad plays,
 * the ad task is reported and a reward dialog shows the coins. When the ad fails to load, a toast
 * explains and nothing is reported. TTAdNative's static failLoads switch sets the failure, and the
 * teardown turns it back off so it does not leak into later tests.
 */
package com.news.nexafeed.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.dialog.OpenBoxDialog;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.fragment.WebFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.ApiServer;

public class TTAdShowUtilsTest extends AppTest {

    @After
    public void adsLoadAgain() {
        TTAdNative.failLoads = false;
    }

    /** The welfare page's bridge, which starts a reward video with its type 7. */
    private static WebFragment.AndroidJs welfarePage(String phone) {
        logIn(phone);
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the tab titled 福利 and takes the interface that its WebView registered under the
        // name AndroidJs.
        WebView page = openTab(main, "福利").getView().findViewById(R.id.webView);
        return (WebFragment.AndroidJs) shadowOf(page).getJavascriptInterface("AndroidJs");
    }

    private static long coins() {
        return App.getApi().GET_WelfareBox(SpUtil.getUserId()).toBlocking().first().getData().getLists().getCoins();
    }

    @Test
    public void rewardVideoReportsTheAdTaskThenShowsItsReward() {
        // The 45 passed here is the reward expected both in the server's coin total and in the
        // dialog.
        welfarePage("13800000151").publicInteraction(7, "45");
        waitUntil(() -> coins() == 45);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // shown 10 s into the video
        OpenBoxDialog dialog = dialog(OpenBoxDialog.class);
        assertEquals("45", ((TextView) dialog.findViewById(R.id.tvPoints)).getText().toString());
        // The dialog's close icon is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_unlock_close).getVisibility());
        // The first taskReport request ApiServer received carries task_type 5 for this type-7
        // call.
        assertEquals("5", ApiServer.received("mini/welfare/taskReport").get(0).get("task_type").getAsString());
    }

    @Test
    public void anAdThatFailsToLoadEarnsNothing() {
        TTAdNative.failLoads = true;
        welfarePage("13800000152").publicInteraction(7, "45");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from dialog_loading_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text);
        assertEquals("视频加载失败:20001，请检查网络后重试", toast.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OpenBoxDialog);
        // No taskReport request reached the server.
        assertEquals(0, ApiServer.received("mini/welfare/taskReport").size());
    }
}
