/*
 * Checks how a clicked Xiaomi notification is tracked and where it leads. `click` initializes
 * `PushManager` and builds a `MiPushMessage` with `push_id`, `jump_type` and `jump_value` extras.
 * It hands the message to `MIMessageReceiver`, runs the main looper and returns the next activity
 * started, or null if none. Article notices open `HomeNewsDetailActivity` and log `pushClick`.
 * Deeplinks open a view intent, while channel targets, blank articles and unresolvable links open
 * nothing.
 */
package com.news.nexafeed.push.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.push.PushManager;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

public class MIMessageReceiverTest extends AppTest {

    private static Intent click(String pushId, String type, String value) {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.INSTANCE.initialization(app);
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("push_id", pushId);
        message.getExtra().put("jump_type", type);
        message.getExtra().put("jump_value", value);
        // Calls the receiver's click callback directly, as the push SDK would on a tap.
        new MIMessageReceiver().onNotificationMessageClicked(app, message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anArticleNoticeIsTrackedAndOpensTheArticle() {
        Intent detail = click("push-7", "article", "3");
        assertEquals(HomeNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article id string 3 is passed on as a long extra.
        assertEquals(3L, detail.getLongExtra("id", 0));
        assertEquals("push", detail.getStringExtra("from_type"));
        waitUntil(() -> ApiServer.received("open/event/log").stream()
                .anyMatch(e -> e.get("event_name").getAsString().equals("pushClick") && e.get("task_id").getAsString().equals("push-7")));
        // Clears the shared push id so it does not carry into later tests.
        PushManager.INSTANCE.setPushId("");
    }

    @Test
    public void aDeeplinkOpensItsLinkWhileChannelsAndBlankTargetsOpenNothing() {
        Intent link = click("push-8", "deeplink", "lkzx://news?id=2");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("lkzx://news?id=2", link.getDataString());
        // A channel target and an article with a blank id both start no activity.
        assertNull(click("push-9", "channel", "5"));
        assertNull(click("push-10", "article", ""));
        PushManager.INSTANCE.setPushId("");
    }

    @Test
    public void aDeeplinkThatNoAppOpensOpensNothing() {
        // `checkActivities` makes the shadow refuse intents no activity resolves, so this deeplink
        // leads nowhere.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device: an unknown scheme finds no activity
        assertNull(click("push-11", "deeplink", "nosuchapp://open"));
        PushManager.INSTANCE.setPushId("");
    }
}
