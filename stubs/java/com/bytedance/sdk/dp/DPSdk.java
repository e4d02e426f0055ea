// Stand-in for the DP SDK: starts from the settings asset; its draw feed is a plain list of its own videos, a tap playing or pausing one.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.djx.core.util.ContentListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DPSdk {
    private static final String[] VIDEOS = {"清晨的渔港", "山路骑行", "城市夜景", "烤面包的下午"};
    private static Context context;
    private static String settingsName;
    private static volatile boolean started;

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    public static void init(Context context, String settingsName) {
        DPSdk.context = context.getApplicationContext();
        DPSdk.settingsName = settingsName;
    }

    /** Succeeds once the settings asset names a site_id; the listener hears at once. */
    public static void start(StartListener listener) {
        started = context != null && !TextUtils.isEmpty(EMBaseSdk.readSettings(context, settingsName).optString("site_id"));
        listener.onStartComplete(started, started ? "start success" : "no site_id in " + settingsName);
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return DPSdk::createDraw;
    }

    private static IDPWidget createDraw(DPWidgetDrawParams params) {
        IDPDrawListener listener = params.listener;
        ContentListFragment fragment = ContentListFragment.of(new ContentListFragment.Rows() {
            int playing = -1;

            @Override
            public List<String> titles() {
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < VIDEOS.length; i++) {
                    titles.add((i == playing ? "▶ " : "") + VIDEOS[i]);
                }
                return titles;
            }

            /** A tap on the playing video pauses it; on another, pauses the playing one and plays that. */
            @Override
            public void onClick(int position) {
                int was = playing;
                onPause();
                if (was != position) {
                    playing = position;
                    if (listener != null) {
                        listener.onDPVideoPlay(info(position));
                    }
                }
            }

            @Override
            public void onPause() {
                if (playing >= 0 && listener != null) {
                    listener.onDPVideoPause(info(playing));
                }
                playing = -1;
            }
        });
        return () -> fragment;
    }

    private static Map<String, Object> info(int position) {
        return Collections.singletonMap("title", VIDEOS[position]);
    }
}
