/*
 * Tests FeedActivity's feedback form against the stub ApiServer. A filled form sends one feedback
 * request with the chosen label, the message, the contact and the user id, then closes the screen.
 * An empty message or an empty contact is refused with a toast and sends nothing.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apistub.ApiServer;

public class FeedActivityTest extends AppTest {

    @Test
    public void sendsTheLabelMessageAndContact() {
        String id = logIn("13700000051").getData().getUser_id();
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        // af_l_3 picks the label that the request below carries as its type.
        feed.findViewById(R.id.af_l_3).performClick();
        ((EditText) feed.findViewById(R.id.af_e_msg)).setText("视频加载慢");
        // The counter shows the message length over the 500 limit; the five characters typed give
        // 5/500.
        assertEquals("5/500", ((TextView) feed.findViewById(R.id.af_t_msg)).getText().toString());
        ((EditText) feed.findViewById(R.id.af_e_email)).setText("13700000051");
        feed.findViewById(R.id.af_b_s).performClick();
        waitUntil(feed::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = ApiServer.received("mini/common/feedback");
        // The newest recorded request is the one this tap sent.
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("产品建议", last.get("type").getAsString());
        assertEquals("视频加载慢", last.get("msg").getAsString());
        assertEquals("13700000051", last.get("line_type").getAsString());
        assertEquals(id, last.get("user_id").getAsString());
    }

    @Test
    public void refusesAnEmptyMessageOrContact() {
        // The count taken before the taps lets the last check show that neither refusal reached
        // the server, whatever earlier tests sent.
        int sent = ApiServer.received("mini/common/feedback").size();
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        ((EditText) feed.findViewById(R.id.af_e_msg)).setText("内容");
        feed.findViewById(R.id.af_b_s).performClick();
        // With a message but no contact, the contact toast appears first.
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) feed.findViewById(R.id.af_e_msg)).setText("");
        ((EditText) feed.findViewById(R.id.af_e_email)).setText("a@b.c");
        feed.findViewById(R.id.af_b_s).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feed.isFinishing());
        assertEquals(sent, ApiServer.received("mini/common/feedback").size());
    }
}
