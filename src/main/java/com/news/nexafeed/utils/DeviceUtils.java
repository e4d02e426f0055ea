/*
 * Collects device identifiers (IMEI per SIM slot, Android ID, MAC address, IPv4 address) and app
 * metadata (channel and version name). Most of the identifiers are cached in preferences so the
 * system is asked only once. getDeviceUniqueValue hashes the IMEIs, Android ID and OAID with MD5
 * and stores the result in MMKV. initOaid gets the OAID through the Umeng SDK, derives and stores
 * that unique value, and sends a start attribution event. Failed lookups cache a sentinel or an
 * empty value, so later calls return quickly or retry.
 */
package com.news.nexafeed.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.news.nexafeed.App;
import com.news.nexafeed.adtracking.AttributionEventType;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * <pre>
 *     desc   : utils : 获取手机信息的Util类
 * </pre>
 */

public class DeviceUtils {

    /**
     * 函数名：readDevice
     * 功能：读取手机device信息（自己获取的）
     *
     * @param key SID(imei)，MAC_ADDRESS，ANDROID_ID
     * @return 缓存的值，没有则为空字符串
     */
    private static String readDevice(String key) {
        // An empty string means the key has not been cached yet, and callers treat that as "look
        // it up".
        String readDev = SpUtil.getPrefString(App.getAppContext(), key, "");
        if (!TextUtils.isEmpty(readDev)) {
        }
        return readDev;
    }

    /**
     * 函数名：whiteDevice
     * 功能：缓存SID(imei),MAC_ADDRESS,ANDROID_ID
     *
     * @param key   缓存键
     * @param value 缓存值
     */
    private static void whiteDevice(String key, String value) {
        SpUtil.setPrefString(App.getAppContext(), key, value);
    }


    /**
     * Reads the MMKV key DeviceUniqueValue with a capital D, which is not the deviceUniqueValue
     * key used by initOaid and CookieUtils. Once a value is stored, later calls return it and
     * ignore the oaid argument.
     */
    public static String getDeviceUniqueValue(String oaid) {
        String deviceUniqueValue = MmkvConfigUtils.readString("DeviceUniqueValue");
        if (!TextUtils.isEmpty(deviceUniqueValue)) {
            return deviceUniqueValue;
        }
        String imei0 = getIMEI(App.getAppContext(), 0);
        String imei1 = getIMEI(App.getAppContext(), 1);
        String strImei0 = (TextUtils.isEmpty(imei0)) ? "" : imei0 + ",";
        String strImei1 = (TextUtils.isEmpty(imei1)) ? "" : imei1;
        String imeis = strImei0 + strImei1;
        // Two IMEIs give "imei0,imei1", slot 1 alone gives "imei1", and none gives "". The Android
        // ID and oaid are appended with no separator, and a null oaid adds the text null before
        // hashing.
        String checkDevive = imeis + getAndroidId(App.getAppContext()) + oaid;
        String uid = MD5Utils.getStringMD5(checkDevive);
        MmkvConfigUtils.writeString("DeviceUniqueValue",uid);
        return uid;
    }

    /**
     * 函数名：getIMEI
     * 功能：获取当前手机的IMEI码
     *
     * @param slotId 0,1:(获取手机中第一个卡槽或第二个卡槽的IMEI码)-1:获取当前使用卡槽的IMEI码
     * @return IMEI码
     */
    public static String getIMEI(Context context, int slotId) {
        // The result is cached per slot under STR_SLOTID_<slot>. A failed or empty lookup caches
        // "default", so each slot is queried once and later calls return "".
        String imei = "";
        String readDev;
        int nSlotId = slotId;
        String strSlotId = "STR_SLOTID_" + nSlotId;

        try {
            readDev = readDevice(strSlotId);
            if (TextUtils.isEmpty(readDev)) {
                TelephonyManager loTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                Class<?> loClass = loTelephonyManager.getClass();
                // getImei(int) is looked up by reflection. Any exception, such as a missing method
                // or denied access, leaves the IMEI empty.
                Method loMethod = loClass.getMethod("getImei", int.class);
                imei = (String) loMethod.invoke(loTelephonyManager, nSlotId);
            } else {
                return ("default".equals(readDev)) ? "" : readDev;
            }
        } catch (Exception e) {
            imei = "";
        }
        if (TextUtils.isEmpty(imei)) {
            whiteDevice(strSlotId, "default");
            return "";
        }
        whiteDevice(strSlotId, imei);
        return imei;
    }


    /**
     * 函数名：getAndroidId
     * 功能：获取当前手机的ANDROID_ID
     *
     * @return ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        // Cached under KEY_PRIVACY_ANDROID_ID. An empty system value is cached as empty, which
        // readDevice treats as missing, so the next call queries again.
        String field = "KEY_PRIVACY_ANDROID_ID";
        String androidId = "";
        androidId = readDevice(field);
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            whiteDevice(field, androidId);
        }
        return androidId;
    }

    /**
     * 函数名：getMacAddress
     * 功能：获取当前手机的MAC地址
     *
     * @return String mac
     */


    public static String getMacAddress() {
        // Reads the wlan0 address file once and caches the first line. On IOException it caches a
        // fixed placeholder address, so the file is not read again.
        String field = "STR_SLOTID_MAC_ADDRESS";
        String macAddress = "";
        macAddress = readDevice(field);
        if (TextUtils.isEmpty(macAddress)) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
                macAddress = reader.readLine();
            } catch (IOException ex) {
                ex.printStackTrace();
                macAddress = "02:00:00:00:00:00";
            }
            whiteDevice(field, macAddress);
        }
        return macAddress;
    }

    /**
     * Formats the wlan0 hardware address as uppercase, colon-separated hex, e.g. bytes 0x0A, 0xBC
     * give "0A:BC". With no wlan0 interface, or on an exception, "" is cached, which readDevice
     * later treats as missing. If wlan0 has no hardware address, it returns "" without caching.
     */
    public static String getMacFromHardware() {
        String macSerial = "";
        String field = "STR_MAC_FROM_HARD_WARE";

        macSerial = readDevice(field);

        if (TextUtils.isEmpty(macSerial)) {
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (!nif.getName().equalsIgnoreCase("wlan0"))
                        continue;
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        // Drops the trailing colon left by the loop.
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macSerial = TextUtils.isEmpty(res1.toString()) ? "" : res1.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            whiteDevice(field, macSerial);
            return macSerial;
        }

        return macSerial;
    }



    /**
     * 函数名：getIpAddress
     * 功能：获取ip地址
     *
     * @return ip地址
     */
    public static String getIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order. It returns
        // "" if there is none or if enumeration fails. Nothing is cached.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet4Address)) {
                        continue;
                    }
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取当前apk的channel只是渠道名
     */
    public static String getApkChannel() {
        // The built-in default stays when the UMENG_CHANNEL meta-data is blank or the package
        // lookup fails.
        String channel = "yingyongbao";

        try {
            PackageManager labPackageManager = App.getAppContext().getPackageManager();
            ApplicationInfo appInfo = labPackageManager.getApplicationInfo(App.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            String umeng_channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (StringKt.isNotBlank(umeng_channel)) {
                channel = umeng_channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取当前apk的版本号
     * Version name : string
     */
    public static String getVersion() {
        String ver_name = "";
        try {
            PackageInfo pinfo = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
            ver_name = pinfo.versionName;
        } catch (Exception e) {
        }
        // A blank or missing version name is reported as 1.0.0.
        return StringKt.isBlank(ver_name) ? "1.0.0" : ver_name;
    }

    /**
     * Does nothing if an OAID is already stored. Otherwise the Umeng callback, when it yields a
     * non-empty OAID, stores it in MMKV and preferences, stores the derived unique value under
     * deviceUniqueValue, and tracks a start event. An empty OAID changes nothing, so a later call
     * can try again.
     */
    public static void initOaid(Context context) {
        String oaid = getOaidSync(context);
        if (!TextUtils.isEmpty(oaid)) {
            return;
        }
        UMConfigure.getOaid(context, oaid1 -> {
            if (!TextUtils.isEmpty(oaid1)){
                MmkvConfigUtils.writeString("oaid", oaid1);
                SpUtil.setPrefString(context, "oaid", oaid1);
                Log.d("OAID", "获取到的OAID: " + oaid1);
                String deviceUniqueValue =  getDeviceUniqueValue(oaid1);
                MmkvConfigUtils.writeString("deviceUniqueValue", deviceUniqueValue);
                Log.d("OAID", "获取到的唯一值: " + deviceUniqueValue);
                //广告追踪
                AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, AttributionEventUtils.INSTANCE.kwai(AttributionEventType.START, SpUtil.getUserId(),""));
            }
        });
    }

    /**
     * Reads only the MMKV copy, which initOaid's callback writes.
     */
    public static String getOaidSync(Context context) {
        String oaid = MmkvConfigUtils.readString("oaid");
        return  oaid;
    }

}
