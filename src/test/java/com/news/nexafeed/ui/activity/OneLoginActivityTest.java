/*
 * Drives the one-tap login screen under Robolectric. A SIM number is set on the telephony shadow,
 * the screen is built, and the operator auth page it starts is picked out of the started intents
 * and built as its own activity. Tests then click inside that page by child position and answer
 * the latest dialog. They check the login state stored through SpUtil, the finishing of both
 * screens and the main screen's last tab title. Because the page is reached by index, the helpers
 * depend on the button and the agreement box being the first two children of the page's own part.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.dialog.NewUserGetPointsDialog;
import com.news.nexafeed.douyinapi.DouYinEntryActivity;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class OneLoginActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The line-1 number is set before setup() so it is already in place while the activity's
     * lifecycle runs; an empty string drives the no-number case in switchesToSmsLogin.
     */
    private ActivityController<OneLoginActivity> openOneLogin(String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
        return Robolectric.buildActivity(OneLoginActivity.class).setup();
    }

    /**
     * Pops the next started intent from the application's queue; it gives null once the queue is
     * empty, which thirdPartyButtonsWaitForTheAgreement uses to show nothing was started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The operator's auth page that loginAuth opened. */
    private GenLoginAuthActivity authPage() {
        Intent intent = next();
        // Intents started before the auth page are skipped; if none names GenLoginAuthActivity,
        // next() returns null and the loop ends the test with a NullPointerException.
        while (!GenLoginAuthActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = next();
        }
        return Robolectric.buildActivity(GenLoginAuthActivity.class, intent).setup().get();
    }

    /** The page's own part under the app's content view: the login button and the agreement box. */
    private static LinearLayout operatorPart(GenLoginAuthActivity page) {
        // Child 0 of the content view is the page's root frame, and child 1 of that frame is the
        // operator part, so a change to that layout order breaks these casts.
        FrameLayout root = (FrameLayout) ((FrameLayout) page.findViewById(android.R.id.content)).getChildAt(0);
        return (LinearLayout) root.getChildAt(1);
    }

    private static Dialog againSure() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void oneTapLoginAsksForTheAgreementThenSignsInByLoginType5() {
        // MainActivity is built first so that its tab titles can be read after the login lands.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OneLoginActivity one = openOneLogin("13812345678").get();
        GenLoginAuthActivity page = authPage();
        // The login button is clicked with the box unticked; pressing yes on the dialog that
        // appears ticks the box, as the next assertion shows, and the sign-in then goes ahead.
        operatorPart(page).getChildAt(0).performClick();
        againSure().findViewById(R.id.dx_b_yes).performClick();
        assertTrue(((CheckBox) operatorPart(page).getChildAt(1)).isChecked());
        waitUntil(SpUtil::isLogin);
        assertEquals("13812345678", SpUtil.getUserPhone());
        assertNotNull(SpUtil.getEntity(app, "session_id", String.class));
        // mResultString is read straight from the activity; the test expects it to contain
        // "103000".
        assertTrue(one.mResultString.contains("103000"));
        assertTrue(one.isFinishing());
        assertTrue(page.isFinishing());
        dialog(NewUserGetPointsDialog.class);
        // The title list is private, so it is read by reflection; its last entry is the tab that
        // changes with the login state.
        List<TextView> titles = ReflectionHelpers.getField(main, "lottieTitleViewList");
        assertEquals("我的", titles.get(titles.size() - 1).getText().toString());
    }

    @Test
    public void thirdPartyButtonsWaitForTheAgreement() {
        ActivityController<OneLoginActivity> controller = openOneLogin("13812345679");
        GenLoginAuthActivity page = authPage();
        View douyin = page.findViewById(R.id.al_ib_dy);
        douyin.performClick();
        // With the box unticked, the Douyin button brings up the same dialog with its yes button
        // relabelled; pressing it starts nothing.
        assertEquals("去选择协议", ((TextView) againSure().findViewById(R.id.dx_b_yes)).getText().toString());
        againSure().findViewById(R.id.dx_b_yes).performClick();
        assertTrue(next() == null);

        ((CheckBox) operatorPart(page).getChildAt(1)).setChecked(true);
        douyin.performClick();
        assertTrue(page.isFinishing());
        // The login screen is paused while DouYinEntryActivity handles the started intent and
        // resumed after, like the user leaving for the other app and coming back.
        controller.pause();
        Robolectric.buildActivity(DouYinEntryActivity.class, next()).setup();
        controller.resume();
        waitUntil(SpUtil::isLogin);
        assertFalse(SpUtil.getUserTiktok().isEmpty());
        assertNotNull(SpUtil.getEntity(app, "session_id", String.class));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void switchesToSmsLogin() {
        OneLoginActivity one = openOneLogin("13812345670").get();
        // The switch text opens LoginActivity while the one-tap screen stays open underneath.
        authPage().findViewById(R.id.el_txt_switch).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(one.isFinishing());

        // With no SIM number the screen goes straight to LoginActivity and finishes itself.
        one = openOneLogin("").get();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue("without a SIM number there is no auth page", one.isFinishing());
    }

    @Test
    public void leavingTheAuthPageClosesTheLogin() {
        OneLoginActivity one = openOneLogin("13812345671").get();
        // Backing out of the auth page ends the one-tap screen without storing a login.
        authPage().onBackPressed();
        assertTrue(one.isFinishing());
        assertFalse(SpUtil.isLogin());
    }
}
