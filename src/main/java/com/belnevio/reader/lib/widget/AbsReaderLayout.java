/*
 * Base reader view that ties a FramePager to a ReaderClient. The constructor inflates the subclass
 * layout and creates the pager. setup() then binds event-bus observers, applies the theme and eye
 * protection, and, once the top cutout height is known, configures the pager and requests the
 * current chapter. Chapter loads travel as ChapterRequest events on the client's bus; the bound
 * observer saves the position and turns each request into a chapter change on the controller.
 * Settings changes arrive as local broadcasts, registered on attach and unregistered on detach,
 * and are forwarded to the pager or controller. Pager taps come back through the
 * PagerActionListener callbacks, which ask the controller's interceptors first. setReaderClient
 * must be called before setup, since nearly every method dereferences readerClient.
 */
package com.belnevio.reader.lib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.bytedance.sdk.djx.proguard2.core.EventType;
import com.bytedance.sdk.djx.proguard2.core.ReaderClient;
import com.bytedance.sdk.djx.proguard2.event.EventObserver;
import com.bytedance.sdk.djx.proguard2.function.ConsumerCallback;
import com.bytedance.sdk.djx.proguard2.model.AutoPageEvent;
import com.bytedance.sdk.djx.proguard2.model.ChangeEvent;
import com.bytedance.sdk.djx.proguard2.model.ChapterEvent;
import com.bytedance.sdk.djx.proguard2.model.ChapterInfo;
import com.bytedance.sdk.djx.proguard2.model.ChapterPosition;
import com.bytedance.sdk.djx.proguard2.model.ChapterRequest;
import com.bytedance.sdk.djx.proguard2.model.PlaceholderChapter;
import com.bytedance.sdk.djx.proguard2.model.ReaderModel;
import com.bytedance.sdk.djx.proguard2.observable.ObservableValue;
import com.bytedance.sdk.djx.proguard2.observable.ValueEmitter;
import com.bytedance.sdk.djx.proguard2.observable.ValueProducer;
import com.belnevio.reader.lib.pager.FramePager;
import com.belnevio.reader.lib.pager.PagerActionListener;
import com.belnevio.reader.lib.pager.PagerTouchEvent;
import com.belnevio.reader.lib.util.AbstractReceiver;
import com.belnevio.reader.lib.util.NotchUtils;
import com.belnevio.reader.lib.util.ReaderLog;
import com.belnevio.reader.lib.util.UiUtils;

import java.util.Collections;

/**
 * 自定义阅读器视图，子类需重写{@link #createMenu(PagerTouchEvent)}方法，用于创建阅读器菜单。
 */
public abstract class AbsReaderLayout<T extends ReaderModel> extends FrameLayout implements PagerActionListener {

    /**
     * Created exactly once, in the constructor, through the subclass's createPager.
     */
    protected final FramePager pager;
    /**
     * Null until setReaderClient is called.
     */
    protected ReaderClient readerClient;
    /**
     * Stays 0 until the subscription in setup delivers the measured value.
     */
    protected int concaveHeight;
    /**
     * Created lazily on the first attach and reused across later attach and detach cycles.
     */
    protected AbstractReceiver receiver;

    public AbsReaderLayout(Context context) {
        this(context, null);
    }

    public AbsReaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsReaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the base constructor, so a subclass's getLayoutId and createPager execute
        // before that subclass's own field initializers. createPager comes after inflate so it can
        // look up a view in the inflated layout.
        inflate(context, getLayoutId(), this);
        pager = createPager();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    protected abstract int getLayoutId();

    protected abstract FramePager createPager();

    /**
     * 初始化阅读器
     */
    public void setup() {
        // 绑定阅读器事件
        bindReaderEvents(readerClient);
        // 应用主题
        applyTheme();
        // 更新护眼模式
        updateEyeProtection();
        // 获取挖孔高度后应用配置并加载数据
        getConcaveHeight().subscribe(new ConsumerCallback<Integer>() {
            @Override
            public void accept(Integer concaveHeight) throws Exception {
                // The height is written into the reader config before the pager is configured and
                // before the chapter is requested, so both steps see the inset already set. On API
                // 28 and later this callback runs only after the view's posted runnable has
                // executed.
                AbsReaderLayout.this.concaveHeight = concaveHeight;
                AbsReaderLayout.this.readerClient.getReaderConfig().setConcaveHeight(concaveHeight);
                applyReaderSettings(AbsReaderLayout.this.readerClient);
                onConcaveHeightChanged(concaveHeight);
                loadCurrentChapter();
            }
        });
    }

    protected abstract void onConcaveHeightChanged(int concaveHeight);

    public void setReaderClient(ReaderClient readerClient) {
        this.readerClient = readerClient;
    }

    public FramePager getPager() {
        return pager;
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }

    /**
     * 重新请求加载当前章节数据
     */
    protected void loadCurrentChapter() {
        // Reloads whatever position the progress manager last stored, which the observers in
        // bindReaderEvents keep up to date.
        ChapterPosition chapterPosition = readerClient.getProgressManager().getCurrentPosition();
        requestChapter(chapterPosition.getChapterId(), chapterPosition.getOffset(), 1);
    }

    /**
     * 按章节ID和指定的offset请求加载目标章节数据
     *
     * @param chapterId 章节id
     * @param offset    偏移量
     * @param source    请求来源
     */
    public void requestChapter(final String chapterId, final int offset, final int source) {
        // Builds a request for the current book and only dispatches it on the bus. If
        // bindReaderEvents has not run, no observer in this class loads the chapter.
        String bookId = readerClient.getBookProvider().getBook().getBookId();

        ChapterRequest request = new ChapterRequest(bookId, chapterId, offset);
        request.setSource(source);

        readerClient.getEventBus().dispatch(request);
    }

    /**
     * 绑定阅读器核心事件
     */
    protected void bindReaderEvents(final ReaderClient client) {
        // Records the position of each real chapter the controller reports. Null and placeholder
        // chapters are skipped, so progress never points at a placeholder.
        client.getEventBus().addObserver(new EventObserver<ChapterEvent>() {
            @Override
            public void onEvent(ChapterEvent event) {
                ChapterInfo chapter = event.getChapter();
                if (chapter != null && !(chapter instanceof PlaceholderChapter)) {
                    ChapterPosition position = new ChapterPosition(
                            chapter.getChapterId(),
                            chapter.getOffset()
                    );
                    client.getProgressManager().setCurrentPosition(position);
                }
            }
        });
        // Each call adds another pair of observers, so running setup twice would handle every
        // event twice.
        client.getEventBus().addObserver(new EventObserver<ChapterRequest>() {
            @Override
            public void onEvent(ChapterRequest request) {
                String id = request.getChapterId();
                int offset = request.getOffset();

                // TextUtils.isEmpty also covers a null id, so such requests are dropped without
                // touching the stored progress.
                if (TextUtils.isEmpty(id)) {
                    // 请求加载的章节id不能为空
                    return;
                }

                // The position is saved before the change is dispatched, so progress already
                // reflects the target if loading fails later.
                ChapterPosition position = new ChapterPosition(id, offset);
                client.getProgressManager().setCurrentPosition(position);

                // The chapter is created with only its id, the offset and an empty list. The
                // request's source travels as an extra under reader_lib_source for whoever handles
                // the change.
                ChapterInfo chapter = new ChapterInfo(offset, Collections.emptyList());
                chapter.setChapterId(id);
                chapter.putExtra("reader_lib_source", request.getSource());

                client.getController().dispatchChapterChange(chapter, EventType.ChangeType.TYPE_CHAPTER_CHANGE);
            }
        });
    }

    /**
     * 应用阅读器配置
     */
    protected void applyReaderSettings(ReaderClient client) {
        // Registering this view as the gesture listener is what routes pager taps to onTouchDown,
        // onTouchMove and onTouchUp.
        pager.setPageTurnMode(client.getReaderConfig().getPageTurnMode());
        pager.setController(client.getController());
        pager.setPagerGestureListener(this);
    }

    private ObservableValue<Integer> getConcaveHeight() {
        return ObservableValue.create(new ValueProducer<Integer>() {
            @Override
            public void produce(final ValueEmitter<Integer> emitter) throws Exception {
                // Each branch emits exactly one value. On API 28 and later the work is posted,
                // because root window insets are null until the view is attached; without insets
                // or a cutout, 0 is emitted. Older versions ask NotchUtils instead.
                if (Build.VERSION.SDK_INT >= 28) {
                    AbsReaderLayout.this.post(new Runnable() {
                        @Override
                        public void run() {
                            WindowInsets windowInsets = AbsReaderLayout.this.getRootWindowInsets();
                            if (windowInsets != null) {
                                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                                if (displayCutout != null) {
                                    int height = displayCutout.getSafeInsetTop();
                                    ReaderLog.info("挖孔高度为: %d", height);

                                    emitter.emit(height);
                                    return;
                                }
                            }

                            emitter.emit(0);
                        }
                    });
                } else if (NotchUtils.hasNotch(AbsReaderLayout.this.getContext())) {
                    int notchHeight = (int) NotchUtils.getNotchHeight(AbsReaderLayout.this.getContext(), false);
                    ReaderLog.info("挖孔高度为: %d", notchHeight);
                    emitter.emit(notchHeight);
                } else {
                    emitter.emit(0);
                }
            }
        });
    }

    /**
     * 应用阅读器主题
     */
    public void applyTheme() {
        // The view's context must resolve to an Activity through UiUtils.findActivity, since that
        // activity's window is used directly for the status bar.
        int color = readerClient.getReaderConfig().getBackgroundColor();
        pager.setBackgroundColor(color);
        readerClient.getController().refreshTheme();

        // 主题 5 不使用浅色状态栏
        UiUtils.setLightStatusBar(
                getActivity().getWindow(),
                readerClient.getReaderConfig().getTheme() != 5
        );
    }

    protected abstract void updateEyeProtection();

    protected AbstractReceiver createReceiver(Context context) {
        return new AbstractReceiver(context) {
            @Override
            public void onActionReceived(Context context, Intent intent, String action) {
                switch (action) {
                    case "reader_lib_theme_changed":
                        applyTheme();
                        break;

                    case "reader_lib_action_page_turn_mode_changed":
                        // Both branches apply the new mode to the pager. The controller is told to
                        // re-lay out only when auto paging is on or the config says a refresh is
                        // needed.
                        int targetPageTurnMode = readerClient.getReaderConfig().getPageTurnMode();

                        boolean isAutoPaging = readerClient.getReaderConfig().isAutoPageMode();
                        // Reads the pager's mode before it is changed, so the check is made
                        // against the old mode.
                        boolean isTargetModeAllowed =
                                readerClient.getReaderConfig().shouldRefreshOnModeChange(pager.getPageTurnMode());
                        if (isAutoPaging || isTargetModeAllowed) {
                            pager.setPageTurnMode(targetPageTurnMode);
                            readerClient.getController().dispatchChange(
                                    new ChangeEvent(),
                                    EventType.ChangeType.TYPE_PAGE_TURN_MODE_CHANGE
                            );
                        } else {
                            pager.setPageTurnMode(targetPageTurnMode);
                        }
                        break;

                    case "reader_lib_eye_protection_change":
                        updateEyeProtection();
                        break;

                    case "reader_lib_action_text_size_changed":
                        readerClient.getController().dispatchChange(new ChangeEvent(), EventType.ChangeType.TYPE_TEXT_SIZE_CHANGE);
                        break;

                    case "reader_lib_line_spacing_mode_changed":
                        readerClient.getController().dispatchChange(
                                new ChangeEvent(),
                                EventType.ChangeType.TYPE_LINE_SPACING_MODE_CHANGE
                        );
                        break;

                    case "reader_lib_font_style_changed":
                        readerClient.getController().dispatchChange(new ChangeEvent(), EventType.ChangeType.TYPE_FONT_STYLE_CHANGE);
                        break;

                    case "reader_lib_action_auto_page_state_changed":
                        int targetState =
                                intent.getIntExtra("key_auto_page_state", 0);
                        ReaderLog.info("接收到自动翻页状态的广播, targetState = %d", targetState);
                        if (targetState == 0) {
                            // 停止自动翻页，恢复之前的翻页模式
                            pager.stopAutoPage();
                            // Both hooks run in this order, and the config mode is then set back
                            // to the mode in use before auto paging.
                            onAutoPagePaused();
                            onAutoPageResumed();
                            readerClient.getReaderConfig().setPageTurnMode(readerClient.getReaderConfig().getPreviousPageTurnMode());
                        } else if (targetState == 1) {
                            // 5: 自动翻页模式
                            if (readerClient.getReaderConfig().isAutoPageMode()) {
                                // 已经处于开启自动翻页状态了 重新开启
                                readerClient.getReaderConfig().setPageTurnMode(5);
                                // The pager is already set up for auto paging, so paging restarts
                                // at once.
                                pager.startAutoPage();
                                onAutoPageStarted();
                            } else {
                                // 执行自动翻页操作
                                // 先切换翻页模式到 AUTO, 但是不立即开始翻页
                                // 等 Pager 准备好了之后开始翻页
                                readerClient.getReaderConfig().setPageTurnMode(5);
                                onAutoPageStarted();
                                // 监听数据准备
                                readerClient.getEventBus().addObserver(new EventObserver<AutoPageEvent>() {
                                    @Override
                                    public void onEvent(AutoPageEvent event) {
                                        // The observer removes itself on the first AutoPageEvent,
                                        // so later events do not restart paging. The start is then
                                        // delayed by 200 ms.
                                        readerClient.getEventBus().removeObserver(this);
                                        AbsReaderLayout.this.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 开启自动翻页动画
                                                pager.startAutoPage();
                                            }
                                        }, 200);
                                    }
                                });
                            }
                        } else if (targetState == 2) {
                            // 执行暂停自动翻页的操作
                            pager.pauseAutoPage();
                        }
                        break;

                    case "reader_lib_action_auto_page_speed_changed":
                        // A missing extra defaults to gear 3. The gear is stored in the config and
                        // pushed to the pager, so both stay in step.
                        int speed = intent.getIntExtra("key_auto_page_speed_gear", 3);
                        readerClient.getReaderConfig().setAutoPageSpeedGear(speed);
                        pager.setSpeedGear(speed);
                        break;
                }
            }
        };
    }

    protected void registerReceiver() {
        Context context = getContext();
        // The same receiver instance is registered again for the same eight actions on every
        // attach.
        if (receiver == null) {
            receiver = createReceiver(context);
        }

        receiver.registerLocalActions(new String[]{
                "reader_lib_theme_changed",
                "reader_lib_eye_protection_change",
                "reader_lib_action_page_turn_mode_changed",
                "reader_lib_action_text_size_changed",
                "reader_lib_line_spacing_mode_changed",
                "reader_lib_font_style_changed",
                "reader_lib_action_auto_page_state_changed",
                "reader_lib_action_auto_page_speed_changed"
        });
    }

    protected void unregisterReceiver() {
        if (receiver != null) {
            // The receiver object is kept, so a later attach registers it again without creating a
            // new one.
            receiver.unregister();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        handleWindowFocus(hasWindowFocus);
    }

    /**
     * 页面获得或者失去焦点的回调事件
     *
     * @param isGain true-获得焦点 false-失去焦点
     */
    protected void handleWindowFocus(boolean isGain) {
        // Gaining focus resumes only auto paging that is paused, and never while underline mode is
        // active. Losing focus pauses only auto paging that is running, so a brief loss and regain
        // of focus continues a running auto page.
        if (isGain) {
            if (pager.isInUnderlineState()) {
                ReaderLog.info("划线状态，不恢复自动翻页");
                return;
            }
            if (pager.isAutoPagePaused()) {
                ReaderLog.info("页面获得焦点，恢复自动翻页");
                pager.startAutoPage();
            }
        } else {
            if (pager.isAutoPageRunning()) {
                ReaderLog.info("页面失去焦点，暂停自动翻页");
                pager.pauseAutoPage();
            }
        }
    }

    // 开始自动翻页时回调
    protected void onAutoPageStarted() {

    }

    // 停止自动翻页时回调
    protected void onAutoPagePaused() {

    }

    // 停止自动翻页时，在 onAutoPagePaused 之后回调
    protected void onAutoPageResumed() {

    }

    public Activity getActivity() {
        // Returns null when the context does not lead to an Activity.
        return UiUtils.findActivity(getContext());
    }

    /**
     * 检查是否被拦截器拦截
     */
    protected boolean checkInterceptor(int type) {
        // True means the default handling for this tap type must be skipped.
        return readerClient.getController().isIntercepted(type);
    }

    @Override
    public void onTouchDown(PagerTouchEvent event) {
        ReaderLog.logOperation("onPreviousClick");
        // 2: 上一页
        if (checkInterceptor(2)) {
            return;
        }
        // The click handler is notified before the pager turns back.
        readerClient.getClickHandler().onPreviousClick(event);
        event.getPager().goToPreviousPage();
    }

    @Override
    public void onTouchMove(PagerTouchEvent event) {
        ReaderLog.logOperation("onMiddleClick");
        // 1: 点击中间区域
        if (checkInterceptor(1)) {
            return;
        }
        // The click handler is notified before the menu dialog is built.
        readerClient.getClickHandler().onMiddleClick(event);
        showMenu(event);
    }

    public void showMenu(PagerTouchEvent event) {
        if (event == null) {
            // Without an event, one is built at the pager's pivot point, so createMenu always
            // receives a touch point.
            event = new PagerTouchEvent(getPager());
            event.setTouchPoint(new PointF(getPager().getPivotX(), getPager().getPivotY()));
        }
        Dialog dialog = createMenu(event);
        // createMenu may return null, in which case nothing is shown.
        if (dialog != null) {
            ReaderLog.logOperation("显示菜单栏.");
            dialog.show();
        }
    }

    protected abstract Dialog createMenu(PagerTouchEvent event);

    @Override
    public void onTouchUp(PagerTouchEvent event) {
        ReaderLog.logOperation("onNextClick");
        // 3: 下一页
        if (checkInterceptor(3)) {
            return;
        }
        // The click handler is notified before the pager turns forward.
        readerClient.getClickHandler().onNextClick(event);
        event.getPager().goToNextPage();
    }

    @Override
    public void onPrevPageRequested() {
        // Only forwards the request to the click handler; the pager is not moved here.
        readerClient.getClickHandler().onPreviousPageRequested();
    }

    @Override
    public void onNextPageRequested() {
        // Only forwards the request to the click handler; the pager is not moved here.
        readerClient.getClickHandler().onNextPageRequested();
    }
}
