// Stand-in for the content SDKs' widget views: the rows as a plain list; a tap opens a row, a long press favours it.
package com.bytedance.sdk.djx.core.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.IDJXWidget;

import java.util.ArrayList;
import java.util.List;

public class ContentListFragment extends Fragment implements IDJXWidget {

    public interface Rows {
        List<String> titles();

        void onClick(int position);

        default void onLongClick(int position) {
        }

        default void onPause() {
        }
    }

    private Rows rows;
    private ArrayAdapter<String> adapter;

    public static ContentListFragment of(Rows rows) {
        ContentListFragment fragment = new ContentListFragment();
        fragment.rows = rows;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (rows != null) {
                rows.onClick(position);
                refresh();
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            if (rows != null) {
                rows.onLongClick(position);
                refresh();
            }
            return true;
        });
        refresh();
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rows != null) {
            rows.onPause();
        }
    }

    private void refresh() {
        if (adapter != null && rows != null) {
            adapter.clear();
            adapter.addAll(rows.titles());
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void destroy() {
        rows = null;
    }
}
