/*
 * Checks push registration. It covers which vendor the device maker or brand selects, binding the
 * token to the user on a later start, and unbinding it at logout. `tokens` reads the requests
 * ApiServer got on the push token path. `tokenOn` sets the build maker and brand and clears the
 * cached `PUSH_TOKEN` before initializing. It returns the token sent and checks that the channel
 * is the maker in lower case.
 */
package com.news.nexafeed.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.SetActivity;
import com.news.nexafeed.ui.activity.SplashActivityA;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apistub.ApiServer;

public class PushManagerTest extends AppTest {

    private static List<JsonObject> tokens() {
        return ApiServer.received("open/push/token");
    }

    /** Starts push on a device of the given maker and brand; returns the token bound, or "" if none. */
    private static String tokenOn(String maker, String brand) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(brand);
        int before = tokens().size();
        // Clearing the cached token makes the read below reflect only this initialization.
        MmkvConfigUtils.removeValueForKey("PUSH_TOKEN");
        PushManager.INSTANCE.initialization(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // An empty cached token means no vendor matched, so no binding request is awaited.
        if (MmkvConfigUtils.readString("PUSH_TOKEN").isEmpty()) {
            return "";
        }
        waitUntil(() -> tokens().size() > before);
        // The request at index `before` is the first one sent after this call.
        JsonObject bound = tokens().get(before);
        assertEquals(maker.toLowerCase(), bound.get("channel").getAsString());
        return bound.get("token").getAsString();
    }

    @Test
    public void laterStartBindsTheTokenAndLogoutUnbindsIt() throws Exception {
        String userId = logIn("13800000031").getData().getUser_id();
        int before = tokens().size();
        ShadowBuild.setManufacturer("Xiaomi");
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        Robolectric.buildActivity(SplashActivityA.class).setup();
        waitUntil(() -> tokens().size() > before);
        JsonObject bound = tokens().get(before);
        assertEquals(userId, bound.get("user_id").getAsString());
        assertEquals("xiaomi", bound.get("channel").getAsString());
        assertNotEquals("", bound.get("token").getAsString());

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Sleeps for `DoubleClickUtil`'s minimum delay in real time, so the logout click is not
        // dropped as a double click.
        Thread.sleep(DoubleClickUtil.MIN_CLICK_DELAY_TIME);
        set.findViewById(R.id.setting_logout_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialogConfirmBtn).performClick();
        waitUntil(() -> tokens().size() > before + 1);
        // Logout sends a second token request with an empty token.
        assertEquals("", tokens().get(before + 1).get("token").getAsString());
    }

    @Test
    public void theVendorIsPickedByMakerOrBrand() {
        // A maker with no vendor match binds no token.
        assertEquals("", tokenOn("samsung", "samsung"));
        String xiaomi = tokenOn("Xiaomi", "Xiaomi");
        // A Redmi brand from maker Xiaomi gets the same token as Xiaomi itself.
        assertEquals(xiaomi, tokenOn("Xiaomi", "Redmi"));
        String oppo = tokenOn("OPPO", "OPPO");
        // realme and OnePlus both resolve to the OPPO vendor and share its token.
        assertEquals(oppo, tokenOn("realme", "realme"));
        assertEquals(oppo, tokenOn("OnePlus", "OnePlus"));
        String vivo = tokenOn("vivo", "vivo");
        // The vivo receiver logs the registration id under the nexafeed tag, matching the token
        // bound.
        assertTrue(ShadowLog.getLogsForTag("nexafeed").stream().anyMatch(log -> log.msg.equals("vivo_push: onReceiveRegId:" + vivo)));
        Set<String> vendors = new HashSet<>(List.of(xiaomi, oppo, vivo, tokenOn("HONOR", "HONOR"), tokenOn("HUAWEI", "HUAWEI")));
        // Five distinct tokens show the five vendors each register separately.
        assertEquals(5, vendors.size());
    }
}
