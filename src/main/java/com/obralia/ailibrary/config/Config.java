/*
 * Parameters for one model, filled from a nine-entry string array in a fixed order. The label list
 * is loaded from assets as JSON. The model file is copied from assets into the app files
 * directory, and modelPath is repointed at that copy. Both steps read AppHolder.context, so it
 * must be set before init runs.
 */
package com.obralia.ailibrary.config;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralia.ailibrary.model.ThingsLabel;

import java.io.InputStream;
import java.util.List;

import util.AppHolder;
import util.ConfigUtils;

public class Config {

    /**
     * Model path of Config
     */
    public String modelPath = "";
    /**
     * Label path of Config
     */
    public String labelPath = "";
    /**
     * Image path of Config
     */
    public String imagePath = "";
    /**
     * Cpu thread number  of Config
     */
    public int cpuThreadNum = 1;
    /**
     * Cpu power Mode of Config
     */
    public String cpuPowerMode = "";
    /**
     * Input color format of Config
     */
    public String inputColorFormat = "";
    /**
     * Input layer shape of Config
     */
    public long[] inputShape = {};
    /** Nets calculate normalized parameters
     * 模型计算输入均值
     */
    public float[] inputMean = {};
    /**
     *模型计算输入方差
     */
    public float[] inputStd = {};
    /**
     *输入是否归一化
     */
    public int normalzingTo1 = 0;


    /**
     * 分类标签列表
     */
    public List<ThingsLabel> thingsLabelList = null;

    /**
     * 载入标签到内存
     */
    private boolean loadLabel(String label_path){
        // A list that is already non-empty is kept and reported as success. On any exception the
        // list stays as it was and false is returned, but init ignores the result.
        boolean ret = false;
        if(thingsLabelList==null || thingsLabelList.size()<=0) {
            try {
                InputStream in = AppHolder.context.getAssets().open(label_path);
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                in.close();
                // Decodes with the platform default charset.
                String body = new String(buffer);
                thingsLabelList = new Gson().fromJson(body, new TypeToken<List<ThingsLabel>>(){}.getType());
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            ret = true;
        }
        return  ret;
    }

    /**
     * params needs at least nine entries; indexes 2 and 8 must be integers, or parseInt throws
     * NumberFormatException. imagePath is not set here.
     */
    public void init(String[] params) {
        modelPath = params[0];
        labelPath = params[1];

        cpuThreadNum = Integer.parseInt(params[2]);
        cpuPowerMode = params[3];
        inputColorFormat = params[4];
        // Entries 5 to 7 are comma-separated, e.g. "1,3,224,224" becomes a four-element long
        // array.
        inputShape = ConfigUtils.parseLongArray(params[5], ",");
        inputMean = ConfigUtils.parseFloatArray(params[6], ",");
        inputStd = ConfigUtils.parseFloatArray(params[7], ",");
        normalzingTo1 = Integer.parseInt(params[8]);

        //载入标签到内存
        if(!TextUtils.isEmpty(labelPath)) {
            loadLabel(labelPath);
        }

        //将模型从assets复制到应用文件目录
        String targetPath = AppHolder.context.getFilesDir() + "/" + modelPath;
        ConfigUtils.copyAssetToFile(AppHolder.context, modelPath, targetPath);
        modelPath = targetPath;
    }

    /**
     * 设置输入位图尺寸
     */
    public void setInputShape(Bitmap bitmap){
        // Requires inputShape to have at least four slots; the default empty array throws
        // ArrayIndexOutOfBoundsException. A bitmap 640 wide and 480 high gives [1, 3, 480, 640].
        inputShape[0] = 1;
        inputShape[1] = 3;
        inputShape[2] = (bitmap.getHeight());
        inputShape[3] = (bitmap.getWidth());
    }
}
