// Stand-in for the China Mobile quick-login SDK's login-button listener.
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenLoginClickListener {
    void onLoginClickStart(Context context, JSONObject jsonObj);

    void onLoginClickComplete(Context context, JSONObject jsonObj);
}
