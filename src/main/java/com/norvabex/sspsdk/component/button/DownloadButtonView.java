/*
 * Draws its own label and rounded progress fill on top of a TextView whose built-in text is always
 * blanked by the setText override. Callers drive it through setState and setProgress: setState
 * rewrites buttonText via updateText, rebuilds the ripple background via updateBackground, then
 * stores the state and invalidates, while setProgress clamps the value and, while downloading,
 * refreshes the percentage label. onDraw reads the shared fields (state, progress, colours,
 * radius, gradient) to paint the fill through drawProgress and then the centred label. The
 * constructor reads styled attributes and builds the three paints before any setter can touch
 * textPaint or strokePaint.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.DensityUtils;
import com.talnobex.DownloadButtonObserver;

/**
 * The download button view.
 */
public class DownloadButtonView extends AppCompatTextView {
    /**
     * Expected to be a DownloadButtonObserver whenever non-null, since the attach and detach
     * callbacks cast it to that type.
     */
    public Listener listener;

    /*自定义样式*/
    public int radius;

    public int rippleColor;
    public int strokeColor;
    public int strokeWidth;
    /**
     * Solid colour for the progress fill and the background drawable; both ignore it while
     * gradientColors holds two or more colours.
     */
    public int coverColor;

    public String extraTag; // 特殊标志

    public int baseColor;
    public int defaultTextColor;
    public int textCoverColor;

    /**
     * Upper clamp for setProgress and the divisor in every width fraction; with 100, a progress of
     * 40 fills 40 percent of the width.
     */
    public int maxProgress = 100; // 最大进度
    public int minProgress = 0; // 最小进度
    public int progress;          // 进度条进度
    public Paint fillPaint;       //定义画笔
    public Paint textPaint;       //定义画笔
    public Paint strokePaint;     //定义画笔

    public CharSequence buttonText = "立即下载";//按钮文本
    /**
     * Read only for states outside default, downloading, install and open, where it recolours the
     * part of the label left of the progress edge.
     */
    public boolean showProgressFill = false;//显示字体的进度填充色
    /**
     * SRC_IN keeps the covering rectangle only where the label's pixels already exist in the saved
     * layer.
     */
    public final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * State given to the latest updateBackground call; it starts at 0, the default state, so a
     * first switch to default rebuilds nothing unless forced.
     */
    public int lastState;
    // 渐变色相关
    public int[] gradientColors;
    public int gradientAngle;
    /**
     * Consulted only in the downloading state; textColorFor resets it to null when asked about any
     * other state.
     */
    public Integer customTextColor;

    // 隐藏文字
    public boolean textHidden = false;

    public static final int STATE_DEFAULT = 0; //默认状态
    public static final int STATE_DOWNLOADING = 1; //下载中
    public static final int STATE_CONTINUE = 2; //继续下载
    public static final int STATE_INSTALL = 5;  //安装
    public static final int STATE_OPEN = 7;     //打开
    public static final int STATE_REDOWNLOAD = 6; //重新下载

    /**
     * Continue, redownload and any unlisted value draw no fill in onDraw and take the
     * showProgressFill branch for the label.
     */
    public int state = STATE_DEFAULT; //0:下载按钮; 1:下载中; 2:继续下载; 5:安装; 6:重新下载; 7:打开;

    public String defaultText = "立即下载";

    public DownloadButtonView(Context context) {
        this(context, null);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes come first so their colours are set before drawing, and initPaints copies the
        // text size the TextView already applied into textPaint.
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.qy_download_button_view);
        try {
            baseColor = array.getColor(R.styleable.qy_download_button_view_qy_background_color, 0xfff5f5f5);
            coverColor = array.getColor(R.styleable.qy_download_button_view_qy_background_cover_color, 0xff23d41e);
            textCoverColor = array.getColor(R.styleable.qy_download_button_view_qy_text_cover_color, 0xffffffff);
            defaultTextColor = array.getColor(R.styleable.qy_download_button_view_qy_default_text_color, Color.BLACK);

            // Falls back to 15 dp converted to pixels when the attribute is absent.
            radius = array.getDimensionPixelSize(R.styleable.qy_download_button_view_qy_radius, DensityUtils.dpToPx(context, 15.0F));
        } finally {
            // Recycled in finally so the array is released even when a read throws.
            array.recycle();
        }
    }

    private void initPaints() {
        maxProgress = 100;
        minProgress = 0;
        progress = 0;

        rippleColor = 0x1A000000;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Backs the view with an offscreen software layer, which the SRC_ATOP and SRC_IN draws in
        // onDraw composite against.
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers the full measured size, so the fill and the centring below use the view's own
        // width and height.
        final RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = getMeasuredWidth();
        rect.bottom = getMeasuredHeight();

        switch (state) {
            case STATE_DOWNLOADING:
                drawProgress(canvas, rect, progress);
                break;
            case STATE_DEFAULT:
                // Default state paints a fully transparent rounded rect, so only the background
                // drawable shows behind the label.
                fillPaint.setColor(Color.TRANSPARENT);
                fillPaint.setShader(null);
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
                break;
            case STATE_OPEN:
            case STATE_INSTALL:
                // Passes 100, which fills the whole width while maxProgress is 100.
                drawProgress(canvas, rect, 100); // 进度满
                break;
            default:
                break;
        }

        // The fill above is still drawn when the label is hidden.
        if (textHidden) { // 不画文字
            return;
        }

        // 绘制文字
        float baseY = (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        // Null text falls back to the literal label, not to defaultText.
        if (buttonText == null) {
            buttonText = "立即下载";
        }
        // With baseY above: ascent is negative, so height 40, ascent -14 and descent 4 give (40 -
        // 4 + 14) / 2 = 25, centring the glyph box vertically; the x start centres the measured
        // width.
        float textWidth = textPaint.measureText(buttonText.toString());
        if (state == STATE_DEFAULT
                || state == STATE_DOWNLOADING
                || state == STATE_INSTALL
                || state == STATE_OPEN) {
            textPaint.setShader(null);
            textPaint.setColor(textColorFor(state));
            canvas.drawText(buttonText.toString(), (getMeasuredWidth() - textWidth) / 2, baseY, textPaint);
        } else {
            // Cover branch: draws the label into its own layer, then paints textCoverColor over it
            // with SRC_IN up to the progress edge.
            if (showProgressFill) {
                if (textHidden) { // 不画文字
                    return;
                }
                //显示进度条填充
                float currentWidth = getMeasuredWidth() * progress / (maxProgress + 0.0f);
                RectF progressRect = new RectF();
                progressRect.left = 0;
                progressRect.top = 0;
                progressRect.right = currentWidth;
                progressRect.bottom = getMeasuredHeight();
                // The layer isolates the label so SRC_IN sees only text pixels, not the fill or
                // background underneath.
                int coverCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), textPaint, Canvas.ALL_SAVE_FLAG);
                textPaint.setShader(null);
                textPaint.setColor(textColorFor(state));
                canvas.drawText(buttonText.toString(), (getMeasuredWidth() - textWidth) / 2, baseY, textPaint);
                textPaint.setXfermode(srcInXfermode);
                textPaint.setColor(textCoverColor);
                canvas.drawRect(progressRect, textPaint);
                textPaint.setXfermode(null);
                // Restoring composites the two-coloured label back onto the canvas.
                canvas.restoreToCount(coverCount);
                // Resets the paint colour after the cover colour was applied.
                textPaint.setColor(textColorFor(state));
            } else {
                textPaint.setShader(null);
                textPaint.setColor(textColorFor(state));
                canvas.drawText(buttonText.toString(), (getMeasuredWidth() - textWidth) / 2, baseY, textPaint);
            }
        }
    }

    /**
     * 获取按钮文案.
     *
     * @return 按钮的文本内容
     */
    public CharSequence getButtonText() {
        return buttonText;
    }

    /**
     * 获取按钮状态.
     *
     * @return 状态值
     */
    public int getState() {
        return state;
    }

    /**
     * 设置按钮状态.
     *
     * @param state 状态值
     */
    public void setState(int state) {
        // Setting the same state is a no-op, so the label is not refreshed either.
        if (this.state != state) {
            // Text and background are updated before the field changes; updateBackground compares
            // against lastState, not this.state.
            this.updateText(state);
            this.updateBackground(state, false);
            this.state = state;
            this.invalidate();
        }
    }

    /**
     * 设置进度条背景颜色.
     */
    public void setBaseColor(int baseColor) {
        if (baseColor != this.baseColor) {
            this.baseColor = baseColor;
            // Forced, because the state did not change and the rebuild would otherwise be skipped.
            updateBackground(state, true);
        }
    }

    /**
     * 设置背景圆角半径.
     *
     * @param radius radius
     */
    public void setRadius(int radius) {
        if (this.radius != radius) {
            this.radius = radius;
            updateBackground(state, true);
        }
    }

    /**
     * 设置背景填充色.
     *
     * @param coverColor cover color
     */
    public void setCoverColor(int coverColor) {
        // A set gradient counts as a change, so passing the current colour still drops the
        // gradient and rebuilds.
        if (gradientColors != null || coverColor != this.coverColor) {
            this.gradientColors = null;
            this.gradientAngle = 0;
            this.coverColor = coverColor;
            updateBackground(state, true);
        }
    }

    /**
     * 设置默认描边颜色.
     *
     * @param strokeColor strokeColor
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // No invalidate or rebuild here; the colour shows at the next draw or background rebuild.
        strokePaint.setColor(strokeColor);
    }

    /**
     * 设置描边宽度.
     *
     * @param strokeWidth strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 设置按钮文字显示颜色.
     */
    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        // Kept as the colour textColorFor returns for the label that onDraw paints.
        this.defaultTextColor = textColor;
    }

    /**
     * 设置进度条文字显示颜色.
     */
    public void setTextCoverColor(int coverBackgroundColor) {
        this.textCoverColor = coverBackgroundColor;
    }

    /**
     * 设置默认字体文本.
     *
     * @param defaultText defaultText
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        // Shown at the next draw and reused by updateText whenever the state falls to its default
        // branch.
        this.buttonText = defaultText;
    }

    /**
     * 设置文字.
     *
     * @param text charSequence
     * @param type bufferType
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // 请务必使用 setDefaultText(String text)
        super.setText("", type);
    }

    /**
     * 设置文字大小.
     *
     * @param unit unit
     * @param size size
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Keeps the label paint in step, since onDraw measures and draws with textPaint rather
        // than the TextView.
        textPaint.setTextSize(getTextSize());
    }

    private void updateText(int state) {
        switch (state) {
            case STATE_DOWNLOADING:
                // Zero progress shows a plain downloading label; otherwise the percentage is
                // appended, e.g. 37 gives "已下载 37%".
                if (progress == 0) {
                    buttonText = "下载中";
                } else {
                    buttonText = "已下载 " + progress + "%";
                }
                break;
            case STATE_CONTINUE:
                buttonText = "继续下载";
                break;
            case STATE_INSTALL:
                buttonText = "立即安装";
                break;
            case STATE_OPEN:
                buttonText = "打开应用";
                break;
            case STATE_REDOWNLOAD:
                buttonText = "重新下载";
                break;
            default:
                // Covers STATE_DEFAULT and any value without a case.
                buttonText = defaultText;
                break;
        }
    }

    /**
     * 设置进度.
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. -5 to 0 and 120 to 100; only the in-range branch
        // refreshes the label and invalidates.
        if (progress < minProgress) {
            this.progress = minProgress;
        } else if (progress > maxProgress) {
            this.progress = maxProgress;
        } else {
            this.progress = progress;
            if (this.state == STATE_DOWNLOADING) {
                this.updateText(state);
            }
            this.invalidate();
        }
    }

    private void updateBackground(int state, boolean forceUpdate) {
        //判断前一个状态
        //默认，更改状态后第一次setState()
        //强制更新
        if (lastState != state || forceUpdate) {
            // Only these four states get a new drawable; others keep the last background set,
            // though lastState still moves on.
            if (state == STATE_DEFAULT || state == STATE_DOWNLOADING || state == STATE_INSTALL || state == STATE_OPEN) {
                Integer nowRippleColor = rippleColor;
                Integer nowCoverColor = coverColor;
                int[] nowGradientColors = gradientColors;
                int nowGradientAngle = gradientAngle;

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);

                if (radius != 0) {
                    gradientDrawable.setCornerRadius(radius);
                }
                // A colour of 0 is skipped, leaving the drawable without a solid fill.
                if (nowCoverColor != null && nowCoverColor != 0) {
                    gradientDrawable.setColor(nowCoverColor);
                }
                // Colours set afterwards take over from the solid fill.
                if (nowGradientColors != null && nowGradientColors.length >= 2) {
                    gradientDrawable.setOrientation(this.gradientOrientation(nowGradientAngle));
                    gradientDrawable.setColors(nowGradientColors);
                }
                // A width of 0 still passes through to setStroke.
                if (strokeWidth >= 0) {
                    gradientDrawable.setStroke(strokeWidth, strokeColor);
                }
                // The ripple wraps the same gradient drawable used for the idle states.
                RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(nowRippleColor), gradientDrawable, null);
                StateListDrawable selector = new StateListDrawable();
                // StateListDrawable uses the first matching entry, so the ripple sets must precede
                // the enabled-only entry and the empty catch-all.
                selector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, rippleDrawable);
                selector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, rippleDrawable);
                selector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_hovered}, rippleDrawable);
                selector.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable);
                selector.addState(new int[]{}, gradientDrawable);

                this.setBackgroundDrawable(selector);
            }
        }
        // Recorded even when nothing was rebuilt.
        lastState = state;
    }

    private void drawProgress(Canvas canvas, RectF rect, float progress) {
        // Float division, e.g. 40 of 100 gives 0.4.
        float percent = progress / (maxProgress + 0.0f);

        // 绘制进度条背景
        fillPaint.setColor(baseColor);
        canvas.save();
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        // The stroke rect is inset by half the width so the outline stays inside the view; half
        // uses integer division, so width 3 insets by 1.
        if (strokeWidth > 0) {
            // 绘制描边
            float half = strokeWidth / 2;
            RectF strokeRect = new RectF(
                    rect.left + half,
                    rect.top + half,
                    rect.right - half,
                    rect.bottom - half);
            strokePaint.setColor(strokeColor);
            canvas.drawRoundRect(strokeRect, radius, radius, strokePaint);
        }

        // 绘制进度条
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        // SRC_ATOP paints only where pixels already exist, keeping the bar inside the rounded base
        // drawn above.
        fillPaint.setXfermode(xfermode);
        // Width 200 at 0.4 gives a bar ending at 80.
        float currentWidth = rect.right * percent;

        // 判断是否使用渐变颜色
        if (gradientColors != null && gradientColors.length >= 2) {
            this.applyGradient(fillPaint, rect, gradientColors, gradientAngle);
        } else {
            fillPaint.setColor(coverColor);
        }

        // Drawn as a plain rect; SRC_ATOP trims it to the rounded shape.
        canvas.drawRect(rect.left, rect.top, currentWidth, rect.bottom, fillPaint);
        canvas.restore();

        // Both are reset so later draws with fillPaint, such as the default state's rect, start
        // from a plain paint.
        fillPaint.setXfermode(null);
        fillPaint.setShader(null);
    }

    private void applyGradient(Paint paint, RectF rect, int[] colors, int angle) {
        // Negative angles stay negative, so -90 misses every case and takes the diagonal default.
        int calcAngle = angle % 360;
        float startX = 0;
        float startY = 0;
        float endX = 0;
        float endY = 0;
        // Each case picks start and end points on the rect edges, e.g. 90 runs bottom to top along
        // the left edge.
        switch (calcAngle) {
            case 0:
                startX = rect.left;
                startY = rect.top;
                endX = rect.right;
                endY = rect.top;
                break;
            case 45:
                startX = rect.left;
                startY = rect.bottom;
                endX = rect.right;
                endY = rect.top;
                break;
            case 90:
                startX = rect.left;
                startY = rect.bottom;
                endX = rect.left;
                endY = rect.top;
                break;
            case 135:
                startX = rect.right;
                startY = rect.bottom;
                endX = rect.left;
                endY = rect.top;
                break;
            case 180:
                startX = rect.right;
                startY = rect.top;
                endX = rect.left;
                endY = rect.top;
                break;
            case 225:
                startX = rect.right;
                startY = rect.top;
                endX = rect.left;
                endY = rect.bottom;
                break;
            case 270:
                startX = rect.left;
                startY = rect.top;
                endX = rect.left;
                endY = rect.bottom;
                break;
            // Also covers 315 and any other angle: top-left to bottom-right.
            default:
                startX = rect.left;
                startY = rect.top;
                endX = rect.right;
                endY = rect.bottom;
                break;
        }

        // CLAMP extends the end colours beyond the gradient line.
        LinearGradient shader = new LinearGradient(startX, startY, endX, endY, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    private GradientDrawable.Orientation gradientOrientation(int angle) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int calcAngle = angle % 360;
        // Angles that are not multiples of 45, and 0, keep LEFT_RIGHT; e.g. 30 gives LEFT_RIGHT
        // and 135 gives BR_TL.
        if (calcAngle % 45 == 0) {
            switch (calcAngle) {
                case 45:
                    orientation = GradientDrawable.Orientation.BL_TR;
                    break;
                case 90:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case 135:
                    orientation = GradientDrawable.Orientation.BR_TL;
                    break;
                case 180:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case 225:
                    orientation = GradientDrawable.Orientation.TR_BL;
                    break;
                case 270:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case 315:
                    orientation = GradientDrawable.Orientation.TL_BR;
                    break;
                default:
                    break;
            }
        }
        return orientation;
    }

    private Integer textColorFor(int state) {
        // Any non-downloading query clears customTextColor, so it cannot carry over into a later
        // download.
        if (state != STATE_DOWNLOADING) {
            customTextColor = null;
        } else if (customTextColor != null) {
            return customTextColor;
        }
        return defaultTextColor;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same cast runs on detach below; a listener of another type throws ClassCastException
        // here.
        if (listener != null) {
            ((DownloadButtonObserver) listener).onAttached(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            ((DownloadButtonObserver) listener).onDetached(this);
        }
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; attach and detach callbacks reach the listener through the
     * DownloadButtonObserver cast.
     */
    public interface Listener {}

    /**
     * 是否隐藏文字
     *
     * @param hidden 设为true则隐藏文字，否则显示文字
     */
    public void setTextHidden(boolean hidden) {
        // No invalidate here; the change shows at the next draw.
        this.textHidden = hidden;
    }
}
