/*
 * A Glide bitmap transformation that draws the source through a BitmapShader into a same-size
 * ARGB_8888 bitmap shaped as a rounded rectangle. The requested output width and height are not
 * used.
 */
package com.news.nexafeed.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the image's corners with a radius of half its shorter side,
 * so a square image becomes a circle.
 */
public class CustomRoundedCornersTransformation extends BitmapTransformation {

    public CustomRoundedCornersTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A pooled bitmap of this size is reused when one is free; otherwise a new one is made.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source pixels in place, so the round rect cuts the corners out of
        // the image itself.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Example: 200×100 gives a radius of 50, so the short ends become semicircles.
        float radius = Math.min(width, height) / 2f;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // A fixed id, since the output depends only on the input; Glide uses it in the cache key.
        return CustomRoundedCornersTransformation.class.getName();
    }
}
