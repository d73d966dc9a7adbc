/*
 * Makes a Glide transformation that redraws a picture onto a bitmap of the same size, clipped to a
 * rounded rectangle. transform paints the source through a shader, and getId gives Glide a cache
 * key that includes the radius.
 */
package com.selvimex.app.market.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calvaria.app.common.BaseYBMApp;

/**
 * Glide 变换: 把图片的四个角切成圆角 (半径 4dp)。
 */
public class RoundTransform extends BitmapTransformation {

    /**
     * Shared instance for ImageHelper.displayRoundImage, built on the application context.
     */
    public static final RoundTransform transform = new RoundTransform(BaseYBMApp.getAppContext());

    private final float radius;

    public RoundTransform(Context context) {
        super(context);
        // 4dp in pixels from the system density; density 2 gives 8 px.
        radius = Resources.getSystem().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        // A bitmap of the source's size is reused from Glide's pool, or created when the pool has
        // none; outWidth and outHeight are not used.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the rounded rectangle with the source's own pixels, one for one,
        // because the two bitmaps are the same size.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the key, so different densities cache separately; for example,
        // radius 8.0 gives the class name followed by "8".
        return getClass().getName() + Math.round(radius);
    }
}
