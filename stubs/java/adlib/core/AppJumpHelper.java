// Stand-in for the CSJ download library's AppJumpHelper: MarketJump opens an app's page in the device's app market.
package adlib.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppJumpHelper {
    public static class MarketJump {
        public static boolean openByPackage(Context context, String packageName, long adId, boolean stayOpen) {
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return true;
        }

        // The download model is the SDK's own; the market page is opened all the same.
        public static boolean openWithModel(Context context, String packageName, long adId, String downloadModel, boolean stayOpen) {
            return openByPackage(context, packageName, adId, stayOpen);
        }
    }
}
