/*
 * Glide transformation that hands the crop to TransfromUtils.cropPeopleHead, using the width and
 * height given at construction and the People record, and ignoring Glide's requested size.
 * Equality compares size and person, the hash is a constant, and the disk cache key covers the
 * class name, the size and the person's string form.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.utils.LogUtils;

import java.security.MessageDigest;
import java.util.Objects;

public class CropPeopleHead extends BitmapTransformation {

    /**
     * Shared prefix bytes, static because they never vary per instance.
     */
    private static final byte[] cacheKeyBytes = "CropPeopleHead".getBytes(CHARSET);

    private People people;
    private int height;
    private int width;


    public CropPeopleHead(People people,int width,int height){
        this.people = people;
        this.height = height;
        this.width = width;

    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        LogUtils.d("CropPeopleHead"," CropPeopleHead  transform");
        // outWidth and outHeight are unused, so every output is width by height whatever the view
        // requests.
        return TransfromUtils.cropPeopleHead(pool,toTransform,width,height,people);
    }

    @Override
    public boolean equals(Object o) {
        // Instances compare equal when person and size match. The constant hashCode stays
        // consistent with that.
        if(o instanceof CropPeopleHead){
            CropPeopleHead other = (CropPeopleHead) o;
            return width == other.width && height == other.height && Objects.equals(people, other.people);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance hashes alike, so hash-based lookups rely on equals for each comparison.
        return -1866071073;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the class name, the size and the person.
        messageDigest.update(this.cacheKeyBytes);
        // String.valueOf writes "null" for a missing person, so the key depends on
        // People.toString. For example, a 120x80 crop begins "120x80:".
        messageDigest.update((width + "x" + height + ":" + String.valueOf(people)).getBytes(CHARSET));

    }
}
