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
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DramaService implements IDJXService, IDJXWidgetFactory {
    public static final DramaService INSTANCE = new DramaService();

    private final List<DJXDrama> catalogue = Arrays.asList(
            new DJXDrama(1, "山间小站", 20, 0),
            new DJXDrama(2, "夜航船", 30, 1),
            new DJXDrama(3, "归来的冬天", 24, 0));
    private final ContentStore<DJXDrama> store = new ContentStore<>();

    @Override
    public void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        callback.onSuccess(store.history(page, count), new DJXOthers());
    }

    @Override
    public void getFavorList(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        callback.onSuccess(store.favorites(page, count), new DJXOthers());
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
