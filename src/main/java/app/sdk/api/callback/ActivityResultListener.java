/*
 * Callback contract for passing an activity result on to a listener.
 */
package app.sdk.api.callback;

import android.content.Context;
import android.content.Intent;

/**
 * activity result分发回调
 */
public interface ActivityResultListener {

    /**
     * Receives the request code, the result code and the result Intent along with a Context.
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

}
