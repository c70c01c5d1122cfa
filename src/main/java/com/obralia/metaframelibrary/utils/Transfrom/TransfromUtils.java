/*
 * Copies an image onto a Glide pool bitmap through a Matrix. cropPeopleHead builds that matrix
 * from the person's face box, stored as JSON, so the head is centred and fills a square of the
 * requested size.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.gson.Gson;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.model.PeopleModel;

/**
 * Bitmap helpers of the face crops (the parts of Glide's TransformationUtils that Glide keeps
 * private) and the square head crop around a person's face box.
 */
public class TransfromUtils {
    /**
     * Dither and bitmap filtering smooth the result when the matrix scales the source.
     */
    private static final Paint PAINT = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static Bitmap.Config getNonNullConfig(Bitmap bitmap) {
        // getConfig can return null, and ARGB_8888 is then used so the pool always gets a valid
        // config.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    public static void setAlpha(Bitmap inBitmap, Bitmap outBitmap) {
        outBitmap.setHasAlpha(inBitmap.hasAlpha());
    }

    public static void applyMatrix(Bitmap inBitmap, Bitmap targetBitmap, Matrix matrix) {
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(inBitmap, matrix, PAINT);
        // Detaching the bitmap drops the canvas's reference to the target once drawing is done.
        canvas.setBitmap(null);
    }

    /** Crops the square around the face box (fractions of the image), grown by half, to w x h. */
    public static Bitmap cropPeopleHead(BitmapPool pool, Bitmap toCrop, int width, int height, People people) {
        // Without a person or a face box, box stays null and the crop falls back to the largest
        // centred square of the image.
        PeopleModel.FacesBean.BoundingBoxBean box = people == null || people.getFaceBox() == null ? null
                : new Gson().fromJson(people.getFaceBox(), PeopleModel.FacesBean.BoundingBoxBean.class);
        float cx = toCrop.getWidth() / 2f, cy = toCrop.getHeight() / 2f;
        float side = Math.min(toCrop.getWidth(), toCrop.getHeight());
        if (box != null) {
            cx = (box.getLeft() + box.getRight()) / 2f * toCrop.getWidth();
            cy = (box.getTop() + box.getBottom()) / 2f * toCrop.getHeight();
            // The crop side is 1.5 times the larger face edge in pixels, capped by the image's
            // shorter side. Example: in a 1000 by 800 image, a box with left 0.4, right 0.6, top
            // 0.25 and bottom 0.5 gives a centre of (500, 300), face edges of 200 and 200, and a
            // side of min(800, 300), which is 300.
            side = Math.min(side, 1.5f * Math.max((box.getRight() - box.getLeft()) * toCrop.getWidth(),
                    (box.getBottom() - box.getTop()) * toCrop.getHeight()));
        }
        // Scales the square so its side fills the larger target edge; Math.max(1f, side) avoids
        // dividing by zero for an empty box. In the example, a 200 by 200 target gives a scale of
        // 200 / 300, about 0.667.
        float scale = Math.max(width, height) / Math.max(1f, side);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Moves the scaled face centre to the middle of the target. In the example, (500, 300)
        // goes to (100 - 333.3, 100 - 200), which is (-233.3, -100).
        matrix.postTranslate(width / 2f - cx * scale, height / 2f - cy * scale);
        // The bitmap comes from Glide's pool, which may reuse a freed one, with exactly the target
        // size and the source's config.
        Bitmap result = pool.get(width, height, getNonNullConfig(toCrop));
        setAlpha(toCrop, result);
        applyMatrix(toCrop, result, matrix);
        return result;
    }
}
