/*
 * Cuts a fixed-size window around a person's face and rounds its corners. transform calls
 * cropFace, which either copies an input already at the target size or scales and translates it
 * into a pooled bitmap. Both paths end in roundCorners, which draws the rounded copy and then
 * recycles the bitmap it was given. The scale aims for a face spanning half the target on the
 * chosen axis, then grows until the image covers the target. The window is centered on the face
 * and clamped into the scaled image.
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

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.model.PeopleModel;
import com.obralia.metaframelibrary.utils.LogUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Face crop to a fixed size followed by rounded corners. The cache key and equality depend on the
 * person, the target size and the radius.
 */
public class CropFaceRadius extends BitmapTransformation {

    /**
     * Per-instance class-name bytes that open the disk cache key.
     */
    private byte[] cacheKeyBytes = "CropFaceRadius".getBytes(CHARSET);
    int radius;
    int width,height;
    private People people;
    /**
     * Divides the target size in the scale formula, so the face box spans half the target. For a
     * 200 target and a 100 pixel face, scale = 200/2/100 = 1.0.
     */
    private float scaleFactor = 2.0f;


    public CropFaceRadius(People people,int width,int height,int radius){
        this.people =people;
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    /**
     * The source is recycled after drawing, so callers must pass a bitmap this class owns: the
     * copy or the pooled crop result, never Glide's input.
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


    private Bitmap cropFace(BitmapPool pool,Bitmap toCrop,int width,int height){
        LogUtils.d("lzl_people","people2222:"+people.toString());
        if (toCrop.getWidth() == width &&
                toCrop.getHeight() == height) {
            // At the target size a copy of the input gets rounded corners, so the input is not recycled.
            return roundCorners(pool,toCrop.copy(TransfromUtils.getNonNullConfig(toCrop),false));
        }
        // 宽高都为原始宽高缩放比
        Matrix matrix = new Matrix();
        Gson gson = new Gson();
        PeopleModel.FacesBean.BoundingBoxBean boxBean = gson.fromJson(people.getFaceBox(), PeopleModel.FacesBean.BoundingBoxBean.class);
        LogUtils.d("lzl_people","boxBean:"+boxBean.getBottom()+"==="+boxBean.getLeft());
        // 人脸在原图中的宽
        float faceWidth = (boxBean.getRight()-boxBean.getLeft())*toCrop.getWidth();
        // 人脸在原图中的高
        float faceHeight=(boxBean.getBottom()-boxBean.getTop())*toCrop.getHeight();
        // 缩放比
        float scale = 1.0f;
        // Example: a 1000x500 source for a 200x200 target gives 200000 > 100000, so the face
        // height sets the scale. A face box 0.2 tall is 100 pixels, giving scale 1.0.
        if(toCrop.getWidth()*height>toCrop.getHeight()*width){
            // 以高为基准
            scale=height/(float)scaleFactor/(float)faceHeight;
        }else{
            scale=width/(float)scaleFactor/(float)faceWidth;
        }

        // 缩放后图片宽
        if(toCrop.getWidth()*scale<width){
            scale=width/(float)toCrop.getWidth();
        }

        if(toCrop.getHeight()*scale<height){
            scale=height/(float)toCrop.getHeight();
        }

        matrix.setScale(scale,scale);

        //缩放后人脸宽
        float fsWidth = (boxBean.getRight()-boxBean.getLeft())*toCrop.getWidth()*scale;

        //缩放后人脸高
        float fsHeight = (boxBean.getBottom()-boxBean.getTop())*toCrop.getHeight()*scale;

        //缩放后人脸会有左边距
        float toLeft=(toLeft=boxBean.getLeft()*toCrop.getWidth()*scale-(float)((width-fsWidth)*0.5f))>0?toLeft:0f;

        //缩放后人脸会有顶边距
        float toTop=(toTop=boxBean.getTop()*toCrop.getHeight()*scale-(float)((height-fsHeight)*0.5f))>0?toTop:0f;

        if(toLeft<0){
            toLeft=0;
        }

        if(toTop<0){
            toTop=0;
        }

        // Centering offsets below zero were set to 0 when assigned, rather than to the face edge.
        // Here the window is pulled back so its right or bottom edge meets the scaled image's edge
        // when less than the target remains.
        if(toCrop.getWidth()*scale-toLeft<width){
            toLeft = toCrop.getWidth()*scale-width;
        }
        if(toCrop.getHeight()*scale-toTop<height){
            toTop=toCrop.getHeight()*scale-height;
        }

        // Any negative offset is translated as 0.
        matrix.postTranslate(-(toLeft<0?0f:toLeft),-(toTop<0?0f:toTop));

        Bitmap result = pool.get(width, height, TransfromUtils.getNonNullConfig(toCrop));
        TransfromUtils.setAlpha(toCrop, result);

        TransfromUtils.applyMatrix(toCrop,result,matrix);
        // The pooled result is recycled inside roundCorners once its rounded copy is drawn.
        return roundCorners(pool,result);
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        return cropFace(pool,toTransform,width,height);
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the face id, the numeric person id, the size and the radius match. hashCode
        // uses the same id, which keeps the two consistent.
        if(o instanceof CropFaceRadius){
            CropFaceRadius test = (CropFaceRadius) o;
            return test.people.getFaceID().equals(people.getFaceID())
                    && test.people.getId().longValue()==people.getId().longValue()
                    && test.width==width && test.height==height && test.radius==radius;
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(this.cacheKeyBytes);
        // The id is turned into an int through its string form, so an id outside the int range
        // throws NumberFormatException here and in hashCode.
        messageDigest.update(ByteBuffer.allocate(4).putInt(Integer.valueOf(""+people.getId())).array());
        // Width, height and radius follow as 12 big-endian bytes.
        messageDigest.update(ByteBuffer.allocate(12).putInt(width).putInt(height).putInt(radius).array());
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(""+people.getId());
    }
}
