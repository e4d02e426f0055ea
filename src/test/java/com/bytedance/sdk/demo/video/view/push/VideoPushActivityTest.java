/*
 * Drives the push screen through Robolectric. Sending a typed group id closes the screen and
 * leaves a notification whose content intent starts VideoPushReceiveActivity; the test then builds
 * that activity from the intent to check its title and its video fragment. An empty id instead
 * raises an error toast and keeps the screen open.
 */
package com.bytedance.sdk.demo.video.view.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.bytedance.sdk.demo.video.R;
import com.bytedance.sdk.demo.video.main.MyVideoDrawFragment;
import com.news.nexafeed.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The push screen posts a notification that opens the pushed group's videos. */
public class VideoPushActivityTest extends AppTest {

    @Test
    public void sendsAPushThatOpensTheVideos() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        VideoPushActivity screen = Robolectric.buildActivity(VideoPushActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_push_group_id)).setText("7000000000000000001");
        screen.findViewById(R.id.btn_push_send).performClick();
        assertTrue(screen.isFinishing());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The screen posts under id 1024, so the shadow manager is asked for that id; a missing
        // notification fails on the next line.
        Notification notification = shadowOf(manager).getNotification(1024);
        // getSavedIntent hands back the intent the PendingIntent wraps without firing it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoPushReceiveActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver is built from the saved intent, so the title equal to the typed id shows
        // the id reached it through that intent.
        VideoPushReceiveActivity videos = Robolectric.buildActivity(VideoPushReceiveActivity.class, opened).setup().get();
        assertEquals("7000000000000000001", videos.getTitle().toString());
        assertTrue(videos.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MyVideoDrawFragment);
    }

    @Test
    public void refusesAnEmptyGroupId() {
        VideoPushActivity screen = Robolectric.buildActivity(VideoPushActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_push_group_id)).setText("");
        screen.findViewById(R.id.btn_push_send).performClick();
        // ShadowToast keeps the text of the last toast shown.
        assertEquals("push参数错误", ShadowToast.getTextOfLatestToast());
        // The screen stays open so the id can be corrected.
        assertFalse(screen.isFinishing());
    }
}
