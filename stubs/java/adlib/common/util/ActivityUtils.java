// Stand-in for the CSJ download library's ActivityUtils: finishes a screen.
package adlib.common.util;

import android.app.Activity;

public class ActivityUtils {
    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
