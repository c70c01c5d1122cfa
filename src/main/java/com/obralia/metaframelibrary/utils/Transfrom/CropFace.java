/*
 * Glide transformation that crops a bitmap to the width and height given at construction, framing
 * a person's face. The face box comes from the People record as JSON whose coordinates are
 * fractions of the image. The scale makes the face height or width fill the target minus 40
 * pixels, and is raised if the scaled image would not cover the target. The translation centers
 * the face and is then clamped into the image. The disk cache key uses the person id and the size.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.model.PeopleModel;
import com.obralia.metaframelibrary.utils.LogUtils;

import java.security.MessageDigest;

public class CropFace extends BitmapTransformation {

    private People people;
    int width,height;
    public CropFace(People people,int width,int height){
        this.people = people;
        this.width = width;
        this.height = height;
    }

    /**
     * An input already at the target size is returned unchanged, and its face box is not parsed.
     */
    private Bitmap cropFace(BitmapPool pool, Bitmap toCrop, int width, int height){

        if (toCrop.getWidth() == width &&
                toCrop.getHeight() == height) {
            return toCrop;
        }

        if(people.getImgPath().equals("/storage/emulated/0/DCIM/Camera/Noni.jpg")){
            LogUtils.c("");
        }
        // 宽高都为原始宽高缩放比
        Matrix matrix = new Matrix();
        Gson gson = new Gson();
        // The box values are multiplied by the bitmap width and height below, so they are
        // fractions of the image in the range 0 to 1.
        PeopleModel.FacesBean.BoundingBoxBean boxBean = gson.fromJson(people.getFaceBox(),PeopleModel.FacesBean.BoundingBoxBean.class);

        // 人脸在原图中的宽
        float faceWidth = (boxBean.getRight()-boxBean.getLeft())*toCrop.getWidth();
        // 人脸在原图中的高
        float faceHeight=(boxBean.getBottom()-boxBean.getTop())*toCrop.getHeight();
        // 缩放比
        float scale = 1.0f;
        int offset = 40;
        // Comparing cross-products compares aspect ratios without division: a 400x300 source for a
        // 100x100 target gives 40000 > 30000, so the source is wider and the face height sets the
        // scale.
        if(toCrop.getWidth()*height>toCrop.getHeight()*width){
            // 以高为基准
            scale=(height-offset)/(float) faceHeight;
        }else{
            scale=(width-offset)/(float)faceWidth;
        }

        // 缩放后图片宽
        if(toCrop.getWidth()*scale<width || toCrop.getHeight()*scale<height){
            // Fallback to the smallest scale that covers the target: 400x300 into 100x100 gives
            // max(0.25, 0.333) = 0.333.
            scale=Math.max(width/(float)toCrop.getWidth(),height/(float)toCrop.getHeight());
        }

        matrix.setScale(scale,scale);

        //缩放后人脸宽
        float fsWidth = (boxBean.getRight()-boxBean.getLeft())*toCrop.getWidth()*scale;

        //缩放后人脸高
        float fsHeight = (boxBean.getBottom()-boxBean.getTop())*toCrop.getHeight()*scale;

        //缩放后人脸会有左边距
        float t=boxBean.getLeft()*toCrop.getWidth()*scale;
        // This offset centers the face horizontally: the scaled face left edge minus half the
        // width left over beside the face. When it is zero or negative, the window starts at the
        // face's own left edge instead.
        float toLeft=boxBean.getLeft()*toCrop.getWidth()*scale-(float)((width-fsWidth)*0.5f);
        if(toLeft<=0){
            toLeft=t;
        }

        //缩放后人脸会有顶边距
        float toTop=boxBean.getTop()*toCrop.getHeight()*scale-(float)((height-fsHeight)*0.5f);
        if(toTop<=0){
            toTop=boxBean.getTop()*toCrop.getHeight()*scale;
        }

        // Keeps the window inside the scaled image. If fewer than width pixels remain right of
        // toLeft, the window is pulled back so its right edge meets the image's right edge.
        if(toCrop.getWidth()*scale-toLeft<width){
            toLeft = toCrop.getWidth()*scale-width;
        }
        if(toCrop.getHeight()*scale-toTop<height){
            toTop=toCrop.getHeight()*scale-height;
        }

        // The negative translation moves the chosen window to the origin of the result bitmap.
        matrix.postTranslate(-toLeft,-toTop);

        // The result takes the source's config, and its alpha setting is copied before the matrix
        // draw.
        Bitmap result = pool.get(width, height, TransfromUtils.getNonNullConfig(toCrop));
        TransfromUtils.setAlpha(toCrop, result);

        TransfromUtils.applyMatrix(toCrop,result,matrix);
        return result;
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        return cropFace(pool,toTransform,width,height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example key: person 12 at 100x80 gives "CropFace12|100|80". The separators keep id 1
        // with width 23 apart from id 12 with width 3.
        messageDigest.update(("CropFace" + people.getId() + "|" + width + "|" + height).getBytes(CHARSET));
    }
}
