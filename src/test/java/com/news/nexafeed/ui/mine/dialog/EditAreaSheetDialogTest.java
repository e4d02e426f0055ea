/*
 * Checks that the area picker sheet keeps its second column in step with its first. The test loads
 * the area list from the API and opens the sheet on a bare host activity with a starting
 * selection. It turns the columns through EditInfoActivityTest's helper and checks the shown
 * values after each turn. Last, it checks what the confirm button passes to the callback.
 */
package com.news.nexafeed.ui.mine.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.mine.EditInfoActivityTest;
import com.news.nexafeed.ui.mine.bean.MineAreaBean;
import com.weigan.loopview.picker.BaseColumnPicker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class EditAreaSheetDialogTest extends AppTest {

    @Test
    public void theCityColumnFollowsTheProvince() {
        List<MineAreaBean> areas = App.getApi().getEditArea().toBlocking().first().getData();
        List<String> sent = new ArrayList<>();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditAreaSheetDialog sheet = new EditAreaSheetDialog("上海市 浦东新区", areas, (column, value) -> {
            sent.add(column + "=" + value);
            return null;
        });
        sheet.show(host.getSupportFragmentManager());
        // Runs the pending main-looper work so the sheet's view exists before requireView is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is taken as the first child of the picker_fr container, so the sheet must add
        // it there.
        BaseColumnPicker picker = (BaseColumnPicker) ((FrameLayout) sheet.requireView().findViewById(R.id.picker_fr)).getChildAt(0);

        EditInfoActivityTest.turn(picker, 0, 1);
        assertEquals(List.of("上海市", "浦东新区"), picker.getSelectedValues());
        EditInfoActivityTest.turn(picker, 0, 2);
        assertEquals(List.of("广东省", "深圳市"), picker.getSelectedValues());
        // Turning only the second column changes the city within the chosen province.
        EditInfoActivityTest.turn(picker, 1, 2);
        assertEquals(List.of("广东省", "珠海市"), picker.getSelectedValues());
        EditInfoActivityTest.turn(picker, 0, 3);
        assertEquals(List.of("浙江省", "宁波市"), picker.getSelectedValues());

        sheet.requireView().findViewById(R.id.btn_confirm).performClick();
        // The callback gets the column key and a comma-joined value built from the final
        // selection, not the names shown.
        assertEquals(List.of("area=4,402"), sent);
    }
}
