/*
 * Determinate progress bar on a 0-100 scale. It draws a bold percentage label and an icon, and
 * both slide along with the current progress.
 */
package com.news.nexafeed.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.news.nexafeed.R;
import com.news.nexafeed.utils.UIUtils;

public class CustomProgressBar extends ProgressBar {

    private Paint textPaint;
    private Bitmap image;
    private Paint paint;

    public CustomProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        //是否取消百分比进度条
        setIndeterminate(false);
        // With max 100, progress values map directly to the percent shown.
        setMax(100);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔的颜色
        textPaint.setColor(Color.parseColor("#FD4957"));
        //设置文字大小
        textPaint.setTextSize(24);
        //设置文字居中对齐
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        //加载图标
        image = BitmapFactory.decodeResource(getResources(),R.mipmap.progress_icon);
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
    }

    protected synchronized void onDraw(Canvas canvas){
        super.onDraw(canvas);
        //实现百分比的显示
        int i = (int) (((float)getProgress()/(float) getMax())*100);
        String text = i +"%";

        // 获取内容区域的宽度
        int contentWidth = getWidth() - getPaddingRight()
                - getPaddingLeft();
        //绘制文字的宽高
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The text baseline sits above the top padding by the font's bottom metric plus 10dp, so
        // the label is drawn above the content area.
        float offsetTop = getPaddingTop()-fontMetrics.bottom-(float) UIUtils.dp2px(getContext(),10);
        //实现随着进度条移动
        float offsetLeft = (float) contentWidth * (float) i / (float) 100;

        //绘制文字
        canvas.drawText(text,(float) UIUtils.dp2px(getContext(),5)+offsetLeft,offsetTop, textPaint);
        //绘制bitmap
        int  drawTop = getHeight() - image.getHeight() + UIUtils.dp2px(getContext(),5) - getPaddingBottom();
        // The icon's left edge is offsetLeft = contentWidth * percent / 100, measured from the
        // view's left edge; for example, contentWidth 600 at 37% gives 222. Its top puts its
        // bottom 5dp below the inner bottom edge. The centered label uses the same offset plus
        // 5dp.
        canvas.drawBitmap(image,offsetLeft,drawTop,paint);
    }

    /**
     * invalidate makes onDraw recompute the percentage and the positions of the label and the icon
     * for the new value.
     */
    public synchronized void setProgress(int progress){
        super.setProgress(progress);
        // 在刷新进度条的同时,去刷新文字
        invalidate();
    }
}
