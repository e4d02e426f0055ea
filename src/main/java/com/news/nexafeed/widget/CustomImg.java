/*
 * Image view that keeps a fixed aspect ratio and clips its content to a rounded rectangle. When
 * inflated from XML, initAttrs reads a type attribute that picks the ratio, corner radius and
 * placeholder image. Type 1 gives 16:9, a 6dp radius and the video placeholder; anything else
 * gives 3:2, 4dp and the picture placeholder. onMeasure stores the width and derived height, which
 * onDraw then uses as the clip bounds.
 */
package com.news.nexafeed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.news.nexafeed.R;

public class CustomImg extends androidx.appcompat.widget.AppCompatImageView {

    private int width;
    private int height;
    private float mRatio = 3f / 2f;
    /**
     * Used as pixels. Only the XML constructor replaces it with a dp-converted value, so views
     * created in code clip with a 4px radius.
     */
    private float radius = 4;
    private int mType = 0;

    public CustomImg(Context context) {
        super(context);
        init();
    }

    public CustomImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomImg);
        mType = typedArray.getInt(2, 0);
        radius = dp2px(4);
        if (mType == 1){
            mRatio = 16f/9f;
            radius = dp2px(6);
            setImageResource(R.mipmap.video_def);
        }else{
            setImageResource(R.mipmap.pic_def);
        }
        typedArray.recycle();
    }

    private void init() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //指定圆角的路径
        Path path = new Path();
        RectF rect = new RectF(0, 0, width, height);
        path.addRoundRect(rect,radius,radius, Path.Direction.CW);
        //按路径画布
        canvas.clipPath(path);
        // Drawing happens after clipping, so the image corners are cut to the rounded path.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored and height follows width. For example, a width of 320 at 16:9
        // gives 180, and 300 at 3:2 gives 200.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = (int) (width / mRatio);
        setMeasuredDimension(width, height);
    }

    /**
     * Type 1 sets the ratio to 16:9 here and any other type sets 3:2. Radius and placeholder stay as set during inflation.
     */
    public void setType(int type){
        mType = type;
        if (type == 1){
            mRatio = 16f/9f;
        }else{
            mRatio = 3f / 2f;
        }
        requestLayout();
    }

    private int dp2px(float dp){
        float scale = getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 6dp at density 2.75 is 16.5, stored as 16.
        return (int) (dp * scale);
    }
}
