/*
 * Opens HomeNewsDetailActivity for article id 1 as a logged-in user and follows one visit. The
 * article loads in the WebView and related items fill the list. A banner appears once the page
 * reports full progress, and like and collect update their counts. Sharing to the chat app fails
 * with a toast, and the visit ends up in the user's history. Each step waits on the screen's own
 * view state because its answers arrive asynchronously.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

public class HomeNewsDetailActivityTest extends AppTest {

    @Test
    public void showsTheArticleLikesCollectsSharesAndRecordsTheVisit() {
        logIn("13800000009");
        HomeNewsDetailActivity detail = Robolectric.buildActivity(HomeNewsDetailActivity.class,
                new Intent(App.getAppContext(), HomeNewsDetailActivity.class).putExtra("id", 1L)).setup().get();
        WebView page = detail.findViewById(R.id.wv_content);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The loaded address ends with the static article path for id 1.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("static/article/1.html"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_point_view).getVisibility());
        RecyclerView related = detail.findViewById(R.id.recycle_view);
        // The related list fills in only after its request returns.
        waitUntil(() -> related.getAdapter().getItemCount() > 2);

        // Reports full progress by hand because no page really loads; the banner frame gets its
        // single child after this.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        ViewGroup banner = detail.findViewById(R.id.ahnd_frame);
        waitUntil(() -> banner.getChildCount() == 1);

        TextView likes = detail.findViewById(R.id.ahnd_t_like);
        detail.findViewById(R.id.ahnd_l_like).performClick();
        // One like raises the count by one to 129 and selects the like icon.
        waitUntil(() -> likes.getText().toString().equals("129"));
        assertTrue(detail.findViewById(R.id.ahnd_i_like).isSelected());
        TextView collects = detail.findViewById(R.id.ahnd_t_collect);
        detail.findViewById(R.id.ahnd_l_colloct).performClick();
        waitUntil(() -> collects.getText().toString().equals("37"));
        detail.findViewById(R.id.ahnd_l_colloct).performClick();
        // Collecting shows 37 and a second tap takes it back to 36, so the control toggles.
        waitUntil(() -> collects.getText().toString().equals("36"));

        detail.findViewById(R.id.ahnd_l_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bss_l_wx).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text);
        // The Robolectric device has no chat app installed, so sharing ends in the not-installed
        // toast.
        assertEquals("未安装微信", toast.getText().toString());

        waitUntil(() -> !ApiServer.received("mini/common/clickInfo").isEmpty()); // the visit is reported without the screen waiting for it
        // The visited article comes first on page 0 of the history.
        HomeNewsData history = App.getApi().POST_HISTORY(0, SpUtil.getUserId()).toBlocking().first();
        assertEquals(1, history.getData().getLists().get(0).getId());
    }
}
