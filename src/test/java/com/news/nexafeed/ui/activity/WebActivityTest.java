/*
 * Drives the web screen's JavaScript bridge directly. A logged-in user opens the screen with type
 * 1, and the test takes the object registered as "AndroidJs" from the WebView shadow. It then
 * calls publicBaseInteraction with a numeric action and a JSON string, as a page would. Each
 * action is checked by what it leaves behind: returned JSON, the clipboard and a toast, a started
 * intent or a permission request. Intents are taken from the screen's shadow queue in the order
 * the actions started them.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.utils.BaseAndroidJs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agreementPageBridgeAnswersAndOpensWhatThePageAsks() throws Exception {
        LoginData user = logIn("13800000171");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).putExtra("type", 1)).setup().get();
        WebView page = web.findViewById(R.id.wv_content);
        // Type 1 makes the screen load the privacy page address.
        assertEquals("https://pages.portal.example/static/yszc.html", shadowOf(page).getLastLoadedUrl());
        BaseAndroidJs js = (BaseAndroidJs) shadowOf(page).getJavascriptInterface("AndroidJs");

        // Action 1 returns JSON with the logged-in user's id, the expected device id and "android"
        // as the os.
        JSONObject info = new JSONObject(js.publicBaseInteraction(1, ""));
        assertEquals(user.getData().getUser_id(), info.getString("user_id"));
        assertEquals("5f3a9c1e7b2d4a60", info.getString("device_id"));
        assertEquals("android", info.getString("os"));

        // Action 7 stores the given string and action 6 hands it back unchanged.
        js.publicBaseInteraction(7, "{\"state\":\"1\"}");
        assertEquals("{\"state\":\"1\"}", js.publicBaseInteraction(6, ""));

        // Action 3 opens a share sheet; its copy-link row puts the given url on the clipboard and
        // shows the copy-success toast.
        js.publicBaseInteraction(3, "{\"url\":\"https://web.sample-host.example/#/pages/share/index?state=0&dataId=3\",\"title\":\"分享\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.bss_l_line).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://web.sample-host.example/#/pages/share/index?state=0&dataId=3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        // Action 4 opens NewWebActivity and carries the isShowTitle flag over.
        js.publicBaseInteraction(4, "{\"url\":\"https://web.sample-host.example/#/pages/share/index\",\"isShowTitle\":true}");
        Intent second = shadowOf(web).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), second.getComponent().getClassName());
        assertTrue(second.getBooleanExtra("isShowTitle", false));

        // Action 9 opens the article, and the id string "3" arrives as the long extra 3L.
        js.publicBaseInteraction(9, "{\"id\":\"3\",\"webTitle\":\"城市马拉松\"}");
        Intent article = shadowOf(web).getNextStartedActivity();
        assertEquals(HomeNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(3L, article.getLongExtra("id", 0));

        // Action 2 downloads from the stub server's base address, taken from a system property,
        // and then starts an install intent with the APK MIME type. Peeking waits for that intent
        // without taking it from the queue.
        js.publicBaseInteraction(2, "{\"url\":\"" + System.getProperty("nexafeed.server") + "static/update.apk\"}");
        waitUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(web).getNextStartedActivity().getType());

        // Action 5 asks for RECORD_AUDIO; idling lets the request post, and Robolectric records it
        // as a for-result intent naming the permissions.
        js.publicBaseInteraction(5, "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(web).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, names);
        shadowOf(app).grantPermissions(names); // the user allows it
        // The answer is delivered as an activity result so the screen's permission-result handling
        // runs with the grant in place.
        shadowOf(web).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
    }
}
