/*
 * Checks what follows skipping the splash screen. The rule list and the config switches fetched
 * from the API are stored or applied, the content SDK binding is logged, and cookies for the AI
 * web host carry the user. The test fetches the expected values itself first, then taps skip and
 * polls for each effect.
 */
package com.news.nexafeed.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.CookieManager;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.ConfigData;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.SplashActivityA;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ConfigurationUtilsTest extends AppTest {

    @Test
    public void leavingTheSplashSavesRulesAndSwitchesSignsTheContentSdkInAndSetsCookies() {
        String userId = logIn("13800000061").getData().getUser_id();
        // The expected coins come from the rule whose id is 1; get() throws if the list has no
        // such rule.
        int registerCoins = App.getApi().GET_ConfigInfo().toBlocking().first().getData().getLists().stream()
                .filter(rule -> rule.getId() == 1).findFirst().get().getReward_coins();
        ConfigData config = App.getApi().POST_configSwitch(userId, "android", "Umeng", "1.0.0").toBlocking().first().getData();
        // Sets KeyFirst to 1 before the splash starts, as the other tests here do before opening
        // screens.
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        SplashActivityA splash = Robolectric.buildActivity(SplashActivityA.class).setup().get();
        waitUntil(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.layout_skip).performClick();

        // Polls until the stored value matches, because saving happens only after the requests set
        // off by the skip.
        waitUntil(() -> MmkvConfigUtils.readInt("new_reg_coins", 0) == registerCoins);
        waitUntil(() -> SpUtil.getEntity(splash, "KeyAISwitch", Boolean.class) != null);
        assertEquals(config.getAISwitch(), SpUtil.getEntity(splash, "KeyAISwitch", Boolean.class));
        assertEquals(config.getPopInterval().intValue(), HomeNewsDetailActivity.popInterval);
        assertEquals(config.getCsjVideo(), MainActivity.isShowVideo);
        // The binding is seen only through its log line under the BindUserInfo tag.
        waitUntil(() -> ShadowLog.getLogsForTag("BindUserInfo").stream().anyMatch(log -> log.msg.equals("DJXSdk绑定成功")));
        String cookies = CookieManager.getInstance().getCookie(ApiService.getAIWebHostUrl());
        assertTrue(cookies, cookies.contains("user_id=" + userId) && cookies.contains("os=android"));
        // Puts the static pop interval back to 10, because the field outlives this test.
        HomeNewsDetailActivity.popInterval = 10;
    }
}
