// Stand-in store of the content SDKs: what was opened and what was favoured, newest first, kept in memory.
package com.bytedance.sdk.djx.core.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ContentStore<T> {
    private final LinkedHashMap<Long, T> history = new LinkedHashMap<>();
    private final LinkedHashMap<Long, T> favorites = new LinkedHashMap<>();

    public synchronized void open(long id, T item) {
        history.remove(id);
        history.put(id, item);
    }

    public synchronized void favor(long id, T item, boolean favor) {
        favorites.remove(id);
        if (favor) {
            favorites.put(id, item);
        }
    }

    public synchronized void clearHistory() {
        history.clear();
    }

    public synchronized boolean isFavorite(long id) {
        return favorites.containsKey(id);
    }

    public synchronized List<T> history(int page, int count) {
        return page(newestFirst(history), page, count);
    }

    public synchronized List<T> favorites(int page, int count) {
        return page(newestFirst(favorites), page, count);
    }

    /** Page page (from 1) of count items; empty past the end; count 0 gives all. */
    public static <T> List<T> page(List<T> list, int page, int count) {
        if (count == 0) {
            return new ArrayList<>(list);
        }
        int from = Math.min(Math.max(page - 1, 0) * count, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + count, list.size())));
    }

    private static <T> List<T> newestFirst(LinkedHashMap<Long, T> map) {
        List<T> list = new ArrayList<>(map.values());
        Collections.reverse(list);
        return list;
    }
}
