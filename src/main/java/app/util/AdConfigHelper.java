/*
 * Reads the ad configuration cached as JSON under the "AdInfo" key and derives two values from it:
 * whether the installed version name differs from the configured one, and how many list items to
 * use.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.news.nexafeed.entry.AdData;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * 工具类
 */
public class AdConfigHelper {
    static {
        MediaType.parse("application/json; charset=utf-8");
        new OkHttpClient();
    }

    //检查与最新版本是否相同
    public static boolean needsUpdate(Context context) {
        try {
            AdData ad = PrefsUtils.getObject(context, "AdInfo", AdData.class);
            if (ad == null) {
                return false;
            }
            PackageInfo manager = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // Any failure, including missing nested data or an unknown package, reports no update.
            return !manager.versionName.equals(ad.getData().getVersion());
        } catch (Exception e) {
            return false;
        }
    }

    public static int getAdListCount(Context context) {
        AdData ad = PrefsUtils.getObject(context, "AdInfo", AdData.class);
        if (ad != null) {
            return ad.getData().getListCount();
        } else {
            // Falls back to 6 when nothing is cached.
            return 6;
        }
    }
}
