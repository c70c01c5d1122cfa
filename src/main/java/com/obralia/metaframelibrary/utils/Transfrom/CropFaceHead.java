/*
 * Glide transformation that crops a bitmap to Glide's requested output size around the person box
 * stored as fractional JSON on a Face record. The scale fits the image's shorter relative side to
 * the target, like a center crop, so the image always covers the target. The window is then
 * centered on the box and clamped into the scaled image. The disk cache key uses the face id and
 * the raw box string.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.obralia.aiapplib.db.Face;
import com.obralia.metaframelibrary.model.PeopleModel;
import com.obralia.metaframelibrary.utils.LogUtils;

import java.security.MessageDigest;

public class CropFaceHead extends BitmapTransformation {

    private Face face;

    public CropFaceHead(Face face){
        this.face = face;
    }

    private Bitmap  cropHead(BitmapPool pool,Bitmap toCrop,int width,int height){
        // 判断剪切
        if (toCrop.getWidth() == width &&
                toCrop.getHeight() == height) {
            // An input already at the output size is returned as is, skipping the box parsing and
            // the log.
            return toCrop;
        }

        // 宽高都为原始宽高缩放比
        Matrix matrix = new Matrix();
        Gson gson = new Gson();
        PeopleModel.FacesBean.BoundingBoxBean boxBean = gson.fromJson(face.getPeopleBox(),PeopleModel.FacesBean.BoundingBoxBean.class);
        LogUtils.d("lzl_face",boxBean.getLeft()+"===="+boxBean.getRight()+"====" +
                ""+boxBean.getTop()+"===="+boxBean.getBottom());
        // 缩放比
        float scale = 1.0f;
        // Example: an 800x600 source for a 200x200 target gives 160000 > 120000, so scale =
        // 200/600 = 0.333 and the scaled image is 267x200, overflowing only horizontally.
        if(toCrop.getWidth()*height>toCrop.getHeight()*width){
            // 以高为基准
            scale=height/(float)toCrop.getHeight();
        }else{
            scale= width/(float)toCrop.getWidth();
        }



        matrix.setScale(scale,scale);

        //缩放后人脸宽
        float fsWidth = (boxBean.getRight()-boxBean.getLeft())*toCrop.getWidth()*scale;

        //缩放后人脸高
        float fsHeight = (boxBean.getBottom()-boxBean.getTop())*toCrop.getHeight()*scale;

        //缩放后人脸会有左边距
        float toLeft=boxBean.getLeft()*toCrop.getWidth()*scale-(float)((width-fsWidth)*0.5f);
        if(toLeft<=0){
            toLeft=boxBean.getLeft()*toCrop.getWidth()*scale;
        }

        //缩放后人脸会有顶边距
        float toTop=boxBean.getTop()*toCrop.getHeight()*scale-(float)((height-fsHeight)*0.5f);
        if(toTop<=0){
            toTop=boxBean.getTop()*toCrop.getHeight()*scale;
        }

        // Clamping keeps a full width by height window inside the scaled image.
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
        return result;
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Unlike CropFace, the size comes from Glide's outWidth and outHeight, not from fields.
        return this.cropHead(pool,toTransform,outWidth,outHeight);

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The face id and the box string are joined without a separator.
        messageDigest.update(("CropFaceHead" + face.getFaceID() + face.getPeopleBox()).getBytes(CHARSET));
    }
}
