/*
 * Builds the reader's in-book menu dialog: a top bar with back and add-to-bookshelf actions, a
 * bottom bar with a chapter seek bar, previous/next, catalog, day/night and settings buttons, and
 * a slide-in settings panel for text size, brightness, eye protection, page-turn mode and color
 * theme. The constructor finds the three layouts, binds their listeners and then calls applyTheme.
 * applyTheme reads getThemeMode() again and recolors every part; onThemeChanged and the day/night
 * button run it again. User choices are written to the inherited settings config, and empty
 * protected hooks such as onCatalogClicked and onChapterStep let subclasses react. An optional
 * AbsNovMenuDialogView is hosted and told about show, hide and theme changes, and a weak
 * main-looper handler hides the bookshelf button after a successful favorite call.
 */
package com.bytedance.sdk.nov.core.reader.impl.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.bytedance.sdk.djx.core.util.ToastUtil;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.net.api.BaseRsp;
import com.bytedance.sdk.djx.net.api.IApiCallback;
import com.bytedance.sdk.djx.proguard2.api.BookshelfApi;
import com.bytedance.sdk.djx.proguard2.book.FavoritableSource;
import com.bytedance.sdk.djx.proguard2.client.ReaderClient;
import com.bytedance.sdk.djx.proguard2.config.ReaderSettings;
import com.bytedance.sdk.djx.proguard2.disposables.Disposable;
import com.bytedance.sdk.djx.proguard2.functions.ActionCallback;
import com.bytedance.sdk.djx.proguard2.functions.ConsumerCallback;
import com.bytedance.sdk.djx.proguard2.reactive.AsyncChain;
import com.bytedance.sdk.djx.proguard2.schedulers.UiScheduler;
import com.bytedance.sdk.djx.proguard2.source.ReaderSource;
import com.bytedance.sdk.djx.utils.HostContext;
import com.bytedance.sdk.djx.utils.LG;
import com.bytedance.sdk.djx.utils.WeakHandler;
import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView;
import com.bytedance.sdk.nov.novsdk_core.R;
import com.belnevio.reader.lib.util.ReaderLog;
import com.belnevio.reader.lib.util.UiUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements WeakHandler.IHandler so that messages posted to the handler field are delivered back
 * to handleMsg on the main thread.
 */
public class ReaderMenuDialog extends com.belnevio.reader.lib.widget.BaseReaderMenuDialog implements WeakHandler.IHandler {

    protected final ViewGroup bottomLayout;
    protected final ViewGroup topLayout;
    protected final ViewGroup settingLayout;
    /**
     * Holds the source taken from the ReaderClient's source provider, not the client itself;
     * bindTopBar uses it to check favorite state and to get the book id.
     */
    private final ReaderSource readerClient;
    /**
     * The pending delayed chapter jump from updateChapterProgress; each new progress value
     * disposes the previous one before scheduling again, so only the last value within 200 ms is
     * acted on.
     */
    protected Disposable progressDisposable;
    private SeekBar progressSeekBar;
    private TextView bookshelfButton;

    /**
     * Bound to the main looper with this dialog as receiver, so sending message 1 from the
     * bookshelf API callback hides the button on the main thread, whichever thread the callback
     * runs on.
     */
    private final Handler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Stays null unless attachCustomView receives an AbsNovMenuDialogView; show, dismiss and
     * applyTheme check it before forwarding events.
     */
    private AbsNovMenuDialogView customView = null;

    /**
     * Only message code 1 is handled. The null check covers the case where the message arrives
     * before bindTopBar has assigned the button.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 1 && bookshelfButton != null) {
            bookshelfButton.setVisibility(View.GONE);
        }
    }

    /**
     * The order of steps matters. readerClient must be set before bindTopBar, which checks it for
     * FavoritableSource. topLayout, bottomLayout and settingLayout must be found before
     * bindClickListeners and applyTheme, which read them without null checks. attachCustomView
     * runs after applyTheme, so the custom view gets no updateByTheme call during construction.
     */
    public ReaderMenuDialog(Activity activity, ReaderClient readerClient, View customView) {
        super(activity, readerClient);
        this.readerClient = readerClient.getSourceProvider().getSource();
        this.topLayout = findViewById(R.id.menu_nav_top_layout);
        bindTopBar(topLayout);
        this.bottomLayout = findViewById(R.id.menu_nav_bottom_layout);
        this.settingLayout = findViewById(R.id.setting_layout);
        bindBottomButtons(bottomLayout);
        bindProgressBar(bottomLayout);

        bindClickListeners();
        applyTheme();
        onPageTurnModeChanged();

        attachCustomView(customView);

        // Tapping the content area outside the menu panels closes the dialog.
        findViewById(R.id.menu_dialog_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.dismissDialog(ReaderMenuDialog.this);
            }
        });
    }

    /**
     * Gives the base dialog the layout that holds every id this class looks up.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.reader_lib_menu_dialog_content;
    }

    /**
     * Called as a base-class callback. It reruns the full applyTheme, so every color, icon and
     * selection follows the new theme mode.
     */
    @Override
    protected void onThemeChanged() {
        applyTheme();
    }

    /**
     * Only the page-turn option highlight and its enabled state depend on the page-turn mode, so
     * only that part is refreshed.
     */
    @Override
    protected void onPageTurnModeChanged() {
        updatePageTurningSelection();
    }

    /**
     * Recolors the whole menu from the current theme mode. The window style comes first, then
     * three colors are read once: backgroundAlpha for panel backgrounds, backgroundColor for
     * settings text and icon tints, and menuColor for the bottom button labels. It is safe to call
     * again: each icon and drawable is fetched or re-tinted fresh, not stacked on earlier tints.
     */
    protected void applyTheme() {
        applyWindowStyle();

        final int backgroundAlpha = getBackgroundAlpha();
        final int backgroundColor = getBackgroundColor();
        final int menuColor = getMenuColor();
        // menu_layout sits inside bottomLayout, so it is looked up there, not on the dialog.
        View menuLayout = bottomLayout.findViewById(R.id.menu_layout);
        topLayout.setBackgroundColor(backgroundAlpha);
        menuLayout.setBackgroundColor(backgroundAlpha);
        settingLayout.setBackgroundColor(backgroundAlpha);

        // 设置顶部组件的主题样式
        setChildTextColor(topLayout, R.id.book_name, backgroundColor);
        setChildTextColor(topLayout, R.id.add_bookshelf, backgroundColor);
        bindTopIcons(topLayout);

        // 设置底部组件的主题样式
        setChildTextColor(bottomLayout, R.id.catalog, menuColor);
        setChildTextColor(bottomLayout, R.id.day_mode, menuColor);
        setChildTextColor(bottomLayout, R.id.setting, menuColor);
        bindBottomIcons(bottomLayout);

        // 设置更多界面的组件的主题样式
        setChildTextColor(settingLayout, R.id.screen_brightness, backgroundColor);
        setChildTextColor(settingLayout, R.id.text_size_name, backgroundColor);
        setChildTextColor(settingLayout, R.id.background, backgroundColor);
        setChildTextColor(settingLayout, R.id.page_turning_mode, backgroundColor);
        setChildTextColor(settingLayout, R.id.page_turning_mode_simulation, backgroundColor);
        setChildTextColor(settingLayout, R.id.page_turning_mode_sliding, backgroundColor);
        setChildTextColor(settingLayout, R.id.page_turning_mode_translation, backgroundColor);
        setChildTextColor(settingLayout, R.id.page_turning_mode_up_down, backgroundColor);
        setChildTextColor(settingLayout, R.id.enter_more_settings, backgroundColor);
        setChildBackgroundColor(settingLayout, R.id.line_more_settings, backgroundColor);
        // The bounds of the old progress drawable are saved and put back on the replacement, so
        // the themed drawable keeps the old one's size.
        SeekBar seekBarView = settingLayout.findViewById(R.id.seekbar_brightness);
        Rect r = seekBarView.getProgressDrawable().getBounds();
        seekBarView.setThumb(getSeekThumbDrawable());
        seekBarView.setProgressDrawable(getSeekProgressDrawable());
        seekBarView.getProgressDrawable().setBounds(r);
        bindEyeProtectionView(settingLayout);

        final int themeChangeColor = getThemeChangeColor();
        ImageView textSizeMinus = settingLayout.findViewById(R.id.text_size_minus);
        ImageView textSizePlus = settingLayout.findViewById(R.id.text_size_plus);
        // Alpha 255 makes the round text-size button backgrounds fully opaque in the theme's
        // change color.
        applyGradientTint(textSizeMinus, 255, themeChangeColor);
        applyGradientTint(textSizePlus, 255, themeChangeColor);
        // Runs after the backgrounds are tinted. Each +/- icon becomes a state list, so the
        // disabled state set by updateTextSizeButtons shows the separate disabled icon.
        tintTextSizeIcon(textSizeMinus, backgroundColor);
        tintTextSizeIcon(textSizePlus, backgroundColor);

        // Same save-and-restore of drawable bounds as for the brightness bar, this time for the
        // chapter progress bar in the bottom layout.
        SeekBar seekBar = bottomLayout.findViewById(R.id.seek_bar);
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setThumb(getSeekThumbDrawable());
        seekBar.setProgressDrawable(getSeekProgressDrawable());
        seekBar.getProgressDrawable().setBounds(bounds);

        updateThemeSelection();
        updatePageTurningSelection();

        // Tints the top compound drawable (index 1 of getCompoundDrawables) of each TextView child
        // of bottom_container with backgroundColor. Children that are not TextViews, or that have
        // no top drawable, are skipped.
        ViewGroup group = findViewById(R.id.bottom_container);
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Drawable[] icon = textView.getCompoundDrawables();
                Drawable drawable = icon[1];
                if (drawable != null) {
                    // mutate() keeps the tint from reaching other users of the same drawable
                    // resource. The wrapped result is then set back as the only compound drawable,
                    // in the top position.
                    drawable = DrawableCompat.wrap(drawable.mutate());
                    DrawableCompat.setTint(drawable, backgroundColor);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            }
        }

        if (customView != null) {
            // The custom view gets the same background value used for the top and setting panels.
            customView.updateByTheme(backgroundAlpha);
        }
    }

    /**
     * A null view, or one that is not an AbsNovMenuDialogView, is ignored, and the custom
     * container keeps its layout visibility. An accepted view fills the container with
     * MATCH_PARENT in both directions.
     */
    protected void attachCustomView(View customView) {
        if (customView == null) {
            return;
        }
        if (customView instanceof AbsNovMenuDialogView) {
            this.customView = (AbsNovMenuDialogView) customView;
            // 如果设置了自定义view，默认显示
            FrameLayout menuCustomLayout = findViewById(R.id.menu_nav_custom_layout);
            menuCustomLayout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            menuCustomLayout.addView(this.customView, params);
        }
    }

    /**
     * Recolors the eye-protection row: the divider and label take the theme background color, and
     * the icon comes from getEyeProtectionIcon, which reflects the current on/off setting.
     */
    protected void bindEyeProtectionView(ViewGroup menuMore) {
        ViewGroup layoutEyeProtection = menuMore.findViewById(R.id.layout_eye_protection);
        View lineEyeProtection = menuMore.findViewById(R.id.line_eye_protection);
        lineEyeProtection.setBackgroundColor(getBackgroundColor());

        TextView textView = layoutEyeProtection.findViewById(R.id.tv_eye_protection);
        ImageView imageView = layoutEyeProtection.findViewById(R.id.iv_eye_protection);
        imageView.setImageDrawable(getEyeProtectionIcon());
        textView.setTextColor(getBackgroundColor());
    }

    /**
     * Picks one of ten icons from two inputs: the theme mode (1–5, with unknown values treated as
     * 1) and whether eye protection is on. For example, theme 3 with protection enabled gives the
     * open green icon.
     */
    protected Drawable getEyeProtectionIcon() {
        int drawableId;
        boolean eyeProtection = settings.getConfig().isEyeProtectionEnabled();
        switch (getThemeMode()) {
            case 2:
                drawableId = eyeProtection ? R.drawable.reader_eye_open_yellow : R.drawable.reader_eye_close_yellow;
                break;
            case 3:
                drawableId = eyeProtection ? R.drawable.reader_eye_open_green : R.drawable.reader_eye_close_green;
                break;
            case 4:
                drawableId = eyeProtection ? R.drawable.reader_eye_open_blue : R.drawable.reader_eye_close_blue;
                break;
            case 5:
                drawableId = eyeProtection ? R.drawable.reader_eye_open_black : R.drawable.reader_eye_close_black;
                break;
            case 1:
            default:
                drawableId = eyeProtection ? R.drawable.reader_eye_open_white : R.drawable.reader_eye_close_white;
                break;
        }
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    /**
     * The back and more icons follow the current theme. The more icon has only a dark variant for
     * theme 5 and a normal one for all others.
     */
    protected void bindTopIcons(View menuTop) {
        ImageView back = menuTop.findViewById(R.id.back_button);
        back.setImageDrawable(getBackIcon(getContext()));
        ImageButton more = menuTop.findViewById(R.id.more_button);
        more.setImageDrawable(getMoreIcon(getContext()));
    }

    /**
     * Sets the top compound drawable of the three bottom buttons from the theme. The day/night
     * label reads "day" only in theme 5, which matches the click handler switching theme 5 to 1
     * and any other theme to 5.
     */
    protected void bindBottomIcons(View menuBottom) {
        TextView catalog = menuBottom.findViewById(R.id.catalog);
        TextView dayMode = menuBottom.findViewById(R.id.day_mode);
        TextView setting = menuBottom.findViewById(R.id.setting);

        catalog.setCompoundDrawablesWithIntrinsicBounds(null, getCatalogIcon(getContext()), null, null);
        dayMode.setCompoundDrawablesWithIntrinsicBounds(null, getNightIcon(getContext()), null, null);
        setting.setCompoundDrawablesWithIntrinsicBounds(null, getSettingsIcon(getContext()), null, null);
        dayMode.setText(getThemeMode() == 5 ? R.string.day : R.string.night);
    }

    /**
     * Returns without change if the view has no drawable. Otherwise it mutates and wraps the icon,
     * tints it, and for the minus and plus ids wraps it again in a state list with the matching
     * disabled icon.
     */
    protected void tintTextSizeIcon(ImageView imageView, int backgroundColor) {
        Drawable icon = imageView.getDrawable();
        if (null == icon) return;
        icon = icon.mutate();
        icon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(icon, backgroundColor);
        if (imageView.getId() == R.id.text_size_minus) {
            icon = createStateDrawable(icon, ContextCompat.getDrawable(getContext(), R.drawable.icon_a_minus_disabled));
            imageView.setImageDrawable(icon);
        } else if (imageView.getId() == R.id.text_size_plus) {
            icon = createStateDrawable(icon, ContextCompat.getDrawable(getContext(), R.drawable.icon_a_plus_disabled));
            imageView.setImageDrawable(icon);
        }
    }

    /**
     * Enabled is added first, so an enabled view matches it, and the negated attribute matches any
     * view that is not enabled. A StateListDrawable uses the first state set that matches.
     */
    protected StateListDrawable createStateDrawable(Drawable normal, Drawable disabled) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        return stateListDrawable;
    }

    /**
     * Maps the config's page-turn mode to an option id: 2 sliding, 3 translation, 4 up-down, and 1
     * or any other value simulation. Each child of page_turning_group gets a fresh themed
     * background and is selected only if its id matches. When page turning is disabled in the
     * config, every option is disabled and drawn at half opacity.
     */
    protected void updatePageTurningSelection() {
        int checkedId;
        switch (settings.getConfig().getPageTurnMode()) {
            case 2:
                checkedId = R.id.page_turning_mode_sliding;
                break;
            case 3:
                checkedId = R.id.page_turning_mode_translation;
                break;
            case 4:
                checkedId = R.id.page_turning_mode_up_down;
                break;
            case 1:
            default:
                checkedId = R.id.page_turning_mode_simulation;
                break;
        }

        boolean disable = settings.getConfig().isPageTurnDisabled();

        ViewGroup group = settingLayout.findViewById(R.id.page_turning_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A new background drawable is fetched for each child on every call, so no selection
            // state is shared between children and the background follows the current theme.
            ViewCompat.setBackground(child, getPageTurningBackground(child.getContext()));
            child.setSelected(child.getId() == checkedId);
            child.setEnabled(!disable);
            child.setAlpha(disable ? 0.5f : 1.0f);
        }
    }

    /**
     * Maps theme mode 1–5 to the white, yellow, green, blue and black swatches (unknown values
     * fall back to white) and marks only the matching swatch as selected.
     */
    protected void updateThemeSelection() {
        int checkedId;
        switch (getThemeMode()) {
            case 2:
                checkedId = R.id.theme_yellow;
                break;
            case 3:
                checkedId = R.id.theme_green;
                break;
            case 4:
                checkedId = R.id.theme_blue;
                break;
            case 5:
                checkedId = R.id.theme_black;
                break;
            case 1:
            default:
                checkedId = R.id.theme_white;
                break;
        }
        ViewGroup group = settingLayout.findViewById(R.id.theme_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setSelected(child.getId() == checkedId);
        }
    }

    /**
     * Views whose background is not a GradientDrawable are left alone. mutate() keeps the new
     * color and alpha (0–255) from reaching other views built from the same drawable.
     */
    protected void applyGradientTint(View view, int alpha, int backgroundColor) {
        if (view.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
            drawable.setColor(backgroundColor);
            drawable.setAlpha(alpha);
            ViewCompat.setBackground(view, drawable);
        }
    }

    /**
     * Does nothing if the id is missing or the view is not a TextView, so layouts that lack an id
     * are tolerated.
     */
    protected void setChildTextColor(View parent, int id, int color) {
        View child = parent.findViewById(id);
        if (child instanceof TextView) {
            ((TextView) child).setTextColor(color);
        }
    }

    /**
     * Does nothing if the id is missing. Unlike setChildTextColor, it accepts any view type.
     */
    protected void setChildBackgroundColor(View parent, int id, int color) {
        View child = parent.findViewById(id);
        if (child != null) {
            child.setBackgroundColor(color);
        }
    }

    /**
     * Wires the settings panel. The text-size buttons get their initial enabled state before any
     * click. Each click changes the size through the base class, then refreshes both buttons so a
     * limit reached on one side disables that button.
     */
    protected void bindClickListeners() {
        // text size
        final ImageView textSizeMinus = settingLayout.findViewById(R.id.text_size_minus);
        final ImageView textSizePlus = settingLayout.findViewById(R.id.text_size_plus);
        updateTextSizeButtons(textSizeMinus, textSizePlus);
        textSizeMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(false);
                updateTextSizeButtons(textSizeMinus, textSizePlus);
                onTextSizeAdjusted(false);
            }
        });
        textSizePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(true);
                onTextSizeAdjusted(true);
                updateTextSizeButtons(textSizeMinus, textSizePlus);
            }
        });

        // brightness
        SeekBar seekBar = settingLayout.findViewById(R.id.seekbar_brightness);
        // The initial progress is read from the current screen brightness before the listener is
        // attached, so this first setProgress does not write the brightness back.
        seekBar.setProgress(UiUtils.getScreenBrightness(getOwnerActivity()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brightness is applied to the window on every change while dragging, but saved to
                // the config only in onStopTrackingTouch, once per gesture.
                UiUtils.setScreenBrightness(progress, getOwnerActivity());
                ReaderLog.debug("reader brightness change: %d", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ReaderLog.debug("reader brightness start changing");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ReaderLog.debug("reader brightness stop changing");
                ReaderMenuDialog.this.settings.getConfig().setBrightness(seekBar.getProgress());
            }
        });
        bindEyeProtectionToggle(settingLayout);

        // page turn
        settingLayout.findViewById(R.id.page_turning_mode_simulation).setOnClickListener(createPageTurningListener(1));
        settingLayout.findViewById(R.id.page_turning_mode_sliding).setOnClickListener(createPageTurningListener(2));
        settingLayout.findViewById(R.id.page_turning_mode_translation).setOnClickListener(createPageTurningListener(3));
        settingLayout.findViewById(R.id.page_turning_mode_up_down).setOnClickListener(createPageTurningListener(4));
        // The more-settings entry is always hidden when this dialog is built.
        hideView(settingLayout.findViewById(R.id.enter_more_settings));
        // color theme
        settingLayout.findViewById(R.id.theme_white).setOnClickListener(createThemeListener(1));
        settingLayout.findViewById(R.id.theme_yellow).setOnClickListener(createThemeListener(2));
        settingLayout.findViewById(R.id.theme_green).setOnClickListener(createThemeListener(3));
        settingLayout.findViewById(R.id.theme_blue).setOnClickListener(createThemeListener(4));
        settingLayout.findViewById(R.id.theme_black).setOnClickListener(createThemeListener(5));
    }

    // 隐藏 more
    public void hideView(View v) {
        // Uses GONE, so the view also gives up its layout space.
        v.setVisibility(View.GONE);
    }

    /**
     * Clicking the whole row flips the eye-protection flag in the config and reloads only the
     * icon. The label and divider colors stay as they are, because they depend on the theme, not
     * the flag.
     */
    protected void bindEyeProtectionToggle(View menuMore) {
        ViewGroup viewGroup = menuMore.findViewById(R.id.layout_eye_protection);
        View bottomLine = menuMore.findViewById(R.id.line_eye_protection);
        bottomLine.setBackgroundColor(getBackgroundColor());

        final ImageView eyeProtection = viewGroup.findViewById(R.id.iv_eye_protection);
        eyeProtection.setImageDrawable(getEyeProtectionIcon());
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.getConfig().setEyeProtectionEnabled(!settings.getConfig().isEyeProtectionEnabled());
                eyeProtection.setImageDrawable(getEyeProtectionIcon());
            }
        });
    }

    @Override
    public void show() {
        // The custom view is told after the dialog is shown.
        super.show();
        if (customView != null) {
            customView.onMenuDialogShow();
        }
    }

    @Override
    public void dismiss() {
        // The custom view is told before the dialog is dismissed, while its window is still
        // attached.
        if (customView != null) {
            customView.onMenuDialogHide();
        }
        super.dismiss();
    }

    /**
     * The enabled flags chosen here decide which state of the state-list icons from
     * tintTextSizeIcon is drawn.
     */
    protected void updateTextSizeButtons(ImageView textSizeMinus, ImageView textSizePlus) {
        textSizeMinus.setEnabled(canDecreaseTextSize());
        textSizePlus.setEnabled(canIncreaseTextSize());
    }

    /**
     * Clicking the mode that is already active does nothing. Otherwise only the config is updated;
     * the option highlight is redrawn later, when onPageTurnModeChanged or applyTheme runs.
     */
    protected View.OnClickListener createPageTurningListener(int mode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == settings.getConfig().getPageTurnMode()) {
                    return;
                }
                ReaderMenuDialog.this.settings.getConfig().setPageTurnMode(mode);
            }
        };
    }

    /**
     * Clicking the current theme does nothing. Otherwise it sets the mode and calls
     * onThemeSelected; unlike the day/night button, it does not call applyTheme itself.
     */
    protected View.OnClickListener createThemeListener(int theme) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme == getThemeMode()) {
                    return;
                }
                ReaderMenuDialog.this.setThemeMode(theme);
                ReaderMenuDialog.this.onThemeSelected(theme);
            }
        };
    }

    /**
     * Wires the catalog, settings and day/night buttons. Catalog goes to the onCatalogClicked
     * hook, and settings slides in the settings panel.
     */
    protected void bindBottomButtons(final ViewGroup menuBottom) {
        menuBottom.findViewById(R.id.catalog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderLog.logOperation("点击目录按钮");
                ReaderMenuDialog.this.onCatalogClicked(v);
            }
        });
        menuBottom.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderLog.logOperation("点击设置按钮");
                showMoreSettings(v, menuBottom);
            }
        });
        // day_mode is looked up on the dialog, not on menuBottom. Theme 5 switches to 1 and passes
        // true to onDayModeToggled; any other theme switches to 5 and passes false. applyTheme
        // then repaints at once.
        findViewById(R.id.day_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getThemeMode() == 5) {
                    ReaderMenuDialog.this.setThemeMode(1);
                    ReaderMenuDialog.this.onDayModeToggled(true);
                } else {
                    ReaderMenuDialog.this.setThemeMode(5);
                    ReaderMenuDialog.this.onDayModeToggled(false);
                }
                ReaderMenuDialog.this.applyTheme();
            }
        });
    }

    /**
     * The slide-in animation is created once and cached as a tag on settingLayout under
     * reader_lib_more_settings, so later taps reuse it. The panel is made visible after the
     * animation starts.
     */
    protected void showMoreSettings(View v, ViewGroup menuBottom) {
        Animation settingAnim = (Animation) settingLayout.getTag(R.id.reader_lib_more_settings);
        if (settingAnim == null) {
            settingAnim = createSlideInAnimation();
            settingLayout.setTag(R.id.reader_lib_more_settings, settingAnim);
        }
        settingLayout.startAnimation(settingAnim);
        settingLayout.setVisibility(View.VISIBLE);
    }

    protected Animation createSlideInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.reader_lib_slide_bottom_in);
        return animation;
    }

    /**
     * The back button and the book name both run onBackPressed. The name text is the current
     * chapter name when the menu is built and is not updated later.
     */
    protected void bindTopBar(ViewGroup menuTop) {
        menuTop.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final TextView bookName = menuTop.findViewById(R.id.book_name);
        bookName.setText(getCurrentChapterName());
        bookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 书架
        bookshelfButton = menuTop.findViewById(R.id.add_bookshelf);
        if (readerClient instanceof FavoritableSource) {
            if (((FavoritableSource) readerClient).getBook().isFavorite()) {
                bookshelfButton.setVisibility(View.GONE);
            } else {
                bookshelfButton.setVisibility(View.VISIBLE);
            }
            bookshelfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the bookshelf API to mark this book id as a favorite. On success the
                    // cached book is flagged and message 1 hides the button. On failure a toast is
                    // shown, the error message is logged, and the button stays so the user can
                    // retry.
                    BookshelfApi.INSTANCE.updateFavorite(readerClient.getBookId(), true, new IApiCallback() {
                        @Override
                        public void onApiFailure(DJXError error, Object errObj) {
                            handleFailure(error, (BaseRsp) errObj);
                        }

                        @Override
                        public void onApiSuccess(Object data) {
                            handleSuccess((BaseRsp) data);
                        }

                        public void handleSuccess(BaseRsp rsp) {
                            ToastUtil.show(HostContext.getContext(), "收藏成功");
                            ((FavoritableSource) readerClient).getBook().setFavorite(true);
                            handler.sendEmptyMessage(1);
                        }

                        public void handleFailure(DJXError djxError, BaseRsp rsp) {
                            ToastUtil.show(HostContext.getContext(), "收藏失败，请稍后重试");
                            LG.w("NovReaderMenuDialog", "book shelf fail, msg=" + djxError.msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * The seek bar position equals a zero-based chapter index: the max is count − 1, so 10
     * chapters give positions 0–9. The listener is attached before the initial setProgress, so
     * that call goes through onProgressChanged with fromUser false; the text is updated, and
     * updateChapterProgress returns early because the value equals the current index.
     */
    protected void bindProgressBar(final ViewGroup menuBottom) {
        progressSeekBar = menuBottom.findViewById(R.id.seek_bar);
        final View seekHintLayout = menuBottom.findViewById(R.id.seek_hint_layout);
        final TextView seekHintText = menuBottom.findViewById(R.id.seek_hint_text);
        final TextView seekHintProgress = menuBottom.findViewById(R.id.seek_hint_progress);

        progressSeekBar.setMax(getChapterCount() - 1);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The hint bubble is made visible only for user drags; its text is updated for
                // every change.
                if (fromUser) {
                    seekHintLayout.setVisibility(View.VISIBLE);
                }

                updateProgressText(seekHintText, seekHintProgress, progress, fromUser);

                updateChapterProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onSeekTracking(true);
                updateProgressText(seekHintText, seekHintProgress, seekBar.getProgress(), true);
                ReaderLog.debug("onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onSeekTracking(false);
                ReaderLog.debug("onStopTrackingTouch");
            }
        });

        progressSeekBar.setProgress(getCurrentChapterIndex());
        menuBottom.findViewById(R.id.previous_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderLog.logOperation("点击上一章");
                // Goes back one step only while the result stays within 0..max.
                // onChapterStep(true) is called even at the first chapter, when the bar does not
                // move.
                int prev = progressSeekBar.getProgress() - 1;
                if (prev >= 0 && prev <= progressSeekBar.getMax()) {
                    progressSeekBar.setProgress(prev);
                }
                onChapterStep(true);
            }
        });

        menuBottom.findViewById(R.id.next_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderLog.logOperation("点击下一章");
                // Goes forward one step only while the result stays within 0..max; for example, at
                // position 9 of max 9 nothing moves, but onChapterStep(false) is still called.
                int next = progressSeekBar.getProgress() + 1;
                if (next >= 0 && next <= progressSeekBar.getMax()) {
                    progressSeekBar.setProgress(next);
                }
                onChapterStep(false);
            }
        });
    }

    /**
     * Cancels any pending jump first, so a fast drag schedules only its final value. A value equal
     * to the current chapter index schedules nothing. Otherwise, after 200 ms on the UI scheduler,
     * the value goes through convertProgressToIndex. If the result differs, it is written back to
     * the seek bar, and that setProgress calls onProgressChanged again with fromUser false.
     */
    protected void updateChapterProgress(final int progress) {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        if (progress == getCurrentChapterIndex()) {
            return;
        }
        // Debounce chapter jumps while the progress bar is being dragged
        progressDisposable = AsyncChain.create()
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(UiScheduler.get())
                .subscribe(new ActionCallback() {
                    @Override
                    public void run() {
                        ReaderLog.info("  change chapter progress = " + progress);
                        final int newProgress = convertProgressToIndex(progress);
                        if (progressSeekBar == null || progress == newProgress) {
                            return;
                        }
                        progressSeekBar.setProgress(newProgress);
                    }
                }, new ConsumerCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ReaderLog.error("fail to change chapter error = " + throwable);
                    }
                });
    }

    /**
     * Values outside 0..count−1 are ignored. The percentage is progress / count × 100, truncated.
     * For example, progress 37 of 200 chapters gives 18.5, shown as 18%, and the last chapter of
     * 10 shows 90%.
     */
    protected void updateProgressText(TextView seekHintText, TextView seekHintProgress, int progress, boolean canceled) {
        final int count = getChapterCount();
        if (progress < 0 || progress >= count) {
            return;
        }
        seekHintProgress.setText(String.format(Locale.getDefault(), "%d%%", (int) (progress * 1.0f / count * 100)));
        seekHintText.setText(getChapterTitle(progress));
    }

    /**
     * Returns the text-size button background color for theme modes 1–5; any unknown mode gets the
     * white-theme color.
     */
    protected int getThemeChangeColor() {
        Context context = getContext();
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getColor(context, R.color.nov_reader_yellow_theme_change_color);
            case 3:
                return ContextCompat.getColor(context, R.color.nov_reader_green_theme_change_color);
            case 4:
                return ContextCompat.getColor(context, R.color.nov_reader_blue_theme_change_color);
            case 5:
                return ContextCompat.getColor(context, R.color.nov_reader_black_theme_change_color);
            case 1:
            default:
                return ContextCompat.getColor(context, R.color.nov_reader_white_theme_change_color);
        }
    }

    /**
     * Returns the progress drawable for the current theme. applyTheme calls it for both seek bars,
     * so each bar gets its own instance.
     */
    protected Drawable getSeekProgressDrawable() {
        Context context = getContext();
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_progress_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_progress_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_progress_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_progress_black);
            case 1:
            default:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_progress_white);
        }
    }

    /**
     * Returns the seek-bar thumb for the current theme, with the same 1–5 mapping and white
     * fallback as the other theme getters.
     */
    protected Drawable getSeekThumbDrawable() {
        Context context = getContext();
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_black);
            case 1:
            default:
                return ContextCompat.getDrawable(context, R.drawable.seek_bar_thumb_white);
        }
    }

    /**
     * Returns the label color for the bottom catalog, day/night and settings buttons for the
     * current theme.
     */
    protected int getMenuColor() {
        Context context = getContext();
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getColor(context, R.color.nov_reader_yellow_theme_menu_color);
            case 3:
                return ContextCompat.getColor(context, R.color.nov_reader_green_theme_menu_color);
            case 4:
                return ContextCompat.getColor(context, R.color.nov_reader_blue_theme_menu_color);
            case 5:
                return ContextCompat.getColor(context, R.color.nov_reader_black_theme_menu_color);
            case 1:
            default:
                return ContextCompat.getColor(context, R.color.nov_reader_white_theme_menu_color);
        }
    }

    /**
     * Returns the back-arrow icon for the current theme; unknown modes use the white variant.
     */
    protected Drawable getBackIcon(Context context) {
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_black);
            case 1:
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_back_white);
        }
    }

    /**
     * Only theme 5 has its own more icon; modes 1–4 and any unknown value share the normal one.
     */
    protected Drawable getMoreIcon(Context context) {
        switch (getThemeMode()) {
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_more_dark_theme);
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_more_normal_theme);
        }
    }

    /**
     * Returns the catalog icon for the current theme; bindBottomIcons places it above the catalog
     * label.
     */
    public Drawable getCatalogIcon(Context context) {
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.icon_catalog_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.icon_catalog_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.icon_catalog_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_catalog_black);
            case 1:
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_catalog_white);
        }
    }

    /**
     * Returns the night icon for the current theme. It is used on the day/night button in every
     * theme, including theme 5, where the label reads "day".
     */
    public Drawable getNightIcon(Context context) {
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.icon_night_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.icon_night_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.icon_night_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_night_black);
            case 1:
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_night_white);
        }
    }

    /**
     * Returns the settings icon for the current theme; unknown modes fall back to white.
     */
    public Drawable getSettingsIcon(Context context) {
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.icon_settings_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.icon_settings_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.icon_settings_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.icon_settings_black);
            case 1:
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_settings_white);
        }
    }

    /**
     * Called once per page-turn option on each refresh, so every option gets its own background
     * instance.
     */
    public Drawable getPageTurningBackground(Context context) {
        switch (getThemeMode()) {
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_yellow);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_green);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_blue);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_black);
            case 1:
            default:
                return ContextCompat.getDrawable(context, R.drawable.bg_page_turning_mode_white);
        }
    }

    /**
     * Requires both that the size is above the minimum and that one full step down stays at or
     * above it. For example, with min 12 and step 2, size 16 allows a decrease (14), but size 13
     * does not (11 < 12), even though it is above the minimum.
     */
    public boolean canDecreaseTextSize() {
        ReaderSettings settings = this.settings.getConfig();
        final int current = settings.getTextSize();
        final int min = settings.getMinTextSize();
        final int step = settings.getTextSizeStep();
        return current > min && (current - step) >= min;
    }

    /**
     * The mirror of canDecreaseTextSize: for example, with max 30 and step 2, size 28 allows an
     * increase (30), but size 29 does not (31 > 30).
     */
    public boolean canIncreaseTextSize() {
        ReaderSettings settings = this.settings.getConfig();
        final int current = settings.getTextSize();
        final int max = settings.getMaxTextSize();
        final int step = settings.getTextSizeStep();
        return current < max && (current + step) <= max;
    }

    /**
     * Prefers the owner activity and falls back to finding one from the dialog context. If neither
     * exists, nothing happens and the dialog stays open. Otherwise the dialog is dismissed before
     * the back press is forwarded to the activity.
     */
    @Override
    public void onBackPressed() {
        Activity activity;
        if (getOwnerActivity() == null) {
            activity = UiUtils.findActivity(getContext());
        } else {
            activity = getOwnerActivity();
        }
        if (activity == null) {
            return;
        }
        UiUtils.dismissDialog(this);
        activity.onBackPressed();
    }

    /**
     * 滑动进度条调用
     */
    protected void onSeekTracking(boolean tracking) {

    }

    /**
     * Hook for the catalog button; the default does nothing, and the menu stays open.
     */
    protected void onCatalogClicked(View catalog) {

    }

    /**
     * Hook for the day/night button, called after the theme mode is set and before applyTheme
     * repaints. It gets true when switching from theme 5 to 1, and false otherwise.
     */
    protected void onDayModeToggled(boolean darkMode) {

    }

    /**
     * Hook for the previous/next buttons, called after any seek-bar move: true for previous, false
     * for next.
     */
    protected void onChapterStep(boolean next) {

    }

    /**
     * Hook for the text-size buttons. The minus handler calls it after refreshing the buttons'
     * enabled state; the plus handler calls it before.
     */
    protected void onTextSizeAdjusted(boolean increase) {

    }

    /**
     * Maps a seek-bar position to the value that the delayed task in updateChapterProgress
     * compares with the dragged position and writes back if different. The default returns −1.
     */
    protected int convertProgressToIndex(int progress) {
        return -1;
    }

    /**
     * Hook for theme swatch clicks, called right after setThemeMode with the new mode number 1–5.
     */
    protected void onThemeSelected(int themeMode) {

    }
}
