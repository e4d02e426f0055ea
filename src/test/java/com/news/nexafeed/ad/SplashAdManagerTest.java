/*
 * Drives SplashActivityA on a later start against the local ApiServer. The manual splash ad shows,
 * and its link passes through MainActivity on to NewWebActivity. Its countdown starts MainActivity
 * after more than five but no more than six seconds. APK ads download and report through the ad
 * tracking batch. With the server stopped, either the ad SDK's splash or the default path still
 * reaches MainActivity. The last test calls ManualAdMaterial validity and ManualAd's material
 * choice directly, with no activity.
 */
package com.news.nexafeed.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.AdData;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.ui.activity.SplashActivityA;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import apistub.ApiServer;

public class SplashAdManagerTest extends AppTest {

    private static SplashActivityA laterStart() {
        // Storing 1 under KeyFirst before the activity is built makes this a later start, which
        // the ad tests here rely on.
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        return Robolectric.buildActivity(SplashActivityA.class).setup().get();
    }

    private static SplashActivityA manualAdShown() {
        SplashActivityA splash = laterStart();
        // The ad comes from the server on other threads, so the skip button turning visible is the
        // sign the manual ad is up.
        waitUntil(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        return splash;
    }

    private static ISplashAdListener noListener() {
        // Every listener method does nothing; these tests look only at downloads and tracked
        // events.
        return (ISplashAdListener) Proxy.newProxyInstance(SplashAdManagerTest.class.getClassLoader(), new Class<?>[]{ISplashAdListener.class}, (p, m, a) -> null);
    }

    private static List<String> apkEvents(String adId) {
        // Only events of the given ad id are kept, sorted by name so arrival order does not
        // matter: a start then a fail come back as apk_download_fail, apk_download_start.
        return ApiServer.received("mini/ad/track/batch").stream().filter(e -> e.get("ad_id").getAsString().equals(adId))
                .map(e -> e.get("event_type").getAsString()).sorted().collect(Collectors.toList());
    }

    private static void assertOpensMain(Activity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartShowsTheManualAdWhoseLinkOpensInMain() {
        SplashActivityA splash = manualAdShown();
        waitUntil(() -> SpUtil.getEntity(splash, "AdInfo", AdData.class) != null); // the ad control answers apart from the ad
        assertEquals(8, SpUtil.getEntity(splash, "AdInfo", AdData.class).getData().getListCount());
        splash.findViewById(R.id.ad_image).performClick();

        // Tapping the ad starts MainActivity with the link in its AdUrl extra, rather than opening
        // the link directly.
        Intent main = shadowOf(splash).getNextStartedActivity();
        String link = System.getProperty("nexafeed.server") + "web/#/pages/newWelfare/index";
        assertEquals(link, main.getStringExtra("AdUrl"));
        // MainActivity, built from that intent, passes the same link on as the url extra of
        // NewWebActivity.
        Intent web = shadowOf(Robolectric.buildActivity(MainActivity.class, main).setup().get()).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
    }

    @Test
    public void theManualAdCountsDownToMain() {
        SplashActivityA splash = manualAdShown();
        // idleFor moves the main looper's clock forward: after five seconds nothing has started,
        // and one more second ends the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertOpensMain(splash);
    }

    @Test
    public void anApkAdIsDownloadedThenInstalled() throws Exception {
        // A device creates the manifest's providers at start, Robolectric only on first use.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        SplashActivityA splash = manualAdShown();
        String url = System.getProperty("nexafeed.server") + "static/update.apk";
        new SplashAdManager(noListener()).downloadApk(splash, new ManualAd("a", "apk", url, url, "static", List.of()), url);

        // The download runs off the main thread and the install intent is started on the
        // application, so the application's shadow is polled.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream served = new URL(url).openStream()) {
            // The file is saved in filesDir as the url's hashCode plus .apk, and its bytes must
            // match a fresh read of what the server serves.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(splash.getFilesDir(), url.hashCode() + ".apk").toPath()));
        }
    }

    @Test
    public void anApkAdThatFailsToDownloadReportsTheFailureAndNoSuccess() {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        SplashActivityA splash = manualAdShown();
        String url = System.getProperty("nexafeed.server") + "static/missing.apk";
        new SplashAdManager(noListener()).downloadApk(splash, new ManualAd("missing", "apk", url, url, "static", List.of()), url);
        waitUntil(() -> apkEvents("missing").contains("apk_download_fail"));
        // Waiting for every request to land first means a late success event would show up in the
        // exact list checked below.
        letAnswersLand();
        assertEquals(List.of("apk_download_fail", "apk_download_start"), apkEvents("missing"));
    }

    @Test
    public void withoutTheServerTheAdSdkSplashOrElseTheDefaultLeadsToMain() throws Exception {
        ApiServer.stop();
        try {
            SplashActivityA splash = laterStart();
            // With the server stopped, the ad SDK's splash fills asa_f_ad with two children; five
            // more seconds then lead to main.
            waitUntil(() -> ((ViewGroup) splash.findViewById(R.id.asa_f_ad)).getChildCount() == 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertOpensMain(splash);

            // With failLoads set, the ad container stays empty and the splash still opens main;
            // the finally block clears the flag and starts the server again for later tests.
            TTAdNative.failLoads = true;
            SplashActivityA fallback = laterStart();
            waitUntil(() -> shadowOf(fallback).peekNextStartedActivity() != null);
            assertEquals(0, ((ViewGroup) fallback.findViewById(R.id.asa_f_ad)).getChildCount());
            assertOpensMain(fallback);
        } finally {
            TTAdNative.failLoads = false;
            startServer();
        }
    }

    @Test
    public void materialsAreCheckedByResolutionSizeAndType() {
        ManualAdMaterial tall = new ManualAdMaterial("u", 1080, 1920, 500);
        ManualAdMaterial small = new ManualAdMaterial("u", 720, 1280, 1);
        assertTrue(tall.isValid("static"));
        // For static materials a size of 500 passes and 501 fails, while gif allows up to 1536; a
        // size of 0, an empty url, 1080 by 2000 and the video type all fail.
        assertFalse(new ManualAdMaterial("u", 1080, 1920, 501).isValid("static"));
        assertTrue(new ManualAdMaterial("u", 1080, 1920, 1536).isValid("gif"));
        assertFalse(new ManualAdMaterial("u", 1080, 1920, 1537).isValid("gif"));
        assertFalse(new ManualAdMaterial("u", 1080, 1920, 0).isValid("static"));
        assertFalse(new ManualAdMaterial("u", 1080, 2000, 10).isValid("static"));
        assertFalse(new ManualAdMaterial("", 1080, 1920, 10).isValid("static"));
        assertFalse(tall.isValid("video"));

        List<ManualAdMaterial> both = List.of(small, tall);
        // A 1080 by 2340 screen picks the 1080 by 1920 material and a 720 by 1280 screen the small
        // one. A page type, a blank link or a gif whose only material has size 2000, past the 1536
        // limit, gives null.
        assertEquals(tall, new ManualAd("a", "link", "http://x", "", "static", both).bestMaterialByScale(1080, 2340));
        assertEquals(small, new ManualAd("a", "apk", "http://x", "", "static", both).bestMaterialByScale(720, 1280));
        assertNull(new ManualAd("a", "page", "http://x", "", "static", both).bestMaterialByScale(1080, 1920));
        assertNull(new ManualAd("a", "link", " ", "", "static", both).bestMaterialByScale(1080, 1920));
        assertNull(new ManualAd("a", "link", "http://x", "", "gif", List.of(new ManualAdMaterial("u", 1080, 1920, 2000))).bestMaterialByScale(1080, 1920));
    }
}
