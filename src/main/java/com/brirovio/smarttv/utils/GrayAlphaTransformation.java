/*
 * A Glide bitmap transformation that draws the source desaturated onto a pooled bitmap of the same
 * size and then paints a nearly opaque black layer over it, leaving a dark gray image. Equality,
 * hashCode and the disk cache key all come from one fixed ID string, so Glide treats every
 * instance as the same transformation when caching.
 */
package com.brirovio.smarttv.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GrayAlphaTransformation extends BitmapTransformation {
    /**
     * Feeds hashCode and, as UTF-8 bytes, the disk cache key; changing it changes every cached key
     * for this transformation.
     */
    private static final String ID = "com.bumptech.glide.transformations.GrayAlphaTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    public boolean equals(Object o) {
        return o instanceof GrayAlphaTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size and does not use outWidth/outHeight. A source
        // with no config falls back to ARGB_8888.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(),
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Convert to grayscale
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 reduces each pixel to a gray level.
        colorMatrix.setSaturation(0);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // Add a semi-transparent black overlay
        int alpha = 235;
        // Alpha 235 of 255 is about 92% black blended over the gray image, so only faint detail
        // shows through.
        canvas.drawARGB(alpha, 0, 0, 0);

        return bitmap;
    }
}
