/*
 * Drives the search screen through its text box and the keyboard's search action, against the stub
 * API server. It checks the toast for an empty query, the result count in the RecyclerView and the
 * saved history. History is read from six fixed slots whose ids are built by name, so a freshly
 * built screen shows what earlier searches stored. Two tests stop the server to see how loading
 * more behaves without answers, and one of them restarts the server in finally.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

public class SearchActivityTest extends AppTest {

    /**
     * setText runs before onEditorAction so the search action reads the new text;
     * IME_ACTION_SEARCH stands in for the keyboard's search key.
     */
    private static void search(SearchActivity screen, String text) {
        EditText box = screen.findViewById(R.id.as_e_s);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history(SearchActivity screen) {
        List<String> shown = new ArrayList<>();
        // Slots 0 to 5 are looked up by resource name at run time. A slot counts only while its
        // frame is VISIBLE, and its text comes from the matching text view, in slot order.
        for (int i = 0; i < 6; i++) {
            if (screen.findViewById(screen.getResources().getIdentifier("as_f_se" + i, "id", screen.getPackageName())).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) screen.findViewById(screen.getResources().getIdentifier("as_t_se" + i, "id", screen.getPackageName()))).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void searchesKeepsTheQueryAndRefusesAnEmptyOne() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty query only gives the toast.
        search(screen, "");
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        search(screen, "汽车");
        RecyclerView results = screen.findViewById(R.id.recycle_view);
        // Results arrive asynchronously, so waitUntil polls until the three items expected for
        // this query are in the adapter.
        waitUntil(() -> results.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, screen.findViewById(R.id.as_l_se).getVisibility());
        // A second, new screen is built so the history is read as it was stored, not as the first
        // screen shows it.
        assertEquals(List.of("汽车"), history(Robolectric.buildActivity(SearchActivity.class).setup().get()));
    }

    @Test
    public void aHistoryWordTappedAfterASearchSearchesForIt() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "汽车");
        RecyclerView results = screen.findViewById(R.id.recycle_view);
        waitUntil(() -> results.getAdapter().getItemCount() == 3);
        // Clearing the box brings the history back; tapping slot 0 then searches that word again,
        // and the list must show its results.
        screen.findViewById(R.id.clear_image).performClick();
        assertEquals(List.of("汽车"), history(screen));
        screen.findViewById(R.id.as_t_se0).performClick();
        waitUntil(() -> results.getAdapter().getItemCount() == 3 && results.getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsTheSixNewestQueriesAndRemovesThem() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Seven searches, one more than the six slots: the newest comes first and the oldest, "a",
        // is left out.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f", "g"}) {
            search(screen, word);
        }
        screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(List.of("g", "f", "e", "d", "c", "b"), history(screen));
        // Removing slot 0 ("g") lets "a" move into the last slot, so more than six queries are
        // kept even though only six show.
        screen.findViewById(R.id.as_ib_se0).performClick();
        assertEquals(List.of("f", "e", "d", "c", "b", "a"), history(screen));
        // The delete-all button empties every slot and hides the history panel.
        screen.findViewById(R.id.as_ib_dele).performClick();
        assertEquals(List.of(), history(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.as_l_se).getVisibility());
    }

    @Test
    public void loadsMoreUntilTheTotalIsShown() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "的");
        RecyclerView results = screen.findViewById(R.id.recycle_view);
        // The first page holds 8 items; scrolling far past the end asks for the next page, which
        // brings the count to 11, the expected total.
        waitUntil(() -> results.getAdapter().getItemCount() == 8);
        results.scrollBy(0, 100_000);
        waitUntil(() -> results.getAdapter().getItemCount() == 11);
        // With the server down, one more scroll adds no items and shows no new toast once the
        // total is reached.
        ApiServer.stop();
        int toasts = ShadowToast.shownToastCount();
        try {
            results.scrollBy(0, 100_000);
            letAnswersLand();
            assertEquals(11, results.getAdapter().getItemCount());
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // fails.
            startServer();
        }
    }

    @Test
    public void aFailedLoadMoreIsTriedAgainOnTheNextScroll() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "的");
        RecyclerView results = screen.findViewById(R.id.recycle_view);
        waitUntil(() -> results.getAdapter().getItemCount() == 8);
        // After the AppTest helper's scroll without a server, scrolling back a little and then
        // past the end again asks once more and reaches 11.
        scrollToTheEndWithoutServer(results);
        results.scrollBy(0, -100);
        results.scrollBy(0, 100_000);
        waitUntil(() -> results.getAdapter().getItemCount() == 11);
    }
}
