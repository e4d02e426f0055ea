/*
 * A Glide bitmap transformation that redraws each image into a same-size ARGB_8888 bitmap clipped
 * to a rounded rectangle whose corner radius is half the image width, so a square image comes out
 * as a circle. getId names the transform for Glide's cache from the class name plus the rounded
 * radius field.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransform extends BitmapTransformation {

    public static float radius=20;

    public RoundedCornerTransform(Context context) {
        super(context);
    }
    public static Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {
        if(toTransform == null){
            return null;
        }
        // A pooled bitmap of matching size is reused when one is available; otherwise a new one is
        // created.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if(bitmap == null){
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true); //抗锯齿
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        // Example: a 200 by 200 image gets corner radii of 100 on both axes, which gives a full
        // circle; integer division means a 201-wide image also uses 100.
        canvas.drawRoundRect(rectF, toTransform.getWidth() / 2, toTransform.getWidth() / 2, paint); //圆形

        return bitmap;
    }
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool,toTransform);
    }

    @Override
    public String getId() {
        return RoundedCornerTransform.class.getName() + Math.round(radius);
    }
}
