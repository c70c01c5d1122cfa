/*
 * Glide bitmap transformation that center-crops the input to the requested output size and then
 * redraws that crop into an ARGB_8888 bitmap with rounded corners of a fixed radius. transform
 * passes the cropped bitmap to roundCorners, which takes a bitmap from the pool and creates one
 * only when the pool returns null. equals, hashCode and the disk cache key depend only on the
 * radius, so instances with the same radius share cached results.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

 public class CenterCropRadius extends BitmapTransformation {
     /**
      * Class-name bytes written first into the disk cache key, so this key differs from other
      * transformations' keys even when the radius bytes match.
      */
     private static final byte[] cacheKeyBytes = "CenterCropRadius".getBytes(CHARSET);

     int radius;

     public  CenterCropRadius(int radius){
        this.radius=radius;
     }

     private Bitmap roundCorners(BitmapPool pool,Bitmap source ) {
         if(source==null){
             return null;
         }
        Bitmap bitmap = pool.get(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
        if(bitmap==null){
            bitmap = Bitmap.createBitmap(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader rectangle matches the source size, so source pixels map one to one; only
        // pixels inside the rounded rectangle are drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius is used on both axes, so the corners are circular arcs rather than
        // elliptical ones.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return bitmap;


    }
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
        // The radius goes in as 4 big-endian bytes; for example radius 16 adds 00 00 00 10.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());

    }

    @Override
    public boolean equals(Object o) {
        return  o instanceof CenterCropRadius && ((CenterCropRadius) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return -1428607593 + 31 * radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Rounding runs after the crop, so the corners fall on the edges of the final outWidth by
        // outHeight bitmap.
        Bitmap bitmap = TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight);
        return roundCorners(pool,bitmap);
    }
}
