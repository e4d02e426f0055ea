// Stand-in for the drama SDK's content: a small catalogue of its own, the watch history and favourites, and the widgets showing them.
package com.bytedance.sdk.djx.core;

import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.IDJXWidgetFactory;
import com.bytedance.sdk.djx.core.util.ContentListFragment;
import com.bytedance.sdk.djx.core.util.ContentStore;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXLock;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.net.api.ErrCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DramaService implements IDJXService, IDJXWidgetFactory {
    public static final DramaService INSTANCE = new DramaService();

    private final List<DJXDrama> catalogue = Arrays.asList(
            new DJXDrama(1, "山间小站", 20, 0, "乡村"),
            new DJXDrama(2, "夜航船", 30, 1, "悬疑"),
            new DJXDrama(3, "归来的冬天", 24, 0, "乡村"));
    private final ContentStore<DJXDrama> store = new ContentStore<>();
    private final Set<String> likes = new HashSet<>();

    @Override
    public void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        callback.onSuccess(store.history(page, count), new DJXOthers());
    }

    @Override
    public void getFavorList(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        callback.onSuccess(store.favorites(page, count), new DJXOthers());
    }

    @Override
    public void clearDramaHistory(IDJXCallback<List<DJXDrama>> callback) {
        store.clearHistory();
        callback.onSuccess(new ArrayList<>(), new DJXOthers());
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        // There is no ranking here: the recommended list is the whole catalogue in id order, paged
        // like requestAllDrama, while the SDK takes it from its server.
        reply(catalogue, page, count, callback);
    }

    /** The catalogue has one order, by id. */
    @Override
    public void requestAllDrama(int page, int count, boolean isOrder, IDJXCallback<List<DJXDrama>> callback) {
        reply(catalogue, page, count, callback);
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        List<String> types = new ArrayList<>();
        for (DJXDrama drama : catalogue) {
            if (!types.contains(drama.type)) {
                types.add(drama.type);
            }
        }
        callback.onSuccess(types, new DJXOthers());
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama drama : catalogue) {
            if (ids.contains(drama.id)) {
                found.add(drama);
            }
        }
        callback.onSuccess(found, new DJXOthers());
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<DJXDrama>> callback) {
        // The order argument is ignored, so matches keep catalogue order, and the category must
        // equal a drama's type exactly; the SDK hands the category and order to its server
        // instead.
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama drama : catalogue) {
            if (drama.type.equals(category)) {
                found.add(drama);
            }
        }
        reply(found, page, count, callback);
    }

    @Override
    public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama drama : catalogue) {
            // Fuzzy search is a substring match on the title and finds nothing for an empty query,
            // and exact search needs the whole title; the SDK searches on its server.
            if (isFuzzy ? !query.isEmpty() && drama.title.contains(query) : drama.title.equals(query)) {
                found.add(drama);
            }
        }
        reply(found, page, count, callback);
    }

    @Override
    public void verifyDramaParams(int total, int freeSet, int lockSet, IDJXCallback<DJXLock> callback) {
        if (total <= 0 || freeSet < 0 || freeSet > total || lockSet <= 0) {
            callback.onError(DJXError.build(-2, ErrCode.msg(-2)));
        } else {
            callback.onSuccess(new DJXLock(total, freeSet, lockSet), new DJXOthers());
        }
    }

    /** Episodes past the first freeSet are locked. */
    @Override
    public void getEpisodesStatus(long id, int freeSet, IDJXCallback<List<DJXEpisodeStatus>> callback) {
        DJXDrama drama = find(id);
        if (drama == null) {
            callback.onError(DJXError.build(-2, ErrCode.msg(-2)));
            return;
        }
        List<DJXEpisodeStatus> list = new ArrayList<>();
        for (int index = 1; index <= drama.total; index++) {
            // Locking rests only on freeSet: freeSet 5 on a 20-episode drama marks 1 to 5 open and
            // 6 to 20 locked, with no record of unlocks, unlike the SDK, whose status comes from
            // its server.
            list.add(new DJXEpisodeStatus(index, index > freeSet));
        }
        callback.onSuccess(list, new DJXOthers());
    }

    @Override
    public void likeEpisode(long id, int index, boolean like, IDJXCallback<Object> callback) {
        DJXDrama drama = find(id);
        if (drama == null || index < 1 || index > drama.total) {
            callback.onError(DJXError.build(-2, ErrCode.msg(-2)));
        } else {
            // Likes live only in this in-memory set, keyed as id and index joined by a colon, and
            // are lost with the process, where the SDK sends them to its server; the answer is
            // whether the set changed, so liking episode 3 of drama 2 twice gives true, then
            // false.
            callback.onSuccess(like ? likes.add(id + ":" + index) : likes.remove(id + ":" + index), new DJXOthers());
        }
    }

    @Override
    public void favorDrama(long id, boolean favor, IDJXCallback<Object> callback) {
        DJXDrama drama = find(id);
        if (drama == null) {
            callback.onError(DJXError.build(-2, ErrCode.msg(-2)));
        } else {
            store.favor(id, drama, favor);
            callback.onSuccess(favor, new DJXOthers());
        }
    }

    private DJXDrama find(long id) {
        for (DJXDrama drama : catalogue) {
            if (drama.id == id) {
                return drama;
            }
        }
        return null;
    }

    private static void reply(List<DJXDrama> list, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        callback.onSuccess(ContentStore.page(list, page, count), new DJXOthers());
    }

    @Override
    public void login(String params, IDJXCallback<DJXUser> callback) {
        EMBaseSdk.service().login(params, callback);
    }

    @Override
    public void logout(IDJXCallback<DJXUser> callback) {
        EMBaseSdk.service().logout(callback);
    }

    /** Watching an episode: the drama resumes there and goes to the top of the history. */
    private void watch(DJXDrama drama, int index) {
        drama.index = Math.max(1, Math.min(index, drama.total));
        store.open(drama.id, drama);
    }

    private void toggleFavorite(DJXDrama drama) {
        store.favor(drama.id, drama, !store.isFavorite(drama.id));
    }

    private String name(DJXDrama drama) {
        return (store.isFavorite(drama.id) ? "★ " : "") + drama.title;
    }

    @Override
    public IDJXWidget createDramaHome(IDJXDramaHomeListener listener) {
        // The widgets are plain text lists, one row per drama or episode, where a long press
        // toggles the favourite; they stand in for the SDK's video players.
        return ContentListFragment.of(new ContentListFragment.Rows() {
            @Override
            public List<String> titles() {
                List<String> titles = new ArrayList<>();
                for (DJXDrama drama : catalogue) {
                    titles.add(name(drama));
                }
                return titles;
            }

            @Override
            public void onClick(int position) {
                DJXDrama drama = catalogue.get(position);
                watch(drama, drama.index);
                if (listener != null) {
                    listener.onItemClick(drama, new HashMap<>());
                }
            }

            @Override
            public void onLongClick(int position) {
                toggleFavorite(catalogue.get(position));
            }
        });
    }

    /** One drama's episodes; opening it watches episode index, a tap watches another. */
    @Override
    public IDJXWidget createDramaDetail(long id, int index) {
        DJXDrama found = null;
        for (DJXDrama drama : catalogue) {
            if (drama.id == id) {
                found = drama;
                watch(drama, index);
            }
        }
        DJXDrama drama = found;
        return ContentListFragment.of(new ContentListFragment.Rows() {
            @Override
            public List<String> titles() {
                List<String> titles = new ArrayList<>();
                for (int episode = 1; drama != null && episode <= drama.total; episode++) {
                    titles.add((episode == drama.index ? "▶ " : "") + name(drama) + " 第" + episode + "集");
                }
                return titles;
            }

            @Override
            public void onClick(int position) {
                watch(drama, position + 1);
            }

            @Override
            public void onLongClick(int position) {
                toggleFavorite(drama);
            }
        });
    }

    /** The draw feed: each drama at its next episode; a tap watches it. */
    @Override
    public IDJXWidget createDramaDraw() {
        return ContentListFragment.of(new ContentListFragment.Rows() {
            @Override
            public List<String> titles() {
                List<String> titles = new ArrayList<>();
                for (DJXDrama drama : catalogue) {
                    titles.add(name(drama) + " 第" + next(drama) + "集");
                }
                return titles;
            }

            @Override
            public void onClick(int position) {
                DJXDrama drama = catalogue.get(position);
                watch(drama, next(drama));
            }

            @Override
            public void onLongClick(int position) {
                toggleFavorite(catalogue.get(position));
            }
        });
    }

    private static int next(DJXDrama drama) {
        return drama.index < drama.total ? drama.index + 1 : 1;
    }
}
