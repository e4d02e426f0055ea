/*
 * Checks EditNameActivity's input rules and save flow: the counter and ten-character cap, the
 * empty-name toast, that cancelling the confirm dialog sends nothing, and that a failed request
 * shows an error toast and keeps the page open. The second test stops ApiServer to make the
 * request fail and restarts it in finally.
 */
package com.news.nexafeed.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

public class EditNameActivityTest extends AppTest {

    @Test
    public void countsUpToTenWordsAndSendsNoEmptyOrCancelledName() {
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class, new Intent().putExtra("nickname", "用户1")).setup().get();
        EditText input = name.findViewById(R.id.et_name_input);
        TextView count = name.findViewById(R.id.tv_word_count);
        // The counter starts from the "nickname" extra, which has three characters here.
        assertEquals("3/10", count.getText().toString());
        input.setText("一二三四五六七八九十十一");
        // Twelve characters are typed and only the first ten are kept.
        assertEquals("一二三四五六七八九十", input.getText().toString());
        assertEquals("10/10", count.getText().toString());

        input.setText("");
        name.findViewById(R.id.tvRight).performClick();
        // An empty name brings up a toast and no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text);
        assertEquals("内容不能为空", toast.getText().toString());

        input.setText("小明");
        name.findViewById(R.id.tvRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Idling lets the cancel take effect before checking that the page stays open and that no
        // editV2 request arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(name.isFinishing());
        assertEquals(0, ApiServer.received("mini/common/user/editV2").size());
    }

    @Test
    public void aNameTheServerNeverGetsIsToldAndKeepsThePage() throws Exception {
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class, new Intent().putExtra("nickname", "用户1")).setup().get();
        ((EditText) name.findViewById(R.id.et_name_input)).setText("小明");
        name.findViewById(R.id.tvRight).performClick();
        // The server is stopped after the dialog opens but before submit, so only the save request
        // itself fails.
        ApiServer.stop();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
            waitUntil(() -> ShadowToast.getLatestToast() != null
                    && "修改失败，请稍后重试".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text)).getText().toString()));
            assertFalse(name.isFinishing());
        } finally {
            // Restarting in finally keeps a failed assertion from leaving the server down for
            // later tests.
            startServer();
        }
    }
}
