/*
 * Blurs images as a Glide transformation: each call copies the bitmap to a mutable ARGB_8888
 * bitmap, runs RenderScript's intrinsic blur on it at the instance's radius, and returns the copy.
 * The RenderScript context is made once per instance and shared by every call, while the
 * allocations and script are destroyed at the end of each call.
 */
package com.brirovio.smarttv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation{
    private final RenderScript rs;
    /**
     * Each instance keeps its own radius. setRadius accepts values above 0 up to 25.
     */
    private final int BLUR_RADIUS;

    /**
     * The radius is not checked here; a value outside setRadius's range fails only when transform
     * runs.
     */
    public BlurTransformation(Context context, int blurRadius) {
        BLUR_RADIUS = blurRadius;
        this.rs = RenderScript.create(context);
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // The copy must be mutable so output.copyTo can write into it, and ARGB_8888 matches the
        // U8_4 element used by the script.
        final Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        final Allocation input = Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        final Allocation output = Allocation.createTyped(rs, input.getType());

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);

        script.setRadius(BLUR_RADIUS);
        script.forEach(output);

        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        script.destroy();

        return blurredBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the radius, so results cached with different radii do not share it.
        messageDigest.update(("blur transformation" + BLUR_RADIUS).getBytes());
    }
}
