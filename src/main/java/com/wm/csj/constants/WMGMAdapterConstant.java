/*
 * Holds shared adapter configuration: a set of string keys, each resolved once through
 * LookupStrings.lookup when the class initializes, plus mutable static fields that hold the
 * current settings with their defaults. Keys and settings are separate members, and nothing in
 * this class copies a value from one to the other, so reading a key and writing the matching field
 * happens outside it. Both native adapters read LOAD_ERROR as the error code they report on render
 * and video failures.
 */
package com.wm.csj.constants;

import com.talnobex.common.bean.WMLocation;
import com.talnobex.common.utils.ConstantInfo;
import com.wm.csj.LookupStrings;

public class WMGMAdapterConstant {

    /**
     * Each key is produced by a method call at class load, so these are not compile-time constants
     * and cannot be used as switch case labels.
     */
    public static final String SPLASH_TITLE = LookupStrings.lookup("xnUjumf");
    public static final String SPLASH_DESC = LookupStrings.lookup("xnEftd");
    public static final String AD_SLOT_WIDTH = LookupStrings.lookup("beTmpuXjeui");
    public static final String AD_SLOT_HEIGHT = LookupStrings.lookup("beTmpuIfjhiu");
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final String IS_DEBUG = LookupStrings.lookup("efcvh");
    public static final String ENABLE_HIDDEN_API_EXEMPTIONS = LookupStrings.lookup("fobcmf`ijeefoBqjFyfnqujpot");
    public static final String ENABLE_PERSONALIZED = LookupStrings.lookup("fobcmf`qfstpobmj{fe");
    public static final String IS_CAN_USE_LOCATION = LookupStrings.lookup("jtDboVtfMpdbujpo");
    public static final String IS_CAN_USE_PHONE_STATE = LookupStrings.lookup("jtDboVtfQipofTubuf");
    public static final String IS_CAN_USE_OAID = LookupStrings.lookup("jtDboVtfPbje");
    public static final String IS_CAN_USE_BOOT_ID = LookupStrings.lookup("jtDboVtfCppuJe");
    public static final String IS_CAN_USE_INSTALL_PACKAGES = LookupStrings.lookup("jtDboVtfJotubmmQbdlbhft");
    public static final String IS_CAN_WIFI_STATE = LookupStrings.lookup("jtDboVtfXjgjTubuf");
    public static final String IS_CAN_USE_NETWORK_STATE = LookupStrings.lookup("jtDboVtfOfuxpslTubuf");
    public static final String IS_CAN_USE_WRITE_EXTERNAL = LookupStrings.lookup("jtDboVtfXsjufFyufsobm");
    public static final String IS_CAN_USE_APP_LIST = LookupStrings.lookup("jtDboVtfBqqMjtu");
    public static final String IS_CAN_USE_RECORD_AUDIO = LookupStrings.lookup("jtDboVtfQfsnjttjpoSfdpseBvejp");
    public static final String DEV_IMEI = LookupStrings.lookup("efw`jnfj");
    public static final String DEV_OAID = LookupStrings.lookup("efw`pbje");
    public static final String DEV_MAC_ADDRESS = LookupStrings.lookup("efw`nbd`beesftt");
    public static final String DEV_LOCATION = LookupStrings.lookup("efw`mpdbujpo");
    public static final String WX_APP_ID = LookupStrings.lookup("xy`bqq`je");
    /**
     * Taken directly from ConstantInfo.VERSION rather than through a lookup, unlike the key
     * strings above it.
     */
    public static final String NETWORK_SDK_VERSION = ConstantInfo.VERSION;

    /**
     * Non-final, so any code can change the code that NativeExpressAdapter reports on render
     * failure and NativeFeedAdapter reports on video error; it starts at 40000.
     */
    public static int LOAD_ERROR = 40000;
    public static boolean debug = false;
    public static String appKey = null;
    public static String appToken = null;
    public static String wxAppId = null;
    public static boolean enableHiddenApiExemptions = true;
    public static boolean enablePersonalized = true;
    /**
     * Every isCanUse flag starts true except isCanUsePermissionRecordAudio, which starts false.
     */
    public static boolean isCanUseLocation = true;
    public static boolean isCanUsePhoneState = true;
    public static boolean isCanUseOaid = true;
    public static boolean isCanUseBootId = true;
    public static boolean isCanUseInstallPackages = true;
    public static boolean isCanUseWifiState = true;
    public static boolean isCanUseNetworkState = true;
    public static boolean isCanUseWriteExternal = true;
    public static boolean isCanUseAppList = true;
    public static boolean isCanUsePermissionRecordAudio = false;
    /**
     * The ids, tokens and location start null, and nothing in this class assigns them.
     */
    public static String devImei = null;
    public static String devOaid = null;
    public static String devMacAddress = null;
    public static WMLocation wmLocation = null;
}
