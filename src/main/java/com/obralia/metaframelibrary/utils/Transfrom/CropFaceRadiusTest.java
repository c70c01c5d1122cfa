/*
 * Glide transformation that crops to the constructor's width and height around the person box of a
 * Face record, then rounds the corners. transform calls cropFace, which either copies an input
 * already at that size or scales and translates it into a pooled bitmap. Either result goes to
 * roundCorners, which recycles it after drawing the rounded version. The scale makes the person
 * box fill the target on one axis, falling back to the smallest scale that covers the target.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.obralia.aiapplib.db.Face;
import com.obralia.metaframelibrary.model.PeopleModel;

import java.security.MessageDigest;

/**
 * Rounded face crop driven by a Face's person box at a fixed width and height. Its disk cache key
 * covers the person box, size and radius.
 */
public class CropFaceRadiusTest extends BitmapTransformation {

    int radius;
    int width,height;
    private Face face;

    public CropFaceRadiusTest(Face face,int width,int height,int radius){
        this.face =face;
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    /**
     * The bitmap passed in is recycled after drawing, so only bitmaps created in this class are
     * passed here.
     */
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
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if(!source.isRecycled())
            source.recycle();
        return bitmap;
    }


    private Bitmap cropFace(BitmapPool pool, Bitmap toCrop, int width, int height){
        if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
            // Rounding a copy leaves Glide's input intact, since roundCorners recycles what it
            // gets.
            return roundCorners(pool,toCrop.copy(TransfromUtils.getNonNullConfig(toCrop),false));
        }
        // 宽高都为原始宽高缩放比
        Matrix matrix = new Matrix();
        Gson gson = new Gson();
        // Box coordinates are fractions of the image, scaled below by its width and height.
        PeopleModel.FacesBean.BoundingBoxBean boxBean = gson.fromJson(face.getPeopleBox(), PeopleModel.FacesBean.BoundingBoxBean.class);
        // 人脸在原图中的宽
        float faceWidth = (boxBean.getRight()-boxBean.getLeft())*toCrop.getWidth();
        // 人脸在原图中的高
        float faceHeight=(boxBean.getBottom()-boxBean.getTop())*toCrop.getHeight();
        // 缩放比
        float scale = 1.0f;
        // With offset 0 the box exactly fills the target on the chosen axis. For example, a 200
        // height target and a box 0.5 of an 800 pixel height (400 pixels) give scale 0.5.
        int offset = 0;
        // Cross-multiplication compares aspect ratios; a wider source lets the box height set the
        // scale.
        if(toCrop.getWidth()*height>toCrop.getHeight()*width){
            // 以高为基准
            scale=(height+offset)/(float) faceHeight;
        }else{
            scale=(width+offset)/(float)faceWidth;
        }

        // 缩放后图片宽
        if(toCrop.getWidth()*scale<width || toCrop.getHeight()*scale<height){
            // The box-based scale is replaced when the scaled image would fall short on either
            // axis. A 400x300 source at scale 0.2 for 100x100 becomes max(0.25, 0.333) = 0.333.
            scale=Math.max(width/(float)toCrop.getWidth(),height/(float)toCrop.getHeight());
        }

        matrix.setScale(scale,scale);

        //缩放后人脸宽
        float fsWidth = (boxBean.getRight()-boxBean.getLeft())*toCrop.getWidth()*scale;

        //缩放后人脸高
        float fsHeight = (boxBean.getBottom()-boxBean.getTop())*toCrop.getHeight()*scale;

        //缩放后人脸会有左边距
        float t=boxBean.getLeft()*toCrop.getWidth()*scale;
        // Centers the box horizontally. A result of zero or less falls back to the box's scaled
        // left edge.
        float toLeft=boxBean.getLeft()*toCrop.getWidth()*scale-(float)((width-fsWidth)*0.5f);
        if(toLeft<=0){
            toLeft=t;
        }

        //缩放后人脸会有顶边距
        float toTop=boxBean.getTop()*toCrop.getHeight()*scale-(float)((height-fsHeight)*0.5f);
        if(toTop<=0){
            toTop=boxBean.getTop()*toCrop.getHeight()*scale;
        }

        // Pulls the window back so it ends at the scaled image's right or bottom edge when it
        // would overrun.
        if(toCrop.getWidth()*scale-toLeft<width){
            toLeft = toCrop.getWidth()*scale-width;
        }
        if(toCrop.getHeight()*scale-toTop<height){
            toTop=toCrop.getHeight()*scale-height;
        }

        matrix.postTranslate(-toLeft,-toTop);

        Bitmap result = pool.get(width, height, TransfromUtils.getNonNullConfig(toCrop));
        TransfromUtils.setAlpha(toCrop, result);

        TransfromUtils.applyMatrix(toCrop,result,matrix);
        // roundCorners recycles this pooled result after drawing the rounded copy.
        return roundCorners(pool,result);
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        return cropFace(pool,toTransform,width,height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The separators keep adjacent numbers distinct, so width 1 and height 20 differ from
        // width 12 and height 0.
        messageDigest.update(("CropFaceRadiusTest" + face.getPeopleBox() + "|" + width + "|" + height + "|" + radius).getBytes(Key.CHARSET));
    }
}
