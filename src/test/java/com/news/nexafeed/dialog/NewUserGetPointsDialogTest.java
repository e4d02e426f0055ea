/*
 * Walks a new phone number through SMS login while `MainActivity` runs, and checks the register
 * reward that follows. The code is read back from ApiServer once requested and the agreement box
 * is ticked. After a pause past the click guard, login opens `NewUserGetPointsDialog` with
 * `MainActivity.isNewUser` set. Tapping its image reveals the amount text, and the welfare box
 * then holds the register coins.
 */
package com.news.nexafeed.dialog;

import static com.news.nexafeed.dialog.CheckInDialogTest.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.LoginActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

public class NewUserGetPointsDialogTest extends AppTest {

    @Test
    public void aNewUsersLoginOpensTheRedPacketOfTheRegisterReward() {
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.al_e_phone)).setText("13800000111");
        login.findViewById(R.id.al_b_send).performClick();
        // The SMS code exists only after the send click reaches the server, so the test polls
        // until ApiServer holds one for this number.
        waitUntil(() -> ApiServer.smsCode("13800000111") != null);
        ((EditText) login.findViewById(R.id.al_e_code)).setText(ApiServer.smsCode("13800000111"));
        login.findViewById(R.id.al_l_xy).performClick();
        // Waits past the 600 ms click guard, as `CheckInDialogTest` does, so the login click is
        // not dropped.
        pause(600);
        login.findViewById(R.id.al_b_login).performClick();
        NewUserGetPointsDialog dialog = dialog(NewUserGetPointsDialog.class);
        assertTrue(MainActivity.isNewUser);

        // A second pause keeps the image tap clear of the guard after the login click.
        pause(600);
        dialog.findViewById(R.id.new_user_image).performClick();
        TextView amount = dialog.findViewById(R.id.new_user_point_amount_text);
        // The amount text is shown only after the image tap, hence the wait.
        waitUntil(amount::isShown);
        assertEquals("0.3", amount.getText().toString());
        assertEquals(3000, (int) App.getApi().GET_WelfareBox(SpUtil.getUserId()).toBlocking().first().getData().getLists().getCoins());
    }
}
