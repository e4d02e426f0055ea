/*
 * A full-screen reader menu dialog that reads and changes reader state through the ReaderClient's
 * settings, page controller and catalog provider. The constructor sets the subclass's layout,
 * registers a local receiver that routes theme and page-turn-mode broadcasts to the abstract
 * hooks, and installs an internal dismiss listener. That listener calls the caller's listener and
 * then unregisters the receiver. The overridden setOnDismissListener only stores the caller's
 * listener, so the internal one stays in place. changeTextSize moves title and body sizes by the
 * same step within the settings' range and sends the new sizes in an intent.
 */
package com.belnevio.reader.lib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.math.MathUtils;

import com.bytedance.sdk.djx.proguard2.client.ReaderClient;
import com.bytedance.sdk.djx.proguard2.core.ReaderSettings;
import com.bytedance.sdk.djx.proguard2.model.ReaderModel;
import com.bytedance.sdk.nov.novsdk_core.R;
import com.belnevio.reader.lib.util.AbstractReceiver;
import com.belnevio.reader.lib.util.ReaderLog;
import com.belnevio.reader.lib.util.UiUtils;

/**
 * 阅读器设置对话框基类，如果需要自定义阅读器菜单对话框，需要继承该类
 */
public abstract class BaseReaderMenuDialog extends Dialog {

    /**
     * Every getter and setter below reaches reader state through this client, so it must be
     * non-null before any of them runs.
     */
    protected ReaderClient settings;
    /**
     * Registered once in the constructor and unregistered in the internal dismiss listener.
     */
    protected AbstractReceiver receiver;

    /**
     * The caller's listener, stored by the overridden setOnDismissListener and called first by the
     * internal dismiss listener; null means none.
     */
    protected DialogInterface.OnDismissListener dismissListener;

    public BaseReaderMenuDialog(Activity activity, ReaderClient settings) {
        // The owner activity is set here so applyWindowStyle and onBackPressed can find it without
        // searching the context.
        super(activity, R.style.ReaderLibMenuDialog);
        setOwnerActivity(activity);
        this.settings = settings;

        // This abstract call runs inside the base constructor, before the subclass's own field
        // initialisers, so an implementation should return a constant and not read subclass
        // fields.
        setContentView(getContentLayoutId());

        receiver = new AbstractReceiver(activity) {
            @Override
            public void onActionReceived(Context context, Intent intent, String action) {
                ReaderLog.info("阅读器菜单收到通知 action = %s", new Object[]{action});
                switch (action) {
                    case "reader_lib_theme_changed":
                        onThemeChanged();
                        break;
                    case "reader_lib_action_page_turn_mode_changed":
                        onPageTurnModeChanged();
                    default:
                        break;
                }
            }
        };
        // These actions must match the switch cases above; an action that has no case is logged
        // and does nothing else.
        receiver.registerLocalActions(new String[]{"reader_lib_theme_changed",
                "reader_lib_action_page_turn_mode_changed"});

        setMatchParentSize();

        // Installed through super so the overridden setOnDismissListener, which only stores the
        // caller's listener, cannot replace it.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                receiver.unregister();
                // Clears the internal listener after its first run, so a later dismiss calls
                // neither the caller's listener nor unregister again.
                BaseReaderMenuDialog.super.setOnDismissListener(null);
            }
        });
    }

    @Override
    public void show() {
        // An exception from showing is printed and swallowed, so a failed show leaves the dialog
        // hidden without crashing the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // As in show, a failure is printed and swallowed, and the operation log entry is written
        // only when super.dismiss returns normally.
        try {
            super.dismiss();
            ReaderLog.logOperation("菜单栏消失.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels the dialog if it is cancelable. The host activity is then
        // closed too, using the owner or else one found from the context, so Back on the menu
        // leaves the reader. If no activity is found, only the dialog closes.
        super.onBackPressed();
        Activity activity;
        if (getOwnerActivity() == null) {
            activity = UiUtils.findActivity(getContext());
        } else {
            activity = getOwnerActivity();
        }
        if (activity != null) {
            UiUtils.dismissDialog(this);
            activity.finish();
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The Dialog never receives this listener directly; the internal listener installed in the
        // constructor calls it.
        dismissListener = listener;
    }

    /**
     * Styles the system bars only while the owner activity is alive. It returns early when there
     * is no window, no owner, a finishing owner, or (API 17 and up) a destroyed owner.
     */
    protected void applyWindowStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        Activity ownerActivity = getOwnerActivity();
        if (ownerActivity == null || ownerActivity.isFinishing()) {
            return;
        }

        // isDestroyed exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ownerActivity.isDestroyed()) {
            return;
        }

        UiUtils.setNavigationBarColor(getWindow(), Color.BLACK, 200);
        // Light status bar styling is turned off only for theme mode 5.
        UiUtils.setLightStatusBar(window, getThemeMode() != 5);
        UiUtils.setStatusBarColor(window, getBackgroundAlpha(), 255);
    }

    /**
     * Edits the window's live attribute object in place without calling setAttributes. From the
     * constructor this runs before show, so the sizes are already set when the window is added.
     */
    protected void setMatchParentSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * The content layout resource, read once by the constructor.
     */
    protected abstract int getContentLayoutId();

    /**
     * Called by the theme broadcast and by setThemeMode when the mode actually changes.
     */
    protected abstract void onThemeChanged();

    /**
     * Called when the page-turn-mode broadcast arrives.
     */
    protected abstract void onPageTurnModeChanged();

    /**
     * 获取当前主题模式
     */
    protected int getThemeMode() {
        return settings.getSettings().getThemeMode();
    }

    /**
     * 设置主题模式
     *
     * @return false: 本次没有主题变化 true: 本次有效且存在主题变化
     */
    public boolean setThemeMode(int themeMode) {
        // An equal mode is a no-op that returns false, so onThemeChanged runs only on a real
        // change.
        if (getThemeMode() != themeMode) {
            settings.getSettings().setThemeMode(themeMode);
            onThemeChanged();
            return true;
        }

        return false;
    }

    /**
     * 获取当前字体
     */
    public int getFontFamily() {
        return settings.getSettings().getFontFamily();
    }

    /**
     * 设置字体
     */
    public void setFontFamily(int fontType) {
        settings.getSettings().setFontFamily(fontType);
    }

    /**
     * 是否开启自动亮度
     */
    public boolean isAutoBrightness() {
        return settings.getSettings().isAutoBrightness();
    }

    /**
     * 设置是否开启自动亮度
     */
    public void setAutoBrightness(boolean autoBrightness) {
        settings.getSettings().setAutoBrightness(autoBrightness);
    }

    /**
     * 获取段间距
     */
    public int getParagraphSpacing() {
        return settings.getSettings().getParagraphSpacing();
    }

    /**
     * 获取当前章节名
     */
    public CharSequence getCurrentChapterName() {
        // Read from the page controller's current page, not from the catalog provider used by
        // getCurrentChapterIndex.
        return settings.getPageController().getCurrentPage().getChapterName();
    }

    public int getCurrentChapterIndex() {
        // The index comes from the catalog's lookup by chapter id, not from a stored position.
        String currentId = settings.getCatalogProvider().getCurrentChapter().getChapterId();
        return settings.getCatalogProvider().indexOf(currentId);
    }

    public int getChapterCount() {
        return settings.getCatalogProvider().getChapterCount();
    }

    public String getChapterTitle(int index) {
        // An index with no chapter gives an empty title instead of null.
        ReaderModel object = settings.getCatalogProvider().getChapter(index);
        if (object == null) {
            return "";
        }
        return object.getTitle();
    }

    /**
     * 增大或者缩小字号
     */
    protected void changeTextSize(boolean isEnlarge) {
        // Title and body both move by one step, so the gap between them is kept unless clamping
        // changes it.
        ReaderSettings readerSettings = settings.getSettings();
        int add = readerSettings.getTextSizeStep() * (isEnlarge ? 1 : -1);

        // 期望的字号
        int titleSize = readerSettings.getTitleTextSize() + add;
        int paraSize = readerSettings.getParaTextSize() + add;

        // 最小字号
        int minSize = readerSettings.getMinTextSize();
        // 最大字号
        int maxSize = readerSettings.getMaxTextSize();

        // 判断是否会字号越界
        if (titleSize < minSize || titleSize > maxSize) {
            ReaderLog.warn("标题字号超出范围: %d, 最小字号: %d, 最大字号: %d.", titleSize, minSize, maxSize);
            int diff = readerSettings.getTitleTextSize() - readerSettings.getParaTextSize(); // 标题字号相对于正文字号的差值
            // Only the title's range is checked. The body is clamped to the range shifted by the
            // old gap, so the gap is kept. Example: step 2, title 30, body 26, max 30; enlarging
            // gives 32 and 28, so diff is 4, the title clamps to 30 and the body to at most 30 - 4
            // = 26.
            titleSize = MathUtils.clamp(titleSize, minSize, maxSize);
            paraSize = MathUtils.clamp(paraSize, minSize - diff, maxSize - diff);
        }
        ReaderLog.logOperation("增大字号: %s, 设置标题字号为: %d, 设置正文字号为: %d", isEnlarge, titleSize, paraSize);
        // Settings are updated before the intent goes out, and the intent also carries both sizes
        // as extras.
        readerSettings.setTitleTextSize(titleSize);
        readerSettings.setParaTextSize(paraSize);

        Intent intent = new Intent("reader_lib_action_text_size_changed");
        intent.putExtra("key_current_title_size", titleSize);
        intent.putExtra("key_current_para_size", paraSize);
        // Sent on the client's context, not the dialog's.
        UiUtils.sendLocalBroadcast(settings.getContext(), intent);
    }

    protected int getBackgroundColor() {
        return settings.getSettings().getBackgroundColor();
    }

    protected int getBackgroundAlpha() {
        // applyWindowStyle passes this value to the status bar colour.
        return settings.getSettings().getBackgroundAlpha();
    }
}
