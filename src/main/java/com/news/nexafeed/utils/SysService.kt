package com.news.nexafeed.utils

import android.accounts.AccountManager
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.SearchManager
import android.app.UiModeManager
import android.app.admin.DevicePolicyManager
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Context
import android.content.RestrictionsManager
import android.content.pm.LauncherApps
import android.hardware.ConsumerIrManager
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.hardware.input.InputManager
import android.hardware.usb.UsbManager
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRouter
import android.media.projection.MediaProjectionManager
import android.media.session.MediaSessionManager
import android.media.tv.TvInputManager
import android.net.ConnectivityManager
import android.net.nsd.NsdManager
import android.net.wifi.p2p.WifiP2pManager
import android.nfc.NfcManager
import android.os.BatteryManager
import android.os.DropBoxManager
import android.os.PowerManager
import android.os.UserManager
import android.os.storage.StorageManager
import android.print.PrintManager
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import android.view.inputmethod.InputMethodManager
import android.view.textservice.TextServicesManager

import com.news.nexafeed.utils.compat.ScreenSizeCompat

//region SystemService
/** Gets [WindowManager] system service */
fun Context.getWindowService(): WindowManager? =
    getSystemService(Context.WINDOW_SERVICE) as WindowManager?
/** Gets [ConnectivityManager] system service */
val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
/** Gets [UserManager] system service */
val Context.userManager: UserManager
    get() = getSystemService(Context.USER_SERVICE) as UserManager
/** Gets [TelephonyManager] system service */
val Context.telephonyManager: TelephonyManager
    get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
/** Gets [AlarmManager] system service */
val Context.alarmManager: AlarmManager
    get() = getSystemService(Context.ALARM_SERVICE) as AlarmManager
/** Gets [SensorManager] system service */
val Context.sensorManager: SensorManager
    get() = getSystemService(Context.SENSOR_SERVICE) as SensorManager
/** Gets [PowerManager] system service */
val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager
/** Gets [ActivityManager] system service */
val Context.activityManager: ActivityManager
    get() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
/** Gets [LayoutInflater] system service */
val Context.layoutInflater: LayoutInflater
    get() = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
/** Gets [AudioManager] system service */
val Context.audioManager: AudioManager
    get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager
/** Gets [NotificationManager] system service */
val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
/** Gets [InputMethodManager] system service */
val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
/** Gets [LocationManager] system service */
val Context.locationManager: LocationManager
    get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager
/** Gets [DisplayManager] system service */
val Context.displayManager: DisplayManager
    get() = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
/** Gets [DropBoxManager] system service */
val Context.dropBoxManager: DropBoxManager
    get() = getSystemService(Context.DROPBOX_SERVICE) as DropBoxManager
/** Gets [DevicePolicyManager] system service */
val Context.devicePolicyManager: DevicePolicyManager
    get() = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
/** Gets [UiModeManager] system service */
val Context.uiModeManager: UiModeManager
    get() = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
/** Gets [DownloadManager] system service */
val Context.downloadManager: DownloadManager
    get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
/** Gets [NfcManager] system service */
val Context.nfcManager: NfcManager
    get() = getSystemService(Context.NFC_SERVICE) as NfcManager
/** Gets [BluetoothManager] system service */
val Context.bluetoothAdapter: BluetoothManager
    get() = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
/** Gets [UsbManager] system service */
val Context.usbManager: UsbManager
    get() = getSystemService(Context.USB_SERVICE) as UsbManager
/** Gets [StorageManager] system service */
val Context.storageManager: StorageManager
    get() = getSystemService(Context.STORAGE_SERVICE) as StorageManager
/** Gets [InputManager] system service */
val Context.inputManager: InputManager
    get() = getSystemService(Context.INPUT_SERVICE) as InputManager
/** Gets [WifiP2pManager] system service */
val Context.wifiP2pManager: WifiP2pManager
    get() = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
/** Gets [AccountManager] system service */
val Context.accountManager: AccountManager
    get() = getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
/** Gets [TelecomManager] system service */
val Context.telecomManager: TelecomManager
    get() = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
/** Gets [SearchManager] system service */
val Context.searchManager: SearchManager
    get() = getSystemService(Context.SEARCH_SERVICE) as SearchManager
/** Gets [ClipboardManager] system service */
val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
/** Gets [NsdManager] system service */
val Context.nsdManager: NsdManager
    get() = getSystemService(Context.NSD_SERVICE) as NsdManager
/** Gets [RestrictionsManager] system service */
val Context.restrictionsManager: RestrictionsManager
    get() = getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
/** Gets [AppOpsManager] system service */
val Context.appOpsManager: AppOpsManager
    get() = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
/** Gets [CameraManager] system service */
val Context.cameraManager: CameraManager
    get() = getSystemService(Context.CAMERA_SERVICE) as CameraManager
/** Gets [PrintManager] system service */
val Context.printManager: PrintManager
    get() = getSystemService("print") as PrintManager
/** Gets [ConsumerIrManager] system service */
val Context.consumerIrManager: ConsumerIrManager
    get() = getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
/** Gets [KeyguardManager] system service */
val Context.keyguardManager: KeyguardManager
    get() = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
/** Gets [CaptioningManager] system service */
val Context.captioningManager: CaptioningManager
    get() = getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
/** Gets [LauncherApps] system service */
val Context.launcherApps: LauncherApps
    get() = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
/** Gets [AppWidgetManager] system service */
val Context.appWidgetManager: AppWidgetManager
    get() = getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager
/** Gets [BatteryManager] system service */
val Context.batteryManager: BatteryManager
    get() = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
/** Gets [JobScheduler] system service */
val Context.jobScheduler: JobScheduler
    get() = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
/** Gets [MediaProjectionManager] system service */
val Context.mediaProjectionManager: MediaProjectionManager
    get() = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
/** Gets [MediaRouter] system service */
val Context.mediaRouter: MediaRouter
    get() = getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
/** Gets [MediaSessionManager] system service */
val Context.mediaSessionManager: MediaSessionManager
    get() = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
/** Gets [TextServicesManager] system service */
val Context.textServicesManager: TextServicesManager
    get() = getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE) as TextServicesManager
/** Gets [TvInputManager] system service */
val Context.tvInputManager: TvInputManager
    get() = getSystemService(Context.TV_INPUT_SERVICE) as TvInputManager
/** Gets [AccessibilityManager] system service */
val Context.accessibilityManager: AccessibilityManager
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
//endregion

fun Context.screenWidth(): Int = ScreenSizeCompat.screenSize(this).width
/**
 * Each call asks ScreenSizeCompat for the size again and keeps nothing. Calling screenWidth and
 * then screenHeight reads the two values from separate lookups.
 */
fun Context.screenHeight(): Int = ScreenSizeCompat.screenSize(this).height
