/*
 * Exercises the update check, reached from the home screen, from the settings version row, or by
 * calling DownLoadUtils.checkUpdate directly. The check either shows an update dialog that
 * downloads and installs the APK, or lets the user skip the version. Setup sets KeyFirst and
 * closes any dialog an earlier test left, since AppDialog is reached only through static methods.
 * Helpers change the reported version name, open the dialog through settings, and learn whether a
 * check would show a dialog.
 */
package com.news.nexafeed.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.king.app.dialog.AppDialog;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class DownLoadUtilsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consented() {
        SpUtil.setPrefInt(app, "KeyFirst", 1);
        AppDialog.dismissDialog();
    }

    private void setVersion(String version) {
        // Changes the versionName the package manager reports for this app, which decides whether
        // the update is forced, offered or not needed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private static Dialog checkFromSettings() throws InterruptedException {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The row ignores a tap within half a second of the last one, in any test.
        Thread.sleep(DoubleClickUtil.MIN_CLICK_DELAY_TIME);
        set.findViewById(R.id.setting_version_view).performClick();
        // Polls until AppDialog holds a dialog, then returns that one.
        waitUntil(() -> AppDialog.getDialog() != null);
        return AppDialog.getDialog();
    }

    private static Boolean check(AppCompatActivity activity, boolean userClick) {
        // A one-slot array lets the lambda store the result; null means the callback has not run
        // yet.
        Boolean[] shown = {null};
        DownLoadUtils.checkUpdate(activity, 1, show -> shown[0] = show, userClick);
        waitUntil(() -> shown[0] != null);
        return shown[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeScreenOffersTheUpdateThenDownloadsAndInstallsIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> AppDialog.getDialog() != null);
        Dialog offer = AppDialog.getDialog();
        // The title shows the offered version with a V prefix, and the cancel button is present,
        // so this offer can be declined.
        assertEquals("V1.1.0", text(offer, R.id.tvDialogTitle));
        assertNotNull(offer.findViewById(R.id.btnDialogCancel));
        // Clears earlier started activities so the next one read is the install intent.
        shadowOf(app).clearNextStartedActivities();
        offer.findViewById(R.id.btnDialogConfirm).performClick();

        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI's path, minus its leading slash, names the file under the cache
        // directory, and its bytes must equal the APK served by the test server.
        File apk = new File(app.getCacheDir(), install.getData().getPath().substring(1));
        try (InputStream served = new URL(System.getProperty("nexafeed.server") + "static/update.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download also posts a notification that carries a tap action.
        assertNotNull(shadowOf(notifications).getAllNotifications().get(0).contentIntent);
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdateThenOffersTheInstall() throws Exception {
        setVersion("0.9.0");
        Dialog forced = checkFromSettings();
        // With version 0.9.0 the dialog has no cancel button, so the update cannot be declined.
        assertNull(forced.findViewById(R.id.btnDialogCancel));
        forced.findViewById(R.id.btnDialogConfirm).performClick();
        // Confirming swaps in a dialog with a progress bar while the file downloads.
        assertNotNull(AppDialog.getDialog().findViewById(R.id.custom_progress_bar));

        // The download is done when a dialog without the progress bar, the install prompt, has
        // replaced it.
        waitUntil(() -> AppDialog.getDialog() != null && AppDialog.getDialog().findViewById(R.id.custom_progress_bar) == null);
        Dialog install = AppDialog.getDialog();
        assertEquals(app.getString(R.string.dialog_install_text), text(install, R.id.btnDialogConfirm));
        shadowOf(app).clearNextStartedActivities();
        install.findViewById(R.id.btnDialogConfirm).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aSkippedVersionComesBackOnlyOnRequestAndACurrentOneNever() throws Exception {
        // Cancelling skips the offered version. An automatic check then shows nothing and a user's
        // check shows it again. Once the app reports 1.1.0, even a user's check shows nothing.
        checkFromSettings().findViewById(R.id.btnDialogCancel).performClick();
        AppCompatActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertFalse(check(activity, false));
        assertTrue(check(activity, true));
        setVersion("1.1.0");
        assertFalse(check(activity, true));
    }
}
