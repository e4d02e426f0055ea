/*
 * Floats music-note images up from a corner of the view along curved paths, fading, scaling and
 * rotating them as they rise. Each `addNote` takes an `ImageView` from a reuse queue or creates
 * one, assigns the next of three drawables, and starts a `ValueAnimator` between a start and end
 * point shaped by two control points. The note's update listener moves and styles the view each
 * frame; on the final frame it calls `recycleView`, which stops the animator and returns the view
 * to the queue. `periodicRunner` repeats `addNote` every interval through a main-looper handler,
 * and detaching from the window clears those pending posts. Positions use the size and layout
 * direction captured in the last `onMeasure`.
 */
package com.bytedance.sdk.djx.core.business.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bytedance.sdk.djx.djxsdk_lite.R;
import com.bytedance.sdk.djx.utils.UIUtil;
import com.bytedance.sdk.djx.utils.WeakHandler;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

/**
 * 音符动画，动画通过属性动画实现
 */
public class DJXPeriscopeLayout extends FrameLayout implements WeakHandler.IHandler {
    /**
     * Shared by every note for the random end point and the rotation and sway signs.
     */
    private final Random random = new Random();
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    //Drawable集合
    private Drawable[] noteDrawables;
    //定时周期器
    private final Runnable periodicRunner = new Runnable() {
        @Override
        public void run() {
            // 添加周期事件
            addNote();

            if (handler != null) {
                // 再次发射定时器事件
                handler.postDelayed(this, interval);
            }
        }
    };
    /**
     * Holds views that finished animating; they stay attached as children and are only hidden
     * until reused.
     */
    private Queue<ImageView> recycledViews;
    private int viewWidth;
    private int viewHeight;
    private int duration;
    private int noteHeight;
    private int noteWidth;
    private int interval;
    private boolean isRtl;
    private LayoutParams noteLayoutParams;
    /**
     * Incremented per note and taken modulo 3, so drawables cycle in order.
     */
    private int drawableIndex = 0;

    public DJXPeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public DJXPeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DJXPeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DJXPeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        //管理容器，一个链表集合
        recycledViews = new LinkedList<>();
        //3个音乐图片
        noteDrawables = new Drawable[3];

        Drawable noteDrawable1 = getResources().getDrawable(R.drawable.djx_music_note1);
        Drawable noteDrawable2 = getResources().getDrawable(R.drawable.djx_music_note2);
        Drawable noteDrawable3 = getResources().getDrawable(R.drawable.djx_music_note3);
        noteDrawables[0] = noteDrawable1;
        noteDrawables[1] = noteDrawable2;
        noteDrawables[2] = noteDrawable3;

        //音乐图片的高度和宽度
        noteHeight = noteDrawable1.getIntrinsicHeight();
        noteWidth = noteDrawable1.getIntrinsicWidth();
        // All note views share these params, twice the first drawable's intrinsic size, leaving
        // room for rotation and scaling.
        noteLayoutParams = new LayoutParams(noteWidth * 2, noteHeight * 2);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取视图的宽度、高度
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        //是否从右至左布置子视图
        isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    private ImageView obtainView() {
        ImageView imageView;
        if (recycledViews.isEmpty()) {
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(noteLayoutParams);
            // A new view is added once and never removed; recycled views remain children with
            // alpha 0.
            addView(imageView);
        } else {
            imageView = recycledViews.poll();
        }

        return imageView;
    }

    //回收音符动画的view,天空中飞舞的音符
    private void recycleView(View view) {
        // The tag is cleared at the end of recycling, so a view without one was never animated or
        // is already queued and is not added twice.
        if (view == null || view.getTag() == null) {
            return;
        }

        recycledViews.add((ImageView) view);

        // The first tag slot holds the animator set in `addNote`; detaching its target and
        // listeners stops it driving this view.
        Animator animator = (ValueAnimator) view.getTag();
        if (animator != null) {
            ((ValueAnimator) animator).setTarget(null);
            ((ValueAnimator) animator).cancel();
            ((ValueAnimator) animator).removeAllListeners();
            ((ValueAnimator) animator).removeAllUpdateListeners();

        }

        // Clearing the listener's view makes any later update return immediately instead of moving
        // a view that may already be reused.
        if (view.getTag(R.id.djx_id_draw_video_music) instanceof NoteAnimatorListener) {
            NoteAnimatorListener listener = (NoteAnimatorListener) view.getTag(R.id.djx_id_draw_video_music);
            if (listener != null) {
                listener.setView(null);
            }
        }

        // Restores the starting look: alpha 0 and scale 0.3 match the first frame of the next
        // animation.
        view.setAlpha(0f);
        view.setScaleX(0.3f);
        view.setScaleY(0.3f);
        view.setRotation(0);
        view.setTag(null);
    }


    //添加音符
    public void addNote() {
        final ImageView view = obtainView();
        // Post-increment picks the drawable before advancing, e.g. index 4 selects the second
        // drawable.
        view.setImageDrawable(noteDrawables[((drawableIndex++) % 3)]);
        Animator animator = createAnimator(view);
        // Set before start so the first update passes the listener's tag check.
        view.setTag(animator);
        animator.start();
    }


    //创建动画，音符沿两个控制点的曲线移动
    private ValueAnimator createAnimator(View view) {
        // Control and end points are dp offsets from the left edge; in right-to-left layouts they
        // are mirrored from the right, less a 20 dp correction.
        float headLimit = UIUtil.dp2px(48);
        float tailLimit = UIUtil.dp2px(20);
        float fixXMax = UIUtil.dp2px(20);

        //屏幕顺序，从右至左
        if (isRtl) {
            headLimit = viewWidth - headLimit - fixXMax;
            tailLimit = viewWidth - tailLimit - fixXMax;
        }

        //两个控制点、起点和终点
        PointF headControl = new PointF(headLimit, viewHeight - noteHeight - UIUtil.dp2px(8));
        PointF tailControl = new PointF(tailLimit, UIUtil.dp2px(51));
        // Left-to-right notes start at the right edge, one note width in, just above the bottom;
        // right-to-left ones start near the left edge.
        PointF startPoint = new PointF(isRtl ? noteWidth - fixXMax : viewWidth - noteWidth,
                viewHeight - noteHeight - UIUtil.dp2px(2));
        // End y is the top edge; end x is a random 12 to 41 dp, since `nextInt(30)` yields 0 to
        // 29, measured from the left or mirrored for right-to-left.
        PointF endPoint = new PointF(isRtl
                ? viewWidth - fixXMax - UIUtil.dp2px(random.nextInt(30) + 12)
                : UIUtil.dp2px(random.nextInt(30) + 12), 0);

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(headControl, tailControl),
                startPoint, endPoint);
        NoteAnimatorListener listener = new NoteAnimatorListener(view);
        animator.addUpdateListener(listener);
        animator.setTarget(view);
        view.setTag(R.id.djx_id_draw_video_music, listener);
        // Uses the `duration` field.
        animator.setDuration(duration);

        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending posts of the periodic runner so no notes are added while detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    //动画更新监听器
    private class NoteAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Random sign fixing which way the note tilts in the first half of its flight.
         */
        private final int rotationSign;
        /**
         * Random sign fixing whether the second half keeps turning or swings back.
         */
        private final int swaySign;
        private final float minScale = 0.6f;
        private final float maxAlpha = 0.9f;
        private View view;

        // 随机的正负号
        public NoteAnimatorListener(View view) {
            this.view = view;
            rotationSign = random.nextBoolean() ? 1 : -1;
            swaySign = random.nextBoolean() ? 1 : -1;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            try {
                if (view == null || view.getTag() == null) {
                    return;
                }
                PointF pointF = (PointF) animation.getAnimatedValue();
                view.setX(pointF.x);
                view.setY(pointF.y);
                float ratio = animation.getAnimatedFraction();
                // Fade and grow phase: at ratio 0.35 alpha is 0.45 and scale 0.45, reaching 0.9
                // and 0.6 at ratio 0.7.
                if (ratio <= 0.7f) {
                    view.setAlpha(maxAlpha * (ratio / 0.7f));
                    float scale = 0.3f + 0.3f * (ratio / 0.7f);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (ratio <= 0.8) {
                    view.setAlpha(maxAlpha);
                    view.setScaleX(minScale);
                    view.setScaleY(minScale);
                } else if (ratio <= 1f) {
                    // Fade-out phase: at ratio 0.9 scale is 0.65 and alpha 0.45; at 1 scale is 0.7
                    // and alpha 0.
                    float scale = minScale + (ratio - 0.8f) / 0.2f * 0.1f;
                    view.setAlpha(maxAlpha * (1 - (ratio - 0.8f) / 0.2f));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Recycles only on the final frame, when the fraction has reached 1.
                    if (1f - ratio < 1E-10) {
                        // 属性动画走到尽头，回收此视图
                        recycleView(view);
                        return;
                    }
                }
                // 前半段旋转到20°，由rotationSign控制方向；后半段由swaySign控制摆动方向
                if (ratio <= 0.5f) {
                    // Tilt grows linearly to 20 degrees, e.g. ratio 0.25 gives 10 degrees times
                    // the rotation sign.
                    view.setRotation(20 * rotationSign * (ratio / 0.5f));
                } else {
                    // At ratio 1 the angle is 40 degrees when both signs agree and 0 when they
                    // differ.
                    view.setRotation(20 * rotationSign + 20 * swaySign * ((ratio - 0.5f) / 0.5f));
                }
            } catch (Throwable e) {
            }
        }

        public void setView(View view) {
            this.view = view;
        }
    }
}
