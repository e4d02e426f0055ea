/*
 * Drives the profile editor, EditInfoActivity, against ApiServer. Name, intro and avatar are
 * edited on separate pages opened from profile items; gender, birthday and location use a bottom
 * sheet whose column picker is turned and confirmed. After each edit the test comes back to the
 * profile and waits for the shown value or the saved user_info. Other tests check an unturned
 * gender confirm, the intro page's limit and empty check, a date range's years, and a LoopView's
 * width after items arrive late.
 */
package com.news.nexafeed.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseSheetDialogFragment;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.utils.SpUtil;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.picker.BaseColumnPicker;
import com.weigan.loopview.picker.NewDateDataAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import apistub.ApiServer;

public class EditInfoActivityTest extends AppTest {

    /**
     * Shared by the helpers so each one acts on the same profile activity, and so save can pause
     * and resume it.
     */
    private ActivityController<EditInfoActivity> controller;

    private String shown(int item) {
        // Each profile item is a row whose value text sits in tv_item_value.
        return ((TextView) controller.get().findViewById(item).findViewById(R.id.tv_item_value)).getText().toString();
    }

    /** Opens the page the profile item leads to. */
    private <T extends Activity> T open(int item, Class<T> page) {
        controller.get().findViewById(item).performClick();
        // The started intent is replayed into a new activity of the expected class, so the extras
        // the profile passes reach the page.
        return Robolectric.buildActivity(page, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
    }

    /** Waits for the page to save and close, and comes back to the profile, which reloads the user. */
    private void save(Activity page) {
        waitUntil(page::isFinishing);
        // The pause and resume cycle is what triggers the profile's reload; the waits on shown
        // values come after it.
        controller.pause().resume();
    }

    /** Opens the item's sheet, once the last one has gone, and answers its picker. */
    private BaseColumnPicker sheetPicker(int item) {
        // A second of looper time first lets any previous sheet finish closing, so the tag lookup
        // below finds the new sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.get().findViewById(item).performClick();
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag(BaseSheetDialogFragment.Companion.getTAG()) != null);
        // Idling again lets the sheet build its view before the picker is read as the first child
        // of picker_fr.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(BaseSheetDialogFragment.Companion.getTAG());
        return (BaseColumnPicker) ((FrameLayout) sheet.requireView().findViewById(R.id.picker_fr)).getChildAt(0);
    }

    private void confirm(BaseColumnPicker picker) {
        // The confirm button is looked up from the picker's root view, which also holds the
        // sheet's buttons.
        picker.getRootView().findViewById(R.id.btn_confirm).performClick();
    }

    /** Turns a wheel to the row and lets it come to rest, drawing the frames a screen would. */
    public static void turn(BaseColumnPicker picker, int column, int row) {
        picker.setSelected(column, row, true);
        // Drawing into an off-screen 480x800 bitmap runs the wheel's draw code; 30 frames of 50 ms
        // give it 1.5 seconds to settle.
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            picker.draw(screen);
        }
    }

    @Test
    public void editsEachFieldByEditV2AndShowsItBack() {
        String id = logIn("13700000081").getData().getUser_id();
        controller = Robolectric.buildActivity(EditInfoActivity.class).setup();
        // Before any name is set, the profile shows "用户" followed by the user's id.
        waitUntil(() -> shown(R.id.item_username).equals("用户" + id));

        EditNameActivity name = open(R.id.item_username, EditNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name_input)).setText("小明");
        name.findViewById(R.id.tvRight).performClick();
        // Saving a name asks for confirmation in a dialog whose btn_submit sends it; the intro
        // page below saves without one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        save(name);
        waitUntil(() -> shown(R.id.item_username).equals("小明"));

        EditIntroActivity intro = open(R.id.item_introduction, EditIntroActivity.class);
        ((EditText) intro.findViewById(R.id.et_intro_input)).setText("爱读新闻");
        intro.findViewById(R.id.tvRight).performClick();
        save(intro);
        waitUntil(() -> shown(R.id.item_introduction).equals("爱读新闻"));

        EditAvatarActivity avatar = open(R.id.iv_avatar, EditAvatarActivity.class);
        RecyclerView grid = avatar.findViewById(R.id.rv_avatars);
        // The avatar grid must show six choices; the third is picked, and the saved avatar URL
        // must then contain "2a9d8f".
        waitUntil(() -> grid.getChildCount() == 6);
        grid.getChildAt(2).performClick();
        avatar.findViewById(R.id.btn_submit).performClick();
        save(avatar);
        waitUntil(() -> SpUtil.getEntity(controller.get(), "user_info", LoginData.class).getData().getAvatar().contains("2a9d8f"));

        // Confirming the sheet without turning it must show "男".
        confirm(sheetPicker(R.id.item_gender));
        waitUntil(() -> shown(R.id.item_gender).equals("男"));

        BaseColumnPicker birthday = sheetPicker(R.id.item_birthday);
        // Turning the year column to row 90 must select 1990, so the shown birthday starts with
        // "1990-".
        turn(birthday, 0, 90);
        confirm(birthday);
        waitUntil(() -> shown(R.id.item_birthday).startsWith("1990-"));

        BaseColumnPicker area = sheetPicker(R.id.item_location);
        // Province row 2 and then city row 1 must give "广东省 深圳市".
        turn(area, 0, 2);
        turn(area, 1, 1);
        confirm(area);
        waitUntil(() -> shown(R.id.item_location).equals("广东省 深圳市"));
    }

    @Test
    public void genderSheetConfirmedUnturnedSendsTheGenderItShows() {
        String id = logIn("13700000082").getData().getUser_id();
        controller = Robolectric.buildActivity(EditInfoActivity.class).setup();
        waitUntil(() -> shown(R.id.item_username).equals("用户" + id));
        BaseColumnPicker gender = sheetPicker(R.id.item_gender);
        // Turning to row 1 first shows "女", so the unturned confirm below must send the gender
        // that is shown, not the one at row 0.
        turn(gender, 0, 1);
        confirm(gender);
        waitUntil(() -> shown(R.id.item_gender).equals("女"));

        int sent = ApiServer.received("mini/common/user/editV2").size();
        confirm(sheetPicker(R.id.item_gender));
        waitUntil(() -> ApiServer.received("mini/common/user/editV2").size() > sent);
        // The first editV2 request after the count must carry the value "2", matching the "女" on
        // screen.
        assertEquals("2", ApiServer.received("mini/common/user/editV2").get(sent).get("value").getAsString());
    }

    @Test
    public void introCountsUpToSeventyWordsAndSendsNoEmptyIntro() {
        // The count is taken before the page opens, so the final check shows that no editV2
        // request was sent.
        int sent = ApiServer.received("mini/common/user/editV2").size();
        EditIntroActivity intro = Robolectric.buildActivity(EditIntroActivity.class, new Intent().putExtra("describe", "爱读新闻")).setup().get();
        EditText input = intro.findViewById(R.id.et_intro_input);
        TextView count = intro.findViewById(R.id.tv_word_count);
        assertEquals("4/70", count.getText().toString());
        // Eighty characters are typed, but the field keeps 70 and the counter reads "70/70".
        input.setText("一二三四五六七八九十".repeat(8));
        assertEquals(70, input.length());
        assertEquals("70/70", count.getText().toString());

        input.setText("");
        intro.findViewById(R.id.tvRight).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text);
        assertEquals("内容不能为空", toast.getText().toString());
        // An empty intro shows the toast and keeps the page open.
        assertFalse(intro.isFinishing());
        assertEquals(sent, ApiServer.received("mini/common/user/editV2").size());
    }

    @Test
    public void aDateRangeStartingAfterThisYearOffersThisYear() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // A range from next year to five years on must offer only this year.
        NewDateDataAdapter range = NewDateDataAdapter.Companion.createRange(thisYear + 1, thisYear + 5, null);
        assertEquals(List.of(thisYear + "年"), range.getYears());
    }

    @Test
    public void aWrapContentWheelWidensForItemsGivenAfterItsFirstLayout() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoopView wheel = new LoopView(host);
        host.setContentView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        waitUntil(() -> wheel.getHeight() > 0);
        // With no items yet, the wrap-content wheel lays out at zero width.
        assertEquals(0, wheel.getWidth());

        wheel.setItems(List.of("1990年", "1991年"));
        // After setItems the wheel must request a new layout and be wider once that layout is
        // done.
        waitUntil(() -> !wheel.isLayoutRequested());
        assertTrue(wheel.getWidth() > 0);
    }
}
