/*
 * Stores and reads values in one private SharedPreferences file named "SpUtil": primitive settings
 * directly, and objects or lists as Gson JSON strings. The user helpers all go through getUser,
 * which parses the JSON under "user_info" again on each call, so every getter sees the latest
 * saved login. setUserField edits that same JSON in place. isLogin and isCheckLogin judge sign-in
 * only by whether that entry yields a non-null data bean. Writes use apply, so they reach memory
 * at once and disk later.
 */
package com.news.nexafeed.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.news.nexafeed.App;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.ui.activity.OneLoginActivity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Settings and saved objects (as Gson JSON) in the app's SharedPreferences; the user getters read
 * the LoginData saved under "user_info".
 */
public class SpUtil {
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
    }

    public static <T> T getEntity(Context context, String key, Class<T> cls) {
        // With the key absent, getString gives null and Gson's fromJson gives null for null input,
        // so callers get null rather than an exception.
        return gson.fromJson(prefs(context).getString(key, null), cls);
    }

    public static void saveEntity(Context context, String key, Object entity) {
        prefs(context).edit().putString(key, gson.toJson(entity)).apply();
    }

    /**
     * The type must be a full generic type, such as one from a TypeToken, so that Gson builds
     * elements of T.
     */
    public static <T> List<T> getList(Context context, String key, Type type) {
        return gson.fromJson(prefs(context).getString(key, null), type);
    }

    public static void saveList(Context context, String key, List<?> list) {
        // A list is stored exactly like an entity, as a JSON array string under the key.
        saveEntity(context, key, list);
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * Counterpart of getPrefLong, stored in the same file.
     */
    public static void setSettingLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    private static LoginData.ListBean getUser() {
        LoginData data = getEntity(App.getAppContext(), "user_info", LoginData.class);
        // A saved entry without a data bean counts the same as no user.
        return data == null ? null : data.getData();
    }

    /**
     * Sets one field of the saved user in its JSON, by the bean's field name.
     */
    private static void setUserField(String name, String value) {
        SharedPreferences prefs = prefs(App.getAppContext());
        // The JSON is parsed as a generic JsonObject, so only the one field changes and every
        // other field in the saved JSON is kept. Callers must have a saved user with a "data"
        // object, since the result is used without a null check.
        JsonObject info = gson.fromJson(prefs.getString("user_info", null), JsonObject.class);
        info.getAsJsonObject("data").addProperty(name, value);
        // Writing the edited tree back keeps the shape that getUser parses, so the next getter
        // sees the new value.
        prefs.edit().putString("user_info", info.toString()).apply();
    }

    public static boolean isLogin() {
        return getUser() != null;
    }

    /**
     * Opens the login page when no user is signed in.
     */
    public static boolean isCheckLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        // Returns false after opening the login screen, so callers stop the action that needed a
        // user.
        context.startActivity(new Intent(context, OneLoginActivity.class));
        return false;
    }

    public static String getUserId() {
        LoginData.ListBean user = getUser();
        // invalid maps a null or blank id to "", so callers get "" both with no user and with an
        // empty id.
        return user == null ? "" : StringKt.invalid(user.getUser_id(), "");
    }

    public static String getUserName() {
        LoginData.ListBean user = getUser();
        // The nickname is not passed through invalid, so it comes back as stored.
        return user == null ? "" : user.getNickname();
    }

    public static String getUserPhone() {
        LoginData.ListBean user = getUser();
        return user == null ? "" : StringKt.invalid(user.getPhone(), "");
    }

    public static String getUserWechat() {
        LoginData.ListBean user = getUser();
        return user == null ? "" : StringKt.invalid(user.getWechat(), "");
    }

    public static String getUserTiktok() {
        LoginData.ListBean user = getUser();
        return user == null ? "" : StringKt.invalid(user.getTiktok(), "");
    }

    public static boolean getUserPhoneState() {
        LoginData.ListBean user = getUser();
        // No saved user reads as not bound.
        return user != null && user.getPhoneState();
    }

    public static boolean getUserWechatState() {
        LoginData.ListBean user = getUser();
        return user != null && user.getWechatState();
    }

    public static boolean getUserTiktokState() {
        LoginData.ListBean user = getUser();
        return user != null && user.getTiktokState();
    }

    /**
     * True when WeChat is the account's only sign-in, so it can't be unbound.
     */
    public static boolean isOnlyWechatLogin() {
        // Example: wechat "abc", phone "" and tiktok null gives true, and any non-blank phone or
        // tiktok gives false.
        return StringKt.isNotBlank(getUserWechat()) && StringKt.isBlank(getUserPhone()) && StringKt.isBlank(getUserTiktok());
    }

    public static boolean isOnlyTiktokLogin() {
        // The same test with TikTok as the only non-blank binding.
        return StringKt.isNotBlank(getUserTiktok()) && StringKt.isBlank(getUserPhone()) && StringKt.isBlank(getUserWechat());
    }

    public static void setUserWeChat(String wechat) {
        // The value is written straight into the stored JSON and nothing else is updated here.
        setUserField("wechat", wechat);
    }

    public static void setUserTiktok(String tiktok) {
        setUserField("tiktok", tiktok);
    }
}
