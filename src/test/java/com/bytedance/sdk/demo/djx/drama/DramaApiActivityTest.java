/*
 * Exercises the drama demo screen by typing into its fields, clicking its buttons, and checking
 * the resulting toast or info text against the service's answers. A @Before starts the SDK so that
 * requests go through. One test puts the SDK back into its unstarted state to check the refusal
 * path.
 */
package com.bytedance.sdk.demo.djx.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bytedance.sdk.demo.djx.R;
import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.djx.DJXSdk;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The drama SDK's API screen: each button makes its service call and shows the answer. */
public class DramaApiActivityTest extends AppTest {

    /** The app starts the content SDKs once the user has agreed to its terms. */
    @Before
    public void startSdks() {
        // The callback ignores its result and returns null. It only has to satisfy the start
        // call's function type.
        DJXHolder.INSTANCE.start(success -> null);
    }

    private static void type(DramaApiActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(DramaApiActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(DramaApiActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonsCallTheDramaService() {
        DramaApiActivity screen = Robolectric.buildActivity(DramaApiActivity.class).setup().get();
        Spinner actions = screen.findViewById(R.id.sp_user_action);
        // The spinner reports a new selection through a posted task, so the looper is idled before
        // the confirm button reads the chosen action.
        actions.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.et_drama_id, "2");
        click(screen, R.id.btn_user_action_confirm);
        // Position 2 gives the favor action, and position 3 below undoes it: drama 2's title
        // leaves the favorites list.
        assertEquals("用户行为：favor 成功", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btn_get_favor_list);
        assertTrue(text(screen, R.id.tv_drama_favor_info).contains("夜航船"));
        actions.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.btn_user_action_confirm);
        click(screen, R.id.btn_get_favor_list);
        assertFalse(text(screen, R.id.tv_drama_favor_info).contains("夜航船"));

        type(screen, R.id.et_drama_total, "20");
        type(screen, R.id.et_drama_free_set, "5");
        type(screen, R.id.et_drama_lock_set, "2");
        click(screen, R.id.btn_verify_drama_params);
        // The three fields are parsed into a lock object, and its string form is shown as is.
        assertEquals("DJXLock{total=20, freeSet=5, lockSet=2}", text(screen, R.id.tv_drama_params));

        type(screen, R.id.et_ep_status_drama_id, "1");
        type(screen, R.id.et_ep_status_free_set, "17");
        click(screen, R.id.btn_get_episodes_status);
        // With 17 free episodes, drama 1 lists the episodes after 17, which run up to 20.
        assertEquals("18,19,20", text(screen, R.id.tv_episodes_status_info));

        type(screen, R.id.et_drama_search, "冬");
        ((CheckBox) screen.findViewById(R.id.cb_search_fuzzy)).setChecked(true);
        click(screen, R.id.btn_search_drama);
        assertEquals("搜索短剧成功", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.btn_clear_drama_history);
        click(screen, R.id.btn_get_drama_history);
        assertEquals("[]", text(screen, R.id.tv_drama_history_info));
    }

    /** Empty number fields don't crash the screen: verify asks for numbers, episode status counts no free episodes. */
    @Test
    public void emptyNumberFieldsDoNotCrashTheScreen() {
        DramaApiActivity screen = Robolectric.buildActivity(DramaApiActivity.class).setup().get();
        // With all fields empty, verify cannot parse the numbers and shows the format-error toast
        // without making a request.
        click(screen, R.id.btn_verify_drama_params);
        assertEquals("参数格式错误", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_ep_status_drama_id, "1");
        click(screen, R.id.btn_get_episodes_status);
        // An empty free-episode field counts as zero free, so the listing starts at episode 1.
        assertTrue(text(screen, R.id.tv_episodes_status_info).startsWith("1,2,3,"));
    }

    /** Bad input reaches the service, which refuses it; before the SDK starts, the requests are refused at once. */
    @Test
    public void refusesBadParamsAndAnUnstartedSdk() {
        DramaApiActivity screen = Robolectric.buildActivity(DramaApiActivity.class).setup().get();
        type(screen, R.id.et_drama_total, "5");
        type(screen, R.id.et_drama_free_set, "8");
        type(screen, R.id.et_drama_lock_set, "1");
        // A free count of 8 against a total of 5 is still sent, and the service's failure comes
        // back as the request-failed toast.
        click(screen, R.id.btn_verify_drama_params);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_drama_id, "99");
        click(screen, R.id.btn_user_action_confirm);
        // With the spinner untouched the action is like, and the unknown drama 99 fails with code
        // -2.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户行为：like 失败 code=-2"));

        // Calling init after start leaves the SDK unstarted, which is what the next click is
        // checked against.
        DJXSdk.init(RuntimeEnvironment.getApplication(), Constant.SDK_SETTINGS_CONFIG);
        click(screen, R.id.btn_request_all_drama);
        assertEquals("sdk还未初始化", ShadowToast.getTextOfLatestToast());
    }
}
