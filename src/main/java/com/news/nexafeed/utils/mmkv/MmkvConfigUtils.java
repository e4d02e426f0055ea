/*
 * Wraps one MMKV store with ID "config", opened in multi-process mode, behind static read and
 * write helpers so callers never hold the store themselves. Every helper goes through
 * getDefaultSPUtils, which creates the single instance lazily on first use. Reads of absent keys
 * yield "", 0 or false unless a default is passed. A random session ID can be stored and later
 * read back under the fixed key "sessionId".
 */
package com.news.nexafeed.utils.mmkv;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

public class MmkvConfigUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile MmkvConfigUtils mInstance = null;
    private MMKV configMmkv;

    private MmkvConfigUtils(){
        configMmkv = MMKV.mmkvWithID("config", MMKV.MULTI_PROCESS_MODE);
    }

    private static MmkvConfigUtils getInstance(){
        if(null == mInstance){
            synchronized (MmkvConfigUtils.class) {
                // Checked again under the lock because two threads can both pass the outer check
                // before either one creates the instance.
                if( null == mInstance ){
                    mInstance = new MmkvConfigUtils();
                }
            }
        }
        return mInstance;
    }

    public static void writeString(String key, String value){
        getDefaultSPUtils().putString(key, value).commit();
    }

    public static void writeInt(String key, int value){
        getDefaultSPUtils().putInt(key, value).commit();
    }

    public static void writeBoolean(String key, Boolean value){
        getDefaultSPUtils().putBoolean(key, value).commit();
    }

    public static void writeLong(String key, long value){
        getDefaultSPUtils().putLong(key, value).commit();
    }

    public static String readString(String key){
        return getDefaultSPUtils().getString(key, "");
    }

    public static int readInt(String key){
        return getDefaultSPUtils().getInt(key, 0);
    }

    public static long readLong(String key){
        return getDefaultSPUtils().getLong(key, 0);
    }

    public static Boolean readBoolean(String key){
        return getDefaultSPUtils().getBoolean(key, false);
    }

    public static int readInt(String key, int defvalue) {
        return getDefaultSPUtils().getInt(key, defvalue);
    }

    public static Boolean readBoolean(String key, boolean defaultValue) {
        return getDefaultSPUtils().getBoolean(key, defaultValue);
    }

    public static void removeValueForKey(String key){
        getDefaultSPUtils().removeValueForKey(key);
    }

    /**
     * Each call replaces the stored value with a fresh random UUID, so getSessionId returns the
     * same value only until the next call.
     */
    public static void createSessionId(){
        String sessionId = UUID.randomUUID().toString();
        getDefaultSPUtils().putString("sessionId", sessionId).commit();
    }

    public static String getSessionId(){
        // Returns "" when no session ID is stored, for example before the first createSessionId or
        // after its key is removed.
        return getDefaultSPUtils().getString("sessionId","");
    }

    private static MMKV getDefaultSPUtils(){
        return getInstance().configMmkv;
    }
}
