/*
 * A Glide transformation that redraws a bitmap, at its own size, as a rounded rectangle inset by a
 * margin, using the source as a shader fill. getId puts radius and margin into the cache key so
 * each setting is cached separately.
 */
package com.peldetix.doctors.views.widgets.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角 (radius, margin 单位 px)
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int mRadius;
    private final int mMargin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap of the source's size when one is available and allocates
        // otherwise. The output keeps the source size and does not use outWidth or outHeight.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP repeats the edge pixels beyond the bitmap's bounds, and the shader is anchored at
        // the canvas origin, so the margin trims the image rather than shifting it.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // For a 200x100 source with margin 4, the shape spans (4,4) to (196,96), and nothing is
        // drawn in the 4px border.
        canvas.drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Differs whenever radius or margin differs, so Glide never serves an image rounded with
        // other settings from its cache.
        return getClass().getName() + "(radius=" + mRadius + ", margin=" + mMargin + ")";
    }
}
