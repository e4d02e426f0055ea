/*
 * Persists values in two separate preference stores. The object and list methods serialize with
 * Gson into the private "app_prefs" file and write with apply, which returns before the disk write
 * finishes. The methods ending in 2 use the default shared preferences and write with commit,
 * which blocks until the value is saved. A key written through one group is not visible through
 * the other.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefsUtils {
    public static SharedPreferences getPrefs(Context context) {
        // getEditor, putObject and getObject all open this same file, so all Gson data lands in
        // one place.
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /**
     * 通用对象存储（支持所有类型）
     */
    public static void putObject(Context context, String key, Object obj) {
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        SharedPreferences sp = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        sp.edit().putString(key, json).apply();
    }

    /**
     * 通用对象获取
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // A missing key yields null rather than an exception.
        String json = sp.getString(key, null);
        return json != null ? new Gson().fromJson(json, clazz) : null;
    }

    /*
    * 存储列表（支持自定义类型）
    * @param key 存储键名
    * @param list 要存储的列表
    * @param <T>  列表元素类型
   */
    public static <T> void putList(Context context, String key, List<T> list) {
        String json = new Gson().toJson(list);
        getEditor(context).putString(key, json).apply();
    }

    /**
     * 获取列表（需指定Type）
     * @param key 存储键名
     * @param type 列表类型
     * @return 恢复的列表对象
     */
    public static <T> List<T> getList(Context context, String key, Type type) {
        String json = getPrefs(context).getString(key, null);
        // The type must carry the element class, such as one built with Gson's TypeToken, because
        // List<T> loses T at run time; a missing key gives a new empty list.
        return json == null ? new ArrayList<>() : new Gson().fromJson(json, type);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt(key, defaultValue);
    }



    public static void putBoolean2(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread and returns only once the value is
        // saved.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }


    public static void putInt2(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }


    public static void putString2(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
