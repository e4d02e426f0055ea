/*
 * Offers the same static typed helpers as the config store, over a separate MMKV store with ID
 * "data" in multi-process mode, plus integer sets and a full clear. Integer sets are kept as
 * string sets: readIntSet parses each entry back and writeIntSet formats each one. append2IntSet
 * and removeIntSet build on both as a read, change, write sequence. The lazily created single
 * instance is reached only through getDefaultSPUtils.
 */
package com.news.nexafeed.utils.mmkv;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public class MmkvDataUtils {

    private static volatile MmkvDataUtils mInstance = null;
    private MMKV dataMmkv;

    private MmkvDataUtils(){
        dataMmkv = MMKV.mmkvWithID("data", MMKV.MULTI_PROCESS_MODE);
    }

    private static MmkvDataUtils getInstance(){
        if(null == mInstance){
            synchronized (MmkvDataUtils.class) {
                if( null == mInstance ){
                    mInstance = new MmkvDataUtils();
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

    public static void writeLong(String key, long value){
        getDefaultSPUtils().putLong(key, value).commit();
    }

    public static long readLong(String key){
        return getDefaultSPUtils().getLong(key, 0L);
    }

    public static void writeBoolean(String key, Boolean value){
        getDefaultSPUtils().putBoolean(key, value).commit();
    }

    public static String readString(String key){
        return getDefaultSPUtils().getString(key, "");
    }

    public static int readInt(String key){
        return getDefaultSPUtils().getInt(key, 0);
    }

    public static Boolean readBoolean(String key){
        return getDefaultSPUtils().getBoolean(key, false);
    }

    public static int readInt(String key, int defvalue){
        return getDefaultSPUtils().getInt(key, defvalue);
    }

    public static Boolean readBoolean(String key, boolean defaultValue){
        return getDefaultSPUtils().getBoolean(key, defaultValue);
    }

    public static Set<Integer> readIntSet(String key){
        // A missing key yields an empty set, so the loop does nothing and an empty result is
        // returned.
        Set<String> idSet = getDefaultSPUtils().getStringSet(key, new HashSet<>());
        Set<Integer> intIdSet = new HashSet<>();
        // Parsing stops at the first entry that is not a valid integer. The exception is printed
        // and only the entries converted before it are returned. HashSet order is arbitrary, so
        // those can be any subset.
        try{
            for (String id : idSet) {
                intIdSet.add(Integer.valueOf(id));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return intIdSet;
    }

    public static void writeIntSet(String key, Set<Integer> idSet){
        Set<String> stringIdSet = new HashSet<>();
        // Each element has toString called on it, so a null element throws here.
        for (Integer id:idSet){
            stringIdSet.add(id.toString());
        }
        getDefaultSPUtils().putStringSet(key, stringIdSet);
    }

    public static void append2IntSet(String key, int id){
        Set<Integer> idSet = readIntSet(key);
        // Adding an id that is already present leaves the set unchanged, but the set is still
        // written back.
        idSet.add(id);
        writeIntSet(key, idSet);
    }

    public static void removeIntSet(String key, int id){
        Set<Integer> idSet = readIntSet(key);
        // The id is boxed, so this removes that element rather than an index. An absent id leaves
        // the set unchanged, and it is still rewritten.
        idSet.remove(id);
        writeIntSet(key, idSet);
    }

    public static void removeValueForKey(String key){
        getDefaultSPUtils().removeValueForKey(key);
    }

    public static void clear(){
        // Removes every key in the "data" store, int sets included; the "config" store is not
        // touched.
        getDefaultSPUtils().clear();
        getDefaultSPUtils().commit();
    }

    private static MMKV getDefaultSPUtils(){
        return getInstance().dataMmkv;
    }
}
