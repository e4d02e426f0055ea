/*
 * Asks the server whether a newer app version exists and drives the update dialogs, the APK
 * download and the install prompt. isOnlyCheckUpdate only reports availability through UpdateShow,
 * while checkUpdate also shows the forced or normal dialog and honors a version the user skipped.
 * The normal dialog downloads in the background and remembers skipped versions. The forced dialog
 * hides cancel, shows a progress dialog while downloading, reopens itself on error, and on success
 * shows an install dialog. Every dialog goes through AppDialog's static show, get and dismiss
 * calls, is resized to 260 dp wide, and sends exposure and click attribution logs.
 */
package com.news.nexafeed.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.king.app.updater.listener.DownloadListener;
import com.king.app.updater.util.AppUtils;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.entry.CheckUpdateBean;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.ui.views.CustomProgressBar;
import com.news.nexafeed.util.SpUtils;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;

import java.io.File;

public class DownLoadUtils {
    /**
     * 是否是预检测更新回调
     */
    public interface UpdateShow {
        /**
         * Receives true when an update is available or a dialog was shown, and false otherwise.
         * False covers a null activity, missing data, a skipped version and request errors.
         */
        void isShowUpdateDialog(Boolean showDialog);
    }

    /**
     * 检测更新
     *
     * @param context         为null的话 updateShow返回为false
     * @param updateShow      回调方法
     */
    @SuppressLint("CheckResult")

    public static void isOnlyCheckUpdate(AppCompatActivity context, UpdateShow updateShow) {
        // A null activity answers false at once, without a network call.
        if (context == null) {
            if (updateShow != null) {
                updateShow.isShowUpdateDialog(false);
            }
            return;
        }
        //检测更新接口参数: os、os_version、app_version、device_id、user_id
        //设备号
        String deviceId = "";
        String deviceUniqueValue = MmkvConfigUtils.readString("deviceUniqueValue");
        // Uses the same device-id rule as the cookie data: the stored unique value first, the
        // Android ID otherwise.
        deviceId = !StringKt.isBlank(deviceUniqueValue) ? deviceUniqueValue : DeviceUtils.getAndroidId(App.getAppContext());

        //apk版本号
        String versionName = DeviceUtils.getVersion();
        // The parameters are os, OS release, app version, device id, user id, channel and brand.
        // When updateShow is non-null, every outcome, errors included, reaches it exactly once.
        App.getApi().GET_checkUpdate("android", Build.VERSION.RELEASE, versionName, deviceId, SpUtil.getUserId(), DeviceUtils.getApkChannel(), Build.BRAND)
                .compose(RxApiThread.convert())
                .subscribe(response -> {
                    if (response != null && response.getData() != null) {
                        CheckUpdateBean isUpDateInfo = response.getData();
                        if (isUpDateInfo == null) {
                            if (updateShow != null) {
                                updateShow.isShowUpdateDialog(false);
                            }
                            return;
                        }
                        // A forced update takes precedence over is_update. Both flags are Boolean,
                        // and null counts as false.
                        if (isUpDateInfo.getForced_update() != null && isUpDateInfo.getForced_update()) {
                            //强制更新再次请求完数据后直接显示检测更新对话框
                            if (updateShow != null) {
                                updateShow.isShowUpdateDialog(true);
                            }
                        } else if (isUpDateInfo.is_update() != null && isUpDateInfo.is_update()) {
                            if (updateShow != null) {
                                updateShow.isShowUpdateDialog(true);
                            }
                        } else {
                            if (updateShow != null) {
                                updateShow.isShowUpdateDialog(false);
                            }
                        }
                    } else {
                        if (updateShow != null) {
                            updateShow.isShowUpdateDialog(false);
                        }
                    }
                }, throwable -> {
                    if (updateShow != null) {
                        updateShow.isShowUpdateDialog(false);
                    }
                });
    }

    /**
     * 检测更新
     * 如果不更新 弹出提示框
     * 如果用户已跳过该版本，则不弹出提示框
     *
     * @param context         activity：检测更新依赖的activity（null的话会中断更新流程）
     * @param from            来源类型，用于埋点上报
     * @param isUserClick     isUserClick 是否是用户主动点击检测更新 不是的话 判断本地缓存 ，不提示版本号相同的更新弹框
     *                        是的话，直接进行版本号判断
     */
    @SuppressLint("CheckResult")

    public static void checkUpdate(AppCompatActivity context, int from, UpdateShow updateShow,boolean isUserClick) {
        if (context == null) {
            if (updateShow != null) {
                updateShow.isShowUpdateDialog(false);
            }
            return;
        }
        //检测更新接口参数: os、os_version、app_version、device_id、user_id
        //设备号
        String deviceId = "";
        String deviceUniqueValue = MmkvConfigUtils.readString("deviceUniqueValue");
        deviceId = !StringKt.isBlank(deviceUniqueValue) ? deviceUniqueValue : DeviceUtils.getAndroidId(App.getAppContext());

        //apk版本号
        String versionName = DeviceUtils.getVersion();
        App.getApi().GET_checkUpdate("android", Build.VERSION.RELEASE, versionName, deviceId, SpUtil.getUserId(), DeviceUtils.getApkChannel(), Build.BRAND)
                .compose(RxApiThread.convert())
                .subscribe(response -> {
                    if (response != null && response.getData() != null) {
                        CheckUpdateBean isUpDateInfo = response.getData();
                        if (isUpDateInfo == null) {
                            if (updateShow != null) {
                                updateShow.isShowUpdateDialog(false);
                            }
                            return;
                        }
                        // A forced update ignores both the skipped version and isUserClick, so its
                        // dialog is always shown.
                        if (isUpDateInfo.getForced_update() != null && isUpDateInfo.getForced_update()) {
                            //强制更新再次请求完数据后直接显示强制更新对话框
                            showForcedUpgradeDialog(context,from,isUpDateInfo);
                            if (updateShow != null) {
                                updateShow.isShowUpdateDialog(true);
                            }
                        } else {
                            //noticeUpdate为用户跳过的版本号，与当前版本相同时不再自动提示
                            String noticeUpdate= SpUtil.getEntity(context,"KeyCheckUpdate", String.class);
                            if (isUpDateInfo.is_update() != null && isUpDateInfo.is_update()) {
                                // The dialog shows when nothing was skipped, when a different
                                // version was skipped, or when the user asked. For example, with
                                // 2.1.0 skipped, server 2.1.0 shows only on a user click, while
                                // server 2.2.0 shows anyway.
                                boolean canShow=noticeUpdate==null || noticeUpdate.isEmpty() || !noticeUpdate.equals(isUpDateInfo.getVersion_name())||isUserClick;
                                //false代表不再提示更新，不弹出更新框
                                if (canShow) {
                                    //显示普通的检测更新对话框
                                    showUpdateDialog(context, from, isUpDateInfo);
                                    if(updateShow!=null){
                                        updateShow.isShowUpdateDialog(true);
                                    }
                                } else{
                                    if(updateShow!=null){
                                        updateShow.isShowUpdateDialog(false);
                                    }
                                }

                            } else {
                                //is_update为false，已经是最新版本，无需更新
                                if (updateShow != null) {
                                    updateShow.isShowUpdateDialog(false);
                                }
                            }
                        }
                    } else {
                        if (updateShow != null) {
                            updateShow.isShowUpdateDialog(false);
                        }
                    }
                }, throwable -> {
                    if (updateShow != null) {
                        updateShow.isShowUpdateDialog(false);
                    }
                });
    }


    /**
     * 下载指定地址的安装包
     */
    public static void downLoadingUrl(Context context, String url) {
        // Starts the download with only a toast and the notification handler. There is no progress
        // dialog and no listener.
        App.toast(context.getString(R.string.dialog_update_loading_text));
        AppUpdater appUpdater = new AppUpdater.Builder(context)
                .setUrl_2(url)
                .setHttpManager_2(OkHttpManager.getInstance())
                .setNotificationHandler_2(new MyNotificationHandler())
                .build();
        appUpdater.start();
    }

    /**
     * 普通更新
     * 特点：
     * 有确定更新按钮
     * 有取消更新按钮，不会进行安装
     */

    public static void showUpdateDialog(AppCompatActivity context, int from, CheckUpdateBean checkUpdateBean) {
        // A null activity or bean yields no config, so nothing is shown and no exposure is
        // tracked.
        AppDialogConfig updateDialog = setUpdateDialog(context, checkUpdateBean, false);
        if (updateDialog == null) return;
        updateDialog.setConfirm_3(context.getString(R.string.dialog_update_text))
                .setOnClickConfirm_3(v -> {
                    // Confirm dismisses the dialog first and downloads only when the URL is
                    // non-empty. The click is tracked as update with is_strong 0 either way.
                    AppDialog.dismissDialog();
                    if (checkUpdateBean.getUrl() != null && !checkUpdateBean.getUrl().isEmpty()) {
                        App.toast(context.getString(R.string.dialog_update_loading_text));
                        AppUpdater appUpdater = new AppUpdater.Builder(context)
                                .setUrl_2(checkUpdateBean.getUrl())
                                .setHttpManager_2(OkHttpManager.getInstance())
                                .setNotificationHandler_2(new MyNotificationHandler())
                                .build();
                        appUpdater.start();
                    }
                    trackClickEvent("update", 0, from);
                })
                .setOnClickCancel_3(v -> {
                    // Stores this version name under KeyCheckUpdate, which checkUpdate reads to
                    // suppress automatic prompts for the same version.
                    SpUtil.saveEntity(context, "KeyCheckUpdate", checkUpdateBean.getVersion_name());
                    AppDialog.dismissDialog();
                    trackClickEvent("skip", 0, from);
                }
                );
        showUpdateDialog(context, updateDialog);
        //更新弹窗曝光埋点
        trackExposureEvent(0, from);
    }

    /**
     * The resize runs after showDialog because it acts on the dialog that AppDialog.getDialog
     * returns. The width becomes 260 dp and the height follows the content.
     */
    private static void showUpdateDialog(AppCompatActivity context, AppDialogConfig updateDialog) {
        AppDialog.showDialog(context, updateDialog, false);
        // 设置对话框的宽度
        Dialog dialog = AppDialog.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                // 设置对话框宽度260dp
                layoutParams.width = UIUtils.dp2px(context, 260f);
                // 高度自适应
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Builds the part both update dialogs share: the forced dialog uses update_confirm_dialog and
     * the normal one uses update_dialog. A null activity or bean returns null.
     */
    private static AppDialogConfig setUpdateDialog(AppCompatActivity context, CheckUpdateBean checkUpdateBean, boolean isNeedForceUpdate) {
        if (context == null || checkUpdateBean == null) {
            return null;
        }
        String context_str;
        if (checkUpdateBean.getVersion_describe() == null) {
            context_str = context.getString(R.string.dialog_update_describe_text);
        } else {
            context_str = checkUpdateBean.getVersion_describe();
        }
        float size = 14f;
        // 计算文本高度并调整ScrollView
        int textHeight = SpUtils.calculateTextHeight(context, context_str, size, UIUtils.dp2px(context, 214f));
        int defaultSize = isNeedForceUpdate ? R.layout.update_confirm_dialog : R.layout.update_dialog;
        AppDialogConfig updateDialog = new AppDialogConfig(context, defaultSize);
        ScrollView scrollView = (ScrollView) updateDialog.findView(R.id.scrollView);
        if (scrollView != null) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            // The description is measured for a 214 dp text width, and the ScrollView is capped at
            // 85 dp so long notes scroll. At density 3 the cap is 255 px, so a 200 px text keeps
            // 200 and a 400 px text gets 255.
            layoutParams.height = Math.min(textHeight, UIUtils.dp2px(context, 85f));
        }
        // The title is V plus the version name, e.g. V2.1.0, or empty when there is no version
        // name.
        updateDialog.setTitle_3(checkUpdateBean.getVersion_name() == null ? "" : "V" + checkUpdateBean.getVersion_name())
                .setContent_3(context_str);
        return updateDialog;
    }

    /**
     * 强制更新
     * 特点：
     * 有更新按钮
     * 没有取消更新按钮
     * 点击更新后显示下载进度条
     */

    public static void showForcedUpgradeDialog(AppCompatActivity context, int from, CheckUpdateBean checkUpdateBean) {
        AppDialogConfig updateDialog = setUpdateDialog(context, checkUpdateBean, true);
        if (updateDialog == null) return;
        View viewById = updateDialog.getViewHolder().getView(R.id.btnDialogCancel);
        if (viewById != null) {
            // Hiding cancel leaves confirm as the only button in the forced dialog.
            viewById.setVisibility(View.GONE);
        }
        updateDialog.setConfirm_3(context.getString(R.string.dialog_update_text))
                .setOnClickConfirm_3(v -> {
                    AppDialog.dismissDialog();
                    // With an empty URL, confirm just closes the dialog, and the click is still
                    // tracked as update with is_strong 1.
                    if (checkUpdateBean.getUrl() != null && !checkUpdateBean.getUrl().isEmpty()) {
                        // Replaces the update dialog with a progress dialog that gets the same 260
                        // dp sizing.
                        AppDialogConfig appDialogConfig = new AppDialogConfig(context, R.layout.forced_update_dialog);
                        final CustomProgressBar progressBar = (CustomProgressBar) appDialogConfig.getViewHolder().getView(R.id.custom_progress_bar);
                        if (progressBar != null) {
                            // Progress is shown as a percentage, so the bar's maximum is 100.
                            progressBar.setMax(100);
                        }
                        AppDialog.showDialog(context, appDialogConfig, false);
                        // 设置对话框的宽度
                        Dialog dialog = AppDialog.getDialog();
                        if (dialog != null) {
                            Window window = dialog.getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                layoutParams.copyFrom(window.getAttributes());
                                // 设置对话框宽度260dp
                                layoutParams.width = UIUtils.dp2px(context, 260f);
                                // 高度自适应
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                window.setAttributes(layoutParams);
                            }
                        }
                        AppUpdater appUpdater = new AppUpdater.Builder(context)
                                .setUrl_2(checkUpdateBean.getUrl())
                                .setHttpManager_2(OkHttpManager.getInstance())
                                .setNotificationHandler_2(new MyNotificationHandler())
                                .setDownloadListener_2(new DownloadListener() {
                                    @Override
                                    public void onStart(String url) {
                                    }

                                    @Override
                                    public void onProgress(int progress, int max) {
                                        if (progressBar != null) {
                                            if (progress > 0) {
                                                // Float division keeps the fraction, e.g. 512 of
                                                // 2048 gives 25, whereas integer division would stay
                                                // at 0 until the download completed.
                                                progressBar.setProgress((int) (((float) progress / max) * 100));
                                            } else {
                                                progressBar.setProgress(0);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(File apk) {
                                        AppDialog.dismissDialog();
                                        //文件下载成功
                                        String authority = new AppUpdater.Builder(context).getAuthority();
                                        installUpdateDialog(context, checkUpdateBean, apk, authority);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        App.toast(context.getString(R.string.dialog_update_load_fail_text));
                                        AppDialog.dismissDialog();
                                        //文件下载失败
                                        showForcedUpgradeDialog(context, from, checkUpdateBean);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .build();
                        appUpdater.start();
                    }
                    trackClickEvent("update", 1, from);
                });
        showUpdateDialog(context, updateDialog);
        //更新弹窗曝光埋点
        trackExposureEvent(1, from);
    }

    /**
     * 展示安装对话框
     */
    public static void installUpdateDialog(AppCompatActivity activity, CheckUpdateBean checkUpdateBean, File apk, String filePath) {
        // The fourth argument is passed to AppUtils.installApk as its authority, and onSuccess
        // supplies the authority there. Confirm installs without calling dismissDialog, and no
        // cancel handler is set.
        if (activity == null || checkUpdateBean == null) {
            return;
        }
        String context_str;
        if (checkUpdateBean.getVersion_describe() == null) {
            context_str = activity.getString(R.string.dialog_update_describe_text);
        } else {
            context_str = checkUpdateBean.getVersion_describe();
        }
        float size = 14f;
        // 计算文本高度并调整ScrollView
        int textHeight = SpUtils.calculateTextHeight(activity, context_str, size, UIUtils.dp2px(activity, 214f));
        AppDialogConfig updateDialog = new AppDialogConfig(activity, R.layout.install_update_dialog);
        ScrollView scrollView = (ScrollView) updateDialog.findView(R.id.scrollView);
        if (scrollView != null) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = Math.min(textHeight, UIUtils.dp2px(activity, 85f));
        }
        updateDialog.setTitle_3(checkUpdateBean.getVersion_name() == null ? "" : "V" + checkUpdateBean.getVersion_name())
                .setContent_3(context_str)
                .setConfirm_3(activity.getString(R.string.dialog_install_text))
                .setOnClickConfirm_3(v -> AppUtils.installApk(activity, apk, filePath)
                );
        showUpdateDialog(activity, updateDialog);
    }

    /**
     * 更新弹窗曝光埋点
     */
    private static void trackExposureEvent(int isForce, int from) {
        // is_strong is 1 for the forced dialog and 0 for the normal one, and from_type is the
        // caller's from value.
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("UpdateWindowsExposure");
        event.put("extra_params[is_strong]", isForce);
        event.put("extra_params[from_type]", from);
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * 更新弹窗点击埋点
     */
    private static void trackClickEvent(String type, int isForce, int from) {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("UpdateWindowsClick");
        // type is update for confirm clicks and skip for cancel clicks.
        event.put("extra_params[type]", type);
        event.put("extra_params[is_strong]", isForce);
        event.put("extra_params[from_type]", from);
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

}
